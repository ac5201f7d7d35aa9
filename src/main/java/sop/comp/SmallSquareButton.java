package sop.comp;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Compact button with 2 px left and right margins and a 20x20 size.
 */
public class SmallSquareButton extends JButton{
	private static final long serialVersionUID = -1488078464699597937L;
	public SmallSquareButton(){
		super();
		setSmall();
	}
	public SmallSquareButton(String s){
		this();
		// Keeps the current font name and size but uses the plain style.
		Font f = new Font(getFont().getName(), Font.PLAIN, getFont().getSize());
		setFont(f);
		setText(s);
	}
	public SmallSquareButton(String s, String stt, ActionListener al){
		this(s);
		setToolTipText(stt);
		addActionListener(al);
	}
	public SmallSquareButton(Icon icon){
		this();
		setIcon(icon);
	}
	
	private void setSmall(){
		setSmallInsets();
		setSmallSquareSize();
	}
	
	private void setSmallInsets(){
		setMargin(changeInsets());
	}
	
	private Insets changeInsets(){
		// A copy, so that a margin object shared with other buttons stays as it is. Top and bottom
		// margins are kept as they were.
		Insets m = (Insets) getMargin().clone();
		m.left = 2;
		m.right = 2;
		return m;
	}
	
	private void setSmallSquareSize(){
		// setSize sets only the current size, not the preferred size, so a layout manager may
		// still resize the button.
		setSize(new Dimension(20,20));
	}
	
}
