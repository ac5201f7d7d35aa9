/*
 * Runs a slideshow thread over seq.vSop. For each item it may first start a MoveR2R movement and
 * poll until that mover clears mover2rRunning, then loads the picture into the frame's picture
 * pane, starts the item's sound and holds it for a show time. The loop reads flags on Seq that
 * SopFrame's key handler sets: sopDone and randomizing end the loop, while nextPicture,
 * bStepOneBack and holdThisPicture shorten the wait or step the index. runDoneForPicturePlayer is
 * cleared at the start and set when run ends.
 */
package sop.seq;

import java.awt.Rectangle;
import java.io.File;

import sop.Sop;
import sop.audi.SopSoundPlayer;
import sop.gl.Gl;
import sop.window.SopFrame;

public class SopPicturePlayer extends Thread {
	public Seq seq;
	SopFrame sopFrm;
	public boolean mover2rRunning;
	public int mover2rStepTime;			// ms
	public Rectangle mover2rRectTarget;

	public SopPicturePlayer(Seq sop) {
		seq = sop;
		sopFrm = seq.sopFrame;
		mover2rRectTarget = null;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		String fn = "";
		File f = null;

		seq.pictureIndex = 0;
		SeqItem sopel = null;
		seq.runDoneForPicturePlayer = false;

		if (seq.viewIsFirstTime())
			seq.viewStatus = Seq.iVIEWINFRAME;

		seq.showPane = sopFrm.getPicturePane();

		while (!seq.sopDone && !seq.randomizing) {
			// Wraps the index when the last pass ran past the end or the list has shrunk; with an
			// empty list the loop goes round again until items appear or the loop ends.
			if (seq.pictureIndex >= seq.vSop.size())
				seq.pictureIndex = 0;
			if (seq.vSop.size() > 0)
				sopel = seq.vSop.get(seq.pictureIndex);
			else
				continue;

			mover2rRunning = false;
			MoveR2R mover2r = null;
			sopel.analyzeMove();
			// Any move other than "NONE" starts a mover that gets this player and later clears
			// mover2rRunning; without a move, the target is reset so the picture loads at its
			// default bounds.
			if (!sopel.move.equals("NONE")) {
				mover2rRunning = true;
				mover2r = new MoveR2R(seq, sopel, this);
				mover2r.start();
			} else {
				mover2rRectTarget = null;
			}
			if (mover2rStepTime > 0)
				nap(mover2rStepTime);
			
			while (mover2rRunning)
				nap(mover2rStepTime);

			if (!mover2rRunning) {
				EndConditionSet ecs = new EndConditionSet(sopel);
				seq.showPane.backColor = sopel.backgroundColor;
				fn = sopel.getPictureFileName();
				f = new File(fn);
				if (f.isFile()) {
					if (mover2rRectTarget != null) {
						seq.showPane.loadPicture(fn, mover2rRectTarget);
					} else {
						seq.showPane.loadPicture(fn);
					}
					if (sopFrm.isDecorated()) {
						sopFrm.setTitle(Gl.appName + " " + Sop.sopArg + " " + fn);
					}
					seq.nextPicture = false;
					seq.bStepOneBack = false;

					// File mode uses the item's duration unless its end condition time is
					// positive, for example 5000 with 2000 gives 2000; directory mode uses
					// showTimeDir.
					if (seq.runningFile) {
						seq.showTime = sopel.getDuration();
						if (ecs.time > 0) {
							seq.showTime = ecs.time;
						}
					} else {
						seq.showTime = seq.showTimeDir;
					}

					// Any sound name other than "CONTINUE" stops the single clip still playing
					// from an earlier picture.
					if (!seq.vSop.get(seq.pictureIndex).getSoundFileName().equals("CONTINUE") && seq.acSingle != null) {
						seq.acSingle.stop();
					}

					String sfni = seq.vSop.get(seq.pictureIndex).getSoundFileName();
					if (!sfni.equals("NONE") && new File(sfni).isFile()) {
						SopSoundPlayer splSingle = new SopSoundPlayer(seq, sfni, true);
						splSingle.start();
					}

					// The hold terms reduce to holdThisPicture alone, so the wait runs past its
					// time while the picture is held and ends on any randomizing.
					long timeIsUp = System.currentTimeMillis() + seq.showTime;
					while (((System.currentTimeMillis() < timeIsUp && !seq.nextPicture && !seq.bStepOneBack)
							|| (seq.holdThisPicture && seq.bStepOneBack) || (seq.holdThisPicture && seq.nextPicture)
							|| (seq.holdThisPicture)) && !seq.randomizing) {
						// While held, back and next step with wraparound and show that picture
						// directly, with no movement, sound or new show time; back from index 0 of
						// 3 goes to 2.
						if (seq.holdThisPicture && (seq.bStepOneBack || seq.nextPicture)) {
							if (seq.bStepOneBack) {
								if (seq.vSop.size() > 0) {
									if (seq.pictureIndex <= 0) {
										seq.pictureIndex = seq.vSop.size() - 1;
									} else {
										seq.pictureIndex--;
									}
								}
								fn = seq.vSop.get(seq.pictureIndex).getPictureFileName();
								f = new File(fn);
								if (f.isFile()) {
									seq.showPane.backColor = seq.vSop.get(seq.pictureIndex).getBackgroundColor();
									if (sopFrm.isDecorated()) {
										sopFrm.setTitle(Gl.appName + " " + Sop.sopArg + " " + fn);
									}
									seq.showPane.loadPicture(fn);
								}
								seq.bStepOneBack = false;
							}
							if (seq.nextPicture) {
								if (seq.vSop.size() > 0) {
									if (seq.pictureIndex < seq.vSop.size() - 1) {
										seq.pictureIndex++;
									} else {
										seq.pictureIndex = 0;
									}
								}
								fn = seq.vSop.get(seq.pictureIndex).getPictureFileName();
								f = new File(fn);
								if (f.isFile()) {
									if (sopFrm.isDecorated()) {
										sopFrm.setTitle(Gl.appName + " " + Sop.sopArg + " " + fn);
									}
									seq.showPane.backColor = seq.vSop.get(seq.pictureIndex).getBackgroundColor();
									seq.showPane.loadPicture(fn);
								}
								seq.nextPicture = false;
							}
						} else {
							nap(10);
						}
					} // while
					// Cleared so a request made during this picture does not skip the next one.
					seq.nextPicture = false;
				} // if
				// The back request is reset only when the next picture loads; a missing picture
				// file leads straight here.
				if (seq.bStepOneBack) {
					if (seq.vSop.size() > 0) {
						if (seq.pictureIndex <= 0) {
							seq.pictureIndex = seq.vSop.size() - 1;
						} else {
							seq.pictureIndex--;
						}
					} else {
						continue;
					}
				} else {
					// Index may pass the end here; the top of the loop wraps it.
					seq.pictureIndex++;
				}
			} // mover2r not running
		} // while (sop not done or running randoms)
		seq.runDoneForPicturePlayer = true;
	} // run

	/**
	 * Sleeps in slices of at most 5 ms until the clock reaches start plus iMs, ignoring
	 * interrupts, so 12 ms takes about three slices and zero or less returns at once.
	 */
	private void nap(int iMs) {
		long iStep = 5L;
		long tNow = System.currentTimeMillis();
		long tEnd = tNow + iMs;
		long tStill = iMs;
		while (tStill > 0) {
			iStep = (tStill >= 5L) ? 5L : tStill; 
			try {
				sleep(iStep);
			} catch (InterruptedException ex) {
			}
			tNow = System.currentTimeMillis();
			tStill = tEnd - tNow;
		}
	}

}
