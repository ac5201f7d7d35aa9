package sop.comp;

import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class LeftPlainButton extends JButton{
	private static final long serialVersionUID = -8366406954664436016L;
	public LeftPlainButton(String s){
		setHorizontalAlignment(LEFT);
		// Keeps the current font name and size but uses the plain style.
		Font f = new Font(getFont().getName(), Font.PLAIN, getFont().getSize());
		setFont(f);
		setText(s);
	}
	public LeftPlainButton(String s, ActionListener al){
		this(s);
		addActionListener(al);
	}
}
