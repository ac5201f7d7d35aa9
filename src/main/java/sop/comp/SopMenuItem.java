package sop.comp;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class SopMenuItem extends JMenuItem 
{
	private static final long	serialVersionUID = 1;
	
	/**
	 * Index values dispatched by SopMIListener. They must stay distinct and match its cases.
	 */
	public static final int	imiCloseWithSaving = 0,
							imiCloseWithOutSaving = 1,
							imiNew = 2,
							imiOpen = 3,
							imiSave = 4,
							imiSaveAs = 5,
							imiSetFont = 6,
							imiHelp = 7,
							imiInfo = 8;
	public int index;
	
	public SopMenuItem(String mText,
				 String mnem,
				 int index,
				 SopMIListener mil)
	{	super(mText);
		// Uses only the first character of mnem. An empty string throws
		// StringIndexOutOfBoundsException.
		setMnemonic(mnem.charAt(0));
		this.index = index;
		addActionListener(mil);
	}

	public SopMenuItem(JMenu m, String text, String mnem, int index, SopMIListener mil)
	{	this(text, mnem, index, mil);	
		// Keeps the current font but in the plain style.
		setFont(getFont().deriveFont(Font.PLAIN));
		m.add(this);
	}
	
	/**
	 * These constructors leave index at 0, the value of imiCloseWithSaving.
	 */
	public SopMenuItem(String s) {
		super(s);
	}
	
	public SopMenuItem(Action a) {
		super(a);
	}
}
