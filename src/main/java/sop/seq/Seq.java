package sop.seq;

import java.awt.Rectangle;
import java.io.File;
import java.util.Random;
import java.util.Vector;

import sop.Sop;
import sop.audi.AudiClip;
import sop.audi.SopSoundPlayer;
import sop.comp.PicturePane;
import sop.edit.SopAsText;
import sop.edit.SopEdit;
import sop.gl.Bool;
import sop.gl.C;
import sop.gl.Filer;
import sop.gl.Gl;
import sop.window.LoopSoundChoice;
import sop.window.SopFrame;

/**
 * The heart of sop = Show Of Pictures
 * The sequence of images, their timing and the messages to the
 * {@link SopFrame} are handled here.
 * <p>
 * The run type is held in the boolean members
 * <p>{@link #runningFile}
 * <p>{@link #runningDir}
 * <p>If "runningDir" is true, all images from the selected directory 
 * and its subdirectories are shown, all with the same duration, which 
 * can be adjusted.
 * <p>If "runningFile" is true, the selected sequence file is read in and 
 * run, including the individual definitions of durations, backgrounds, 
 * sounds, end conditions and moves.
 */
public 
class Seq
extends Thread
{
        /**
         * runningFile is true if the sop argument names a file,
         * runningDir is true if it names a directory.
         */
    public boolean runningFile;
    
    public boolean runningDir;
    
    public SopFrame sopFrame;
    public SopFrame sopFrameD;
    public SopFrame sopFrameU;
    public PicturePane showPane;
    
        /**
         * sopArg is taken over from {@link Sop#sopArg} when the 
         * {@link Seq} is created.
         */
    public String sopArg;
    /**
     * sopFSOName is the name of the sequence file or directory to show
     */
    public String sopFSOName;
    public String sopDir;
    public String loopSoundFileName;
    public SopSoundPlayer splLoop;
    public SopSoundPlayer splSingle;
    public AudiClip acLoop;
    public AudiClip acSingle;
    public SopPicturePlayer ppl;
    /**
     * showTimeDir is the display time for the images from a selected 
     * directory; showTimeFile is the corresponding parameter for the images 
     * of a sequence file.
     * Both start with the same value and are changed by clicking + or -.
     */
    public int showTime;
    public int showTimeFile;
    public int showTimeDir;
    
    public boolean loopSoundOn;
    public boolean randomizing;
    public boolean runDoneForPicturePlayer;
    /**
     * holdThisPicture is set while the sequence or the view is being 
     * changed, e.g. by {@link #randomizeVSE()}, {@link #restoreOriginalOrder()}
     * or {@link #toggleView()}, and by {@link #freeze()}.
     */
    public boolean holdThisPicture;
        /**
         * holdTheMovement is toggled by {@link #freeze()} together with 
         * holdThisPicture while a movement is running.
         */
    public boolean holdTheMovement;
    public boolean sopDone; // set when the show is ended or being randomized
    public static final int iVIEWFIRSTTIME = 0;
    public static final int iVIEWINFRAME = 1;
    public static final int iVIEWIMAGESIZE = 2;
    public boolean preViewImageSizeDecorated;
    public int viewStatus;
    public boolean nextPicture;
    public boolean bStepOneBack;
    /**
     * vSop holds the sequence items built either from a sequence file
     * or from a directory with picture files
     */
    public Vector<SeqItem> vSop;
    /**
     * vSopOrig stores the original order of the vSop items, so that it 
     * can be restored after randomizing
     */
    public Vector<SeqItem> vSopOrig;
    /**
     * pictureIndex is the index of the image currently shown on the screen
     */
    public int pictureIndex;
        /**
         * fullFrameBounds contains the size and position applied to both 
         * sop frames
         */
    public Rectangle fullFrameBounds;
        /**
         * ppBounds is taken over from {@link Sop#ppBounds}, null if not set
         */
    public Rectangle ppBounds;

    /**
     * create builds the {@link Seq} from {@link Sop#sopArg} and attaches 
     * it to Gl.seq.
     * @return false if Gl.seq is missing or a directory contains no image 
     *         files
     */
    public 
    static
    boolean create()
    {
        // Without Gl.seq there is nowhere to attach the new sequence, so nothing is built.
        if(Gl.seq == null) return false;
        // Bool is an out-parameter because the constructor cannot return a result. Gl.seq.seq is
        // replaced only when construction succeeded.
        Bool good = new Bool(true);
        Seq seq = new Seq(good);
        if(good.b) Gl.seq.seq = seq;
        return good.b;
    }
    
    /**
     * init a seq in the course of a run; good is set to false if a 
     * directory without image files was given
     */
    private Seq(Bool good)
    {
        sopArg = Sop.sopArg;
        sopFSOName = sopArg;
        setRunType();
        vSop = new Vector<SeqItem>();
        // The run type must be known before building, because buildSop and the empty check below
        // depend on it.
        buildSop(sopFSOName);
        // This check runs before any frame is created, so a directory without images opens no
        // window.
        if(runningDir && vSop.isEmpty())
        {
            Gl.showInfo(
                null, Gl.appName, 
                "Directory\n" 
            +   sopFSOName 
            +   "\ndoes not contain image files jpg, jpeg, gif, png, bmp"
            );
            good.set(false);
            return;
        }
        // The items built above already carry the SeqItem default of 5000 ms, so these start
        // values match them.
        showTime = 
        showTimeFile =
        showTimeDir  
        = 
        C.iStdTDisplay;
        // Frame bounds come from Sop.frBounds, then Sop.startBounds, then Gl.firstStartBounds().
        // They are copied so that resizing here leaves the Sop values unchanged.
        fullFrameBounds = 
            Sop.frBounds != null
            ?   new Rectangle(Sop.frBounds)
            :   Sop.startBounds != null
                ?   new Rectangle(Sop.startBounds)
                :   Gl.firstStartBounds();
        ppBounds = 
            Sop.ppBounds == null
            ?   null
            :   new Rectangle(Sop.ppBounds);
        nextPicture = false;
        holdThisPicture = false;
        loopSoundOn = false;
        randomizing = false;
        // This must follow buildSop so that vSopOrig captures the order as read, before any
        // randomizing.
        secureOriginalOrder();
        viewStatus = iVIEWFIRSTTIME;
        // Both frames exist for the whole run. Only one is visible at a time, and the decorated
        // one is shown first.
        sopFrameD = new SopFrame(this, true);
        sopFrameU = new SopFrame(this, false);
        sopFrameU.setVisible(false);
        sopFrame = sopFrameD;
        preViewImageSizeDecorated = true;
        showPane = sopFrame.getPicturePane();
        return;
    }

    /**
     * This constructor only builds the item list. No frames, bounds or view state are set, and
     * showTime and showTimeDir stay 0.
     */
    public Seq(String sopFileName)
    {
        sopFSOName = sopFileName;
        showTimeFile = C.iStdTDisplay;
        setRunType();
        vSop = new Vector<SeqItem>();
        buildSop(sopFSOName);
    }
    
    private void setRunType()
    {
        // If the path is neither a file nor a directory, both flags are false and vSop stays
        // empty.
        File runx = new File(sopFSOName);
        runningFile = runx.isFile();
        runningDir = runx.isDirectory();
    }

    public 
    void buildSop(String sopFSOX)
    {
        // The loop sound is reset so that the first sound found during this build wins.
        vSop.clear();
        loopSoundFileName = "";
        File d = new File(sopFSOX);
        if(d.isDirectory())
            getFilesFromDirectory(d, sopFSOX);
        else if(d.isFile())
            getListFromSopFile(d, sopFSOX);
        return;

    }

    public 
    void getFilesFromDirectory(
        File d, 
        String dn
    )
    {
        Vector<String> 
            pics = getAllImageFiles(dn);
        for(int i=0; i<pics.size(); i++) 
            vSop.add(new SeqItem(this, pics.get(i)));
        getSoundFileFromDirectory(dn);
        // sopDir is the parent of the chosen directory, not the directory itself.
        sopDir  = d.getParent();
        
    }
    
    public 
    void getSoundFileFromDirectory(String dn)
    {
        // An earlier loop sound is kept. Only the top directory is searched for a sound file, not
        // its subdirectories.
        if(loopSoundFileName.isEmpty())
        {
            loopSoundFileName = findFirstSoundFileName(dn);
            if(loopSoundFileName == null) loopSoundFileName = "";
        }
    }

    public 
    void getListFromSopFile(
        File f, 
        String fn
    )
    {
        Vector<String> hv = new Vector<String>();
        int seCount = Filer.textFileToVectorString(hv, fn);
        sopDir  = f.getParent();
        String hvi = "";
        String sSopi = null;
        for(int i = 0; i < seCount; i++)
        {
            hvi = hv.get(i);
            // Only the first usable LOOPSOUND line is taken (see setLoopSoundFilename).
            if(hvi.startsWith("LOOPSOUND")) setLoopSoundFilename(hvi);
            else 
            {
                sSopi = null;
                fn = null;
                int iComma = -1;
                // A line after "PICTURE " is handed to SeqItem as is, without checking that the
                // file exists.
                if(hvi.startsWith("PICTURE ")) sSopi = hvi.substring("PICTURE".length()+1);
                else 
                {
                    // Other lines are skipped silently unless they contain a comma and the text
                    // before it names an existing image file. fn is reused here as scratch.
                    if(    (iComma = hvi. indexOf(",")) < 0 
                        || ! new File(fn = hvi.substring(0, iComma)).isFile()
                        || ! Gl.isImageFilename(fn)
                    ) continue;
                    sSopi = hvi;
                }
                SeqItem sopi = SeqItem.create(sSopi, this);
                if(sopi != null)
                {
                    vSop.add(sopi);
                    String picfn = sopi.pictureFileName;
                    // A relative picture name is resolved against sopDir. If neither form exists,
                    // the name is kept unchanged.
                    if(! new File(picfn).isFile())
                    {
                        if(new File(picfn = Filer.pathCat(sopDir, picfn)).isFile())
                            sopi.pictureFileName = picfn;
                    }
                }
            }
        }
    }

    private void setLoopSoundFilename(String hvi)
    {
        // The length test ensures there is text after "LOOPSOUND " before the substring is taken.
        if(    loopSoundFileName.isEmpty()
            && hvi.length() > "LOOPSOUND".length()+1
            && soundExtensionFits(hvi)
        )
        {
            loopSoundFileName = hvi.substring("LOOPSOUND".length()+1);
            File dlsf = new File(loopSoundFileName);
            // A name that is no file is replaced by its sopDir-relative form, and cleared when
            // that names no sound file either.
            if(! dlsf.isFile())
            {
                String 
                    fullLoopSoundFileName = Filer.pathCat(sopDir, loopSoundFileName);
                File fullf = new File(fullLoopSoundFileName);
                if( 
                    ! fullf.isFile()
                    ||  ! Gl.isSoundFilename(fullLoopSoundFileName)
                ) loopSoundFileName = "";
                else loopSoundFileName = fullLoopSoundFileName;
            }
        }
    }

    public 
    void setDurationForDir(int lDur)
    {
        int siz = vSop.size();
        for(int i = 0; i < siz; i++)
            vSop.get(i).duration = lDur;
    }

    /**
     * The shuffle works on copies, so vSop stays intact until the caller replaces it. Drawing
     * without replacement gives every order the same chance. Example: 3 items draw from 3, then 2,
     * then 1.
     */
    public Vector<SeqItem> randomizeVSE()
    {
        int siz = vSop.size();
        Vector<SeqItem> hvse = new Vector<SeqItem>(siz);
        Vector<SeqItem> vCopy = new Vector<SeqItem>(siz);
        for(int i = 0; i < siz; i++)
             vCopy.add(vSop.get(i).copy());
        Random r = new Random();
        // holdThisPicture is restored to its previous value, so a freeze that was active stays
        // active.
        boolean holding = holdThisPicture;
        holdThisPicture = true;
        for(int i; siz > 0; siz--)
        {
            hvse.add(vCopy.get(i = r.nextInt(siz)));
            vCopy.remove(i);
        }
        holdThisPicture = holding;
        return hvse;
    }

    public 
    void secureOriginalOrder()
    {
        // Only the first call captures the order. Later calls do nothing, so randomizing never
        // overwrites the original.
        if(vSopOrig == null)
        {
            int vseSiz = vSop.size();
            vSopOrig = new Vector<SeqItem>(vseSiz);
            for(int i = 0; i < vseSiz; i++)
                 vSopOrig.add(vSop.get(i).copy());
        }
        return;
    }

    public void restoreOriginalOrder()
    {
        boolean holding = holdThisPicture;
        boolean changing = randomizing;
        holdThisPicture = true;
        randomizing = true; 
        vSop.clear();
        // Copies are added again so that vSop and vSopOrig never share items. vSopOrig must
        // already be set.
        for(int i = 0; i < vSopOrig.size(); i++)
            vSop.add(vSopOrig.get(i).copy());
        holdThisPicture = holding; 
        randomizing = changing; 
        restart();
    }

    public static 
    boolean pictureExtensionFits(String fn)
    {
        return Seq.isPicture(fn);
    }

    public static 
    boolean isPicture(String fn)
    {
        return Gl.isImageFilename(fn);
    }

    public static 
    boolean soundExtensionFits(String fn)
    {
        return Gl.isSoundFilename(fn);
    }

    public
    void startLoopSound()
    {
        if(! loopSoundOn)
        {
            splLoop = new SopSoundPlayer(this, loopSoundFileName, false);
            splLoop.start();
        }
    }

    public
    void stopLoopSound()
    {
        acLoop.stop();
        splLoop = null;
        loopSoundOn = false;
    }

    @Override
        public
        void run()
        {
            if(! vSop.isEmpty())
            {
                sopDone = false;
                ppl = new SopPicturePlayer(this);
                ppl.start();
            }
        }

    public 
    void end()
    {
        sopDone = true;
        if(acLoop != null) acLoop.stop();
        if(acSingle != null) acSingle.stop();
        vSop.clear();
        return;
    }

    public 
    String findFirstSoundFileName(String dirName)
    {
        File fDir = new File(dirName);
        String sf1 = "";
        String fList[] = fDir.list();
        String fI = "";
        if(fList != null)    for(int i = 0; i < fList.length; i++)
        {
            if(Gl.isSoundFilename(fI = fList[i])) 
            {
                sf1 = dirName + C.dSep + fI;
                break;
            }
        }
        return sf1;
    }

    public void restart()
   {
      // The index is set to the last item, so it stays valid and the next step wraps to the first.
      pictureIndex = vSop.size() - 1;
   }

    public void randomize()
    {
        // sopDone tells the running player to stop. This method then polls every 40 ms until
        // runDoneForPicturePlayer is true, and nothing in this class sets that flag. Interrupts
        // are ignored.
        sopDone = true;
        randomizing = true;
        while(! runDoneForPicturePlayer)
        {
            try{ sleep(40); } catch(InterruptedException e){}
        }
        ppl = null;
        vSop = randomizeVSE();
        sopDone = false;
        randomizing = false;
        ppl = new SopPicturePlayer(this);
        ppl.start();
        return;
    }

    public void reduceShowTime()
    {
        // The floor is 40 ms. Examples: 600 becomes 100, 500 or less becomes 40.
        if(showTime <= C.iHalfSec) showTime = 40;
        else showTime-=C.iHalfSec;
        // Only a directory run pushes the new time into every item. Sequence file items keep their
        // own durations.
        if(runningDir)
        {
            showTimeDir = showTime; 
            setDurationForDir(showTimeDir);
        }
    }
    
    public void increaseShowtime()
    {
        // Leaving the 40 ms floor goes to 500. Examples: 40 becomes 500, 500 becomes 1000.
        if(showTime == 40) showTime = C.iHalfSec;
        else showTime+=C.iHalfSec;
        showTimeFile = showTimeDir = showTime;
        if(runningDir) setDurationForDir(showTimeDir);
    }

    public static Vector<String> getAllImageFiles(String sDirectory)
    {
        Vector<String> vsAll = new Vector<String>();
        thruTwig(sDirectory, vsAll);
        return vsAll;
    }

    /**
     * This is a depth-first walk that collects image files in the order File.list returns them.
     * That order is not sorted.
     */
    public  static void thruTwig(String xDir, Vector<String> vsAll)
    {
        String sPathTo, list[], fullFileName;
        File fDir = new File(xDir);
        File fFullFile = null;
        sPathTo = xDir.endsWith(C.dSep) ? xDir : xDir + C.dSep;
        if((list =  fDir.list()) == null) return; // list() gives null on I/O errors or missing access rights
        for (int iFile = 0; iFile < list.length; iFile++)
        {
            fullFileName = sPathTo + list[iFile];
            fFullFile = new File(fullFileName);
            if(fFullFile.isDirectory()) thruTwig(fullFileName, vsAll);
            else if(Seq.isPicture(fullFileName))
                vsAll.add(fullFileName);
        }
    }

    public void toggleView()
    {
        viewStatus = iVIEWINFRAME;
        boolean holding = holdThisPicture;
        holdThisPicture = true;
        sopFrame.setVisible(false);
        // Switching between the decorated and undecorated frame is what toggles the view. The
        // hidden frame keeps its state.
        if(sopFrame.isDecorated()) sopFrame = sopFrameU;
        else sopFrame = sopFrameD;
        sopFrame.setVisible(true);
        // Both frames are given the same bounds, so a later toggle does not jump.
        if(! sopFrame.getBounds().equals(fullFrameBounds))
        {
            sopFrameD.setBounds(fullFrameBounds);
            sopFrameU.setBounds(fullFrameBounds);
        }
        showPane = sopFrame.getPicturePane();
        // The current picture is reloaded into the newly shown pane. pictureIndex must be a valid
        // index into vSop here.
        showPane.loadPicture(vSop.get(pictureIndex).pictureFileName, null);
        sopFrame.repaint();
        holdThisPicture = holding;
    }

    public void setViewImageSize()
    {
        if(! viewIsImageSize())
	{
            // The decoration is recorded before switching, so that setViewInFrame can tell whether
            // to toggle back.
            if(preViewImageSizeDecorated = sopFrame.isDecorated()) toggleView();
            viewStatus = iVIEWIMAGESIZE;
	}
    }

    public void setViewInFrame()
    {
        // The view toggles back only if image-size view was entered from the decorated frame.
        boolean doToggle = viewIsImageSize() && preViewImageSizeDecorated;
        viewStatus = iVIEWINFRAME;
        if(doToggle) toggleView();
    }

    public void chooseLoopSound()
    {
        LoopSoundChoice lsc = new LoopSoundChoice(this);
        lsc.pack();
        lsc.setLocationRelativeTo(null);
        lsc.setVisible(true);
    }

    public void editSop()
    {
        new SopEdit(this);
    }

    public void textEditSop()
    {
        SopAsText sat = new SopAsText(this);
        sat.pack();
        sat.setBounds(200, 200, 600, 400);
        sat.setVisible(true);
        return;
    }

    public void freeze()
    {
        // A hold is set only while a movement runs and is not held. Any other call releases both
        // flags.
        if(ppl.mover2rRunning && ! holdTheMovement) holdThisPicture = holdTheMovement = true;
        else holdThisPicture = holdTheMovement = false;
    }

    public 
    boolean viewIsImageSize()
    {
        if(viewStatus == iVIEWIMAGESIZE) return true;
        else return false;
    }

    public 
    boolean viewIsFirstTime()
    {
        if(viewStatus == iVIEWFIRSTTIME) return true;
        else return false;
    }

    public 
    boolean viewIsInFrame()
    {
        if(viewStatus == iVIEWINFRAME) return true;
        else return false;
    }
    
}
