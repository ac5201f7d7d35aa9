package sop.gl;

import java.awt.Rectangle;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import sop.Sop;

/**
 * Reads and writes the start values (the last opened sop and the window bounds) in the ini file
 * Sop.fnStartVals, kept in the application directory under the user's home.
 */
public class StartVals {
	Sop sop;

	// ##############################
	public StartVals(Sop sop) {
		this.sop = sop;
		// Gl.prepare() must have run first, because it sets dnUserHome_App and appName.
		Sop.fnStartVals = Gl.dnUserHome_App + C.dSep + Gl.appName + "." + "ini";
	}

	public void read() {
		// This default is set first, so startBounds is valid even when no ini file exists.
		Sop.startBounds = Gl.firstStartBounds();

		// Sop.fnStartVals must have got a filename first!
		if (!new File(Sop.fnStartVals).isFile()) {
			return;
		}
		// The ini file has the last sop name on line 1 and "x y w h" on line 2.
		Vector<String> vsIVs = Filer.readTextFileToVectorString(Sop.fnStartVals);

		Sop.lastSopName = "";

		int siz = vsIVs.size();

		if (siz > 0) {
			Sop.lastSopName = vsIVs.get(0);
		}
		if (siz > 1) {
			Rectangle rs = getStartBounds(vsIVs.get(1));
			if (rs != null) {
				Sop.startBounds = rs;
			}
		}
		adjustStartBounds(); // it might have been changed
	}

	private void adjustStartBounds() {
		Gl.adjustBoundsToScreen(Sop.startBounds);

		// The 50-pixel minimum is applied after clamping to the screen.
		if (Sop.startBounds.width < 50) {
			Sop.startBounds.width = 50;
		}
		if (Sop.startBounds.height < 50) {
			Sop.startBounds.height = 50;
		}
	}

	private Rectangle getStartBounds(String sBs) {
		StringTokenizer st = new StringTokenizer(sBs, " ");
		if (st.countTokens() < 4) {
			return null; // not enough
		}
		// A token that is not a number throws NumberFormatException out of read().
		int xb = Integer.parseInt(st.nextToken());
		int yb = Integer.parseInt(st.nextToken());
		int wb = Integer.parseInt(st.nextToken());
		int hb = Integer.parseInt(st.nextToken());
		// A sum of 0 matches the "0 0 0 0" that write() stores when no sequence is open, so the
		// default bounds are kept.
		return ((xb + yb + wb + hb) != 0 ? new Rectangle(xb, yb, wb, hb) : null);
	}

	/**
	 * Takes the current frame bounds into Sop.frBounds and stores them, together with the last sop name,
	 * in the file Sop.fnStartVals
	 */
	public void write() {
		Sop.lastSopName = (Gl.seq.seq == null) ? "" : Gl.seq.seq.sopFSOName;
		// These zero bounds are written when there is no sequence.
		Rectangle r = new Rectangle(); // 0,0,0,0

		Sop.frBounds = (sop.seq == null) ? r : sop.seq.sopFrame.getBounds();

		String s = Sop.lastSopName + "\n" //
				+ Sop.frBounds.x + " " + Sop.frBounds.y + " " + Sop.frBounds.width + " " + Sop.frBounds.height + "\n";

		Filer.writeTextFile(Sop.fnStartVals, s);
	}

	public boolean lastSopIsDir() {
		if (Sop.lastSopName != null && (new File(Sop.lastSopName)).isDirectory()) {
			return true;
		}
		return false;
	}

	public boolean lastSopIsFile() {
		if (Sop.lastSopName != null && (new File(Sop.lastSopName)).isFile()) {
			return true;
		}
		return false;
	}

	public boolean lastSopIsSOP() {
		return Sop.lastSopName.toLowerCase().endsWith(".sop");
	}
}
