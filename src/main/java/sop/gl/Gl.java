/*
 * Holds application-wide static state and helpers. Startup runs through prepare. It derives
 * appName from the class of seq, loads the icon and null-cursor images, and exits if stillTime
 * fails. It then ensures that a per-user application directory exists. Other helpers clamp window
 * bounds to the screen and test filename extensions against lists in C. Dialog wrappers fall back
 * to DefaultFrame when given no parent, and finish saves the start values before the process
 * exits.
 */
package sop.gl;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import sop.Sop;
import sop.seq.ImgBox;
import sop.window.DefaultFrame;

public class Gl {
	public static final String sPropKeyUserHome = "user.home";
	public static final String sPropKeyUserDir = "user.dir";

	public static final String sDUMMY = null;

	/**
	 * appName, dnUserHome and appRunPath are filled by prepare, and dnUserHome_App by
	 * workoutIniPath.
	 */
	public static String appName, appDate = "20220112", appVer = "0.0.1", dnUserHome, appRunPath, dnUserHome_App;

	public static Image imgNullCursor, iconImage;

	public static Sop seq;

	// ################################
	public Gl() {
		// Constructing Gl runs the same static preparation, so all state set there is shared by
		// every instance.
		prepare();
	}

	public static void prepare() {
		// seq must be assigned before prepare runs, because its runtime class name becomes
		// appName.
		appName = seq.getClass().getSimpleName();
		dnUserHome = System.getProperty(sPropKeyUserHome);
		appRunPath = System.getProperty(sPropKeyUserDir);

		Sop.imgIcon = new ImageIcon(C.fnSopsIcon);
		iconImage = Sop.imgIcon.getImage();
		imgNullCursor = ImgBox.readImage(C.fnImgNullCuror);

		// When the check fails, the error dialog is shown and the process ends with code 0 before
		// any directory is created.
		if (!stillTime()) {
			showError(null, "Edition has expired", appName);
			System.exit(0);
		}
		workoutIniPath();
	}

	public static void workoutIniPath() {
		dnUserHome_App = dnUserHome + C.dSep + appName;
		File fi = null;
		if (!(fi = new File(dnUserHome_App)).isDirectory()) {
			// The result of mkDir is ignored, so a directory that cannot be created goes
			// unreported here.
			mkDir(fi);
		}
	}

	public static boolean mkDir(String dn) {
		return new File(dn).mkdirs();
	}

	public static boolean mkDir(File d) {
		return d.mkdirs();
	}

	public static void beep() {
		Toolkit.getDefaultToolkit().beep();
	}

	public static Dimension getScreenSize() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	public static Rectangle firstStartBounds() {
		// The window is centred at half the screen size: 1920x1080 gives x=480, y=270, width 960,
		// height 540.
		Rectangle r0 = new Rectangle(getScreenSize());

		r0.x = r0.width / 4;
		r0.y = r0.height / 4;
		r0.width /= 2;
		r0.height /= 2;
		return r0;
	}

	public static void adjustBoundsToScreen(Rectangle b) {
		adjustBoundsToArea(b, new Rectangle(getScreenSize()));
	}

	public static void adjustBoundsToArea(Rectangle b, Rectangle area) {
		// Size is clamped before position, so the position limits below use the reduced size. On a
		// 1920-wide screen, a box at x=1500 with width 800 moves to x=1120.
		if (b.width > area.width) {
			b.width = area.width;
		}
		if (b.height > area.height) {
			b.height = area.height;
		}
		if (b.x < area.x) {
			b.x = area.x;
		} else if (b.x > area.width - b.width) {
			b.x = area.width - b.width;
		}
		if (b.y < area.y) {
			b.y = area.y;
		} else if (b.y > area.height - b.height) {
			b.y = area.height - b.height;
		}
	}

	public static boolean isImageFilename(String fn) {
		boolean bRet = false;
		// Lowercasing only the filename means an entry in C.imgFNExtension that contains capitals
		// can never match.
		String fnLow = fn.toLowerCase();

		for (int i = 0; i < C.imgFNExtension.length; i++) {
			if (fnLow.endsWith(C.imgFNExtension[i])) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	public static boolean isSoundFilename(String fn) {
		boolean bRet = false;
		String fnLow = fn.toLowerCase();

		for (int i = 0; i < C.soundFNExtension.length; i++) {
			if (fnLow.endsWith(C.soundFNExtension[i])) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	public static void showInfo(Component c, String title, String msg) {
		if (c == null) {
			c = DefaultFrame.get();
		}
		showMessage(c, title, msg, JOptionPane.INFORMATION_MESSAGE);

	}

	public static void showError(Component c, String title, String msg) {
		if (c == null) {
			c = DefaultFrame.get();
		}
		// The second argument becomes the dialog's message text and the third its title. Filer's
		// calls pass their message second and "Error" third.
		showMessage(c, msg, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showMessage(Component c, String title, String msg, int type) {
		if (c == null) {
			c = DefaultFrame.get();
		}
		JOptionPane.showMessageDialog(c, msg, title, type);
	}

	public static int tellMessage(Component c, String title, String msg, int option, int type) {
		// option: things like JOptionPane.OK_CANCEL_OPTION
		// type: things like JOptionPane.WARNING_MESSAGE
		if (c == null) {
			c = DefaultFrame.get();
		}
		// Returns the JOptionPane choice, such as YES_OPTION, NO_OPTION or CLOSED_OPTION when the
		// dialog is dismissed.
		return JOptionPane.showConfirmDialog(c, msg, title, option, type);
	}

	public static void finish() {
		finish(0);
	}

	public static void finish(int exitCode) {
		// Sop.stvs must exist here, since the start values are written before the exit.
		Sop.stvs.write();

		System.exit(exitCode);
	}

	private static int monthIndex(String sMonth) {
		String[] month = C.MONTHS;

		for (int i = 0; i < month.length; i++) {
			if (sMonth.equals(month[i])) {
				return i;
			}
		}
		// An unmatched month also gives 0, the same result as the first entry of C.MONTHS.
		return 0;
	}

	public static boolean stillTime() {
		String[] s = null;
		String sDate;
		int indMonth = 1, i = 0;

		sDate = new Date().toString();

		// Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy". With colons turned into spaces the
		// tokens are day name, month, day, hour, minute, second, zone and year, so index 1 is the
		// month.
		sDate = sDate.replace(':', ' ');
		StringTokenizer st = new StringTokenizer(sDate, " ");
		s = new String[st.countTokens()];

		while (st.hasMoreTokens()) {
			s[i++] = st.nextToken();
		}

		// True results only when the month matches the first entry of C.MONTHS or none of them.
		if (monthIndex(s[indMonth]) > 0)
			return false;

		return true;
	}
}
