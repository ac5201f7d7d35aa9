/*
 * A small undecorated window of eighteen one-letter buttons in three rows, working as a quick
 * control panel for a running picture sequence. The constructor takes the sequence from the given
 * frame, labels the decoration button for that frame and marks the sound button green when a loop
 * sound file name is set. go() relabels the window, places it near the bottom centre of the frame
 * and shows it. Each click in actionPerformed sets a Seq flag or calls a Seq method, and most
 * actions then dispose the window.
 */
package sop.window;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JWindow;

import sop.comp.SmallSquareButton;
import sop.gl.C;
import sop.gl.Gl;
import sop.seq.Seq;

public class WHelpShort extends JWindow implements ActionListener {

    private static final long serialVersionUID = -930916246017571742L;
    SmallSquareButton bHelp;
    SmallSquareButton bPlus5;
    SmallSquareButton bMinus5;
    SmallSquareButton bBack;
    SmallSquareButton bFore;
    SmallSquareButton bPauseResume;
    SmallSquareButton bFreeze;
    SmallSquareButton bNew;
    SmallSquareButton bRandom;
    SmallSquareButton bOriginal;
    SmallSquareButton bFrame;
    SmallSquareButton bImageSize;
    SmallSquareButton bEdit;
    SmallSquareButton bTextEdit;
    SmallSquareButton bSoundOnOff;
    SmallSquareButton bLoopSound;
    SmallSquareButton bClose;
    SmallSquareButton bQuit;

    SopFrame sopFrame;
    Seq seq;

    /**
     * Builds only the buttons; sopFrame and seq stay null until the public constructor sets them,
     * so adjustBFrame cannot run from here.
     */
    private WHelpShort() {
        setupWindow();
    }

    /** Constructor with SopFrame object parameter. */
    public WHelpShort(SopFrame sopFrame) {
        // this() must come first so that bFrame and bSoundOnOff exist before adjustBFrame and
        // setBackground use them.
        this();
        this.sopFrame = sopFrame;
        this.seq = sopFrame.getSop();
        adjustBFrame();
        // loopSoundFileName must be non-null here, since isEmpty is called on it directly.
        if (!seq.loopSoundFileName.isEmpty()) {
            bSoundOnOff.setBackground(Color.GREEN);
        }

        this.bHelp.requestFocus();
    }

    private void setupWindow() {
        Container c = getContentPane();

        // The array order is the grid order: GridLayout fills row by row, left to right, so the
        // first six buttons form the top row.
        SmallSquareButton[] b = {
            bHelp = new SmallSquareButton("H", "Help", this),
            bPlus5 = new SmallSquareButton("+", "add half second or 5 seconds to display time",
                    this),
            bMinus5 = new SmallSquareButton("-", "subtract half second or 5 seconds form display time", this),
            bBack = new SmallSquareButton("<", "Previous Picture", this),
            bFore = new SmallSquareButton(">", "Next Picture", this),
            bPauseResume = new SmallSquareButton("P", "Pause", this),
            bFreeze = new SmallSquareButton("F", "Freeze the movement of a picture", this),
            bNew = new SmallSquareButton("N", "New: restart the sequence", this),
            bRandom = new SmallSquareButton("C", "Change the sequence of pictures randomly", this),
            bOriginal = new SmallSquareButton("O", "Restore original sequence order", this),
            bFrame = new SmallSquareButton("U", "Hide Decore", this),
            bImageSize = new SmallSquareButton("I", "Show in image size", this),
            bEdit = new SmallSquareButton("E", "Edit a seq", this),
            bTextEdit = new SmallSquareButton("T", "Edit a seq as text", this),
            bSoundOnOff = new SmallSquareButton("S", "turn sound off and on", this),
            bLoopSound = new SmallSquareButton("L", "Show a window to choose another loop sound",
                    this),
            bClose = new SmallSquareButton("X", "Close this help", this),
            bQuit = new SmallSquareButton("Q", "Exit Sop", this)
        };

        // three rows, as many columns as needed to hold all buttons
        int cols = b.length / 3;
        // Rounds the column count up; with 18 buttons 18 / 3 gives 6 and 6 * 3 equals 18, so 6
        // columns, while 19 buttons would give 7.
        if (cols * 3 < b.length) {
            cols++;
        }
        c.setLayout(new GridLayout(3, cols));

        for (int i = 0; i < b.length; i++) {
            c.add(b[i]);
        }
        bQuit.setBackground(Color.red);

        // The packed size is later replaced by the fixed bounds set in setLocationForFrame.
        pack();
    }

    public void go() {
        // Relabels on every showing because the decoration state may have changed since
        // construction.
        adjustBFrame();

        setLocationForFrame();
        setVisible(true);
    }

    private void adjustBFrame() {
        String bText = "U";
        String bTip = "Hide Decore";
        // Only when this frame is the sequence's sopFrameU does the button read D and offer to
        // show decoration; otherwise it reads U.
        if (sopFrame==seq.sopFrameU) {
            bText = "D";
            bTip = "Show Decore";
        }
        this.bFrame.setText(bText);
        this.bFrame.setToolTipText(bTip);
    }

    /**
     * Places this window horizontally centred near the bottom of the frame.
     */
    public void setLocationForFrame() {
        // Fixed size; for a frame at x 100 with width 800, the window's x is 100 + 400 - 99 = 401,
        // and its top sits 100 pixels above the frame's bottom edge.
        int iWidth = 198;
        int iHeight = 40;
        setBounds(
                sopFrame.getX() + sopFrame.getWidth() / 2 - iWidth / 2,
                sopFrame.getY() + sopFrame.getHeight() - 100,
                iWidth, iHeight);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // The cast relies on this listener being registered only on SmallSquareButtons.
        SmallSquareButton b = (SmallSquareButton) ae.getSource();
        boolean toDispose = false;
        if (b == bHelp) {
            Gl.seq.help();
            toDispose = true;
        } else if (b == bFrame) {
            seq.toggleView();
            toDispose = true;
        } else if (b == bImageSize) {
            seq.setViewImageSize();
            toDispose = true;
        } else if (b == bPauseResume) {
            // toggle the hold state and show the action now available
            if (seq.holdThisPicture = !seq.holdThisPicture) {
                bPauseResume.setText("R");
                bPauseResume.setToolTipText("Resume");
            } else {
                bPauseResume.setText("P");
                bPauseResume.setToolTipText("Pause");
            }
            toDispose = true;
        } else if (b == bBack) {
            // Stepping back, stepping forward, restart and freeze only set flags or call Seq and
            // leave the window open, so they can be pressed repeatedly.
            seq.bStepOneBack = true;
        } else if (b == bFore) {
            seq.nextPicture = true;
        } else if (b == bNew) {
            seq.restart();

        } else if (b == bPlus5) {
            // Half a second is added below 5 seconds, else 5 seconds, as minus subtracts them.
            // The file and directory show times are set to the same value, so a change here
            // applies to both.
            seq.showTime = seq.showTime + (seq.showTime < 5000 ? C.iHalfSec : 5000);
            seq.showTimeFile = seq.showTime;
            seq.showTimeDir = seq.showTime;
            toDispose = true;
        } else if (b == bMinus5) {
            // A showTime of 5040 or more drops by 5000 and so stays at least 40; from 540 up to
            // 5039 it drops by C.iHalfSec; below 540 nothing changes.
            if (seq.showTime >= 5040) {
                seq.showTime = seq.showTime - 5000;
                seq.showTimeFile = seq.showTime;
                seq.showTimeDir = seq.showTime;
            } else if (seq.showTime >= 540) {
                seq.showTime = seq.showTime - C.iHalfSec;
                seq.showTimeFile = seq.showTime;
                seq.showTimeDir = seq.showTime;
            }
            toDispose = true;
        } else if (b == bSoundOnOff) { 
            // The choice between stop and start depends only on the loopSoundOn flag read from the
            // sequence.
            if (seq.loopSoundOn) {
                seq.stopLoopSound();
            } else {
                seq.startLoopSound();
            }
            toDispose = true;
        } else if (b == bRandom) {
            seq.randomize();
            toDispose = true;
        } else if (b == bLoopSound) {
            seq.chooseLoopSound();


            toDispose = true;
        } else if (b == bEdit) {
            seq.editSop();
            toDispose = true;
        } else if (b == bTextEdit) {
            seq.textEditSop();
            toDispose = true;
        } else if (b == bOriginal) {
            seq.restoreOriginalOrder();
            toDispose = true;
        } else if (b == bFreeze) {
            seq.freeze();
        } else if (b == bClose) {
            toDispose = true;
        } else if (b == bQuit) {
            // Quitting calls Gl.finish without setting toDispose, so this window is not disposed
            // here.
            Gl.finish();
        }
        // The single place where the window is closed, after whichever action was taken.
        if (toDispose) {
            dispose();
        }
    }
}
