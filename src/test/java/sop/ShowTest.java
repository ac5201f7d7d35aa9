package sop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;

import sop.audi.AudiClip;
import sop.comp.PicturePane;
import sop.gl.Gl;
import sop.seq.Seq;
import sop.seq.SeqItem;
import sop.window.SopFrame;
import sop.window.WHelpShort;

/** The show of a directory and of a sequence file, its keys, mouse and sound. */
public class ShowTest extends Behind {

	static List<String> names(List<SeqItem> items) {
		return items.stream().map(i -> i.pictureFileName).toList();
	}

	@Test
	void okOnADirectoryShowsEveryPictureFiveSecondsScaledOnLightGrey() throws Exception {
		text(pics.resolve("notes.txt"), "no picture");
		Seq seq = show(pics);
		assertEquals(List.of(a.toString(), b.toString()), names(seq.vSop).stream().sorted().toList());
		assertTrue(seq.vSop.stream().allMatch(i -> i.duration == 5000));
		assertEquals(5000, seq.showTime);
		assertEquals(loop.toString(), seq.loopSoundFileName);
		PicturePane undecorated = seq.sopFrameU.getPicturePane();
		paint(undecorated); // exposed before it has a picture, as a screen does
		type(seq.sopFrame, 'U');
		BufferedImage shown = paint(undecorated);
		assertEquals(Color.LIGHT_GRAY.getRGB(), shown.getRGB(0, 0));
		int mid = shown.getRGB(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(mid == Color.RED.getRGB() || mid == Color.GREEN.getRGB());
	}

	@Test
	void aSequenceFileShowsEachPictureForItsEndConditionAndOnlyItsKeysEndIt() throws Exception {
		Path sopFile = text(pics.resolve("show.sop"), "LOOPSOUND loop.wav\n"
				+ "PICTURE a.png,9000,0,0,255,NONE,ENDCONDITION(TIME=8000;SPACEKEY),NONE\n"
				+ "# no picture line\n"
				+ b + ",9000,255,255,0,NONE,ENDCONDITION(TIME=600;ENTERKEY),NONE\n");
		Seq seq = show(sopFile);
		assertEquals(loop.toString(), seq.loopSoundFileName);
		until(() -> seq.showTime == 8000, "the end-condition time");
		assertEquals(Color.BLUE, seq.showPane.backColor);
		type(seq.sopFrame, '\n');
		assertFalse(seq.nextPicture);
		type(seq.sopFrame, ' ');
		until(() -> seq.pictureIndex == 1, "the second picture");
		assertEquals(b.toString(), seq.vSop.get(1).pictureFileName);
		long shown = System.currentTimeMillis();
		until(() -> seq.pictureIndex == 0, "the first picture again");
		assertTrue(System.currentTimeMillis() - shown < 5000, "600 ms, not the duration");
	}

	@Test
	void aMovingFirstPictureSlidesInAndFFreezesAndReleasesIt() throws Exception {
		Seq seq = show(text(pics.resolve("move.sop"),
				"PICTURE a.png,5000,192,192,192,NONE,ENDCONDITION(TIME),MOVE(0;0;0;0;0;0;0;0;4000;FromCenter)\n"));
		PicturePane pane = seq.showPane;
		assertTrue(seq.ppl.mover2rRunning);
		paint(pane);
		Rectangle r1 = new Rectangle(pane.drawRect);
		pause(300);
		paint(pane);
		assertNotEquals(r1, pane.drawRect, "the picture moves");
		assertTrue(pane.drawRect.width < pane.getWidth() / 2, "it grows from the centre");

		type(seq.sopFrame, 'F');
		assertTrue(seq.holdTheMovement);
		paint(pane);
		Rectangle r2 = new Rectangle(pane.drawRect);
		pause(300);
		paint(pane);
		assertEquals(r2, pane.drawRect, "frozen");
		type(seq.sopFrame, 'F');
		assertFalse(seq.holdTheMovement);
		until(() -> !seq.ppl.mover2rRunning, "the end of the move");
	}

	@Test
	void aMoveFromALargerToASmallerRectangleShrinksThePicture() throws Exception {
		Seq seq = show(text(pics.resolve("shrink.sop"),
				"PICTURE a.png,5000,192,192,192,NONE,ENDCONDITION(TIME),MOVE(0;0;400;300;50;50;200;150;3000;NONE)\n"));
		pause(300);
		Rectangle r = new Rectangle(seq.showPane.drawRect);
		assertTrue(r.width > 200 && r.width < 400 && r.height > 150 && r.height < 300, "between both sizes: " + r);
	}

	@Test
	void keysStepThroughThePicturesAndChangeTheirOrderAndTime() {
		Seq seq = show(pics);
		SopFrame fr = seq.sopFrame;
		type(fr, '+');
		assertEquals(5500, seq.showTime);
		assertEquals(5500, seq.vSop.get(1).duration);
		type(fr, '-');
		assertEquals(5000, seq.vSop.get(1).duration);
		type(fr, '\n');
		until(() -> seq.pictureIndex == 1, "ENTER");
		type(fr, 'B');
		until(() -> seq.pictureIndex == 0, "B");
		type(fr, 'P');
		assertTrue(seq.holdThisPicture);
		type(fr, 'R');
		assertFalse(seq.holdThisPicture);

		type(fr, 'N');
		type(fr, ' ');
		until(() -> seq.pictureIndex == 0 && !seq.nextPicture, "N: the first picture next");
		type(fr, 'C');
		assertEquals(names(seq.vSopOrig).stream().sorted().toList(), names(seq.vSop).stream().sorted().toList());
		type(fr, 'O');
		assertEquals(names(seq.vSopOrig), names(seq.vSop));
		type(fr, 'U');
		assertSame(seq.sopFrameU, seq.sopFrame);
	}

	@Test
	void keysChangeTheFrameAndTheView() {
		Seq seq = show(pics);
		type(seq.sopFrame, 'U');
		assertSame(seq.sopFrameU, seq.sopFrame);
		assertTrue(seq.sopFrameU.isShowing() && !seq.sopFrameD.isShowing());
		type(seq.sopFrame, 'D');
		assertSame(seq.sopFrameD, seq.sopFrame);
		type(seq.sopFrame, 'I');
		assertTrue(seq.viewIsImageSize());
		type(seq.sopFrame, 'I');
		assertTrue(seq.viewIsInFrame());
		assertSame(seq.sopFrameD, seq.sopFrame);
	}

	@Test
	void imageSizeViewKeepsTheShapeOfAPictureWiderAndTallerThanTheScreen() throws Exception {
		Dimension s = Gl.getScreenSize();
		Seq seq = show(png(dir.resolve("big").resolve("big.png"), 2 * s.width, 2 * s.width, Color.RED).getParent());
		type(seq.sopFrame, 'I');
		until(() -> seq.sopFrame.getSize().equals(new Dimension(s.height, s.height)), "a square frame as high as the screen");
	}

	@Test
	void keysOpenTheEditorsTheLoopSoundAndTheHelpWindows() {
		Seq seq = show(pics);
		for (Object[] k : new Object[][] { { 'E', "Sop EDIT " + pics }, { 'T', "Sop Text Edit " + pics },
				{ 'S', "Sop Choose Loop Sound" }, { 'H', "Sop General Help" } }) {
			type(seq.sopFrame, (Character) k[0]);
			await((String) k[1]);
		}
	}

	@Test
	void theMouseHidesShowsAndHidesTheCursorAndAClickOpensTheShortHelp() {
		Seq seq = show(pics);
		SopFrame fr = seq.sopFrame;
		onEdt(() -> fr.dispatchEvent(new MouseEvent(fr, MouseEvent.MOUSE_ENTERED, 0, 0, 50, 50, 0, false)));
		assertEquals(Cursor.CUSTOM_CURSOR, fr.getCursor().getType());
		onEdt(() -> fr.dispatchEvent(new MouseEvent(fr, MouseEvent.MOUSE_MOVED, 0, 0, 60, 60, 0, false)));
		assertEquals(Cursor.DEFAULT_CURSOR, fr.getCursor().getType());
		pause(2500);
		until(() -> fr.getCursor().getType() == Cursor.CUSTOM_CURSOR, "the cursor hidden again");

		onEdt(() -> fr.dispatchEvent(new MouseEvent(fr, MouseEvent.MOUSE_RELEASED, 0, 0, 60, 60, 1, false)));
		Window sh = Arrays.stream(Window.getWindows()).filter(w -> w instanceof WHelpShort && w.isShowing()).findFirst()
				.orElseThrow();
		press(sh, ">");
		until(() -> seq.pictureIndex == 1, "the next picture");
		ExitTrap trap = ExitTrap.arm();
		click(sh, "Q");
		until(() -> trap.status != null, "the end");
		press(sh, "P");
		assertTrue(seq.holdThisPicture);
		assertFalse(sh.isShowing());
	}

	@Test
	void theLoopSoundLoopsWhileOnAndAPictureSoundPlaysOrContinues() throws Exception {
		Path ring = wav(pics.resolve("ring.wav"));
		Seq seq = show(text(pics.resolve("sound.sop"), "LOOPSOUND loop.wav\n"
				+ "PICTURE a.png,9000,0,0,0," + ring + ",ENDCONDITION(TIME;SPACEKEY),NONE\n"
				+ "PICTURE sub/b.png,9000,0,0,0,CONTINUE,ENDCONDITION(TIME;SPACEKEY),NONE\n"));
		type(seq.sopFrame, 'X');
		until(() -> seq.loopSoundOn && soundPlays(), "the loop sound");
		type(seq.sopFrame, 'X');
		assertFalse(seq.loopSoundOn);
		until(() -> !soundPlays(), "silence");

		until(() -> seq.acSingle != null, "the picture sound");
		AudiClip first = seq.acSingle;
		type(seq.sopFrame, ' ');
		until(() -> seq.pictureIndex == 1, "the second picture");
		pause(300);
		assertSame(first, seq.acSingle);
		until(() -> Arrays.stream(AudioSystem.getMixerInfo()).allMatch(m -> AudioSystem.getMixer(m).getSourceLines().length == 0),
				"every clip closed once it ended or was stopped");
	}
}
