/*
 * Dialog for choosing the loop sound file of a Seq, showing whether that sound is on. Search fills
 * the name field from a file chooser, and Test plays or stops the named file. Accept checks the
 * name with testLoopSound, stores it in seq and restarts the loop sound if it is on. Accept,
 * Cancel and the close box all go through dispose, which stops a test clip.
 */
package sop.window;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import sop.Sop;
import sop.audi.AudiClip;
import sop.gl.C;
import sop.gl.Gl;
import sop.seq.Seq;

public class LoopSoundChoice  extends JDialog implements ActionListener {
	public static final long serialVersionUID = 8L;
	Sop sop;
	Seq seq;
	AudiClip acLoopSound;
	/**
	 * True from a successful playLoopSound until stopLoopSound, so acLoopSound is set whenever
	 * stopLoopSound runs.
	 */
	boolean playing;
	
	JLabel jlState;
	JPanel jpLoopSound;
	JTextField jtfLoopSoundName;
	JPanel jpST;
	JButton jbSearch;
	JButton jbTest;
	JPanel jpAC;
	JButton jbAccept;
	JButton jbCancel;

	public LoopSoundChoice(Seq seq) {
		this.seq = seq;
		playing = false;
		Container c = getContentPane();
		// Three rows: the state label, the name field with Search and Test, then Accept and
		// Cancel.
		c.setLayout(new GridLayout(3, 1));
		setTitle(Gl.appName + " Choose Loop Sound");
		setIconImage(Gl.iconImage);
		c.add(jlState = new JLabel());
		String htx = "ON";
		if (!seq.loopSoundOn)
			htx = "OFF";
		jlState.setText("The sound is " + htx);
		c.add(jpLoopSound = new JPanel(new BorderLayout()));
		jpLoopSound.add(jtfLoopSoundName = new JTextField(40), BorderLayout.CENTER);
		jpLoopSound.add(jpST = new JPanel(new GridLayout(1, 2)), BorderLayout.EAST);
		jpST.add(jbSearch = new JButton("Search"));
		jpST.add(jbTest = new JButton("Test"));
		c.add(jpAC = new JPanel(new GridLayout(1, 2)));
		jpAC.add(jbAccept = new JButton("Accept"));
		jpAC.add(jbCancel = new JButton("Cancel"));
		pack();
		if (!seq.loopSoundFileName.isEmpty()) {
			jtfLoopSoundName.setText(seq.loopSoundFileName);
		}
		connectButtons();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Replaces the icon set above with one loaded from C.fnSopsIcon.
		setIconImage((new ImageIcon(C.fnSopsIcon)).getImage());
		acLoopSound = null;
	}

	void connectButtons() {
		jbSearch.addActionListener(this);
		jbTest.addActionListener(this);
		jbAccept.addActionListener(this);
		jbCancel.addActionListener(this);
	}
	
	/**
	 * Starting folder: the run path, then the Seq folder when running a directory or file, then
	 * the folder of an existing file named in the field. Only an approved choice whose canonical
	 * path resolves changes the field.
	 */
	private void searchForWavAu() {
		String sn = "";
		String startDir = Gl.appRunPath;
		if (seq.runningDir || seq.runningFile)
			startDir = seq.sopDir;
		File fls = new File(jtfLoopSoundName.getText());
		if (!jtfLoopSoundName.getText().isEmpty() && fls.isFile()) {
			startDir = fls.getParent();
		}
		JFileChooser chooser = new JFileChooser(startDir);
		chooser.setFileFilter(new FileNameExtensionFilter("Sound Files", "wav", "au"));
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle("Find Loop Sound File");
		chooser.setApproveButtonText("Choose");
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				sn = chooser.getSelectedFile().getCanonicalPath();
			} catch (IOException ioe) {
				sn = "";
			}
		}
		if (!sn.isEmpty())
			jtfLoopSoundName.setText(sn);
	}

	/**
	 * True only for an existing file with a fitting extension. An empty field is rewritten to
	 * "NONE" and, like "NONE", gives false without a message, so Accept keeps the dialog open.
	 */
	private boolean testLoopSound() {
		String sndfn = jtfLoopSoundName.getText();
		if (sndfn.isEmpty()) {
			sndfn = "NONE";
			jtfLoopSoundName.setText(sndfn);
			return false;
		}
		if (sndfn.equals("NONE")) {
			return false;
		}
		if (!sndfn.equals("NONE")) {
			if (!(new File(sndfn)).isFile()) {
				Gl.showInfo(null, getTitle(), "The sound is not a file:\n" + sndfn);
				return false;
			} else if (!Seq.soundExtensionFits(sndfn)) {
				Gl.showInfo(null, getTitle(),
						"The sound has has a wrong format/extension:\n" + sndfn);
				jtfLoopSoundName.requestFocus();
				return false;
			}
		}
		return true;
	}
	
	private void playLoopSound() {
		if (testLoopSound()) {
			String sndfn = jtfLoopSoundName.getText();
			URL soundURL = null;
			try {
				// A MalformedURLException leaves soundURL null.
				soundURL = new File(sndfn).toURI().toURL();
			} catch (MalformedURLException ignorable) {
			}
			acLoopSound = AudiClip.create(soundURL);
			acLoopSound.play();
			playing = true;
		}
	}

	private void stopLoopSound() {
		acLoopSound.stop();
		playing = false;
	}
	
	/**
	 * Accept, Cancel and the close box all end here, so a test sound stops with the window.
	 */
	@Override
	public void dispose() {
		if (playing)
			stopLoopSound();
		super.dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the four buttons registered in connectButtons send events here.
		JButton b = (JButton)e.getSource();
		if (b == jbSearch) {
			searchForWavAu();
		} else if (b == jbTest) {
			if (!playing) {
				playLoopSound();
			} else {
				stopLoopSound();
			}
		} else if (b == jbAccept) {
			if (!testLoopSound())
				return;
			seq.loopSoundFileName = jtfLoopSoundName.getText();
			// With the loop sound off, only the name is stored.
			if (seq.loopSoundOn) {
				seq.stopLoopSound();
				seq.startLoopSound();
			}
			dispose();
		}
		else if (b == jbCancel) {
			dispose();
		}
	}

}
