/*
 * Builds a dialog that lists the single-key commands of a running picture sequence as clickable
 * buttons and lets the user edit how long each picture is shown. Each button click goes through
 * actionPerformed to the Seq taken from the Sop at construction, which either sets a flag on it or
 * calls one of its methods. fillTimeFields fills the time row from sop.seq.showTime. TimeOK or OK
 * parse the row back through calculateTime into three show-time fields of that Seq. ENTER on
 * TimeOK or OK and ESC are handled in keyTyped, and the constructor never calls setVisible, so the
 * caller shows the dialog.
 */
package sop.window;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import sop.Sop;
import sop.comp.LeftPlainButton;
import sop.gl.C;
import sop.gl.Gl;
import sop.seq.Seq;

public class SopGenrlHelp
		extends
		JDialog
		implements
		KeyListener, ActionListener
{

	private static final long	serialVersionUID	= -2451833123640989093L;

	/**
	 * Kept for reaching sop.seq in fillTimeFields; the button actions use the seq field instead.
	 */
	Sop					sop;
	/**
	 * Taken once from sop.curSop in the constructor and never re-read, so every button and time
	 * change acts on this one object.
	 */
	Seq					seq;

	JPanel				pGenHelp, pButtons, pSouth, pDisplayTime,
			pDisplayTimeLabels;
	JTextArea			taGenHelp;
	LeftPlainButton		bHelp,
			bESC,
			bQ,
			bENTER,
			bSPACE,
			bIncrease,
			bDecrease,
			bBackPrevious,
			bChangeRandomly,
			bDecore,
			bEditSop,
			bFreeze,
			bImageSize,
			bNewRestart,
			bOriginalOrder,
			bPause,
			bResume,
			bSoundLoopChoice,
			bTextEditSop,
			bUnDecore,
			bXSoundSwitch;
	/**
	 * All help buttons in display order; the constructor makes one grid row per entry, so adding a
	 * button here also adds a row.
	 */
	LeftPlainButton[]	b;
	JLabel				lHours, lMinutes, lSeconds, lMillis;
	JTextField			tfHours, tfMinutes, tfSeconds, tfMillis;
	JButton				bTimeOK, bOK;

	/**
	 * creates the help for genreral key help (subsequent: speical help during
	 * sequence activity)
	 * 
	 * @param sop
	 *            seq
	 */
	public SopGenrlHelp( Sop sop )
	{
		super();
		this.sop = sop;
		this.seq = sop.curSop;

		setTitle( Gl.appName + " " + "General" + " " + "Help" );
		setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
		addKeyListener( this );
		setIconImage( Gl.iconImage );
		Container c = getContentPane();
		c.setLayout( new BorderLayout() );

		// help
		pGenHelp = new JPanel( new BorderLayout() );
		pGenHelp.add( taGenHelp = new JTextArea( 2, 40 ), BorderLayout.NORTH );
		taGenHelp.setText( "Use buttons if no frame is displayed.\nYou can use these keys if a frame is displayed:" );
		taGenHelp.setEditable( false );

		// Each button gets this dialog as its second argument; actionPerformed tells a clicked
		// button apart by comparing the event source with these fields.
		b = new LeftPlainButton[] {
				bHelp = new LeftPlainButton( "[H] shows this help", this ),
				bESC = new LeftPlainButton( "[ESC] ends Sop", this ),
				bQ = new LeftPlainButton( "[Q] ends Sop", this ),
				bENTER = new LeftPlainButton(
						"[ENTER] shows the next picture", this ),
				bSPACE = new LeftPlainButton(
						"[SPACE] shows the next picture", this ),
				bIncrease = new LeftPlainButton(
						"[+] adds half a second to the display time", this ),
				bDecrease = new LeftPlainButton(
						"[-] subtracts half a second from the display time",
						this ),
				bBackPrevious = new LeftPlainButton(
						"[B] shows the previous picture", this ),
				bChangeRandomly = new LeftPlainButton(
						"[C] changes the sequence of pictures randomly",
						this ),
				bDecore = new LeftPlainButton( "[D] sets frame decoration on",
						this ),
				bEditSop = new LeftPlainButton(
						"[E] edits a seq (list of pictures to be shown)", this ),
				bFreeze = new LeftPlainButton(
						"[F] freezes image movement, toggles", this ),
				bImageSize = new LeftPlainButton(
						"[I] set display size to image size if possible", this ),
				bNewRestart = new LeftPlainButton(
						"[N] new: restarts the sequence with the first picture",
						this ),
				bOriginalOrder = new LeftPlainButton(
						"[O] resotres original order for sequence", this ),
				bPause = new LeftPlainButton(
						"[P] pauses on the current Picture", this ),
				bResume = new LeftPlainButton( "[R] resumes from pausing", this ),
				bSoundLoopChoice = new LeftPlainButton(
						"[S] shows a window to choose another sound to loop",
						this ),
				bTextEditSop = new LeftPlainButton(
						"[T] edits a seq as text (list of pictures to be shown)",
						this ),
				bUnDecore = new LeftPlainButton(
						"[U] sets frame decoration off", this ),
				bXSoundSwitch = new LeftPlainButton(
						"[X] turns sound off and on (on=restart)", this ) };

		c.add( pButtons = new JPanel( new GridLayout( b.length, 1 ) ),
				BorderLayout.CENTER );
		for ( int i = 0; i < b.length; i++ )
			pButtons.add( b[i] );

		// Three rows: the time labels, the time fields with TimeOK, and the OK button.
		c.add( pSouth = new JPanel( new GridLayout( 3, 1 ) ),
				BorderLayout.SOUTH );

		// Time fields label
		pSouth.add( pDisplayTimeLabels = new JPanel( new GridLayout( 1, 5 ) ) );
		pDisplayTimeLabels.add( new JLabel( "Hours" ) );
		pDisplayTimeLabels.add( new JLabel( "Minutes" ) );
		pDisplayTimeLabels.add( new JLabel( "Seconds" ) );
		pDisplayTimeLabels.add( new JLabel( "Millis" ) );
		// The empty fifth label keeps the four labels aligned over the four fields, with the
		// TimeOK button below the blank.
		pDisplayTimeLabels.add( new JLabel() );

		// Time fields
		pSouth.add( pDisplayTime = new JPanel( new GridLayout( 1, 5 ) ) );
		pDisplayTime.add( tfHours = new JTextField( 3 ) );
		pDisplayTime.add( tfMinutes = new JTextField( 3 ) );
		pDisplayTime.add( tfSeconds = new JTextField( 3 ) );
		pDisplayTime.add( tfMillis = new JTextField( 3 ) );
		pDisplayTime.add( bTimeOK = new JButton( "TimeOK" ) );
		bTimeOK.addActionListener( new TimeOKListener() );
		// The buttons get this key listener too, because keyTyped checks the event source to tell
		// TimeOK from OK on ENTER.
		bTimeOK.addKeyListener( this );
		pSouth.add( bOK = new JButton( "OK" ) );
		bOK.addActionListener( new OKListener() );
		bOK.addKeyListener( this );

		// The fields are filled after pack; their width comes from the column count of 3, not from
		// their text.
		pack();
		fillTimeFields();
		bOK.requestFocus();
	}

	/**
	 * fills the time Value to the Time Text Fields
	 */
	private void fillTimeFields()
	{
		// Splits milliseconds into the four fields by peeling off remainders. If C.iSecsPerMin and
		// C.iMinsPerHour are both 60, then 3723500 gives millis 500, then 3723 s gives 3 s, then
		// 62 min gives 2 min, leaving 1 hour. Hours are not wrapped, so whatever remains goes into
		// tfHours.
		int iTime = sop.seq.showTime;
		int millis = iTime % 1000;
		int seconds = 0;
		int minutes = 0;
		int hours = 0;
		iTime = ( iTime - millis ) / 1000;
		seconds = iTime % C.iSecsPerMin;
		iTime = ( iTime - seconds ) / C.iSecsPerMin;
		minutes = iTime % C.iMinsPerHour;
		iTime = ( iTime - minutes ) / C.iMinsPerHour;
		hours = iTime;
		tfHours.setText( Integer.toString( hours ) );
		tfMinutes.setText( Integer.toString( minutes ) );
		tfSeconds.setText( Integer.toString( seconds ) );
		tfMillis.setText( Integer.toString( millis ) );
	}

	/**
	 * keyTyped(KeyEvent ke) Listener for keys as specific buttons. Key-Listener
	 * for the TimeOK and OK buttons and for ESC
	 * 
	 * @param ke
	 *            KeyEvent
	 */
	@Override
	public void keyTyped( KeyEvent ke )
	{
		// typed events carry only the key char; ENTER and ESC chars equal their key codes
		int kc = ke.getKeyChar();
		switch ( kc )
		{
			case KeyEvent.VK_ENTER:
				try
				{
					// The cast fails when the event comes from the dialog itself rather than a
					// button; the empty catch then ignores that ENTER and it reaches break.
					JButton bSrc = (JButton) ke.getSource();
					if ( bSrc == bTimeOK )
					{
						bTimeOKHit();
						return;
					}
					if ( bSrc == bOK )
					{
						bOKHit();
						return;
					}
				}
				catch ( ClassCastException e )
				{
				}
				break;
			// ESC closes only this dialog, unlike the ESC help button, which calls Gl.finish.
			case KeyEvent.VK_ESCAPE:
				dispose();
				break;
		}
	}

	@Override
	public void keyPressed( KeyEvent ke )
	{
	}

	@Override
	public void keyReleased( KeyEvent ke )
	{
	}

	/**
	 * One calculated time is stored as showTime, showTimeFile and showTimeDir.
	 */
	void bTimeOKHit()
	{
		// The same parsed value goes into all three show-time fields of the Seq, so any earlier
		// difference among the three is lost.
		int calculateTime = calculateTime();
		seq.showTime = calculateTime;
		seq.showTimeFile = calculateTime;
		seq.showTimeDir = calculateTime;
	}

	void bOKHit()
	{
		// Applies the time fields before closing, so OK always rewrites the show times even if the
		// fields were untouched; calculateTime may also rewrite their text.
		bTimeOKHit();
		dispose();
	}

	class TimeOKListener implements ActionListener
	{
		@Override
		public void actionPerformed( ActionEvent e )
		{
			bTimeOKHit();
		}
	}

	class OKListener implements ActionListener
	{
		@Override
		public void actionPerformed( ActionEvent e )
		{
			bOKHit();
		}
	}

	/**
	 * Parses each field, takes its absolute value and wraps it into range: millis mod 1000,
	 * seconds mod C.iSecsPerMin, minutes mod C.iMinsPerHour, hours mod 48. It then writes the
	 * normalized text back. Text that does not parse falls back to 0, except seconds, which fall
	 * back to 5, and focus moves to that field. Example: millis "2500" becomes 500 and seconds
	 * "-7" becomes 7, giving 7500 plus the minute and hour parts.
	 */
	private int calculateTime()
	{
		int iTimeMil, iTimeSec, iTimeMin, iTimeHou;
		iTimeMil = iTimeSec = iTimeMin = iTimeHou = 0;
		try
		{
			iTimeMil = Math.abs( Integer.parseInt( tfMillis.getText() ) ) % 1000;
		}
		catch ( NumberFormatException nfe )
		{
			iTimeMil = 0;
			tfMillis.setText( "" + iTimeMil );
			tfMillis.requestFocus();
		}
		tfMillis.setText( "" + iTimeMil );

		try
		{
			iTimeSec = Math.abs( Integer.parseInt( tfSeconds.getText() ) ) % C.iSecsPerMin;
		}
		catch ( NumberFormatException nfe )
		{
			// Seconds alone default to 5 rather than 0, so a bad seconds field still yields at
			// least 5000 ms.
			iTimeSec = 5;
			tfSeconds.setText( "" + iTimeSec );
			tfSeconds.requestFocus();
		}
		tfSeconds.setText( "" + iTimeSec );
		iTimeSec *= 1000;

		try
		{
			iTimeMin = Math.abs( Integer.parseInt( tfMinutes.getText() ) ) % C.iMinsPerHour;
		}
		catch ( NumberFormatException nfe )
		{
			iTimeMin = 0;
			tfMinutes.requestFocus();
		}
		tfMinutes.setText( "" + iTimeMin );
		// Minutes and hours are scaled with C.iMsPerMin and C.iMsPerHour, while seconds use a
		// literal 1000.
		iTimeMin *= C.iMsPerMin;

		try
		{
			iTimeHou = Math.abs( Integer.parseInt( tfHours.getText() ) ) % 48;
		}
		catch ( NumberFormatException nfe )
		{
			iTimeHou = 0;
			tfHours.requestFocus();
		}
		tfHours.setText( "" + iTimeHou );
		iTimeHou *= C.iMsPerHour;

		int iTime = iTimeMil + iTimeSec + iTimeMin + iTimeHou;
		// When every part is zero, C.iStdTDisplay is used instead; it is shown divided by 1000 in
		// the seconds field, so it is in milliseconds, and the other fields keep their zeros.
		if ( iTime == 0 )
		{
			iTimeSec = C.iStdTDisplay;
			iTime = iTimeSec;
			tfSeconds.setText( "" + ( iTimeSec / 1000 ) );
		}
		// Any result below 40 ms is raised to 40. For example, millis 10 with every other field
		// zero returns 40, while the fields still show 10.
		if ( iTime < 40 )
			iTime = 40;
		return iTime;
	}

	@Override
	public void actionPerformed( ActionEvent ae )
	{
		// Only the LeftPlainButtons are given this dialog as listener, so the cast holds; each
		// branch does the action of the key named in the button text.
		LeftPlainButton lpb = (LeftPlainButton) ae.getSource();

		if ( lpb == bESC )
		{
			Gl.finish();
		}
		else if ( lpb == bQ )
		{
			Gl.finish();
		}
		else if ( lpb == bENTER )
		{
			// ENTER, SPACE, B, P and R only set flags on seq; nothing else happens here.
			seq.nextPicture = true;
		}
		else if ( lpb == bSPACE )
		{
			seq.nextPicture = true;
		}
		else if ( lpb == bPause )
		{
			seq.holdThisPicture = true;
		}
		else if ( lpb == bResume )
		{
			seq.holdThisPicture = false;
		}
		else if ( lpb == bBackPrevious )
		{
			seq.bStepOneBack = true;
		}
		else if ( lpb == bNewRestart )
		{
			seq.restart();
		}
		else if ( lpb == bIncrease )
		{
			seq.increaseShowtime();
			// The fields are refilled after the change so the time row shows the new show time.
			fillTimeFields();
		}
		else if ( lpb == bDecrease )
		{
			seq.reduceShowTime();
			fillTimeFields();
		}
		else if ( lpb == bXSoundSwitch )
		{
			// The sound button chooses stop or start by reading loopSoundOn, so its effect depends
			// on the current state.
			if ( seq.loopSoundOn )
				seq.stopLoopSound();
			else
				seq.startLoopSound();
		}
		else if ( lpb == bChangeRandomly )
		{
			seq.randomize();
		}
		else if ( lpb == bSoundLoopChoice )
		{
			seq.chooseLoopSound();
		}
		else if ( lpb == bEditSop )
		{
			seq.editSop();
		}
		else if ( lpb == bTextEditSop )
		{
			seq.textEditSop();
		}
		else if ( lpb == bOriginalOrder )
		{
			seq.restoreOriginalOrder();
		}
		else if ( lpb == bDecore )
		{
			// D and U toggle only when the frame's decoration differs from the wanted state, so a
			// repeated click leaves the frame as it is.
			if ( !seq.sopFrame.isDecorated() )
				seq.toggleView();
		}
		else if ( lpb == bUnDecore )
		{
			if ( seq.sopFrame.isDecorated() )
				seq.toggleView();
		}
		else if ( lpb == bFreeze )
		{
			seq.freeze();
		}
		else if ( lpb == bImageSize )
		{
			if ( seq.viewIsImageSize() )
				seq.setViewInFrame();
			else
				seq.setViewImageSize();
		}
		else if ( lpb == bHelp )
		{
			// This help is already open, so its own button only beeps.
			Gl.beep();
		}
	}
}
