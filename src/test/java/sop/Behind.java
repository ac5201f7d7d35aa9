package sop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.objenesis.ObjenesisStd;

import sop.gl.C;
import sop.gl.Gl;
import sop.gl.StartVals;
import sop.seq.ImgBox;
import sop.seq.Seq;

/**
 * Base of the tests. prepare() sets what Gl.prepare() sets, behind its expiry check, and start()
 * goes on as Sop's constructor does after new Gl(). The helpers answer windows as a user would.
 */
public abstract class Behind {

	@TempDir
	public Path dir;
	public Path home, pics, a, b, loop;
	public Sop sop;
	Thread started;

	/** A home of its own, and a folder with two pictures and a loop sound. */
	@BeforeEach
	public void prepareBehindTheCheck() throws IOException {
		home = dir.resolve("home");
		sop = prepare(home);
		pics = dir.resolve("pics");
		a = png(pics.resolve("a.png"), 400, 300, Color.RED);
		b = png(pics.resolve("sub").resolve("b.png"), 300, 400, Color.GREEN);
		loop = wav(pics.resolve("loop.wav"));
	}

	/** Ends the show and closes every window the test opened; a start they release ends behind the trap. */
	@AfterEach
	public void closeAll() throws InterruptedException {
		ExitTrap.arm();
		if (Gl.seq != null && Gl.seq.seq != null)
			Gl.seq.seq.end();
		onEdt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
		if (started != null)
			started.join(5000);
		System.setSecurityManager(null);
	}

	public static Sop prepare(Path home) {
		System.setProperty("user.home", home.toString());
		Sop sop = new ObjenesisStd().newInstance(Sop.class);
		Gl.seq = sop;
		Gl.appName = sop.getClass().getSimpleName();
		Gl.dnUserHome = System.getProperty("user.home");
		Gl.appRunPath = System.getProperty("user.dir");
		Sop.imgIcon = new ImageIcon(C.fnSopsIcon);
		Gl.iconImage = Sop.imgIcon.getImage();
		Gl.imgNullCursor = ImgBox.readImage(C.fnImgNullCuror);
		Gl.workoutIniPath();
		Sop.sopArg = Sop.lastSopName = null;
		Sop.frBounds = Sop.ppBounds = null;
		Sop.stvs = new StartVals(sop);
		Sop.stvs.read();
		return sop;
	}

	/** The lines of Sop's constructor after Sop.stvs.read(). */
	public static void start(Sop sop, String arg) {
		if (arg == null || arg.isEmpty()) {
			if (Sop.stvs.lastSopIsDir())
				Sop.sopArg = Sop.lastSopName;
			else if (Sop.stvs.lastSopIsFile() && Sop.stvs.lastSopIsSOP())
				Sop.sopArg = Sop.lastSopName;
		} else
			Sop.sopArg = arg;
		do {
			sop.sopSearch();
		} while (!sop.sopSearchCancelled && !Seq.create());
		if (!sop.useSopSearchArg)
			Gl.finish();
		sop.seq.start();
		sop.curSop = sop.seq;
	}

	/** A try by hand: the program behind the check, with the real home. */
	public static void main(String[] args) {
		start(prepare(Paths.get(System.getProperty("user.home"))), args.length > 0 ? args[0] : "");
	}

	/** start() on a thread of its own, as it blocks in the modal search dialog; the trap stops its end. */
	public Thread startInBackground(String arg) {
		Thread t = new Thread(() -> {
			try {
				start(sop, arg);
			} catch (SecurityException stoppedExit) {
			}
		});
		t.start();
		return started = t;
	}

	/** Starts with the sop, presses OK in the search dialog and waits for the first picture. */
	public Seq show(Object arg) {
		startInBackground(arg.toString());
		click(await("Sop Search"), "OK");
		until(() -> sop.curSop != null && sop.curSop.showPane.bImg != null, "the first picture");
		return sop.seq;
	}

	/** Stops System.exit and keeps its status. */
	public static class ExitTrap extends SecurityManager {
		public volatile Integer status;

		@Override
		public void checkPermission(Permission p) {
		}

		@Override
		public void checkExit(int s) {
			status = s;
			throw new SecurityException("exit " + s);
		}

		public static ExitTrap arm() {
			ExitTrap t = new ExitTrap();
			System.setSecurityManager(t);
			return t;
		}
	}

	public static Window await(String title) {
		return await(title, w -> true);
	}

	/**
	 * Waits for a showing window with exactly this title, and a moment more, as a user looks before
	 * acting: a modal window shown off the event thread starts its wait only then.
	 */
	public static Window await(String title, Predicate<Window> p) {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && title.equals(titleOf(w)) && p.test(w)) {
					pause(100);
					return w;
				}
			pause(50);
		}
		throw new AssertionError("no window " + title + " among " + Arrays.stream(Window.getWindows())
				.filter(Window::isShowing).map(Behind::titleOf).toList());
	}

	public static void gone(Window w) {
		until(() -> !w.isShowing(), "closing " + titleOf(w));
	}

	public static String titleOf(Window w) {
		return w instanceof JDialog ? ((JDialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : "";
	}

	/** Waits for a message box with this title, closes it and gives its message. */
	public static String message(String title) {
		Window w = await(title, k -> find(k, JOptionPane.class, p -> true) != null);
		String m = String.valueOf(find(w, JOptionPane.class, p -> true).getMessage());
		SwingUtilities.invokeLater(w::dispose);
		gone(w);
		return m;
	}

	/** Waits for a file chooser with this title and approves the file. */
	public static void choose(String title, Path file) {
		Window w = await(title, k -> find(k, JFileChooser.class, c -> true) != null);
		JFileChooser fc = find(w, JFileChooser.class, c -> true);
		SwingUtilities.invokeLater(() -> {
			fc.setSelectedFile(file.toFile());
			fc.approveSelection();
		});
		gone(w);
	}

	public static void closeWindow(Window w) {
		onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	public static AbstractButton button(Container c, String text) {
		AbstractButton b = find(c, AbstractButton.class, k -> text.equals(k.getText()));
		if (b == null)
			throw new AssertionError("no button " + text);
		return b;
	}

	/** Clicks later on the event thread, so that a modal window it opens does not block the test. */
	public static void click(Container c, String text) {
		AbstractButton b = button(c, text);
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Clicks and waits for what the click does. */
	public static void press(Container c, String text) {
		AbstractButton b = button(c, text);
		onEdt(b::doClick);
	}

	public static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e.getCause());
		}
	}

	/** Types a key into the component as a KEY_TYPED event. */
	public static void type(Component c, char ch) {
		onEdt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch)));
	}

	/** The component of this type whose tooltip is tip. */
	public static <T extends JComponent> T tip(Container c, Class<T> type, String tip) {
		return find(c, type, k -> tip.equals(k.getToolTipText()));
	}

	public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		List<T> all = all(c, type);
		return all.stream().filter(p).findFirst().orElse(null);
	}

	/** Every component of this type in c, menu items included, in their order. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> l = new ArrayList<>();
		Component[] ks = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component k : ks) {
			if (type.isInstance(k))
				l.add((T) k);
			if (k instanceof Container)
				l.addAll(all((Container) k, type));
		}
		return l;
	}

	/** Paints the component as the screen would and gives the picture. */
	public static BufferedImage paint(JComponent c) {
		BufferedImage i = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(() -> {
			Graphics g = i.getGraphics();
			c.paint(g);
			c.paint(g);
		});
		return i;
	}

	/** Whether any sound line plays now. */
	public static boolean soundPlays() {
		return Arrays.stream(AudioSystem.getMixerInfo()).flatMap(m -> Arrays.stream(AudioSystem.getMixer(m).getSourceLines()))
				.anyMatch(l -> l instanceof Clip && ((Clip) l).isRunning());
	}

	public static void until(BooleanSupplier b, String what) {
		for (int i = 0; i < 200 && !b.getAsBoolean(); i++)
			pause(50);
		if (!b.getAsBoolean())
			throw new AssertionError("waited in vain for " + what);
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	public static Path png(Path p, int w, int h, Color c) throws IOException {
		BufferedImage i = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = i.getGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		Files.createDirectories(p.getParent());
		ImageIO.write(i, "png", p.toFile());
		return p;
	}

	/** Half a second of silence. */
	public static Path wav(Path p) throws IOException {
		AudioFormat f = new AudioFormat(8000f, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), f, 4000), AudioFileFormat.Type.WAVE, p.toFile());
		return p;
	}

	public static Path text(Path p, String s) throws IOException {
		return Files.writeString(p, s);
	}
}
