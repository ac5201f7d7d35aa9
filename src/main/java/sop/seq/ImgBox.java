/*
 * Pairs an image with its pixel size and source file name, loading it through ImageIO. The
 * constructors that take a name or a File start from the empty state (null image, zero size, empty
 * name) and fill it only when the read succeeds. A missing or unreadable file therefore yields an
 * empty box rather than an exception. The static read helpers return null for null, blank or
 * unreadable input.
 */
package sop.seq;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImgBox {

	public Image im;
	public int width;
	public int height;
	String fileName;

	public ImgBox() {
		im = null;
		width = 0;
		height = 0;
		fileName = "";
	}

	public ImgBox(Image im, int width, int height) {
		this.im = im;
		this.width = width;
		this.height = height;
		fileName = "";
	}

	public ImgBox(String fileName) {
		this();
		BufferedImage bImg = readBufferedImage(fileName);
		if (bImg != null) {
			this.im = bImg;
			this.width = bImg.getWidth();
			this.height = bImg.getHeight();
			this.fileName = fileName;
			// The size is already stored, and the flushed BufferedImage stays referenced by im.
			bImg.flush();
		}
	}

	public ImgBox(File f) {
		this();
		if (f == null)
			return;
		BufferedImage bImg = readBufferedImage(f);
		if (bImg != null) {
			this.im = bImg;
			this.width = bImg.getWidth();
			this.height = bImg.getHeight();
			this.fileName = getCanonicalFilename(f);
			bImg.flush();
		}
	}

	/**
	 * Returns null when resolving the path throws, so a box built from a File can end up with a
	 * null fileName.
	 */
	public static String getCanonicalFilename(File f) {
		String cp = null;
		try {
			cp = f.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
			cp = null;
		}
		return cp;
	}

	public Image getImage() {
		return im;
	}

	// statics

	public static BufferedImage readBufferedImage(File f) {
		BufferedImage bi = null;
		try {
			// ImageIO.read returns null when no reader can decode the file, and an IOException is
			// also mapped to null.
			bi = ImageIO.read(f);
		} catch (IOException ioe) {
			bi = null;
		}
		return bi;
	}

	public static BufferedImage readBufferedImage(String fn) {
		if (fn == null || fn.trim().isEmpty())
			return null;
		return readBufferedImage(new File(fn));
	}

	public static Image readImage(File f) {
		if (f == null)
			return null;
		return readBufferedImage(f);
	}

	public static Image readImage(String fn) {
		if (fn == null || fn.trim().isEmpty())
			return null;
		return readImage(new File(fn));
	}

}
