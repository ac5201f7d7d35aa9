package sop;

import java.awt.Rectangle;

import javax.swing.ImageIcon;

import sop.gl.Gl;
import sop.gl.StartVals;
import sop.seq.Seq;
import sop.window.SopFrame;
import sop.window.SopGenrlHelp;
import sop.window.SopSearch;
import sop.window.WHelpShort;

/**
 * This is the main class for the Slide Show Program.
 * All elements of the Slide Show are derived from this class.<br>
 * It is started with or without the name of a Sop argument.
 * When started the StartVals are read if there are any.<br>
 * The first action is to decide from the kind of start and the StartVals<br>
 * which Sop file to use for starting.
 * Here either the last Sop file name is restored or a name is handed over as argument.
 * Then sopSearch() shows a dialog with with which to search for a Sop file.<br>
 * After this it is checked whether a Sop file was found or the search cancelled.
 * Only in the cas of a successfully loaded Sop file the Sop program is started.
 * Otherwise the Sop program is terminated by Gl.finish().<br>
 * For showing and running the show for reading and analysing a Sop file the Sequencer (SEQ),
 * class sop.seq.Seq, is used. The main element here is the sopFrame, object of class SopFrame.
 */
public class Sop{

	public static String lastSopName = null;
	public static String sopArg;
	public SopFrame sopFr;
    public Seq seq;
    public Seq curSop;
    public SopGenrlHelp sgh;
    public WHelpShort sh;
    public static ImageIcon imgIcon;
    public static StartVals stvs;
    public static Rectangle frBounds, ppBounds, startBounds;
    public static String fnStartVals;
    public boolean useSopSearchArg, sopSearchCancelled;
	
    Sop(String arg){
    	// The sequencer field of Gl refers to this Sop object before Gl is constructed and the
    	// start values are read.
    	Gl.seq = this;
    	new Gl();
    	sopArg = null;
    	stvs = new StartVals(this);
    	stvs.read();
    	// main hands over "" when there is no argument, so empty and null are treated alike. The
    	// last Sop name is reused only if it is a directory, or a file that is a SOP file.
    	// Otherwise sopArg stays null.
    	if(arg == null || arg.isEmpty()) {
    		if(stvs.lastSopIsDir())
    			sopArg = lastSopName;
    		else if(stvs.lastSopIsFile() && stvs.lastSopIsSOP())
    			sopArg = lastSopName;
    	}
    	else sopArg = arg;
    	// A search dialog is shown before every attempt. The loop ends when the search is
    	// cancelled, which is looked at first, or when Seq.create() succeeds.
    	do {
    		sopSearch();
    	} while(!sopSearchCancelled && !Seq.create());
    	// Gl.finish() ends the session when the search gave no usable Sop argument.
    	if(!useSopSearchArg) {
    		Gl.finish();		// terminate sop session
    	}
    	seq.start();
    	// curSop refers to the same sequencer that was just started.
    	curSop = seq;
    }

	/**
	 * The standard main starting method.
	 * An eventual program argument is extracted and handed over to the constructor.
	 * @param args default argument of a String arry, just one element used
	 */
	public static void main(String[] args){
		new Sop(getArg0(args));
	}
	
	private static String getArg0(String[] args) {
		// Returns "" rather than null when there are no arguments.
		return (args != null && args.length > 0) ? args[0] : "";
	}
	
    /**
     * Shows up the window with the Sop program help. 
     */
    public void help(){
    	// A help window that was closed is disposed, so it is made anew.
    	if(sgh == null || !sgh.isDisplayable()) { 
    		sgh = new SopGenrlHelp(this);
    		// With a null argument, the help window is centred on the screen.
    		sgh.setLocationRelativeTo(null);
    		sgh.setVisible(true);
    	}
    	else
    		this.sgh.requestFocus();
	}
    
    /**
     * This method starts the sequence for searching a Sop file.
     * The searching dialog (class SopSearch) is created and started.
     */
    public void sopSearch(){
       new SopSearch(this);
    }
    
    /**
     * Shows an information following a click at a image for the position of the slider.
     */
    public void posMessage(String sh){
        Gl.showError(null, sh, "Position");
    }

}
