package sop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import sop.comp.PicturePane;
import sop.gl.Gl;
import sop.gl.StartVals;
import sop.seq.EndConditionSet;
import sop.seq.ImageBounder;
import sop.seq.ImgBox;
import sop.seq.Seq;
import sop.seq.SeqItem;

/** The rules the show rests on: the readers, the .sop line format, the start values, the bounds and the show time. */
public class RulesTest extends Behind {

	@Test
	void aDirectoryGivesItsPicturesAndSubdirectoriesFiveSecondsEachAndItsFirstSound() throws Exception {
		text(pics.resolve("notes.txt"), "no picture");
		Seq seq = new Seq(pics.toString());
		assertEquals(List.of(a.toString(), b.toString()), ShowTest.names(seq.vSop).stream().sorted().toList());
		assertEquals(List.of(5000, 5000), seq.vSop.stream().map(i -> i.duration).toList());
		assertEquals(loop.toString(), seq.loopSoundFileName);
	}

	@Test
	void aSequenceFileTakesItsLinesAndResolvesRelativeNamesAgainstItsFolder() throws Exception {
		Path sopFile = text(pics.resolve("lines.sop"), "LOOPSOUND notes.txt\n"
				+ "LOOPSOUND missing.wav\n"
				+ "LOOPSOUND loop.wav\n"
				+ "LOOPSOUND " + loop + "\n"
				+ "PICTURE a.png,1000,1,2,3,NONE,ENDCONDITION(TIME),NONE\n"
				+ "PICTURE gone.png,1000,1,2,3,NONE,ENDCONDITION(TIME),NONE\n"
				+ b + ",2000,1,2,3,NONE,ENDCONDITION(TIME),NONE\n"
				+ pics.resolve("gone.png") + ",2000,1,2,3,NONE,ENDCONDITION(TIME),NONE\n"
				+ "just text\n");
		Seq seq = new Seq(sopFile.toString());
		assertEquals(loop.toString(), seq.loopSoundFileName);
		assertEquals(List.of(a.toString(), "gone.png", b.toString()), ShowTest.names(seq.vSop));
		assertEquals(2000, seq.vSop.get(2).duration);
	}

	@Test
	void aPictureLineReadsBackAsItWasWritten() {
		String line = "a.png,2000,0,0,255,ring.wav,ENDCONDITION(TIME=3000;SPACEKEY),MOVE(0;0;100;80;50;40;200;160;3000;FromLeft)";
		SeqItem i = new SeqItem(line, null);
		assertEquals(line, i.toString());
		assertEquals(List.of(3000, false, true, new Rectangle(0, 0, 100, 80), 3000), List.of(i.endConditionTime, i.endConditionENTER,
				i.endConditionSPACE, i.rectStart, i.moveTime), "its end condition and move are read too");
		assertEquals(255, i.backgroundColor.getBlue());
		assertNull(SeqItem.create(line, null));
		assertThrows(NoSuchElementException.class, () -> new SeqItem("a.png,2000,0,0", null));
	}

	@Test
	void endConditionsGiveTimeAndKeys() {
		Object[][] cases = { { "ENDCONDITION(TIME=3000;SPACEKEY)", 3000, false, true },
				{ "ENDCONDITION(TIME)", 2000, false, false }, { "ENDCONDITION(ENTERKEY)", -1, true, false },
				{ "ENDCONDITION(TIME;ENTERKEY;SPACEKEY)", 2000, true, true } };
		for (Object[] c : cases) {
			SeqItem i = new SeqItem("a.png,2000,0,0,0,NONE," + c[0] + ",NONE", null);
			i.analyzeEndCondition();
			assertEquals(List.of(c[1], c[2], c[3]), List.of(i.endConditionTime, i.endConditionENTER, i.endConditionSPACE), "" + c[0]);
			SeqItem j = new SeqItem("a.png,2000,0,0,0,NONE," + c[0] + ",NONE", null);
			EndConditionSet ecs = new EndConditionSet(j);
			ecs.analyzeEndCondition(j);
			assertEquals(List.of(c[1], c[2], c[3]), List.of(ecs.time, ecs.enter, ecs.space), "" + c[0]);
			assertEquals(List.of(c[1], c[2], c[3]), List.of(j.endConditionTime, j.endConditionENTER, j.endConditionSPACE));
		}
		SeqItem k = new SeqItem("a.png,2000,0,0,0,NONE,ENDCONDITION(TIME=x;ENTERKEY),NONE", null);
		EndConditionSet ecs = new EndConditionSet(k);
		ecs.analyzeEndCondition(k);
		assertEquals(2000, ecs.time, "a time that is no number falls back to the duration");
		assertThrows(NumberFormatException.class, k::analyzeEndCondition);
	}

	@Test
	void aMoveGivesItsRectanglesTimeAndOption() {
		SeqItem i = new SeqItem("a.png,2000,0,0,0,NONE,ENDCONDITION(TIME),MOVE(0;0;100;80;50;40;200;160;3000;FromLeft)", null);
		i.analyzeMove();
		assertEquals(List.of(new Rectangle(0, 0, 100, 80), new Rectangle(50, 40, 200, 160), 3000, "FromLeft"),
				List.of(i.rectStart, i.rectTarget, i.moveTime, i.moveOption));
		i.move = "NONE";
		i.analyzeMove();
		assertEquals(List.of(new Rectangle(), new Rectangle(), 1000, "NONE"), List.of(i.rectStart, i.rectTarget, i.moveTime, i.moveOption));
	}

	@Test
	void startValuesFallBackClampToTheScreenAndKeepFiftyPixels() throws Exception {
		Rectangle first = Gl.firstStartBounds();
		Rectangle screen = new Rectangle(Gl.getScreenSize());
		assertEquals(first, Sop.startBounds);
		assertNull(Sop.lastSopName);
		String[][] cases = { { "1 2 3", "" + first }, { "0 0 0 0", "" + first },
				{ "-5 -5 99999 99999", "" + screen }, { "10 10 5 5", "" + new Rectangle(10, 10, 50, 50) } };
		for (String[] c : cases) {
			text(Path.of(Sop.fnStartVals), pics + "\n" + c[0] + "\n");
			new StartVals(sop).read();
			assertEquals(c[1], "" + Sop.startBounds, c[0]);
			assertEquals(pics.toString(), Sop.lastSopName);
		}
	}

	@Test
	void imageBoundsForEachOption() {
		PicturePane pp = new PicturePane();
		pp.setBounds(0, 0, 800, 600);
		Sop.ppBounds = pp.getBounds();
		ImgBox wide = new ImgBox(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), 1600, 900);
		Object[][] cases = { { ImageBounder.BNDS_FULLFRAME, new Rectangle(0, 0, 800, 600) },
				{ ImageBounder.BNDS_MAXSIZEDRATIO, new Rectangle(0, 75, 800, 450) },
				{ ImageBounder.BNDS_LEFT, new Rectangle(-800, 75, 800, 450) },
				{ ImageBounder.BNDS_RIGHT, new Rectangle(800, 75, 800, 450) },
				{ ImageBounder.BNDS_TOP, new Rectangle(0, -450, 800, 450) },
				{ ImageBounder.BNDS_BOTTOM, new Rectangle(0, 600, 800, 450) },
				{ ImageBounder.BNDS_CENTER, new Rectangle(399, 299, 3, 2) }, { 99, new Rectangle(0, 0, 1, 1) } };
		for (Object[] c : cases)
			assertEquals(c[1], ImageBounder.getImageBounds(wide, pp, (Integer) c[0]), "option " + c[0]);
		ImgBox tall = new ImgBox(new BufferedImage(1, 2, BufferedImage.TYPE_INT_RGB), 300, 600);
		assertEquals(new Rectangle(250, 0, 300, 600), ImageBounder.getImageBounds(tall, pp, ImageBounder.BNDS_MAXSIZEDRATIO));
		assertEquals(new Rectangle(0, 0, 1, 1), ImageBounder.getImageBounds(new ImgBox(), pp, ImageBounder.BNDS_MAXSIZEDRATIO));
	}

	@Test
	void showTimeStepsByHalfSecondsAboveFortyMsAndSetsADirectorysPictures() throws Exception {
		Seq dirSeq = new Seq(pics.toString());
		dirSeq.showTime = 600;
		int[] steps = { 100, 40, 40 };
		for (int s : steps) {
			dirSeq.reduceShowTime();
			assertEquals(s, dirSeq.showTime);
		}
		dirSeq.increaseShowtime();
		assertEquals(500, dirSeq.showTime);
		dirSeq.increaseShowtime();
		assertEquals(List.of(1000, 1000), dirSeq.vSop.stream().map(i -> i.duration).toList());

		Seq fileSeq = new Seq(text(pics.resolve("one.sop"), "PICTURE a.png,2000,0,0,0,NONE,ENDCONDITION(TIME),NONE\n").toString());
		fileSeq.showTime = 5000;
		fileSeq.reduceShowTime();
		fileSeq.increaseShowtime();
		fileSeq.increaseShowtime();
		assertEquals(5500, fileSeq.showTimeFile);
		assertEquals(2000, fileSeq.vSop.get(0).duration, "a sequence file keeps its own durations");
	}
}
