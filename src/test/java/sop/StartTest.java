package sop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import sop.gl.Gl;
import sop.seq.Seq;

/** The start, the search dialog and the start values. */
public class StartTest extends Behind {

	/** Starts, reads what the search dialog offers and closes it with its close box. */
	String offered(String arg) throws Exception {
		ExitTrap trap = ExitTrap.arm();
		Thread t = startInBackground(arg);
		Window w = await("Sop Search");
		String s = find(w, JTextField.class, f -> true).getText();
		closeWindow(w);
		t.join(10000);
		assertEquals(0, trap.status, "closing ends the program");
		assertNull(Gl.seq.seq, "closing opens no show");
		assertEquals(List.of("", "0 0 0 0"), Files.readAllLines(Path.of(Sop.fnStartVals)));
		return s;
	}

	@Test
	void startOffersTheArgumentElseTheLastSopElseTheHomeFolder() throws Exception {
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY, Gl.stillTime());
		Path ini = home.resolve("Sop").resolve("Sop.ini");
		assertEquals(home.resolve("Sop").toString(), offered(""));
		assertEquals(a.toString(), offered(a.toString()));

		text(ini, pics + "\n10 20 300 200\n");
		sop = prepare(home);
		assertEquals(pics.toString(), offered(""));
		text(ini, a + "\n");
		sop = prepare(home);
		assertEquals(home.resolve("Sop").toString(), offered(""), "a picture is no sop");
	}

	@Test
	void wrongInputGivesItsMessageAndADirectoryWithoutPicturesTheDialogAgain() throws Exception {
		Path empty = Files.createDirectories(dir.resolve("empty"));
		ExitTrap trap = ExitTrap.arm();
		Thread t = startInBackground("");
		Window w = await("Sop Search");
		JTextField f = find(w, JTextField.class, k -> true);
		String[][] wrong = { { "", "Value is no file and no directory." },
				{ dir.resolve("missing").toString(), "Value is no file and no directory." },
				{ a.toString(), "Value is no seq file or no directory." } };
		for (String[] in : wrong) {
			onEdt(() -> f.setText(in[0]));
			click(w, "OK");
			assertEquals(in[1], message("Sop Search"));
			assertTrue(w.isShowing());
		}
		onEdt(() -> f.setText(empty.toString()));
		click(w, "OK");
		assertTrue(message("Sop").contains("does not contain image files"));
		Window again = await("Sop Search");
		assertNotSame(w, again);
		click(again, "Cancel");
		until(() -> trap.status != null, "the end");
		assertEquals(0, trap.status);
		assertEquals(List.of("", "0 0 0 0"), Files.readAllLines(Path.of(Sop.fnStartVals)));
		closeWindow(again);
		t.join(10000);
	}

	@Test
	void searchButtonsFillTheFieldAndEditOpensTheEditor() throws Exception {
		Path sopFile = text(pics.resolve("show.sop"), "PICTURE a.png,5000,0,0,0,NONE,ENDCONDITION(TIME),NONE\n");
		ExitTrap.arm();
		Thread t = startInBackground(sopFile.toString());
		Window w = await("Sop Search");
		JTextField f = find(w, JTextField.class, k -> true);
		click(w, "Search for directory with image files");
		choose("Sop  Open Directory", pics);
		until(() -> f.getText().equals(pics.toString()), "the directory");
		click(w, "Search for files *.sop");
		choose("Sop  Open Seq File", sopFile);
		until(() -> f.getText().equals(sopFile.toString()), "the sop file");
		click(w, "Edit");
		Window e = await("Sop EDIT " + sopFile);
		assertEquals(1, ((sop.edit.SopEdit) e).vseString.size());
		closeWindow(e);
		closeWindow(w);
		t.join(10000);
	}

	@Test
	void endingWritesTheLastSopAndTheFrameBoundsForTheNextStart() throws Exception {
		Seq seq = show(pics);
		Rectangle r = seq.sopFrame.getBounds();
		ExitTrap trap = ExitTrap.arm();
		try {
			type(seq.sopFrame, (char) 27);
		} catch (RuntimeException stoppedExit) {
		}
		assertEquals(0, trap.status);
		assertEquals(List.of(pics.toString(), r.x + " " + r.y + " " + r.width + " " + r.height),
				Files.readAllLines(home.resolve("Sop").resolve("Sop.ini")));
		trap.status = null;
		try {
			type(seq.sopFrame, 'q');
		} catch (RuntimeException stoppedExit) {
		}
		assertEquals(0, trap.status);
		prepare(home);
		assertEquals(pics.toString(), Sop.lastSopName);
		assertEquals(r, Sop.startBounds);
	}
}
