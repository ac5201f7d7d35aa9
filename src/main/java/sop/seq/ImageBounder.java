/*
 * Computes rectangles for placing an image in a PicturePane. The options are the whole frame, the
 * largest aspect-preserving fit centred in the pane, or that fitted size moved just outside one
 * edge or shrunk to a speck at the centre. The static entry dispatches on a BNDS_ option. The edge
 * and centre variants start from the fitted rectangle and then change its position or size. The
 * fit reads the pane's own size, while full-frame, right, bottom and centre read Sop.ppBounds, so
 * that field must hold the pane's bounds before calling.
 */
package sop.seq;

import java.awt.Rectangle;

import sop.Sop;
import sop.comp.PicturePane;

public class ImageBounder {

	final static public int BNDS_FULLFRAME = 0;
	final static public int BNDS_MAXSIZEDRATIO = 1;
	final static public int BNDS_LEFT = 2;
	final static public int BNDS_RIGHT = 3;
	final static public int BNDS_TOP = 4;
	final static public int BNDS_BOTTOM = 5;
	final static public int BNDS_CENTER = 6;

	public static Rectangle getImageBounds(ImgBox bi, PicturePane pp,
			int boundsOpt) {
		Rectangle hRect = new Rectangle(0, 0, 1, 1);
		// With no image, or with an unknown option, the result is a 1x1 rectangle at the origin.
		if (bi.im == null)
			return hRect;
		switch (boundsOpt) {
		case BNDS_FULLFRAME:
			return calcForFullFrameDisplay(pp);
		case BNDS_MAXSIZEDRATIO:
			return calcForMaxSizedRatioDisplay(bi, pp);
		case BNDS_LEFT:
			return calcForLeft(bi, pp);
		case BNDS_RIGHT:
			return calcForRight(bi, pp);
		case BNDS_TOP:
			return calcForTop(bi, pp);
		case BNDS_BOTTOM:
			return calcForBottom(bi, pp);
		case BNDS_CENTER:
			return calcForCenter(bi, pp);
		default:
			return hRect;
		}
	}

	/**
	 * Reads the image file again on every call to get its size.
	 */
	public Rectangle getImageBounds(String imageFileName, PicturePane pp,
			int boundsOpt) {
		return getImageBounds(new ImgBox(imageFileName), pp, boundsOpt);
	}

	private static Rectangle calcForFullFrameDisplay(PicturePane pp) {
		return new Rectangle(0, 0, Sop.ppBounds.width, Sop.ppBounds.height);

	}

	private static Rectangle calcForMaxSizedRatioDisplay(ImgBox bi,
			PicturePane pp) {
		Rectangle imgRect = new Rectangle(0, 0, pp.getWidth(), pp.getHeight());
		int compWidth = imgRect.width;
		int compHeight = imgRect.height;
		int picWidth = bi.width;
		int picHeight = bi.height;

		// calculate the new image size
		double picWbyH = (double) picWidth / picHeight;
		double ppWbyH = (double) compWidth / compHeight;

		// If the picture is relatively wider than the pane, the full pane width is used and the
		// picture is centred vertically; otherwise the full height is used. For a pane of 800x600
		// (ratio 1.333) and an image of 1600x900 (ratio 1.778), the height is 800/1.778=450 and
		// y=(600-450)/2=75, giving (0,75,800,450).
		if (picWbyH > ppWbyH) {
			// fit x
			imgRect.height = (int) (compWidth / picWbyH);
			imgRect.y = (compHeight - imgRect.height) / 2;
		}

		else {
			// fit y
			imgRect.width = (int) (picWbyH * compHeight);
			imgRect.x = (compWidth - imgRect.width) / 2;
		}
		return imgRect;
	}

	private static Rectangle calcForLeft(ImgBox bi, PicturePane pp) {
		Rectangle hRect = calcForMaxSizedRatioDisplay(bi, pp);
		// A negative x of one full width places the fitted image entirely left of the visible
		// area, keeping its fitted y.
		hRect.x = -hRect.width;
		return hRect;
	}

	private static Rectangle calcForRight(ImgBox bi, PicturePane pp) {
		Rectangle hRect = calcForMaxSizedRatioDisplay(bi, pp);
		hRect.x = Sop.ppBounds.width;
		return hRect;
	}

	private static Rectangle calcForTop(ImgBox bi, PicturePane pp) {
		Rectangle hRect = calcForMaxSizedRatioDisplay(bi, pp);
		hRect.y = -hRect.height;
		return hRect;
	}

	private static Rectangle calcForBottom(ImgBox bi, PicturePane pp) {
		Rectangle hRect = calcForMaxSizedRatioDisplay(bi, pp);
		hRect.y = Sop.ppBounds.height;
		return hRect;
	}

	private static Rectangle calcForCenter(ImgBox bi, PicturePane pp) {
		Rectangle hRect = calcForMaxSizedRatioDisplay(bi, pp);
		double widthByHeight = (double) hRect.width / hRect.height;
		// Shrinks the image to a 3-pixel-wide rectangle at the pane centre with the same aspect
		// ratio. A 1.778 ratio gives a height of round(3/1.778)=2. Very wide images would round to
		// 0, so the height is held at least 1.
		hRect.x = Sop.ppBounds.width / 2 - 1;
		hRect.y = Sop.ppBounds.height / 2 - 1;
		hRect.width = 3;
		hRect.height = (int) Math.round(3.0 / widthByHeight);

		if (hRect.height == 0)
			hRect.height = 1;

		return hRect;
	}

}
