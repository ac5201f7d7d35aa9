/*
 * Builds the Swing menu bar shared by the seq editing dialogs, opens the help and info windows,
 * and asks the user for a .sop file to open. setupMenus makes four menus through setupSopMenu and
 * fills them through setupSopMenuItem. Each item gets the same SopMIListener, made for the parent
 * dialog, plus a SopMenuItem index constant. getOpenName returns either the canonical path of the
 * chosen file or C.sEMPTY, which callers such as SopAsText.open test with isEmpty.
 */
package sop.edit;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.filechooser.FileNameExtensionFilter;

import sop.comp.SopMIListener;
import sop.comp.SopMenuItem;
import sop.gl.C;
import sop.gl.Gl;
import sop.window.SopHelp;
import sop.window.SopInfo;

public class EditTools {
	

	/******************************************
	 * public static void setupMenus(JDialog parent)
	 * JDialog parent: a dialog of class SopEdit or SopAsText
	 *******************************************/
	public static void setupMenus(JDialog parent){ // param parent is dialog SopEdit or SopAsText or other
		
		JMenuBar mb = new JMenuBar();
			
		mb.setBackground( new Color(242, 242, 255) );
		// One listener serves all items and tells them apart by their SopMenuItem index.
		SopMIListener mil = SopMIListener.create( parent);
		
		JMenu mDialog ;
		mDialog = setupSopMenu( mb, "Dialog", "D" );
			setupSopMenuItem( mDialog, C.suCloseWithSaving, "w", SopMenuItem.imiCloseWithSaving, mil );	
			setupSopMenuItem( mDialog, C.suCloseWithoutSaving, "o", SopMenuItem.imiCloseWithOutSaving, mil );								

		JMenu mFile;
		mFile = setupSopMenu( mb, "File", "F" );
			setupSopMenuItem( mFile, "New", "N", SopMenuItem.imiNew, mil );
			setupSopMenuItem( mFile, "Open", "O", SopMenuItem.imiOpen, mil );
			setupSopMenuItem( mFile, "Save", "S", SopMenuItem.imiSave, mil );
			setupSopMenuItem( mFile, C.suSaveAs, "A", SopMenuItem.imiSaveAs, mil );

		JMenu mFont ;
		mFont = setupSopMenu( mb, C.swuFont, "t" );
			setupSopMenuItem( mFont, C.suSetFont, "S", SopMenuItem.imiSetFont, mil );

		JMenu mHelp;
		mHelp = setupSopMenu( mb, C.swuHelp, "H" );
			setupSopMenuItem( mHelp, C.swuHelp, "H", SopMenuItem.imiHelp, mil );
			setupSopMenuItem(mHelp, C.swuInfo, "I", SopMenuItem.imiInfo, mil );
		
		// The bar is attached only when parent is a SopEdit or a SopAsText; for any other JDialog
		// it is built but never set on a window.
		if( parent instanceof SopEdit ) {
			((SopEdit) parent ).setJMenuBar(mb);
		} else if( parent instanceof SopAsText ){
			((SopAsText) parent ).setJMenuBar(mb);
		}
	}
	
	public static JMenu setupSopMenu( JMenuBar mb, String menuText, String menuMnem ){
		JMenu m = new JMenu( menuText);
		
		// Only the first character of menuMnem is used, and an empty string makes charAt throw
		// StringIndexOutOfBoundsException.
		m.setMnemonic(menuMnem.charAt(0));
		Font f = m.getFont();
		// deriveFont with a style keeps the current family and size and only sets the style to
		// plain.
		m.setFont( f.deriveFont( Font.PLAIN ) ); 
		mb.add(m);
		return m;
	}
	
	public static SopMenuItem setupSopMenuItem(  JMenu m, String miText, String miMnem, int index, SopMIListener mil ){
		return new SopMenuItem( m, miText, miMnem, index, mil  );
	}
	
	public static void help(){
		SopHelp sh = new SopHelp(  );
		sh.pack();  
		// Called after pack so the final size is known; passing null centres the window on the
		// screen.
		sh.setLocationRelativeTo( null);
		sh.setVisible(true);
	}
	
	public static void info(){
		SopInfo si = new SopInfo(  Gl.seq, Gl.appName + " " + C.swuInfo ); 
		si.pack();
		si.setLocationRelativeTo( null);
		si.setVisible(true);
	}
	
	public static String getOpenName( JDialog parent, String chooserTitle ){
		String sn= C.sEMPTY;
		
		JFileChooser chooser = new JFileChooser( Gl.appRunPath );
		
		    
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
			C.sSopsSequenceOPics, C.slSop );
			chooser.setFileFilter(filter);
			chooser.setFileSelectionMode( JFileChooser.FILES_ONLY);
			chooser.setDialogTitle( chooserTitle );
			chooser.setApproveButtonText( C.swuOpen );
		int returnVal = chooser.showOpenDialog(parent);
		// On cancel sn stays C.sEMPTY, and an IOException from getCanonicalPath gives the same
		// empty result as cancelling.
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			try { 
				sn = chooser.getSelectedFile().getCanonicalPath();
			} catch (IOException e) {
			}
		}
		return sn;
	}
}
