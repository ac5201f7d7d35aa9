package sop.comp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import sop.edit.EditTools;
import sop.edit.SopAsText;
import sop.edit.SopEdit;
import sop.gl.Filer;
import sop.gl.Gl;
import sop.window.DefaultFrame;

/**
 * Dispatches menu clicks by SopMenuItem.index to either a SopEdit or a SopAsText. Exactly one of
 * se and sat is non-null.
 */
public class SopMIListener implements ActionListener{
	private SopEdit se;
	private SopAsText sat;
	
	/**
	 * Returns null for null or for any other dialog type.
	 */
	public static SopMIListener create(JDialog d) {
		SopMIListener l = null;
		if(d instanceof SopEdit) l = new SopMIListener((SopEdit)d);
		else if(d instanceof SopAsText) l = new SopMIListener((SopAsText)d);
		return l;
	}
	
	public SopMIListener(SopEdit se){
		this.se = se;
		sat = null;
	}

	public SopMIListener(SopAsText sat){
		this.sat = sat;
		se = null;
	}

	@Override
	public void actionPerformed(ActionEvent e){
		// The event source must be a SopMenuItem; any other source throws ClassCastException.
		SopMenuItem mi = (SopMenuItem)e.getSource();
		int mIndex = mi.index;
		// Unknown index values do nothing in either mode.
		if(se != null) { //editor
			switch(mIndex){
			// Saves first, then disposes the editor.
			case SopMenuItem.imiCloseWithSaving:
				Filer.saveSopAs(se.seq, se);
				se.dispose();
				break;
			case SopMenuItem.imiCloseWithOutSaving:
				se.dispose();
				break;
			case SopMenuItem.imiNew:
				se._new();
				break;
			case SopMenuItem.imiOpen:
				se.open();
				break;
			// Save and Save As both take the save-as path.
			case SopMenuItem.imiSave:
			case SopMenuItem.imiSaveAs:
				Filer.saveSopAs(se.seq, se);
				break;
			case SopMenuItem.imiSetFont:
		    	Gl.showInfo(DefaultFrame.get(), Gl.appName, "Set Font not yet implemented");
				break;
			case SopMenuItem.imiHelp:
				EditTools.help();
				break;
			case SopMenuItem.imiInfo:
				EditTools.info();
				break;
			}
		}
		else { //asText
			switch(mIndex){
			case SopMenuItem.imiCloseWithSaving:
				Filer.saveSopAsTextAs(sat);
				sat.dispose();
				break;
			case SopMenuItem.imiCloseWithOutSaving:
				sat.dispose();
				break;
			case SopMenuItem.imiNew:
				sat._new();
				break;
			case SopMenuItem.imiOpen:
				sat.open();
				break;
			case SopMenuItem.imiSave:
				Filer.saveSopAsTextAs(sat);
				break;
			case SopMenuItem.imiSaveAs:
				Filer.saveSopAsTextAs(sat);
				break;
			case SopMenuItem.imiSetFont:
		    	// The message has no owner window here, unlike in editor mode.
		    	Gl.showInfo(null, Gl.appName, "Set Font not yet implemented");
				break;
			case SopMenuItem.imiHelp:
				EditTools.help();
				break;
			case SopMenuItem.imiInfo:
				EditTools.info();
				break;
			}
		}
	}
}
