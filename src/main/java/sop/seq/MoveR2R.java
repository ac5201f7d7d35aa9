/*
 * Animates a picture moving and resizing from a start rectangle to a target rectangle in the
 * sequence's show pane, on its own thread. The constructor takes both rectangles from a named
 * preset move option, computed by ImageBounder, or copies them from the item, then precomputes the
 * per-step offsets. run() redraws the picture at evenly spaced intermediate rectangles every
 * stepTime milliseconds, pauses while the sequence holds movement, and finishes by drawing the
 * target. Progress is reported to the SopPicturePlayer through mover2rRunning, mover2rStepTime and
 * mover2rRectTarget.
 */
package sop.seq;

import java.awt.Rectangle;

import sop.Sop;
import sop.comp.PicturePane;

public class MoveR2R extends Thread {

	/**
	 * Milliseconds per frame. The step count is fixed in the constructor, so changing this later
	 * alters only the pacing.
	 */
	public int stepTime = 25;
	Seq seq;
	String picFileName;
	PicturePane pipa;
	Rectangle rectStart;
	Rectangle rectTarget;
	Rectangle rectWithin;
	int moveTime;
	int stepCount;
	int iStepper;
	double horizWay;
	double vertiWay;
	double horizStepWidth;
	double vertiStepHeight;
	double widthDiff;
	double heightDiff;

	SopPicturePlayer sopPPl;
	boolean computingDone;

	public MoveR2R(Seq seq, SeqItem sopel, SopPicturePlayer sopPPl) {
		this.seq = seq;
		picFileName = sopel.pictureFileName;
		pipa = seq.showPane;
		// ImageBounder's From... options read the pane's bounds from Sop.ppBounds.
		Sop.ppBounds = pipa.getBounds();
		computingDone = false;

		// Preset options compute both rectangles.
		if (sopel.moveOption.equals("TopLeftToFullFrame")) {
			rectStart = new Rectangle(0, 0, 1, 1);
			rectTarget = new Rectangle(0, 0, pipa.getWidth(), pipa.getHeight());
			computingDone = true;
		}

		if (sopel.moveOption.equals("TopLeftToFullSized")) {
			rectStart = new Rectangle(0, 0, 1, 1);
			rectTarget = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_MAXSIZEDRATIO);
			computingDone = true;
		} else if (sopel.moveOption.equals("FromLeft")) {
			rectStart = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_LEFT);
			rectTarget = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_MAXSIZEDRATIO);
			computingDone = true;
		} else if (sopel.moveOption.equals("FromRight")) {
			rectStart = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_RIGHT);
			rectTarget = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_MAXSIZEDRATIO);
			computingDone = true;
		} else if (sopel.moveOption.equals("FromTop")) {
			rectStart = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_TOP);
			rectTarget = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_MAXSIZEDRATIO);
			computingDone = true;
		} else if (sopel.moveOption.equals("FromBottom")) {
			rectStart = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_BOTTOM);
			rectTarget = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_MAXSIZEDRATIO);
			computingDone = true;
		} else if (sopel.moveOption.equals("FromCenter")) {
			rectStart = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_CENTER);
			rectTarget = new ImageBounder().getImageBounds(picFileName, pipa, ImageBounder.BNDS_MAXSIZEDRATIO);
			computingDone = true;
		}

		// Any other option string uses the item's own rectangles. They are copied so the animation
		// never changes the item.
		if (!computingDone) {
			rectStart = new Rectangle(sopel.rectStart);
			rectTarget = new Rectangle(sopel.rectTarget);
		}

		moveTime = sopel.moveTime;

		horizWay = (double) rectTarget.x - rectStart.x;
		vertiWay = (double) rectTarget.y - rectStart.y;
		// The +1 keeps stepCount at least 1, so a moveTime of 0 still gives one step and no
		// division by zero. For example, 1000/25+1 gives 41 steps, and a 400-pixel horizontal way
		// gives about 9.76 pixels per step.
		stepCount = moveTime / stepTime + 1;
		horizStepWidth = horizWay / stepCount;
		vertiStepHeight = vertiWay / stepCount;

		widthDiff = (double) rectTarget.width - rectStart.width;
		heightDiff = (double) rectTarget.height - rectStart.height;

		rectWithin = new Rectangle(rectStart);

		this.sopPPl = sopPPl;
		// Tells the player the frame interval before the thread starts.
		sopPPl.mover2rStepTime = stepTime;
	}

	@Override
	public void run() {
		sopPPl.mover2rRunning = true;
		iStepper = 1;
		while (iStepper <= stepCount) {
			// Each position is derived from the start and the step index rather than accumulated,
			// so truncation does not build up from frame to frame.
			rectWithin.x = (int) (rectStart.x + horizStepWidth * iStepper);
			rectWithin.y = (int) (rectStart.y + vertiStepHeight * iStepper);
			// The width and height follow the same linear rule, scaled by iStepper/stepCount; a
			// zero difference keeps the start size.
			if (widthDiff == 0.0)
				rectWithin.width = rectStart.width;
			else
				rectWithin.width = (int) (rectStart.width + widthDiff * iStepper / stepCount);
			if (heightDiff == 0.0)
				rectWithin.height = rectStart.height;
			else
				rectWithin.height = (int) (rectStart.height + heightDiff * iStepper / stepCount);

			pipa.loadPicture(picFileName, rectWithin);
			try {
				sleep(stepTime);
			} catch (InterruptedException ie) {
			}

			// wait while the movement is on hold
			while (sopPPl.seq.holdTheMovement) {
				try {
					sleep(stepTime);
				} catch (InterruptedException ie) {
				}
			}

			iStepper++;
		}
		// Intermediate rectangles are truncated to int, so the final frame is drawn exactly at the
		// target and recorded for the player before the running flag is cleared.
		pipa.loadPicture(picFileName, rectTarget);
		sopPPl.mover2rRectTarget = new Rectangle(rectTarget);
		sopPPl.mover2rRunning = false;
	}

}
