package sop.window;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import sop.Sop;
import sop.comp.PicturePane;
import sop.gl.Gl;
import sop.seq.Seq;

/**
 * This is the Frame for making and playing a Sop, it holds the PicturePane.
 */
public class SopFrame extends JFrame implements KeyListener, MouseListener, MouseMotionListener, ComponentListener, WindowListener {

	private static final long serialVersionUID = 2308670248170526109L;

	private PicturePane pb;
	private Seq seq;
	private WHelpShort sh;
	private static final Cursor curDefault = new Cursor(Cursor.DEFAULT_CURSOR);
	private static Cursor curCurrent;
	private static Cursor curNull;
	private volatile boolean bMouseInFrame;
	MouseTimer mtmr;

	/**
	 * @param s Sop
	 * @param decore Decoration
	 */
	public SopFrame(Seq s, boolean decore) {
		super();
		seq = s;
		// Decoration must be set before pack() and setVisible(), because a displayable frame
		// rejects setUndecorated.
		setDecore(decore);
		setTitle(Gl.appName + " " + Sop.sopArg);
		Container c = getContentPane();
		c.setLayout(new GridLayout(1, 1));
		c.add(pb = new PicturePane(this, seq));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setIconImage(Gl.iconImage);
		pack();
		bMouseInFrame = false;
		curNull = nullCursor();
		// The first view uses a copy of Sop.startBounds. Otherwise the frame gets the middle third
		// of the screen. The result goes into the shared Sop.frBounds.
		if (seq.viewIsFirstTime() && Sop.startBounds != null) {
			Sop.frBounds = new Rectangle(Sop.startBounds);
		}	else {
			setStartFrameBounds();
		}
		setBounds(Sop.frBounds);
		setResizable(true);
		addKeyListener(this);
		addComponentListener(this);
		addWindowListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		// Only the decorated frame is shown at first: one shown and hidden at once can stay on
		// the screen under a window manager.
		setVisible(decore);
	}

	/**
	 * @return true if decorated
	 */
	public boolean isDecorated() {
		return ! isUndecorated();
	}

	private void setDecore(boolean decore) {
		setUndecorated(!decore);
	}

	/**
	 * Sets the title of the frame.
	 * 
	 * @param sTitle
	 */
	public void setWdwTitle(String sTitle) {
		setTitle(sTitle);
	}

	/**
	 * Sets the title of the frame.
	 * 
	 * @param sTitle
	 * @param sParm
	 */
	public void setWdwTitle(String sTitle, String ... sParm) {
		String st = sTitle;
		for (int i = 0; i < sParm.length; i++) {
			st = st + " " + sParm[i]; 
		}
		setTitle(st);
	}

	/*- - - - - - F R A M E   B O U N D S- - - - - - - - - - - - - - - - - - -*/
	/**
	 * Sets the bounds of the frame in the "middle" third of the screen, both width and height. 
	 */
	public void setStartFrameBounds() {
		Dimension d = Gl.getScreenSize();
		// For example, a 1920x1080 screen gives x 640, y 360, width 640, height 360.
		Sop.frBounds = new Rectangle(d.width / 3, d.height / 3, d.width / 3, d.height / 3);
	}

	/**
	 * Creates and starts a dialog with short help text.
	 */
	public void shortHelp() {
		if (sh == null)
			sh = new WHelpShort(this);
		sh.go();
	}

	/**
	 * @return the Sop
	 */
	public Seq getSop() {
		return seq;
	}

	public PicturePane getPicturePane() {
		return pb;
	}

	public Rectangle getPicturePaneBounds() {
		return pb.getBounds();
	}

	/*- - - - - F R A M E   C U R S O R- - - - - - - - - - - - - - - - - - - -*/
	private Cursor nullCursor() {
		Cursor cur = null;

		try {
			// A cursor made from Gl.imgNullCursor hides the pointer. Without a toolkit, or if the
			// image is rejected, the default cursor is used instead.
			cur = Toolkit.getDefaultToolkit().createCustomCursor(Gl.imgNullCursor, new Point(), "SopFrameNullCursor");
		} catch (IndexOutOfBoundsException iobe) {
			cur = curDefault; // fall back to the default cursor
		} catch (HeadlessException he) {
			cur = curDefault; // fall back to the default cursor
		}
		return cur;
	}

	/*- - - - - F R A M E   E V E N T S- - - - - - - - - - - - - - - - - - - -*/

	/**
	 * These are the keys/commands available while the Sop is playing on screen.
	 * 
	 *  @see KeyListener#keyTyped(KeyEvent)
	 */
	@Override
	public void keyTyped(KeyEvent ke) {
		// keyTyped delivers characters. The VK constants used here equal the ESC, newline, space
		// and '-' characters, and upper-casing makes letters case-insensitive.
		char cx = Character.toUpperCase(ke.getKeyChar());
		// Points the global Gl.seq.curSop at this frame's seq so that shared commands act on it.
		Gl.seq.curSop = seq;

		switch (cx) {
			case KeyEvent.VK_ESCAPE:
			case 'Q':
				Gl.finish();
				break;
			case KeyEvent.VK_ENTER:
				// Enter advances only if the current item allows Enter as an end condition.
				// Otherwise a pending next request is cleared. Space below follows the same rule.
				if (seq.vSop.get(seq.pictureIndex).endConditionENTER)
					seq.nextPicture = true;
				else
					seq.nextPicture = false;
				break;
			case KeyEvent.VK_SPACE:
				if (seq.vSop.get(seq.pictureIndex).endConditionSPACE)
					seq.nextPicture = true;
				else
					seq.nextPicture = false;
				break;
			case KeyEvent.VK_PLUS:
				seq.increaseShowtime();
				break;
			case '+':
				seq.increaseShowtime();
				break;
			case KeyEvent.VK_MINUS:
				seq.reduceShowTime();
				break;
			case 'B':
				seq.bStepOneBack = true;
				break;
			case 'C':
				seq.randomize();
				break;
			// D works only when undecorated and U only when decorated, so each one switches in one
			// direction only.
			case 'D': // cancel FILL_SCREEN
				if (isUndecorated())
					seq.toggleView();
				break;
			case 'E':
				seq.editSop();
				break;
			case 'F':
				// freeze() toggles: it holds a running movement and releases a held one.
				seq.freeze();
				break;
			case 'H':
				Gl.seq.help();
				break;
			// Leaving image size restores decoration only if the frame was decorated before, then
			// returns to the in-frame view.
			case 'I': // IMAGE_SIZE (toggle)
				if (seq.viewIsImageSize()) {
					if (seq.preViewImageSizeDecorated) {
						seq.toggleView();
					}
					seq.viewStatus = Seq.iVIEWINFRAME;
				} else {
					seq.setViewImageSize();
				}
				break;
			case 'N':
				seq.restart();
				break;
			case 'O':
				seq.restoreOriginalOrder();
				break;
			case 'P':
				seq.holdThisPicture = true;
				break;
			case 'R':
				seq.holdThisPicture = false;
				break;
			case 'S':
				seq.chooseLoopSound();
				break;
			case 'T':
				seq.textEditSop();
				break;
			case 'U': // FILL_SCREEN
				if (isDecorated())
					seq.toggleView();
				break;
			case 'X':
				if (seq.loopSoundOn) {
					seq.stopLoopSound();
				} else {
					seq.startLoopSound();
				}
		}
	} // KeyTyped

	/**
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent ke) {
	}

	/**
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent ke) {
	}


	/*- - - M O U S E   E V E N T S - - - - - - - - - - - - - - - - - - - - - */
	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent arg0) {
		Gl.seq.curSop = seq;
		showMouseInFrame();
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent arg0) {
		// Entering hides the cursor immediately.
		setCursor(curCurrent = curNull);
		bMouseInFrame = true;
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent arg0) {
		// Stops a running timer at its next poll, so the cursor stays visible outside the frame.
		setCursor(curCurrent = curDefault);
		bMouseInFrame = false;
		if (mtmr != null)
			mtmr.goOn = false;
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent arg0) {
		Gl.seq.curSop = seq;
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent arg0) {
		Gl.seq.curSop = seq;
		// The short help dialog is created once and reused on every release.
		shortHelp();
	}

	/*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -*/
	/**
	 * Remembers the frame bounds unless the view is at image size.
	 */
	public void setFullFrameBounds() {
		// Bounds are not recorded at image size, so fullFrameBounds keeps the last bounds outside
		// that view.
		if (!seq.viewIsImageSize()) {
			seq.fullFrameBounds = getBounds();
		}
	}

	/**
	 * @see ComponentListener
	 */
	@Override
	public void componentResized(ComponentEvent e) {
		setFullFrameBounds();
	}

	/**
	 * @see ComponentListener
	 */
	@Override
	public void componentMoved(ComponentEvent e) {
		setFullFrameBounds();
	}

	/**
	 * @see ComponentListener
	 */
	@Override
	public void componentShown(ComponentEvent e) {
		setFullFrameBounds();
	}

	/**
	 * @see ComponentListener
	 */
	@Override
	public void componentHidden(ComponentEvent e) {
	}

	
	/*- - - - - W I N D O W   E V E N T S - - - - - - - - - - - - - - - - - - -*/
	/** 
	 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		// The frame ignores the close button by default, so closing goes through Gl.finish.
		Gl.finish();
	}

	/**
	 * @see WindowListener
	 */
	@Override
	public void windowOpened(WindowEvent e) {
	}
	
	/**
	 * @see WindowListener
	 */
	@Override
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * @see WindowListener
	 */
	@Override
	public void windowIconified(WindowEvent e) {
	}

	/**
	 * @see WindowListener
	 */
	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * @see WindowListener
	 */
	@Override
	public void windowActivated(WindowEvent e) {
	}

	/**
	 * @see WindowListener
	 */
	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	
	/**
	 * Hides the cursor again after it has been still inside the frame for a while.
	 */
	private class MouseTimer extends Thread {
		/**
		 * After showMouseOnTimer, curCurrent is no longer curNull, so further moves start no new
		 * timer. The cursor hides 3000 ms after the move that revealed it, polled every 50 ms,
		 * unless the mouse leaves first.
		 */
		private static final long tTIME = 3000L;
		long tStart = System.currentTimeMillis();
		long tEnd = tStart + tTIME;
		// Set before the thread starts, so that a mouse leaving at once is not overwritten.
		volatile boolean goOn = true;
		MouseTimer() {
			start();
		}
		@Override
		public void run() {
			while (goOn && bMouseInFrame && System.currentTimeMillis() < tEnd) {
				try {
					sleep(50);
				} catch (InterruptedException e) {
				}
			}
			if (goOn && bMouseInFrame) {
				SwingUtilities.invokeLater(() -> setCursor(curCurrent = curNull));
			}
		}
	}

	/** 
	 * Start the timer for a still and hidden mouse cursor by first setting cursor default (visible).
	 */
	private void showMouseOnTimer() {
		setCursor(curCurrent = curDefault);
		mtmr = new MouseTimer(); 
	}
	
	/**
	 * Action on mouse dragged means: check and call showOnTimer if appropriate
	 * @see MouseMotionListener
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		showMouseInFrame(); 
		}

	
	/**
	 * Action on mouse moved means: check and call showOnTimer if appropriate
	 * @see MouseMotionListener
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		showMouseInFrame(); 
	}

	private void showMouseInFrame() {
		if (bMouseInFrame) // cursor is inside the frame
			if (curCurrent == curNull) // cursor is set not visible
				showMouseOnTimer();
	}
	
}
