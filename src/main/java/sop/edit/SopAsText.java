/*
 * Shows a seq as editable plain text in a dialog. The constructor renders the seq as one LOOPSOUND
 * line followed by one PICTURE line per vSop element. The New and Open actions replace that text
 * with an empty page or with the lines of a chosen .sop file. Menus come from
 * EditTools.setupMenus, and the title is rebuilt by setTheTitle.
 */
package sop.edit;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import sop.Sop;
import sop.comp.SopMenuItem;
import sop.gl.C;
import sop.gl.Filer;
import sop.gl.Gl;
import sop.seq.Seq;

public class SopAsText extends JDialog {
	
	private static final long serialVersionUID = 9086010779484279846L;
	public Seq seq;
	
	JMenu mDialog ;
	JMenu mFile;
	JMenu mFont;
	JMenu mHelp;
			
	public SopMenuItem miCloseWithSaving;
	public SopMenuItem miCloseWithOutSaving;
	public SopMenuItem miNew;
	public SopMenuItem miOpen;
	public SopMenuItem miSave;
	public SopMenuItem miSaveAs;
	public SopMenuItem miSetFont;
	public SopMenuItem miHelp;
	public SopMenuItem miInfo;
	
	public JScrollPane pScroll;
	public JTextArea ta;

	public Vector<String> vseString;
	
	/**************************************************
	 * public SopAsText( Seq seq)
	 **************************************************/
	public SopAsText( Seq seq){
		// This title is replaced by setTheTitle(Sop.sopArg) during setupWindowAndLayout.
		setTitle( seq.sopFSOName );
		// Must be set before setupWindowAndLayout, because setupTextFromSop reads seq.vSop and
		// seq.loopSoundFileName.
		this.seq = seq;
		setupWindowAndLayout();
		
		ta.requestFocus();
		// setText leaves the caret after the inserted text, so moving it to 0 makes the view start
		// at the first line.
		ta.setCaretPosition(0);
		
	}
	
	/**************************************************
	 * private void setupWindowAndLayout( )
	 **************************************************/
	private void setupWindowAndLayout( ){

		Container c = getContentPane();
		c.setLayout( new BorderLayout());
		
		
		EditTools.setupMenus( this );

		pScroll = new JScrollPane ( ta = new JTextArea(50,100 ) );
		c.add( pScroll, BorderLayout.CENTER);

		setIconImage( new ImageIcon( C.fnSopsIcon).getImage() );
		setTheTitle( Sop.sopArg );
		setDefaultCloseOperation( 	   JDialog.DISPOSE_ON_CLOSE  ); 
		
		
		// Comes last because it fills ta, which is created just above.
		setupTextFromSop();
		
	}	


	/*************************************
	 * void setupTextFromSop()
	 *************************************/
	void setupTextFromSop(){
		
		String hs;
		int siz = seq.vSop.size();
		
		// Example: loop sound "a.wav" and two pictures give "LOOPSOUND a.wav" followed by two
		// lines of "PICTURE " plus each element's toString(), each line ending in C.NL; an empty
		// vSop leaves only the first line.
		hs= C.sULOOPSOUND + C.SPC + seq.loopSoundFileName + C.NL;
				
		for( int i=0; i<siz; i++){
			hs+= C.sUPICTURE + C.SPC + seq.vSop.get(i).toString() + C.NL;
		}
		ta.setText(hs);
	}	

	/*************************************
	 * public void _new(){
	 *************************************/
	public void _new(){
		ta.setText("");
		// seq is left untouched; the title becomes the app name and "Text Edit" with an empty
		// suffix.
		setTheTitle("");
	}	

	/*************************************
	 * public void open(){
	 *************************************/
	public void open(){
		
		String hs;
		
		String openName = EditTools.getOpenName( this, "Seq Edit As Text  Open Seq File" );
		// Covers both a cancelled chooser and a path whose canonical form could not be resolved.
		if( openName.isEmpty()) return;
		
		Vector<String> hv = new Vector<>();
		Filer.textFileToVectorString(hv, openName);

		int siz = hv.size();
		hs = C.sEMPTY;
		// Filer hands the lines over without their line ends, so each one gets C.NL back, as in
		// setupTextFromSop.
		for( int i=0; i<siz; i++){
			hs+= hv.get(i) + C.NL;
		}
		ta.setText(hs);
		setTheTitle( openName );
	}	
		
	/**************************************************
	 * public void setTheTitle( String titleParm )
	 **************************************************/
	public void setTheTitle( String titleParm ){
		setTitle(Gl.appName + C.SPC  +  C.sTextEdit + C.SPC + titleParm );
	}

	
	
}
