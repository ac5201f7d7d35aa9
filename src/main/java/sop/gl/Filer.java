/*
 * Reads text files into vectors of lines, writes strings to files, and runs the "save as" dialogs
 * for sop sequences. Both save paths follow the same order. getSaveName shows a JFileChooser, and
 * an empty result means cancel. Next ".sop" is appended if missing, and overWriteRequest asks
 * before an existing file is replaced. Only then is the text built by createFileText, written by
 * writeTextFile, and shown as the editor title. Read and write failures are reported through Gl
 * dialogs instead of being thrown, so callers only see an empty, partial or negative result.
 */
package sop.gl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import sop.edit.SopAsText;
import sop.edit.SopEdit;
import sop.seq.Seq;
import sop.window.DefaultFrame;

public class Filer {

	// ################################
	public static Vector<String> readTextFileToVectorString(String fileName)
	// returns the lines of the file, each one without its line terminator
	{
		// The vector is returned even after an error dialog, so a missing or unreadable file gives
		// an empty or partly filled vector that looks like a short file.
		Vector<String> vsFile = new Vector<String>();
		try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
			String aLine;
			while ((aLine = br.readLine()) != null) {
				vsFile.add(aLine);
			}
			try {
				br.close();
			} catch (IOException e) {
			}
		} catch (FileNotFoundException fnfe) {
			Gl.showError(DefaultFrame.get(), "File not found\n\n" + fileName, "Error");
		} catch (IOException ioe) {
			Gl.showError(DefaultFrame.get(), "Error reading file\n\n" + fileName, "Error");
		}
		return vsFile;
	}

	/**
	 * FileWriter creates the file or truncates an existing one, so the whole previous content is
	 * replaced by strToWrite.
	 */
	public static void writeTextFile(String fn, String strToWrite) {
		File f = new File(fn);
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(f))) {
			bw.write(strToWrite, 0, strToWrite.length());
		} catch (FileNotFoundException fnfe) {
			Gl.showError(null, "File not found\n\n" + fn + "\n" + fnfe.toString(), "Error");
		} catch (IOException ioe) {
			Gl.showError(null, "Error writing file\n\n" + fn + "\n" + ioe.toString(), "Error");
		}
	}

	/**
	 * A separator is added only when missing, so "/a/b" and "/a/b/" with "c" both give "/a/b/c".
	 */
	public static String pathCat(String path, String name) {
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		return path + name;
	}

	/**
	 * Lines are appended to whatever v already holds, so the returned count includes earlier
	 * entries. -1 means not found and -2 means a read error.
	 */
	public static int textFileToVectorString(Vector<String> v, String fn) {
		try (BufferedReader br = new BufferedReader(new FileReader(fn))) {
			String aLine;
			while ((aLine = br.readLine()) != null) {
				v.add(aLine);
			}
			try {
				br.close();
			} catch (IOException e) {
			}
		} catch (FileNotFoundException fnfe) {
			Gl.showError(null, "File not found\n\n" + fn, "Error");
			return -1;
		} catch (IOException ioe) {
			Gl.showError(null, "Error reading file\n\n" + fn, "Error");
			return -2;
		}
		return v.size();
	}

	public static void saveSopAs(Seq seq, SopEdit se) {
		String saveName;

		saveName = getSaveName(seq, se);
		if (saveName.isEmpty()) {
			return;
		}
		// The check is case-insensitive, so "show.SOP" is kept as typed and "show" becomes
		// "show.sop".
		if (!saveName.toLowerCase().endsWith(".sop")) {
			saveName += "." + "sop";
		}

		// overWriteRequest returns 0, which equals JOptionPane.YES_OPTION, when no file exists
		// yet, so new files are written without a prompt. Answering No or closing the dialog skips
		// writing.
		if (overWriteRequest(saveName) == JOptionPane.YES_OPTION) {
			String ft = createFileText(seq, se);

			writeTextFile(saveName, ft);
			se.setTheTitle(saveName);
		}
	}

	private static int overWriteRequest(String fn) {
		// Stays 0 (YES_OPTION) unless an existing file makes the confirm dialog replace it.
		int ox = 0;

		if (new File(fn).isFile()) {
			ox = Gl.tellMessage(DefaultFrame.get(), "Save",
					String.format("File\n\n%s\n\n exist already.\n", fn) + "Overwrite?", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
		}

		return ox;
	}

	public static void saveSopAsTextAs(SopAsText st) {
		String saveName;

		// Same flow as saveSopAs, but the saved content is the text area's raw text.
		saveName = getSaveName(st);
		if (saveName.isEmpty()) {
			return;
		}
		if (!saveName.toLowerCase().endsWith(".sop")) {
			saveName += "." + "sop";
		}
		if (overWriteRequest(saveName) == JOptionPane.YES_OPTION) {
			String ft = createFileText(st);

			writeTextFile(saveName, ft);
			st.setTheTitle(saveName);
		}
	}

	private static String getSaveName(Seq seq, SopEdit se) {
		String sn = "", startPath = seq.sopDir, startFilename = null;

		// For a running file the suggestion is sopFSOName without its last extension:
		// "/x/show.txt" becomes "/x/show", then ".sop". Otherwise it is built from sopDir, C.dSep
		// and a tail of sopFSOName cut at an index taken from sopDir.
		if (seq.runningFile) {
			startFilename = seq.sopFSOName.substring(0, seq.sopFSOName.lastIndexOf("."));
		} else {
			startFilename = seq.sopDir + C.dSep + seq.sopFSOName.substring(seq.sopDir.lastIndexOf(C.dSep) + 1);
		}
		startFilename += ".sop";

		JFileChooser chooser = new JFileChooser(startPath);
		FileNameExtensionFilter filter = new FileNameExtensionFilter( //
				"Sop, sequences of pictures", "sop");
		chooser.setFileFilter(filter);
		chooser.setSelectedFile(new File(startFilename));

		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setDialogTitle("Seq Edit Save");
		chooser.setApproveButtonText("Save");
		int returnVal = chooser.showSaveDialog(se);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				// An IOException here leaves sn empty, which the callers treat the same as a
				// cancelled dialog.
				sn = chooser.getSelectedFile().getCanonicalPath();
			} catch (IOException e) {
			}
		}
		return sn;
	}

	private static String getSaveName(SopAsText st) {
		// The chooser starts in the directory part of sopFSOName for a running file, and in sopDir
		// otherwise.
		String sn = "", startPath = (st.seq.runningFile ? st.seq.sopFSOName.substring(0, st.seq.sopFSOName.lastIndexOf(C.dSep)) : st.seq.sopDir);

		JFileChooser chooser = new JFileChooser(startPath);
		FileNameExtensionFilter filter = new FileNameExtensionFilter( //
				"Sop, sequences of pictures", "sop");
		chooser.setFileFilter(filter);
		if (st.seq.runningFile) {
			chooser.setSelectedFile(new File(st.seq.sopFSOName));
		}

		int returnVal = chooser.showSaveDialog(st);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				sn = chooser.getSelectedFile().getCanonicalPath();
			} catch (IOException e) {
			}
		}
		return sn;
	}

	private static String createFileText(Seq seq, SopEdit se) {
		// The file format is one LOOPSOUND line with the loop-sound field text, then one PICTURE
		// line per vseString entry, each ending in "\n". An empty list gives only the LOOPSOUND
		// line.
		String sft = "LOOPSOUND " + se.tfLoopSoundName.getText() + "\n";
		int siz = se.vseString.size();

		for (int i = 0; i < siz; i++) {
			sft += "PICTURE " + se.vseString.get(i) + "\n";
		}

		return sft;
	}

	private static String createFileText(SopAsText st) {
		return st.ta.getText();
	}
}
