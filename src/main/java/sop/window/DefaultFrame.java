/*
 * Holds one application-wide JFrame, made on the first get() and reused after; it ignores the
 * close box and carries the application icon.
 */
package sop.window;

import java.awt.HeadlessException;

import javax.swing.JFrame;

import sop.gl.Gl;

/**
 * DefaultFrame is a shared, lazily created frame.
 */
public class DefaultFrame extends JFrame {

	private static final long serialVersionUID = -856472701226701520L;

	public static DefaultFrame df;

	public static DefaultFrame get() {
		if (df == null) {
			df = new DefaultFrame();
		}
		return df;
	}

	/**
	 * @throws HeadlessException
	 */
	public DefaultFrame() throws HeadlessException {
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setIconImage(Gl.iconImage);
		pack();
	}

}
