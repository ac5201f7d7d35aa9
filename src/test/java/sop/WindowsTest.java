package sop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import sop.comp.JEditorPaneHlink;
import sop.comp.PicturePane;
import sop.comp.SopMenuItem;
import sop.edit.SopEdit;
import sop.gl.Gl;
import sop.seq.Seq;

/** The general help, the editor, the text editor, the loop sound window, Help and Info. */
public class WindowsTest extends Behind {

	Path sopFile;

	@BeforeEach
	void sequenceFile() throws Exception {
		sopFile = text(pics.resolve("show.sop"), "LOOPSOUND loop.wav\n"
				+ "PICTURE a.png,2000,0,0,255,NONE,ENDCONDITION(TIME=3000;SPACEKEY),NONE\n"
				+ "PICTURE sub/b.png,5000,10,20,30,NONE,ENDCONDITION(TIME;ENTERKEY;SPACEKEY),MOVE(1;2;3;4;5;6;7;8;900;FromTop)\n");
	}

	static List<String> texts(List<JTextField> fields) {
		return fields.stream().map(JTextField::getText).toList();
	}

	static void menu(Window w, String item) {
		SopMenuItem mi = find(w, SopMenuItem.class, m -> item.equals(m.getText()));
		SwingUtilities.invokeLater(mi::doClick);
	}

	static void set(JTextField f, String s) {
		onEdt(() -> f.setText(s));
	}

	Window window(char key, String title) {
		type(sop.seq.sopFrame, key);
		return await(title);
	}

	@Test
	void generalHelpButtonsDoTheirKeysAndOkAndEscClose() {
		Seq seq = show(pics);
		Window h = window('H', "Sop General Help");
		List<JTextField> t = all(h, JTextField.class);
		assertEquals(List.of("0", "0", "5", "0"), texts(t));
		press(h, "[+] adds half a second to the display time");
		assertEquals(5500, seq.showTime);
		assertEquals("500", t.get(3).getText());
		seq.holdThisPicture = true;
		press(h, "[F] freezes image movement, toggles");
		assertFalse(seq.holdThisPicture);
		press(h, "[I] set display size to image size if possible");
		assertTrue(seq.viewIsImageSize());
		press(h, "[I] set display size to image size if possible");
		assertSame(seq.sopFrameD, seq.sopFrame);
		press(h, "[U] sets frame decoration off");
		assertSame(seq.sopFrameU, seq.sopFrame);
		press(h, "[D] sets frame decoration on");
		assertSame(seq.sopFrameD, seq.sopFrame);
		type(h, (char) 27);
		gone(h);
		Window h2 = window('H', "Sop General Help");
		click(h2, "OK");
		gone(h2);
	}

	@Test
	void generalHelpTimeFieldsWrapFallBackAndKeepAtLeast40Ms() {
		Seq seq = show(pics);
		Window h = window('H', "Sop General Help");
		List<JTextField> t = all(h, JTextField.class);
		String[][] cases = { { "1", "2", "3", "456", "3723456", "1", "2", "3", "456" },
				{ "49", "-61", "x", "-1500", "3665500", "1", "1", "5", "500" },
				{ "0", "0", "0", "0", "5000", "0", "0", "5", "0" },
				{ "0", "0", "0", "10", "40", "0", "0", "0", "10" } };
		for (String[] c : cases) {
			onEdt(() -> {
				for (int i = 0; i < 4; i++)
					t.get(i).setText(c[i]);
			});
			press(h, "TimeOK");
			assertEquals(Integer.parseInt(c[4]), seq.showTime);
			assertEquals(List.of(c[5], c[6], c[7], c[8]), texts(t));
		}
	}

	@Test
	void editorFillsTheSelectedItemDrawsItAndKeepsItsEndConditionOnAccept() {
		show(sopFile);
		SopEdit e = (SopEdit) window('E', "Sop EDIT " + sopFile);
		assertEquals(loop.toString(), tip(e, JTextField.class, "loop sound filename").getText());
		JList<?> list = find(e, JList.class, l -> true);
		assertEquals(2, list.getModel().getSize());
		assertEquals("3000", tip(e, JTextField.class, "image display end time in ms").getText());
		assertFalse(find(e, JRadioButton.class, r -> r.getText().equals("next by ENTER")).isSelected());
		assertTrue(find(e, JRadioButton.class, r -> r.getText().equals("next by SPACE")).isSelected());
		PicturePane pp = tip(e, PicturePane.class, "image display with background");
		assertTrue(pp.bImg.im != null && pp.backColor.equals(Color.BLUE));

		onEdt(() -> list.setSelectedIndex(1));
		assertEquals(List.of("1", "2", "3", "4", "900", "5", "6", "7", "8"), texts(all(e, JTextField.class)).subList(8, 17));
		assertEquals("FromTop", find(e, JComboBox.class, c -> true).getSelectedItem());
		onEdt(() -> list.setSelectedIndex(0));
		press(e, "Accept");
		assertTrue(e.vseString.get(0).endsWith(",ENDCONDITION(TIME=3000;SPACEKEY),NONE"), e.vseString.get(0));
	}

	@Test
	void editorTestSaysWhatIsWrongAndAcceptBuildsTheMoveAndEndCondition() {
		show(sopFile);
		SopEdit e = (SopEdit) window('E', "Sop EDIT " + sopFile);
		String title = "Sop EDIT " + sopFile;
		JTextField red = tip(e, JTextField.class, "RGB color component RED");
		JTextField green = tip(e, JTextField.class, "RGB color component GREEN");
		JTextField duration = tip(e, JTextField.class, "image display time in ms");
		JTextField x1 = tip(e, JTextField.class, "left of bounds from where to move the image - NOT READY YET");
		JTextField picture = tip(e, JTextField.class, "image filename");
		Object[][] wrong = { { red, "300", "0", "Red out of range 0 - 255 or not a whole number" },
				{ green, "x", "0", "Green out of range 0 - 255 or not a whole number" },
				{ duration, "-5", "5000", "Duration out of range 0 - -5 - or not a whole number" },
				{ x1, "a", "0", "Move: start position not a hole number: a\nand not empty" } };
		for (Object[] w : wrong) {
			set((JTextField) w[0], (String) w[1]);
			click(e, "Test");
			assertEquals(w[3], message(title));
			set((JTextField) w[0], (String) w[2]);
		}
		String p = picture.getText();
		set(picture, "nothing.txt");
		click(e, "Test");
		assertEquals("The picture is not a file:\nnothing.txt", message(title));
		assertEquals("The picture has a wrong format/extension:\nnothing.txt", message(title));
		set(picture, p);
		String stored = e.vseString.get(0);
		set(red, "300");
		click(e, "Accept");
		assertEquals("Red out of range 0 - 255 or not a whole number", message(title));
		set(red, "0");
		set(tip(e, JTextField.class, "image display end time in ms"), "x");
		click(e, "Add");
		assertEquals("End condition time not a whole number", message(title));
		assertEquals(List.of(stored, 2), List.of(e.vseString.get(0), e.vseString.size()), "nothing wrong is stored");

		set(x1, "-3");
		set(tip(e, JTextField.class, "image display end time in ms"), "");
		onEdt(() -> find(e, JRadioButton.class, r -> r.getText().equals("next by SPACE")).setSelected(false));
		press(e, "Accept");
		assertTrue(e.vseString.get(0).endsWith(",ENDCONDITION(TIME),NONE"), e.vseString.get(0));
		assertEquals("0", x1.getText());
		set(x1, "7");
		set(tip(e, JTextField.class, "image display end time in ms"), "1500");
		onEdt(() -> find(e, JRadioButton.class, r -> r.getText().equals("next by ENTER")).setSelected(true));
		press(e, "Accept");
		assertTrue(e.vseString.get(0).endsWith(",ENDCONDITION(TIME=1500;ENTERKEY),MOVE(7;0;0;0;0;0;0;0;1000;NONE)"), e.vseString.get(0));

		onEdt(() -> find(e, JList.class, l -> true).clearSelection());
		click(e, "Accept");
		assertEquals("No list element is selected.", message(title));
	}

	@Test
	void editorButtonsMoveAddAndDeleteItems() {
		show(sopFile);
		SopEdit e = (SopEdit) window('E', "Sop EDIT " + sopFile);
		JList<?> list = find(e, JList.class, l -> true);
		onEdt(() -> list.setSelectedIndex(1));
		for (String[] m : new String[][] { { "Up", "0" }, { "Down", "1" }, { "First", "0" }, { "Last", "1" } }) {
			press(e, m[0]);
			assertTrue(e.vseString.get(Integer.parseInt(m[1])).startsWith(b.toString()), m[0]);
			assertEquals(Integer.parseInt(m[1]), list.getSelectedIndex());
		}
		press(e, "Add");
		assertEquals(3, e.vseString.size());
		press(e, "Delete");
		press(e, "Delete");
		assertEquals(List.of(e.vseString.get(0)), List.of(list.getModel().getElementAt(0)));
		assertEquals(1, e.vseString.size());
	}

	@Test
	void editorSearchesColorPlayAndItsMenus() throws Exception {
		show(sopFile);
		SopEdit e = (SopEdit) window('E', "Sop EDIT " + sopFile);
		String[][] searches = { { "search image file", "image filename", b.toString() },
				{ "search file for loop sound", "loop sound filename", loop.toString() },
				{ "search sound file for image", "audio filename of sound to play for image", loop.toString() } };
		for (String[] s : searches) {
			SwingUtilities.invokeLater(tip(e, javax.swing.JButton.class, s[0])::doClick);
			choose("Open", Path.of(s[2]));
			until(() -> tip(e, JTextField.class, s[1]).getText().equals(s[2]), s[0]);
		}
		click(e, "Color");
		click(await("Farbwahl"), "OK");
		click(e, "Play");
		until(() -> find(e, javax.swing.AbstractButton.class, k -> "Stop".equals(k.getText())) != null, "Stop");
		press(e, "Stop");
		button(e, "Play");

		menu(e, "Set Font");
		assertEquals("Set Font not yet implemented", message("Sop"));
		menu(e, "New");
		until(() -> e.vseString.isEmpty(), "an empty list");
		Path empty = text(pics.resolve("empty.sop"), "LOOPSOUND loop.wav\n");
		List<Throwable> thrown = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((t, x) -> thrown.add(x));
		menu(e, "Open");
		choose("Seq Edit  Open Seq File", empty);
		onEdt(() -> {});
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(List.of(), thrown, "a file without pictures opens");
		menu(e, "Open");
		choose("Seq Edit  Open Seq File", sopFile);
		until(() -> e.vseString.size() == 2, "the opened file");
		menu(e, "Save As");
		choose("Seq Edit Save", dir.resolve("saved"));
		Path saved = dir.resolve("saved.sop");
		until(() -> Files.exists(saved), "the saved file");
		assertEquals(List.of("LOOPSOUND " + loop, "PICTURE " + e.vseString.get(0), "PICTURE " + e.vseString.get(1)),
				Files.readAllLines(saved));
		menu(e, "Save");
		choose("Seq Edit Save", saved);
		assertTrue(message("Save").contains("exist already"));
		menu(e, "Close without Saving");
		gone(e);
	}

	@Test
	void textEditorShowsTheSequenceOpensAFileLineByLineAndSavesTheText() throws Exception {
		Seq seq = show(sopFile);
		Window t = window('T', "Sop Text Edit " + sopFile);
		JTextArea ta = find(t, JTextArea.class, k -> true);
		assertEquals("LOOPSOUND " + loop + "\nPICTURE " + seq.vSop.get(0) + "\nPICTURE " + seq.vSop.get(1) + "\n", ta.getText());
		Path other = text(pics.resolve("other.sop"), "LOOPSOUND loop.wav\nPICTURE a.png,1000,1,2,3,NONE,ENDCONDITION(TIME),NONE\n");
		menu(t, "Open");
		choose("Seq Edit As Text  Open Seq File", other);
		until(() -> ta.getText().equals("LOOPSOUND loop.wav\nPICTURE a.png,1000,1,2,3,NONE,ENDCONDITION(TIME),NONE\n"), "the file");
		menu(t, "Save As");
		choose("Save", pics.resolve("copy"));
		Path copy = pics.resolve("copy.sop");
		until(() -> Files.exists(copy), "the saved text");
		Seq read = new Seq(copy.toString());
		assertEquals(1000, read.vSop.get(0).duration);
		assertEquals(a.toString(), read.vSop.get(0).pictureFileName);
	}

	@Test
	void loopSoundWindowChecksTheNameTestsItAndRestartsARunningLoopWithIt() throws Exception {
		Seq seq = show(pics);
		Path other = wav(dir.resolve("other.wav"));
		Window w = window('S', "Sop Choose Loop Sound");
		assertEquals("The sound is OFF", find(w, JLabel.class, l -> true).getText());
		JTextField f = find(w, JTextField.class, k -> true);
		assertEquals(loop.toString(), f.getText());
		set(f, dir.resolve("missing.wav").toString());
		click(w, "Accept");
		assertEquals("The sound is not a file:\n" + dir.resolve("missing.wav"), message("Sop Choose Loop Sound"));
		set(f, a.toString());
		click(w, "Accept");
		assertEquals("The sound has has a wrong format/extension:\n" + a, message("Sop Choose Loop Sound"));
		click(w, "Search");
		choose("Find Loop Sound File", other);
		until(() -> f.getText().equals(other.toString()), "the chosen sound");
		press(w, "Test");
		press(w, "Test");

		type(seq.sopFrame, 'X');
		until(() -> seq.loopSoundOn && soundPlays(), "the loop");
		click(w, "Accept");
		gone(w);
		assertEquals(other.toString(), seq.loopSoundFileName);
		until(() -> seq.loopSoundOn && soundPlays(), "the loop again");
		Window w2 = window('S', "Sop Choose Loop Sound");
		assertEquals("The sound is ON", find(w2, JLabel.class, l -> true).getText());
		click(w2, "Cancel");
		gone(w2);
	}

	@Test
	void helpShowsTheHelpPageWhoseLinksOpenInItAndInfoTheNameAndCopyright() throws Exception {
		show(sopFile);
		Window t = window('T', "Sop Text Edit " + sopFile);
		menu(t, "Help");
		Window h = await(Gl.stillTime() ? "Sop Help" : "Sop Help Edition has expired");
		JEditorPaneHlink jep = find(h, JEditorPaneHlink.class, k -> true);
		until(() -> jep.getPage() != null && jep.getPage().toString().endsWith("app/helpENG.html"), "the help page");
		assertTrue(jep.getText().contains("Keys of the show"));
		URL keys = new URL(jep.getPage(), "#keys");
		onEdt(() -> jep.hyperlinkUpdate(new HyperlinkEvent(jep, HyperlinkEvent.EventType.ACTIVATED, keys)));
		until(() -> ((javax.swing.JViewport) jep.getParent()).getViewPosition().y > 0, "the link in the same pane");
		assertTrue(h.isShowing());

		menu(t, "Info");
		Window i = await("Sop Info");
		List<String> labels = all(i, JLabel.class).stream().map(JLabel::getText).toList();
		assertEquals("Sop", labels.get(0));
		assertTrue(labels.get(1).contains("Copyright"));
		click(i, "OK");
		gone(i);
	}
}
