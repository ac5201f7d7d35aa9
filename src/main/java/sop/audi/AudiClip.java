package sop.audi;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Wraps a Clip with the AudioInputStream it will play. A constructor sets wrong if either one
 * cannot be obtained. The create methods then return null instead of such an object.
 */
public class AudiClip{
	private Clip clip;
	private AudioInputStream stream;
	private boolean wrong = false;
	
	public static AudiClip create(String fn){
		// Null or blank names return null without touching the file system.
		if(fn == null || fn.isBlank())
			return null;
		File f = null;
		try {
			f = new File(fn);
		}
		catch(NullPointerException e) {
			return null;
		}
		return create(f, fn);
	}

	private static AudiClip create(File f, String fn) {
		// Only existing regular files are tried. Directories and missing paths give null.
		if(f == null || !f.isFile())
			return null;
		AudiClip ac = new AudiClip(f, fn);
		if(ac.wrong)
			ac = null;
		return ac;
	}
	
	public static AudiClip create(File f){
		if(f == null || !f.isFile())
			return null;
		AudiClip ac = new AudiClip(f);
		if(ac.wrong)
			ac = null;
		return ac;
	}

	public static AudiClip create(URL u){
		if(u == null)
			return null;
		AudiClip ac = new AudiClip(u);
		if(ac.wrong)
			ac = null;
		return ac;
	}

	AudiClip(String fn){
		// The clip is requested only after the stream was obtained. So wrong means the stream or
		// the clip is null.
		if((stream = getStream(fn)) == null) wrong = true;
		else if((clip = getClip()) == null) wrong = true;
	}

	AudiClip(File f){
		if((stream = getStream(f)) == null) wrong = true;
		else if((clip = getClip()) == null) wrong = true;
	}
	
	private AudiClip(File f, String fn){
		if((stream = getStream(f)) == null) wrong = true;
		else if((clip = getClip()) == null) wrong = true;
	}
	
	AudiClip(URL u){
		if((stream = getStream(u)) == null) wrong = true;
		else if((clip = getClip()) == null) wrong = true;
	}

	private AudioInputStream getStream(String fn){
		File f = null;
		try {
			f = new File(fn);
		}
		catch(NullPointerException e) {
			wrong = true;
			f = null;
		}
		if(f == null) return null;
		return getStream(f);
	}
	
	private AudioInputStream getStream(File f){
		if(f == null){
			wrong = true;
			return null;
		}
		try {
			stream = AudioSystem.getAudioInputStream(f.getAbsoluteFile());
		} catch (UnsupportedAudioFileException | IOException e) {
			wrong = true;
			stream =  null;
		}
		return stream;
	}
	
	private AudioInputStream getStream(URL u){
		if(u == null){
			wrong = true;
			return null;
		}
		try {
			stream = AudioSystem.getAudioInputStream(u);
		} catch (UnsupportedAudioFileException | IOException e) {
			stream =  null;
			wrong = true;
		}
		return stream;
	}
	
	private Clip getClip(){
		try {
			clip = AudioSystem.getClip();
		} catch (LineUnavailableException e) {
			wrong = true;
			clip = null;
		}
		return clip;
	}
	
	/**
	 * The clip is opened on play or loop, not at creation. A failed open clears clip, so later
	 * play, loop and stop do nothing. The stream is closed either way, since an open clip holds
	 * its data, and the clip closes when it stops, at its end or on stop(): each plays once.
	 */
	private boolean openClip(){
		if(stream == null) return false;
		try {
			clip.open(stream);
		} catch (LineUnavailableException | IOException e) {
			clip = null;
			return false;
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
		clip.addLineListener(e -> { if(e.getType() == LineEvent.Type.STOP) e.getLine().close(); });
		return true;
	}
	
	public void play(){
		// Does nothing when the stream or the clip is missing.
		if(stream == null || clip == null) return;
		if(openClip()) clip.start();
		return;
	}
	
	public void loop(){
		if(stream == null || clip == null) return;
		// Keeps repeating until stop() is called.
		if(openClip()) clip.loop(Clip.LOOP_CONTINUOUSLY);
		return;
	}
	
	public void stop(){
		if(clip == null) return;
		clip.stop();
		clip.close();
	}
	
}
