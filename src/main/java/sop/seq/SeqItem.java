/*
 * Holds one picture of a show together with its display duration, background colour, sound file,
 * end condition and move, both as the text fields written to a sequence line and as the values
 * parsed from them. After setting the text fields, the constructors call analyzeEndCondition and
 * analyzeMove to derive the time, key flags, rectangles, move time and option. toString writes the
 * eight text fields as one comma-separated line, and fromString reads them back in the same order.
 * copy gives a new item for the same Seq, with its own String, Color and Rectangle objects.
 */
package sop.seq;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import sop.gl.C;

/**
 * One picture + all settings for its handling
 */
public 
class SeqItem
{
    Seq seq;
    public String pictureFileName;
    public String soundFileName;
    public String endCondition;
    public String move;
    public String moveOption;
    /**
     * duration is the time interval the picture is visible on the screen
     */
    public int duration;
    public int moveTime;
    public int endConditionTime;
    public int backgroundColorRed;
    public int backgroundColorGreen;
    public int backgroundColorBlue;
    public Color backgroundColor;
    public boolean endConditionENTER;
    public boolean endConditionSPACE;
    public Rectangle rectStart;
    public Rectangle rectTarget;
    
    /**
     * endConditionTime is not set here, so it stays 0 until analyzeEndCondition or fromString sets
     * it.
     */
    private
    void setDefaults()
    {
        pictureFileName    = "NONE";
        duration           = C.iStdTDisplay;
        backgroundColorRed = Color.LIGHT_GRAY.getRed();
        backgroundColorGreen = Color.LIGHT_GRAY.getGreen();
        backgroundColorBlue = Color.LIGHT_GRAY.getBlue();
        backgroundColor    = Color.LIGHT_GRAY;
        soundFileName      = "NONE";
        endCondition       = "ENDCONDITION(TIME;ENTERKEY;SPACEKEY)";
        move               = "NONE";
        endConditionENTER  = true;
        endConditionSPACE  = true;
        moveTime           = 0;
        rectStart          = new Rectangle(0, 0, 0, 0);
        rectTarget         = new Rectangle(0, 0, 0, 0);
        moveOption           = "NONE";
    }
    
    public 
    SeqItem()
    {
         setDefaults();
    }

    /**
     * With the defaults, the bare TIME part sets endConditionTime to duration, both keys end the
     * picture, and the NONE move sets moveTime to C.iStdMoveTime.
     */
    public 
    SeqItem(Seq seq)
    {
         this.seq = seq;
         setDefaults();
         analyzeEndCondition();
         analyzeMove();
    }

    /**
     * Only the end condition is analyzed here, so moveTime keeps the 0 from setDefaults instead of
     * C.iStdMoveTime.
     */
    SeqItem(Seq seq, String picName)  // called only by Seq.getFilesFromDirectory
    {
         this.seq = seq;
         setDefaults();
         pictureFileName    = picName;
         analyzeEndCondition();
    }

    /**
     * setDefaults is not called, so endCondition must have the form ENDCONDITION(...) and move
     * must be NONE or MOVE(...): a null move throws in analyzeMove, and moveOption and the
     * rectangles get their values only there.
     */
    SeqItem(
         Seq seq,
         String picName,
         int duration,
         int backgroundColorRed,
         int backgroundColorGreen,
         int backgroundColorBlue,
         Color backgroundColor,
         String soundFileName,
         String endCondition,
         String move
    )
    {
         this.seq = seq;
         pictureFileName   = picName;
         this.duration     = duration;
         this.backgroundColorRed   = backgroundColorRed;
         this.backgroundColorGreen = backgroundColorGreen;
         this.backgroundColorBlue  = backgroundColorBlue;
         this.backgroundColor = backgroundColor;
         this.soundFileName = soundFileName;
         this.endCondition = endCondition;
         this.move = move;
         analyzeEndCondition();
         analyzeMove();
    }

    /**
     * Only the text fields are taken from sopel; the parsed end condition and move values are
     * worked out again from those strings for the given seq.
     */
    SeqItem(
         Seq seq,
         SeqItem sopel
    ){
        this.seq = seq;
        pictureFileName   = sopel.pictureFileName;
        this.duration     = sopel.duration;
        this.backgroundColorRed   = sopel.backgroundColorRed;
        this.backgroundColorGreen = sopel.backgroundColorGreen;
        this.backgroundColorBlue  = sopel.backgroundColorBlue;
        this.backgroundColor = sopel.backgroundColor;
        this.soundFileName = sopel.soundFileName;
        this.endCondition = sopel.endCondition;
        this.move = sopel.move;
        analyzeEndCondition();
        analyzeMove();
    }

    /**
     * Ignores this item and returns sopel.copy().
     */
    public
    SeqItem copy(SeqItem sopel)
    {
        return sopel.copy();
    }
    
    public
    SeqItem copy()
    {
        // The no-argument constructor fills the defaults, and every field is then overwritten, so
        // no analysis step runs during copying.
        SeqItem si = new SeqItem();
        si.seq = seq;
        si.pictureFileName = new String(pictureFileName);
        si.duration     = duration;
        si.backgroundColorRed   = backgroundColorRed;
        si.backgroundColorGreen = backgroundColorGreen;
        si.backgroundColorBlue  = backgroundColorBlue;
        // The colour is rebuilt from the three components rather than taken from backgroundColor,
        // so the copy follows the int fields.
        si.backgroundColor = new Color(backgroundColorRed, backgroundColorGreen, backgroundColorBlue);
        si.soundFileName = new String(soundFileName);
        si.endCondition = endCondition;
        si.move = move;
        si.moveOption = new String(moveOption);
        si.moveTime = moveTime;
        si.endConditionTime = endConditionTime;
        si.endConditionENTER = endConditionENTER;
        si.endConditionSPACE = endConditionSPACE;
        si.rectStart         = new Rectangle(rectStart);
        si.rectTarget = new Rectangle(rectTarget);
        return si;
    }

    /**
     * Null input gives null, which callers can skip; a malformed string is not caught here, so
     * exceptions from fromString reach the caller.
     */
    public static
    SeqItem create(String sSeq, Seq seq)
    {
        if(sSeq == null || seq == null) return null;
        else return new SeqItem(sSeq, seq);
    }
    
    public
    SeqItem(String sSeq, Seq seq)
    {
        // The defaults are set and analyzed first, so fromString sees C.iStdTDisplay as the
        // previous duration.
        this(seq);
        fromString(sSeq);
    }

    @Override
    public 
    String toString()
    {
        // fromString splits at every comma, so none of the eight parts may contain one if the line
        // is to be read back the same way.
        return pictureFileName + C.COMMA
                +   duration + C.COMMA 
                +   backgroundColorRed + C.COMMA
                +   backgroundColorGreen + C.COMMA
                +   backgroundColorBlue + C.COMMA
                +   soundFileName + C.COMMA
                +   endCondition + C.COMMA
                +   move;
    }

    /**
     * fills this SeqItem from a comma separated String
     * 
     * @param str String in the form as returned by {@link #toString()}
     */
    public 
    void fromString(String str)
    {
        // StringTokenizer treats adjacent commas as a single separator and skips empty fields, and
        // fewer than eight tokens throws NoSuchElementException.
        StringTokenizer st = new StringTokenizer(str, ",");
        pictureFileName    = st.nextToken();
        int durOld = duration;
        duration           = Integer.parseInt(st.nextToken());
        // endConditionTime follows the new duration only when the previous duration was 5000, until
        // the end condition read below is analyzed, as leniently as the picture player does.
        if(durOld == C.iStdTDisplay) endConditionTime = duration; 
        backgroundColor  = new Color(
                    backgroundColorRed = Integer.parseInt(st.nextToken()), 
                    backgroundColorGreen = Integer.parseInt(st.nextToken()),
                    backgroundColorBlue = Integer.parseInt(st.nextToken()));
        soundFileName      = st.nextToken();
        endCondition       = st.nextToken();
        move               = st.nextToken();
        new EndConditionSet(this).analyzeEndCondition(this);
        analyzeMove();
    }
    
    public String getPictureFileName(){return pictureFileName;}
    public int   getDuration(){return duration;}
    public String getSoundFileName(){return soundFileName;}
    public Color getBackgroundColor(){return backgroundColor;}
    String getEndCondition(){return endCondition;}
    int getEndConditionTime(){return endConditionTime;}
    boolean getEndConditionENTER(){return endConditionENTER;}
    boolean getEndConditionSPACE(){return endConditionSPACE;}
    
    /**
     * The "ENDCONDITION(" prefix and the last character are cut off, and up to three ';'-separated
     * parts are read. For example, "ENDCONDITION(TIME=3000;SPACEKEY)" gives "TIME=3000" and
     * "SPACEKEY", so the time is 3000, ENTER is false and SPACE is true. A bare TIME takes
     * duration; with no TIME part the time is -1. A string shorter than the prefix throws.
     */
    public
    void analyzeEndCondition()
    {
        String sParI = null;
        String remainder ="";
        String parameter[] = {"", "", ""};
        String parameterString = endCondition.substring(
                    "ENDCONDITION(".length(), endCondition.length()-1);
        int hEndConditionTime = -1;
        boolean hEndConditionENTER = false;
        boolean hEndConditionSPACE = false;
        int psIndex;
        // A ';' at position 0 does not split the string, so the whole string becomes the first
        // part and matches none of the keywords.
        if((psIndex = parameterString.indexOf(";")) > 0)
        {
            parameter[0] = parameterString.substring(0, psIndex);
            remainder = parameterString.substring(psIndex+1);
            if(remainder.length() > 1 && (psIndex = remainder.indexOf(';')) > 0)
            {
                parameter[1] = remainder.substring(0, psIndex);
                remainder = remainder.substring(psIndex+1);
            }
            parameter[2] = remainder;
        }
        else
            parameter[0] = parameterString;
        for(int i = 0; i < 3; i++)
        {
            sParI = parameter[i];
            if(!sParI.isEmpty() && sParI.startsWith("TIME"))
            {
                if(parameter[i].startsWith("TIME="))
                    hEndConditionTime = Integer.parseInt(parameter[i].substring(5));
                else hEndConditionTime = duration;
            }
            else if(parameter[i].equals("ENTERKEY"))
                hEndConditionENTER = true;
            else if(parameter[i].equals("SPACEKEY"))
                hEndConditionSPACE = true; 
        }
        // The results are stored only after the loop, so a TIME= value that is not a number throws
        // and leaves the earlier values unchanged.
        endConditionTime = hEndConditionTime;
        endConditionENTER = hEndConditionENTER;
        endConditionSPACE = hEndConditionSPACE;
    }

    /**
     * NONE clears both rectangles. Otherwise ten ';'-separated tokens are read from MOVE(...). For
     * example, "MOVE(0;0;100;100;50;50;200;200;2000;X)" gives a start of (0,0,100,100), a target
     * of (50,50,200,200), a moveTime of 2000 and an option of "X".
     */
    public
    void analyzeMove()
    {
        int x1, y1, w1, h1, x2, y2, w2, h2, t;
        String option;
        String moveString = move;
        if(moveString.equals("NONE"))
        {
            rectStart = new Rectangle(0, 0, 0, 0);
            rectTarget = new Rectangle(0, 0, 0, 0);
            moveTime = C.iStdMoveTime;
            moveOption = "NONE";
            return;
        }
        String parameterString = moveString.substring("MOVE(".length(), moveString.length()-1);
        StringTokenizer st     = new StringTokenizer(parameterString, ";");
        x1     = Integer.parseInt(st.nextToken());
        y1     = Integer.parseInt(st.nextToken());
        w1     = Integer.parseInt(st.nextToken());
        h1     = Integer.parseInt(st.nextToken());
        x2     = Integer.parseInt(st.nextToken());
        y2     = Integer.parseInt(st.nextToken());
        w2     = Integer.parseInt(st.nextToken());
        h2     = Integer.parseInt(st.nextToken());
        t      = Integer.parseInt(st.nextToken());
        option = st.nextToken();
        // The fields are assigned only after all ten tokens have been read, so a missing or
        // non-numeric token throws before any of them changes.
        rectStart  = new Rectangle(x1, y1, w1, h1);
        rectTarget = new Rectangle(x2, y2, w2, h2);
        moveTime = t;
        moveOption = option;
    }

}
