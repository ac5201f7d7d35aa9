package sop.edit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import sop.Sop;
import sop.audi.AudiClip;
import sop.comp.PicturePane;
import sop.gl.C;
import sop.gl.Gl;
import sop.seq.EndConditionSet;
import sop.seq.Seq;
import sop.seq.SeqItem;

public class SopEdit extends JDialog implements ListSelectionListener {
	private static final long serialVersionUID = -5020043315128762744L;
	public     Seq 	    seq;								// actual SOP sequence
	private String      sopFullName; 						// filename
	private AudiClip    acPictureSound;						// audio clip Picture Sound
	private PictureSoundPlayer psPlayer;					// audio player Picture Sound
	private PictureSoundWaiter psWaiter;					// audi player timer Picture Sound
	public  JTextField  tfLoopSoundName;					// loop sound filenane
	private JTextField  tfFnImage;							// picture filename
	private JTextField  tfDuration;							// time of picture presentation
	private JTextField  tfRed;								// red component of displayed picture background color
	private JTextField  tfGreen;							// green component of displayed picture background color
	private JTextField  tfBlue;								// blue component of displayed picture background color
	private JTextField  tfImageSound;						// optional sound to be played again image
	private JTextField  tfEndConditionTime;					// end condition time parameter
	private JTextField  tfX1;								// move start x
	private JTextField  tfY1;								// move start y
	private JTextField  tfW1;								// move start w
	private JTextField  tfH1;								// move start h
	private JTextField  tfMoveTime;							// time to move from ...
	private JTextField  tfX2;								// move target x
	private JTextField  tfY2;								// move target y
	private JTextField  tfW2;								// move target w
	private JTextField  tfH2;								// move target h
	private JButton 	bSearch;							// search audio file
	private JButton		bSearchPicture;						// search picture file
	private JButton     bColor;								// shows the actual color choosen
	private JButton		bTest;								// test the element
	private JButton     bSearchImageSound;					// seach in file system for picture sound
	private JButton     bPlayImageSound;					// plays immediately the picture sound
	private JButton 	bUp;								// element 1 up
	private JButton 	bDown;								// element 1 down
	private JButton 	bFirst;								// element 1 to first pod
	private JButton 	bLast;								// element 1 to last pos
	private JButton 	bAccept;							// accept changes for elemt in list
	private JButton		bAdd;								// add a new element behing actual
	private JButton		bDelete;							// delete actual element 
	private JList <String> 		 sopList;
	private PicturePane 		 imgPane;							// picture display
	private JRadioButton  rbEndConditionENTER;			// key radio button
	private JRadioButton  rbEndConditionSPACE;			// key radio button
	private JComboBox <String> cbMoveOptions;
	public Vector <String> vseString;

	// ctor with an existing Seq
	public SopEdit(Seq seq) {
		setTitle(seq.sopFSOName);
		this.seq = seq;
		setupWindowAndLayout();
		sopList.requestFocus();
		setVisible(true);
	}

	// ctor loading the Seq from a file
	public SopEdit(String sopFileName) {
		setModal(true); 		// then a return to calling application is possible
		setTitle(sopFileName);
		seq = new Seq(sopFileName);
		setupWindowAndLayout();
		sopList.requestFocus();
		// In this constructor the dialog is modal, so setVisible blocks and the constructor
		// returns only after the dialog is closed. The Seq constructor above does not call
		// setModal, so the dialog is modeless (JDialog's default) and that constructor returns at
		// once.
		setVisible(true);
	}

	void setupPictureBlock(int selIndex) {
		// A negative index (no selection) leaves the block fields as they are.
		if (selIndex >= 0) {
			elementStringToBlock(vseString.get(selIndex));
			drawPicture(Integer.parseInt(tfRed.getText()),
					    Integer.parseInt(tfGreen.getText()),
					    Integer.parseInt(tfBlue.getText()));
		}
	}

 	// builds the loop sound panel
	private JPanel panelLoopSound() {
		JPanel p = new JPanel(new BorderLayout());
			p.add(tfLoopSoundName = new JTextField(40), BorderLayout.CENTER);
				tfLoopSoundName.setToolTipText("loop sound filename");
			p.add(bSearch = new JButton("Search"), BorderLayout.EAST);
				bSearch.setToolTipText("search file for loop sound");

		return p;
	}
	
	// builds the list of sequence items
	private JPanel panelSopList() {
		JPanel p = new JPanel(new GridLayout(1,1));
			p.add(new JScrollPane(sopList = new JList()));
			sopList.setVisibleRowCount(16);
			sopList.setToolTipText("list of images with settings for display");
			sopList.setFont(getFont().deriveFont(Font.PLAIN));

		return p;
	}

	// set the loop sound filename
	private void setLoopSound() {
		if (!seq.loopSoundFileName.isEmpty()) {
			tfLoopSoundName.setText(seq.loopSoundFileName);
		}
	}
	
	
	// sets up the sourceList in the gui
	private void setSopListData() {
		vseString = new Vector<String>(seq.vSop.size());
		int siz = seq.vSop.size();
		for (int i=0; i < siz; i++) {
			vseString.add(seq.vSop.get(i).toString());
		}
		sopList.setListData(vseString);
		sopList.setSelectedIndex(0);
	}

	// sets up the gui
	void setupWindowAndLayout() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE); 
		setIconImage(Gl.iconImage);		// the icon for the seqEdit Window

		Container c = getContentPane();
		c.setLayout(new BorderLayout(0, 0)); 		// setup window layout manager
			EditTools.setupMenus(this);
			c.add(panelLoopSound(), BorderLayout.NORTH);
			c.add(panelSopList(), BorderLayout.CENTER);
				setLoopSound();
				setSopListData();
				// The listener is attached only after setSopListData, so its setSelectedIndex(0)
				// does not call setupPictureBlock before panelImageAttributes has created the text
				// fields it fills.
				sopList.addListSelectionListener(this);
			c.add(panelImageAttributes(), BorderLayout.SOUTH);
				// This must run after panelImageAttributes, because it registers on buttons
				// created there.
				connectButtons();

		setTheTitle(Sop.sopArg); 
		// if sopList not empty draw the first item
		if (vseString.size() > 0) {
			// This explicit load stands in for the selection event skipped above, because the
			// block fields now exist.
			setupPictureBlock(0); 
		}
		acPictureSound = null;

		// pack lays out the components, and the fixed size then overrides the packed size.
		pack();
		setSize(new Dimension(800, 600));
		setLocationRelativeTo(null);
	}

	// builds a picture display left of the block
	private PicturePane imagePane() {
		PicturePane pp = new PicturePane(175, 175, this, seq);
			pp.setToolTipText("image display with background");
		return pp;
	}

	//adds the image filename
	private JPanel panelPictureAndSearch() {
		JPanel p = new JPanel(new BorderLayout());
			p.add(tfFnImage = new JTextField(40), BorderLayout.CENTER);
				tfFnImage.setToolTipText("image filename");
			p.add(bSearchPicture = new JButton("Search"), BorderLayout.EAST);
				bSearchPicture.setToolTipText("search image file");
		return p;
	}

	// adds the picture display time and background color
	private JPanel panelDurationAndColor() {
		JPanel p = new JPanel(new GridLayout(1, 6));
			p.add(tfDuration = new JTextField(8));
				tfDuration.setToolTipText("image display time in ms");
			p.add(tfRed = new JTextField(8));
				tfRed.setToolTipText("RGB color component RED");
			p.add(tfGreen = new JTextField(8));
				tfGreen.setToolTipText("RGB color component GREEN");
			p.add(tfBlue = new JTextField(8));
				tfBlue.setToolTipText("RGB color component BLUE");
			// extra button to set up the background color with a color chooser
			p.add(bColor = new JButton("Color"));
				bColor.setToolTipText("choose background color");
			p.add(bTest = new JButton("Test"));
				bTest.setToolTipText("test background color");

		return p;
	}

	// adds a text field and a button for single picture sound
	private JPanel panelImageSound() {
		JPanel p = new JPanel(new BorderLayout());
			p.add(tfImageSound = new JTextField(40), BorderLayout.CENTER);
				tfImageSound.setToolTipText("audio filename of sound to play for image");
			JPanel p2;
			p.add(p2 = new JPanel(new GridLayout(1,2)), BorderLayout.EAST);
				p2.add(bSearchImageSound = new JButton("Search"));
					bSearchImageSound.setToolTipText("search sound file for image");
				p2.add(bPlayImageSound = new JButton("Play")); 
					bPlayImageSound.setToolTipText("paly sound file for image");
		return p;
	}

	

	// adds the ENDCONDITOINS for a block
	private JPanel panelEndConditions() {
		JPanel p = new JPanel(new GridLayout(1, 3));
			// This copies tfDuration, so panelDurationAndColor must be built before this panel.
			// panelImageDetails keeps that order.
			p.add(tfEndConditionTime = new JTextField(tfDuration.getText()));
				tfEndConditionTime.setToolTipText("image display end time in ms");
			p.add(rbEndConditionENTER = new JRadioButton("next by ENTER", true));
				rbEndConditionENTER.setToolTipText("display end on key ENTER");
			// The two radio buttons are not in a ButtonGroup. ENTER and SPACE are independent and
			// may both be selected, and each adds its own key to buildEndCondition.
			p.add(rbEndConditionSPACE = new JRadioButton("next by SPACE", true));
				rbEndConditionSPACE.setToolTipText("display end on key SPACE");
		return p;
	}

	// builds the MOVE FROM panel for a block
	private JPanel panelMoveFrom() {
		JPanel p = null;
		JPanel p2 = null;
		p = new JPanel(new BorderLayout());
			p.add(new JLabel(" MOVE FROM "), BorderLayout.WEST);
			p.add(p2 = new JPanel(new GridLayout(1, 4)), BorderLayout.CENTER);
				p2.add(tfX1 = new JTextField(1)); 
					tfX1.setToolTipText("left of bounds from where to move the image - NOT READY YET");
				p2.add(tfY1 = new JTextField(1));
					tfY1.setToolTipText("top of bounds from where to move the image - NOT READY YET");
				p2.add(tfW1 = new JTextField(1));
					tfW1.setToolTipText("width of bounds from where to move the image - NOT READY YET");
				p2.add(tfH1 = new JTextField(1));
					tfH1.setToolTipText("height of bounds from where to move the image - NOT READY YET");
		return p;
	}

	// builds a panel with MOVE TIME for a block
	private JPanel panelMoveTime() {
		JPanel p = new JPanel(new BorderLayout());
			p.add(new JLabel(" MOVE TIME "), BorderLayout.WEST);
			p.add(tfMoveTime = new JTextField(), BorderLayout.CENTER);
				tfMoveTime.setToolTipText("time to move image in ms - NOT READY YET");
		return p;
	}

	// builds the MOVE TO panel for a block
	private JPanel panelMoveTo() {
		JPanel p = null;
		JPanel p2 = null;
		p = new JPanel(new BorderLayout());
			p.add(new JLabel(" MOVE TO "), BorderLayout.WEST);
			p.add(p2 = new JPanel(new GridLayout(1, 4)),BorderLayout.CENTER);
				p2.add(tfX2 = new JTextField(1));
					tfX2.setToolTipText("left of bounds where to move the image to - NOT READY YET");
				p2.add(tfY2 = new JTextField(1));
					tfY2.setToolTipText("top of bounds where to move the image to - NOT READY YET");
				p2.add(tfW2 = new JTextField(1));
					tfW2.setToolTipText("width of bounds where to move the image to - NOT READY YET");
				p2.add(tfH2 = new JTextField(1));
					tfH2.setToolTipText("height of bounds where to move the image to - NOT READY YET");
		return p;		
	}

	// builds the Move Options for a block
	private JComboBox <String> comboboxMoveOptions() {
		JComboBox <String> cb = new JComboBox<String>();
			cb.addItem("NONE");
			// The item text is written verbatim as the option in buildMove and selected by value
			// in elementStringToBlock, so renaming an item changes the stored string.
			cb.addItem("TopLeftToFullFrame");
			cb.addItem("TopLeftToFullSized");
			cb.addItem("FromLeft");
			cb.addItem("FromRight");
			cb.addItem("FromTop");
			cb.addItem("FromBottom");
			cb.addItem("FromCenter");
			cb.setToolTipText("move options - NOT READY YET");
		return cb;
	}

	// handles the panel with MOVE FROM and MOVE TIME
	private JPanel panelMoveFromAndTime() {
		JPanel p = new JPanel(new GridLayout(1, 2));
			p.add(panelMoveFrom());
			p.add(panelMoveTime());

		return p;
	}

	// handles the panel with MOVE TO and Move Options
	private JPanel panelMoveToAndOptions() {
		JPanel p = new JPanel(new GridLayout(1, 2));
			p.add(panelMoveTo());
			p.add(cbMoveOptions = comboboxMoveOptions());

		return p;
	}

	// adds the panel with buttons to move an sequence item 1 up,down,first to top or last to buttom
	private JPanel panelMoveItem() {
		JPanel p = new JPanel(new GridLayout(1, 4));
			p.add(bUp = new JButton("Up"));
				bUp.setToolTipText("move list item 1 up");
			p.add(bDown = new JButton("Down"));
				bDown.setToolTipText("move list item 1 down");
			p.add(bFirst = new JButton("First"));
				bFirst.setToolTipText("move list item to list top");
			p.add(bLast = new JButton("Last"));
				bLast.setToolTipText("move list item to list end");
		return p;
	}

	// adds the button accept, add, delete
	private JPanel panelButtons() {
		JPanel p = new JPanel(new GridLayout(1, 3));
			p.add(bAccept = new JButton("Accept"));
				bAccept.setToolTipText("accept all changes");
			p.add(bAdd = new JButton("Add"));
				bAdd.setToolTipText("add as new item to list");
			p.add(bDelete = new JButton("Delete"));
				bDelete.setToolTipText("delete this item from list");
		return p;
	}

	// adds the details of an sequence block
	private JPanel panelImageDetails() {
		// The eight rows match the eight panels added below. Changing the count requires changing
		// the grid.
		JPanel p = new JPanel(new GridLayout(8,1));
			p.add(panelPictureAndSearch());
			p.add(panelDurationAndColor());
			p.add(panelImageSound());
			p.add(panelEndConditions());
			p.add(panelMoveFromAndTime());
			p.add(panelMoveToAndOptions());
			p.add(panelMoveItem());
			p.add(panelButtons());

		// move fields are not ready yet
		tfX1.setEnabled(false);
		tfY1.setEnabled(false);
		tfW1.setEnabled(false);
		tfH1.setEnabled(false);
		tfX2.setEnabled(false);
		tfY2.setEnabled(false);
		tfW2.setEnabled(false);
		tfH2.setEnabled(false);
		tfMoveTime.setEnabled(false);
		cbMoveOptions.setEnabled(false);

		return p;
	}

	// handles the display attributes for one block - shows the picture with background color and details
	private JPanel panelImageAttributes() {
		JPanel p = new JPanel(new BorderLayout(0,0));
			p.add(imgPane = imagePane(), BorderLayout.WEST);
			p.add(panelImageDetails(), BorderLayout.CENTER);
		return p;
	}

	// adds the action listeners for the buttons
	void connectButtons() {
		JButtonListener bl = new JButtonListener();
		bSearch.addActionListener(bl);
		bSearchPicture.addActionListener(bl);
		bColor.addActionListener(bl);
			bTest.addActionListener(bl);
		bSearchImageSound.addActionListener(bl);
		bPlayImageSound.addActionListener(bl);
		bUp.addActionListener(bl);
		bDown.addActionListener(bl);
		bFirst.addActionListener(bl);
		bLast.addActionListener(bl);
		bAccept.addActionListener(bl);
		bAdd.addActionListener(bl);
		bDelete.addActionListener(bl);
	}

	// clears the loop sound and the item list
	public void _new() {
		tfLoopSoundName.setText("");
		// Only the loop sound field and the list are cleared. seq and the block fields keep their
		// values.
		vseString.clear();
		sopList.setListData(vseString);
		sopList.setSelectedIndex(-1);
	}

	// opens a seq file and shows its items
	public void open() {
		String openName = EditTools.getOpenName(this, "Seq Edit  Open Seq File");
		// An empty name means the open was cancelled, and the current sequence is kept.
		if (openName.isEmpty()) {return;}
		sopFullName = openName;
		seq = new Seq(sopFullName);
		tfLoopSoundName.setText("");
		if (!seq.loopSoundFileName.isEmpty()) {
			tfLoopSoundName.setText(seq.loopSoundFileName);
		}
		int siz = seq.vSop.size();
		vseString = new Vector<String>(siz);
		for (int i=0; i < siz; i++) {
			vseString.add(seq.vSop.get(i).toString());
		}
		sopList.setListData(vseString);
		// With the listener attached, this selection already loads the block. The call below
		// repeats the load for index 0.
		sopList.setSelectedIndex(0);
		setTheTitle(sopFullName);
		if (siz > 0) {
			setupPictureBlock(0);
		}
		sopList.requestFocus();
		acPictureSound = null;
	}

	// button handlers, file filter
	
	// puts a file slection dialog on run triggered by the button for search loop sound
	private void searchForWavAu() {
		String sn = "";
		String startDir = Gl.appRunPath;

		File fls = new File(tfLoopSoundName.getText());
		if (!tfLoopSoundName.getText().isEmpty() && fls.isFile()) {
			startDir = fls.getParent();
		}
		JFileChooser chooser = new JFileChooser(startDir);
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"Sound Files", "wav", "au");
		chooser.setFileFilter(filter);
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				// If the path cannot be made canonical, sn stays empty and the field keeps its old
				// value, the same as on cancel.
				sn = chooser.getSelectedFile().getCanonicalPath();
			} catch (IOException e) {
			}
		}
		if (!sn.isEmpty()) {
			tfLoopSoundName.setText(sn);
		}
	}

	// puts a file slection dialog on run triggered by the button for search picture
	private void searchPicture() {
		String sn = "";
		String startDir = Gl.appRunPath;
		String sText = tfFnImage.getText();
		File fls = new File(sText);
		if (fls.isFile()) {
			startDir = fls.getParent();
		}
		JFileChooser chooser = new JFileChooser(startDir);
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"Picture Files", "jpg", "jpeg", "gif", "png", "bmp");
		chooser.setFileFilter(filter);
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				sn = chooser.getSelectedFile().getCanonicalPath();
			} catch (IOException e) {
			}
		}
		if (!sn.isEmpty()) {
			tfFnImage.setText(sn);
		}
	}

	// puts a file slection dialog on run triggered by the button for picture sound
	private void searchPictureSoundForWavAu() {
		String sn = "";
		String startDir = Gl.appRunPath;

		String sText = tfImageSound.getText();
		File fls = new File(sText);
		// The keywords "NONE" and "CONTINUE" are not paths, so they never set the start directory.
		if (!sText.equals("NONE") && !sText.equals("CONTINUE") && !tfImageSound.getText().isEmpty() && fls.isFile()) {
			startDir = fls.getParent();
		}
		JFileChooser chooser = new JFileChooser(startDir);
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"Sound Files", "wav", "au");
		chooser.setFileFilter(filter);
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				sn = chooser.getSelectedFile().getCanonicalPath();
			} catch (IOException e) {
			}
		}
		if (!sn.isEmpty()) {
			tfImageSound.setText(sn);
		}
	}
	
	// picture sound
	
	/* plays immediately the picture sound */
	private void playPictureSound() {
		String sndfn = tfImageSound.getText();
		// "NONE" and "CONTINUE" are keywords, not filenames, so nothing is played for them.
		if (sndfn.equals("NONE") || sndfn.equals("CONTINUE")) {
			//play nothing mor
		} else if (testPictureSoundFile()) {
			psPlayer = new PictureSoundPlayer(sndfn);
			psWaiter = new PictureSoundWaiter();
			psPlayer.start();
			psWaiter.start();
		}
	}

	/**
	 * Loads and plays the clip on its own thread so the dialog stays responsive while the clip is
	 * opened.
	 */
	class PictureSoundPlayer extends Thread {
		URL soundURL; 
		String soundFileName;

		PictureSoundPlayer(String soundFileName) {
			this.soundFileName = soundFileName;
		}

		@Override
		public void run() {
			try {
				soundURL = new File(soundFileName).toURI().toURL();
			} catch (MalformedURLException murle) {
			}
			SopEdit.this.acPictureSound = AudiClip.create(soundURL);
			SopEdit.this.acPictureSound.play();
			SopEdit.this.bPlayImageSound.setText("Stop");
		}
	}

	/**
	 * Stops the clip after the picture's display time, counted once its player has started it.
	 * The time is read from tfDuration in ms, with 5000 ms when the field is not a number. Stop
	 * interrupts it, so that it leaves a clip played later alone.
	 */
	class PictureSoundWaiter extends Thread {
		PictureSoundPlayer player = psPlayer;

		@Override
		public void run() {
			int iDur = C.iStdTDisplay;
			try {
				iDur = Integer.parseInt(SopEdit.this.tfDuration.getText());
			} catch (NumberFormatException nfe) {
				iDur = C.iStdTDisplay;
			}
			try {
				player.join();
				sleep(iDur);
			} catch (InterruptedException e) {
				return;
			}
			SopEdit.this.bPlayImageSound.setText("Play");
			SopEdit.this.acPictureSound.stop();
		}
	}

	// stops immediately the running picture sound
	private void stopPictureSound() {
		// Reached when the button reads "Stop", which the player sets only after assigning
		// acPictureSound.
		psWaiter.interrupt();
		acPictureSound.stop();
		bPlayImageSound.setText("Play");
	}

	// checks picture file and gives feedback
	private void testPictureFile() {
		String picfn = tfFnImage.getText();
		if (!(new File(picfn)).isFile()) {
			showInfo("The picture is not a file:\n" + picfn);
		}
		if (!Seq.pictureExtensionFits(picfn)) {
			showInfo("The picture has a wrong format/extension:\n" + picfn);
			tfFnImage.requestFocus();
		}
	}

	// checks picture sound file and gives feedback, and true for a sound file to play
	private boolean testPictureSoundFile() {
		String sndfn = tfImageSound.getText();
		// An empty field is normalised to the "NONE" keyword and written back.
		if (sndfn.isEmpty()) {
			sndfn = "NONE";
			tfImageSound.setText(sndfn);
		}
		if (sndfn.equals("NONE") || sndfn.equals("CONTINUE")) {
			return false;
		}
		if (!(new File(sndfn)).isFile()) {
			showInfo("The sound is not a file:\n" + sndfn);
		}
		if (!Seq.soundExtensionFits(sndfn)) {
			showInfo("The sound has has a wrong format/extension:\n" + sndfn);
			tfImageSound.requestFocus();
		}
		return new File(sndfn).isFile() && Seq.soundExtensionFits(sndfn);
	}

	// chooses a color for the background triggered from button for choose color
	private void chooseColor() {
 		Color ch = JColorChooser.showDialog(this,"Farbwahl",bColor.getBackground());
		// showDialog returns null on cancel, which leaves the color unchanged.
		if (ch != null) {
			bColor.setBackground(ch);
			// The text fields are what testElement and blockToElementString read. The button color
			// alone is not stored.
			tfRed.setText(""+ch.getRed());
			tfGreen.setText(""+ch.getGreen());
			tfBlue.setText(""+ch.getBlue());
		}
	}

	// test the element handler
	
	// gives feedback for the actual element, and false when it must not be stored
	private boolean testElement() {
		String sr, sg, sb, sd;
		int    hr, hg, hb;
		long   hl = Integer.MAX_VALUE;
		long   d  = -1L;

		testPictureFile();
		testPictureSoundFile();

		sr = tfRed.getText();
		hr = -1;
		try {
			 hr = Integer.parseInt(sr);
		} catch (NumberFormatException nfer) {
			if (sr.isEmpty()) {
				sr = "0";
				tfRed.setText(sr);
			}
		}
		// hr stays -1 after a failed parse, even when an empty field was just set to "0". So any
		// empty or unparsable entry is reported here.
		if (hr < 0 || hr > 255 || !isInteger(sr)) {
			showInfo(String.format("%s out of range 0 - 255 or not a whole number", "Red"));
			tfRed.requestFocus();
			return false;
		}

		sg = tfGreen.getText();
		hg = -1;
		try {
			 hg = Integer.parseInt(sg);
		} catch (NumberFormatException nfeg) {
			if (sg.isEmpty()) {
				sg = "0";
				tfGreen.setText(sg);
			}
		}
		if (hg < 0 || hg > 255 || !isInteger(sg)) {
			showInfo(String.format("%s out of range 0 - 255 or not a whole number", "Green"));
			tfGreen.requestFocus();
			return false;
		}

		sb = tfBlue.getText();
		hb = -1;
		try {
			 hb = Integer.parseInt(sb);
		} catch (NumberFormatException nfeb) {
			if (sb.isEmpty()) {
				sb = "0";
				tfBlue.setText(sb);
			}
		}
		if (hb < 0 || hb > 255 || !isInteger(sb)) {
			showInfo(String.format("%s out of range 0 - 255 or not a whole number", "Blue"));
			tfBlue.requestFocus();
			return false;
		}

		sd = tfDuration.getText();
		try {
			 d = Long.parseLong(sd);
		} catch (NumberFormatException nfed) {
			if (sd.isEmpty()) {
				sd = "5000";
				tfDuration.setText(sd);
			}
		}
		// d starts at -1 and stays there if parsing fails. The upper bound is Integer.MAX_VALUE,
		// held as a long so that parseLong results above int range are compared correctly.
		if (d < 0 || d > hl || !isInteger(sd)) {
			showInfo(String.format("Duration out of range 0 - %s - or not a whole number", sd));
			tfDuration.requestFocus();
			return false;
		}

		
		// buildEndCondition reads the end time as a number, though it may be empty or negative.
		try {
			if (!tfEndConditionTime.getText().isEmpty()) {
				Integer.parseInt(tfEndConditionTime.getText());
			}
		} catch (NumberFormatException nfee) {
			showInfo("End condition time not a whole number");
			tfEndConditionTime.requestFocus();
			return false;
		}
		
		if (!checkMove()) {	
			return false;
		}

		drawPicture(hr, hg, hb);
		return true;
	}

	// check the move params
	private boolean checkMove() {
		if (stringToInt(checkCoord(tfX1, "start")) == Integer.MIN_VALUE) {
			return false;
		}

		if (stringToInt(checkCoord(tfY1, "start")) == Integer.MIN_VALUE) {
			return false;
		}

		if (stringToInt(checkCoord(tfW1, "start")) == Integer.MIN_VALUE) {
			return false;
		}
		if (stringToInt(checkCoord(tfH1, "start")) == Integer.MIN_VALUE) {
			return false;
		}

		if (stringToInt(checkCoord(tfX2, "start")) == Integer.MIN_VALUE) {
			return false;
		}
		if (stringToInt(checkCoord(tfY2, "start")) == Integer.MIN_VALUE) {
			return false;
		}

		if (stringToInt(checkCoord(tfW2, "start")) == Integer.MIN_VALUE) {
			return false;
		}
		if (stringToInt(checkCoord(tfH2, "start")) == Integer.MIN_VALUE) {
			return false;
		}

		if (!isInteger(tfMoveTime.getText())) {
			tfMoveTime.requestFocus();
			return false;
		}

		return true;
	}

	// check one coordinate for a plausibility
	private String checkCoord(JTextField tfCoord, String sWhere) {
		int coord = 0;
		String s = tfCoord.getText();
		if(s.isEmpty()) {
			// An empty field returns "" here. stringToInt also maps "" to Integer.MIN_VALUE, so
			// checkMove stops at an empty coordinate too, without a message.
			return s;
		}

		try {
			coord = Integer.parseInt(s);
		}
		catch(NumberFormatException nfe) {
			showInfo(String.format("Move: %s position not a hole number: %s\nand not empty", sWhere, s));
			tfCoord.requestFocus();
			// stringToInt turns this back into the sentinel that checkMove tests.
			return "" + Integer.MIN_VALUE;
		}
		return ""+coord;
	}

	// converts the string to int values
	private int stringToInt(String s) {
		try { return Integer.parseInt(s); }
		catch (NumberFormatException nfe) {
			return Integer.MIN_VALUE;
		}
	}

	// draws the picture in the picturepane with its background color
	private void drawPicture(int iRed, int iGreen, int iBlue) {
		// The components are packed into one 0xRRGGBB integer and passed to Color.decode as a
		// decimal string. For example, 255, 128, 0 gives 255*65536 + 128*256 + 0 = 16744448, which
		// decodes to that orange. The long multipliers keep the sum from overflowing int when a
		// component is out of range.
		Color bgColr = Color.decode("" + (iRed * 65536L + iGreen * 256L + iBlue));
		imgPane.backColor = bgColr;
		// The button shows the current color, and chooseColor opens the chooser with it.
		bColor.setBackground(bgColr);
		
		imgPane.loadPicture(seq, tfFnImage.getText()); 
	}

	// handles the up button for sop list
	private void moveItem1Up() {
		if (vseString.size() < 2) {
			return;
		}
		int iSel = sopList.getSelectedIndex();
		if (iSel == 0) {
			return;
		}
		// The listener is off while vseString changes, so no intermediate selection reloads the
		// block. The model set by setListData reads vseString directly, so the reorder shows
		// without another setListData. The listener is re-added before setSelectedIndex so the
		// moved item is reloaded.
		sopList.removeListSelectionListener(this);
		String sSeqI = vseString.remove(iSel--);
		vseString.insertElementAt(sSeqI, iSel);
		sopList.addListSelectionListener(this);
		sopList.setSelectedIndex(iSel);
	}

	// handles down button for sop list
	private void moveItem1Down() {
		if (vseString.size() < 2) {
			return;
		}
		int iSel = sopList.getSelectedIndex();
		if (iSel == vseString.size()-1) {
			return;
		}
		sopList.removeListSelectionListener(this);
		String sSeqI = vseString.remove(iSel++);
		vseString.insertElementAt(sSeqI, iSel);
		sopList.addListSelectionListener(this);
		sopList.setSelectedIndex(iSel);
	}

	// moves the sop item to top
	private void moveItemToTop() {
		if (vseString.size() < 2) {
			return;
		}
		int iSel = sopList.getSelectedIndex();
		if (iSel == 0) {
			return;
		}
		sopList.removeListSelectionListener(this);
		String sSeqI = vseString.remove(iSel);
		vseString.insertElementAt(sSeqI, 0);
		sopList.addListSelectionListener(this);
		sopList.setSelectedIndex(0);
	}

	// moves the sop item to bottom
	private void moveItemToBottom() {
		int i = vseString.size();
		if (i < 2) {
			return;
		}
		int iSel = sopList.getSelectedIndex();
		// Pre-decrement makes i the last index. After the remove and add, the item sits exactly
		// there.
		if (iSel == --i) {
			return;
		}
		sopList.removeListSelectionListener(this);
		String sSeqI = vseString.remove(iSel);
		vseString.add(sSeqI);
		sopList.addListSelectionListener(this);
		sopList.setSelectedIndex(i);
	}

	// accepts a selected list item
	private void acceptAnElement() {
		if (sopList.getSelectedIndex() >= 0) {
			if (!testElement()) {
				return;
			}
			// The listener is off so that replacing the list data does not re-parse items into the
			// fields being edited.
			sopList.removeListSelectionListener(this);
			int si = sopList.getSelectedIndex();
				vseString.set(si, blockToElementString());
				sopList.setListData(vseString);
			sopList.setSelectedIndex(si);
			sopList.addListSelectionListener(this);
		} else {
			showInfo("No list element is selected.");
		}
	}
		
	// adds an item behind this one
	private void addAnElement() {
		if (!testElement()) {
			return;
		}
		sopList.removeListSelectionListener(this);
		// With no selection, -1 + 1 inserts the new item at the top.
		int si = sopList.getSelectedIndex() + 1;
			vseString.add(si, blockToElementString());
			sopList.setListData(vseString);
		sopList.setSelectedIndex(si);
		sopList.addListSelectionListener(this);
	}

	// deletes the selected item
	private void deleteAnElement() {
		sopList.removeListSelectionListener(this);
		int si = sopList.getSelectedIndex();
		if (si >= 0) {
			vseString.remove(si);
		}
		sopList.setListData(vseString);
		// selection
		if (si >= vseString.size()) {
			si--;
		}
		sopList.setSelectedIndex(si);
		sopList.addListSelectionListener(this);
		// Called directly because the listener was detached during setSelectedIndex. A negative
		// index leaves the block fields unchanged.
		valueChanged(null);
	}

	// informs on an item change
	@Override
	public void valueChanged(ListSelectionEvent lse) {
		setupPictureBlock(sopList.getSelectedIndex());
	}

	// translates/parses the item string to the block fields
	private void elementStringToBlock(String si) {
		SeqItem sesi = new SeqItem(si, seq);
		tfFnImage.setText(sesi.pictureFileName);
		tfDuration.setText("" + sesi.duration);
		tfRed.setText("" + sesi.backgroundColorRed);
		tfGreen.setText("" + sesi.backgroundColorGreen);
		tfBlue.setText("" + sesi.backgroundColorBlue);
		tfImageSound.setText(sesi.soundFileName);
		EndConditionSet ecs = new EndConditionSet(sesi);
		tfEndConditionTime.setText("" + ecs.time);
		rbEndConditionENTER.setSelected(ecs.enter);
		rbEndConditionSPACE.setSelected(ecs.space);
		sesi.analyzeMove();
		tfX1.setText("" + sesi.rectStart.x);
		tfY1.setText("" + sesi.rectStart.y);
		tfW1.setText("" + sesi.rectStart.width);
		tfH1.setText("" + sesi.rectStart.height);
		tfX2.setText("" + sesi.rectTarget.x);
		tfY2.setText("" + sesi.rectTarget.y);
		tfW2.setText("" + sesi.rectTarget.width);
		tfH2.setText("" + sesi.rectTarget.height);
		tfMoveTime.setText("" + sesi.moveTime);
		cbMoveOptions.setSelectedItem(sesi.moveOption); 
	}
	
	// recomposes the item string fromthe block fields
	private String blockToElementString() {
		// The string is parsed back by SeqItem in elementStringToBlock, so the field order and the
		// comma separator must match what SeqItem reads. Any comma inside a field shifts the
		// fields after it.
		return tfFnImage.getText() + C.COMMA
		+ tfDuration.getText() + C.COMMA
		+ tfRed.getText() + C.COMMA
		+ tfGreen.getText() + C.COMMA
		+ tfBlue.getText() + C.COMMA
		+ tfImageSound.getText() + C.COMMA
		+ buildEndCondition() + C.COMMA
		+ buildMove();
	}

	// builds the move coordinatring to actual state
	private String buildMove() {
		String theMove = "NONE";
		String sx1 = tfX1.getText();
		String sy1 = tfY1.getText();
		String sw1 = tfW1.getText();
		String sh1 = tfH1.getText();
		String sx2 = tfX2.getText();
		String sy2 = tfY2.getText();
		String sw2 = tfW2.getText();
		String sh2 = tfH2.getText();
		String t = tfMoveTime.getText();
		String option = (String) cbMoveOptions.getSelectedItem(); 

		// If all eight coordinates are empty, the result is "NONE" whatever the move time and
		// option hold.
		if (sx1.isEmpty() && sy1.isEmpty() && sw1.isEmpty() && sh1.isEmpty()
				&& sx2.isEmpty() && sy2.isEmpty() && sw2.isEmpty() && sh2.isEmpty()){
			return theMove;
		}

		if (!isInteger(sx1) || !isInteger(sy1) || !isInteger(sw1) || !isInteger(sh1)
			|| !isInteger(sx2) || !isInteger(sy2) || !isInteger(sw2) || !isInteger(sh2)
			|| !isInteger(t)) {

			// Each invalid field is replaced by "0" (move time by "1000") both in the string and
			// in its text field, so the dialog shows what is stored.
			if (!isInteger(sx1)) {sx1 = "0"; tfX1.setText("0");}
			if (!isInteger(sy1)) {sy1 = "0"; tfY1.setText("0");}
			if (!isInteger(sw1)) {sw1 = "0"; tfW1.setText("0");}
			if (!isInteger(sh1)) {sh1 = "0"; tfH1.setText("0");}

			if (!isInteger(sx2)) {sx2 = "0"; tfX2.setText("0");}
			if (!isInteger(sy2)) {sy2 = "0"; tfY2.setText("0");}
			if (!isInteger(sw2)) {sw2 = "0"; tfW2.setText("0");}
			if (!isInteger(sh2)) {sh2 = "0"; tfH2.setText("0");}

			if (!isInteger(t))   {t   = "1000"; tfMoveTime.setText("1000");}
		}
		theMove = "MOVE("
				+sx1+";"+sy1+";"+sw1+";"+sh1+";"	
				+sx2+";"+sy2+";"+sw2+";"+sh2+";"	
				+t+";"
				+option	
				+")";
		// A move that equals the defaults above with option NONE is collapsed back to "NONE". Any
		// other option keeps the MOVE(...) form.
		if (theMove.equals("MOVE(0;0;0;0;0;0;0;0;1000;NONE)")) {
			theMove = "NONE";
		}
		return theMove;
	}

	// builds the ENDCONDITIONS string
	private String buildEndCondition() {
		String time = tfEndConditionTime.getText();
		String enterKey = rbEndConditionENTER.isSelected()? "ENTERKEY" : ""; 
		String spaceKey = rbEndConditionSPACE.isSelected()? "SPACEKEY" : ""; 
		
		String parameterString = "";
		if (!time.isEmpty()) {
			// testElement has checked that a non-empty end time is a number.
			parameterString += "TIME=" + Integer.parseInt(time);
		}
		
		if (!enterKey.isEmpty()) {
			parameterString += ";" + "ENTERKEY";
		}
		if (!spaceKey.isEmpty()) {
			parameterString += ";" + "SPACEKEY";
		}
		if(parameterString.isEmpty()) {
			parameterString = "TIME";
		}
		
		// For example, time 3000 with both keys gives "ENDCONDITION(TIME=3000;ENTERKEY;SPACEKEY)".
		// No time and no key gives "ENDCONDITION(TIME)".
		parameterString = "ENDCONDITION(" + parameterString+")";
		return parameterString;
	}

	/**
	 * Returns true for the empty string. It returns false for any sign, blank or decimal point, so
	 * negative numbers never pass. Character.isDigit also accepts non-ASCII digits, which
	 * Integer.parseInt reads as well.
	 */
	public boolean isInteger(String is) {
		boolean bRet = true;
		char[] isca = is.toCharArray();
		for (int i=0; i < isca.length; i++) {
			if (!Character.isDigit(isca[i])) {
				bRet = false;
				break;
			}
		}
		return bRet;
	}

	public void setTheTitle(String titleParm) {
		setTitle(Gl.appName + " " + "EDIT" + " " + titleParm);
	}

	private void showInfo(String sInfo) {
		Gl.showInfo(this, getTitle(), sInfo);
	}

	// local listener for the button events of this dialog
	class JButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The cast holds because connectButtons registers this listener only on JButtons.
			JButton b = (JButton) e.getSource();
			// --- buttons
			if (b == bSearch) {
				searchForWavAu();
			} else if (b == bSearchPicture) {
				searchPicture();
			} else if (b == bColor) {
				chooseColor();
			} else if (b == bTest) {
				testElement();
			} else if (b == bSearchImageSound) {
				searchPictureSoundForWavAu();
			} else if (b == bPlayImageSound) {
				// The button text is the play state. "Stop" is set by PictureSoundPlayer after it
				// assigns acPictureSound, and "Play" by the waiter or stopPictureSound.
				if(bPlayImageSound.getText().equals("Play")) {
					playPictureSound();
				} else {
					stopPictureSound();
				}
			} else if (b == bUp) {
				moveItem1Up();
			} else if (b == bDown) {
				moveItem1Down();
			} else if (b == bFirst) {
				moveItemToTop();
			} else if (b == bLast) {
				moveItemToBottom();
			} else if (b == bAccept) {
				acceptAnElement();
			} else if (b == bAdd) {
				addAnElement();
			} else if (b == bDelete) {
				deleteAnElement();
			}
		}
	}
}
