package sop.audi;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import sop.seq.Seq;

/**
 * Thread that starts a single or a looping sound for the sequencer. If seq.sopDone is already set,
 * it only stops the looping clip.
 */
public class SopSoundPlayer extends Thread{
	URL		soundURL;
	Seq		seq;
	String	soundFileName;
	boolean	typeIsSingle;
	
	public SopSoundPlayer(Seq seq, String soundFileName,boolean typeIsSingle){
		this.seq = seq;
		this.soundFileName = soundFileName;
		this.typeIsSingle = typeIsSingle;
	}
	
	public void run(){
		if(!seq.sopDone){
			try {
				// If the URL cannot be formed, soundURL stays null. create() then returns null and
				// nothing plays.
				soundURL = (new File(soundFileName)).toURI().toURL();
			} catch(MalformedURLException e) {}
			if(typeIsSingle){
				seq.acSingle = AudiClip.create(soundURL);
				if(seq.acSingle != null)
					seq.acSingle.play();
			}
			else{
				seq.acLoop = AudiClip.create(soundURL);
				if(seq.acLoop != null)
					seq.acLoop.loop();
				// This is set even when no clip could be created.
				seq.loopSoundOn = true;
			}
		}
		else if(seq.acLoop != null) seq.acLoop.stop();
	}
}
