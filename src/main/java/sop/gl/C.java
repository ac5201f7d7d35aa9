/*
 * Gathers the program's fixed values in one place. These are time spans in milliseconds, option
 * and message codes, one-character and word strings for separators, letters and menu labels, and
 * the keywords of the seq text format. There are also file extensions, relative file paths, format
 * strings for error texts, and the help and tooltip texts. Every member is public static final, so
 * other classes read the values directly without creating a C. Some constants are built from
 * others when the class is initialised, such as the extension arrays and the help and icon paths.
 */
package sop.gl;

import java.io.File;

/**
 * Holds no instance state and no methods; its only members are constants.
 */
public class C {

  public static final int iNegOne = -1;
  /**
   * Millisecond durations: iStdTDisplay is five times iStdMoveTime (5000 versus 1000), and s1000
   * and s5000 hold the same numbers as text.
   */
  public static final int iStdTDisplay = 5000;
  public static final int iStdMoveTime = 1000; // 1 sec
  public static final int i1000 = 1000;
  /**
   * iHalfSec is half of i1000; the sttPlus and sttMinus help texts describe steps of half a
   * second.
   */
  public static final int iHalfSec = 500;
  public static final int i48 = 48;
  public static final int iSecsPerMin = 60;
  public static final int iMinsPerHour = 60;
  public static final int iMsPerMin = 60000;
  /**
   * Computed as 3,600,000, which fits in an int; iMsPerMin is the literal 60000, equal to
   * iSecsPerMin times i1000.
   */
  public static final int iMsPerHour = 60*60*1000; 
  /**
   * These codes equal the like-named JOptionPane constants, and several share a value: OK_OPTION,
   * YES_OPTION and YES_NO_OPTION are all 0, and CLOSED_OPTION and DEFAULT_OPTION are both -1. A
   * bare value alone therefore cannot tell them apart.
   */
  public static final int CANCEL_OPTION = 2;
  public static final int CLOSED_OPTION = -1;
  public static final int DEFAULT_OPTION = -1;
  public static final int NO_OPTION = 1;
  public static final int OK_CANCEL_OPTION = 2;
  public static final int OK_OPTION = 0;
  public static final int YES_NO_CANCEL_OPTION = 1;
  public static final int YES_NO_OPTION = 0;
  public static final int YES_OPTION = 0;
  public static final int ERROR_MESSAGE = 0;
  public static final int INFORMATION_MESSAGE = 1;
  public static final int PLAIN_MESSAGE = -1;
  public static final int QUESTION_MESSAGE = 3;
  public static final int WARNING_MESSAGE = 2;
  public static final int iDumm =0;
  
  public static final long l256 = 256;
  /**
   * 256*256 is evaluated as an int and then widened to long, giving 65536.
   */
  public static final long l256x256 = 256*256;
  
  /**
   * File.separator is "/" on Unix-like systems and "\\" on Windows, so every path built with it
   * below follows the running system.
   */
  public static final String dSep = File.separator;
  public static final String sEMPTY = "";
  public static final String SPC = " ";
  /**
   * Only a line feed, with no carriage return, on every platform; SopAsText ends each text line
   * with it.
   */
  public static final String NL = "\n";
  public static final String BS = "\\";
  public static final String DOT = ".";
  public static final String COMMA = ",";
  public static final String sSemicolon = ";";
  public static final String EQ = "=";
  public static final String sc0 = "0";
  public static final String s1000 = "1000";
  public static final String s5000 = "5000";
  public static final String slPar ="(";
  public static final String srPar= ")";
  
  /**
   * Upper-case keywords of the seq text format; SopAsText starts its lines with sULOOPSOUND or
   * sUPICTURE, each followed by SPC.
   */
  public static final String sUENDCONDITION = "ENDCONDITION";
  public static final String sUTIME = "TIME";
  public static final String sUENTERKEY = "ENTERKEY";
  public static final String sUSPACEKEY = "SPACEKEY";
  public static final String sUCONTINUE = "CONTINUE";
  public static final String sUNONE = "NONE";
  public static final String sULOOPSOUND = "LOOPSOUND";
  public static final String sUPICTURE = "PICTURE";
  public static final String sUMOVE = "MOVE";
  public static final String sUEDIT = "EDIT";
  
  /**
   * Each message ends in a line feed, so any text appended to it starts on its own line.
   */
  public static final String sThePictureIsNotAFileNL = "The picture is not a file:\n";
  public static final String sThePictureHasWrongFormat = "The picture has a wrong format/extension:\n";
  public static final String sSoundIsNotAFile = "The sound is not a file:\n";
  public static final String sSoundHasWrongFormat = "The sound has has a wrong format/extension:\n";
  
  public static final String  sSoundFiles	= "Sound Files";
  public static final String slWav = "wav";
  public static final String slAu = "au";
  public static final String slMp3 = "mp3";
  /**
   * Built at class loading as {".wav", ".au", ".mp3"}; each entry carries its leading dot, unlike
   * the bare slWav, slAu and slMp3.
   */
  public static final String[] soundFNExtension = { C.DOT+C.slWav, C.DOT+C.slAu,C.DOT+C.slMp3 };

  public static final String sColorChoice = "Farbwahl";
  public static final String suRed = "Red";
  public static final String suGreen = "Green";
  public static final String suBlue = "Blue";
  
  /**
   * Each %s is filled by String.format; frmColorOutOfRange and frmDurationOutOrWrong each take one
   * argument.
   */
  public static final String frmColorOutOfRange = "%s out of range 0 - 255 or not a whole number";
  public static final String frmDurationOutOrWrong = "Duration out of range 0 - %s - or not a whole number";
  
  public static final String slStart = "start";
  /**
   * Takes two arguments in order: the first goes before "position", the second after the colon.
   */
  public static final String frmMovePositionWrong = "Move: %s position not a hole number: %s\nand not empty";
  
  public static final String sNoListElementSelected = "No list element is selected.";
  
  public static final String slNextByENTER = "next by ENTER";
  public static final String slNextBySPACE = "next by SPACE";
  public static final String s_MOVE_FROM_ = " MOVE FROM ";
  public static final String s_MOVE_TIME_ = " MOVE TIME ";
  public static final String s_MOVE_TO_ = " MOVE TO ";
  
  
  
  
  
  
  
  public static final String scGT = ">"; 
  public static final String scLT = "<"; 
  
  
  public static final String scMinus = "-";
  public static final String scPlus = "+";

  
  public static final String scc = "c"; 
  public static final String sco = "o"; 
  public static final String sct = "t"; 
      
  public static final String scw = "w"; 
  public static final String scx = "x"; 
    
  /**
   * Single letters held as one-character Strings; where a char is needed, callers must take
   * charAt(0), as setupSopMenu does with its mnemonic argument.
   */
  public static final String scA = "A"; 
  public static final String scC = "C"; 
  public static final String scD = "D"; 
  public static final String scE = "E"; 
  public static final String scF = "F"; 
  public static final String scH = "H"; 
  public static final String scI = "I"; 
  public static final String scL = "L"; 
  public static final String scN = "N"; 
  public static final String scO = "O"; 
  public static final String scP = "P"; 
  public static final String scQ = "Q"; 
  public static final String scR = "R"; 
  public static final String scS = "S"; 
  public static final String scT = "T"; 
  public static final String scU = "U"; 
  public static final String scW = "W"; 
  public static final String scX = "X"; 
  
  public static final String swuDialog = "Dialog";
  /**
   * Menu labels; EditTools.setupMenus shows suCloseWithSaving, suCloseWithoutSaving, suSaveAs,
   * swuFont, suSetFont, swuHelp and swuInfo as menu text.
   */
  public static final String suCloseWithSaving = "Close with Saving";
  public static final String suCloseWithoutSaving = "Close without Saving";
  public static final String swuFile = "File";
  
  public static final String swuNew = "New";
  /**
   * swuOpen also labels the approve button of the file chooser in EditTools.getOpenName.
   */
  public static final String swuOpen = "Open";
  public static final String swuSave = "Save";
  public static final String suSaveAs = "Save As";  
  public static final String swuFont = "Font";
  public static final String suSetFont = "Set Font";
  public static final String swuHelp = "Help";
  public static final String swuInfo = "Info";
  public static final String swuSearch = "Search";

  public static final String swuUp= "Up";
  public static final String swuDown = "Down";
  public static final String swuFirst = "First";
  public static final String swuLast = "Last";
  public static final String swuAccept = "Accept";
  public static final String swuCancel = "Cancel";
  
  public static final String swuAdd = "Add";
  public static final String swuDelete = "Delete";
  public static final String swuColor = "Color";
  public static final String swuTest= "Test";
  
  public static final String swuPlay = "Play";
  public static final String swuStop = "Stop";
  
  
  
  
  
  
 
  
  
  
  /**
   * sSopsSequenceOPics and slSop form the filter description and extension in getOpenName;
   * FileNameExtensionFilter takes the extension without its dot.
   */
  public static final String sSopsSequenceOPics = "Sop, sequences of pictures";
  public static final String slPictureFiles = "Picture Files";
  public static final String slSop = "sop";
  public static final String slJpg = "jpg";
  public static final String slJpeg = "jpeg";
  public static final String slGif = "gif";
  public static final String slPng = "png";
  public static final String slBmp = "bmp";
  
  /**
   * Built as {".jpg", ".jpeg", ".gif", ".png", ".bmp"}, in the same dotted form as
   * soundFNExtension.
   */
  public static final String[] imgFNExtension = { C.DOT+C.slJpg,  C.DOT+C.slJpeg,  C.DOT+C.slGif,  C.DOT+C.slPng,  C.DOT+C.slBmp };

  public static final String slHtml = "html";
  /**
   * Evaluates to ".html", the suffix of both help file names below.
   */
  public static final String xoHtml = C.DOT+C.slHtml;
  		
  public static final String swlApp = "app";
  public static final String swlHelp = "help";
  
  /**
   * These two suffixes are what distinguish fnHelpDE from fnHelpENG.
   */
  public static final String sUDE = "DE";
  public static final String sUENG = "ENG";

  /**
   * With "/" as dSep this yields "app/helpENG.html", and fnHelpDE yields "app/helpDE.html".
   */
  public static final String fnHelpENG = C.swlApp + C.dSep + C.swlHelp + sUENG + xoHtml ;
  public static final String fnHelpDE = C.swlApp + C.dSep + C.swlHelp + sUDE + xoHtml ;
  
  
  
  
  public static final String swuError = "Error";
  
  
  /**
   * Despite the frm prefix these three contain no format specifier, so String.format returns them
   * unchanged; frmFileExistsAlready takes one argument, placed between two blank lines.
   */
  public static final String frmfWriteTextFileFileNotFound = "File not found\n\n";
  public static final String frmfWriteTextFileErrorWritingFile = "Error writing file\n\n";
  public static final String frmfReadTextFileErrorReadingFile = "Error reading file\n\n";
  public static final String frmFileExistsAlready = "File\n\n%s\n\n exist already.\n";
  public static final String sOverwriteQ = "Overwrite?";
  public static final String sSave = "Save";
  
  public static final String sChooseLoopSound = " Choose Loop Sound";
  public static final String sTheSoundIs = "The sound is ";
  public static final String sON = "ON";
  public static final String sOFF = "OFF";
  
  public static final String sSetFontNotYetImplemented = "Set Font not yet implemented";
  /**
   * SopAsText.setTheTitle puts this between SPC separators after the app name.
   */
  public static final String sTextEdit = "Text Edit"; 


  /**
   * Ten fields joined by semicolons inside parentheses, all 0 except the ninth, 1000, and the
   * last, NONE, which equals sUNONE and sDefaultMove.
   */
  public static final String sNONE_MOVE= "MOVE(0;0;0;0;0;0;0;0;1000;NONE)";
  
  
  
  /**
   * The move option names are mixed case, unlike upper-case keywords such as sUMOVE.
   */
  public static final String sMOVEOPTION_TOPLEFTTOFULLFRAME = "TopLeftToFullFrame";
  public static final String sMOVEOPTION_TOPLEFTTOFULLSIZED = "TopLeftToFullSized";
  public static final String sMOVEOPTION_FROMLEFT = "FromLeft";
  public static final String sMOVEOPTION_FROMRIGHT = "FromRight";
  public static final String sMOVEOPTION_FROMTOP = "FromTop";
  public static final String sMOVEOPTION_FROMBOTTOM = "FromBottom";
  public static final String sMOVEOPTION_FROMCENTER = "FromCenter";
  
 
  
  /**
   * Written out literally with the same tokens as sUENDCONDITION, sUTIME, sUENTERKEY and
   * sUSPACEKEY, so changing one of those does not change this string.
   */
  public static final String sDefaultEndCondition = "ENDCONDITION(TIME;ENTERKEY;SPACEKEY)";
  public static final String sDefaultMove = "NONE"; 
  
  public static final String dnApp = C.swlApp;
  
  
  /**
   * Yields "app/Sop.gif" when dSep is "/"; SopAsText loads its window icon from this path through
   * ImageIcon.
   */
  public static final String fnSopsIcon = C.dnApp + C.dSep + "Sop.gif";
  public static final String fnImgNullCuror = C.dnApp + C.dSep + "nullCursor.gif";
  
  
 
  
  
  
  
  
  
  public static final String OK = "OK";
        
  public static final String slBin = "bin";
 
  public static final String sPosition = "Position";

  /**
   * Character.toString turns the single char into a one-character String before concatenation; the
   * text keeps two spaces at each end.
   */
  public static final String sCopyRight = "  Copyright " + Character.toString( '\u3262' ) + " Jane Sample, 00000 Sampletown - Exampleland - 20220109  ";
  
  /**
   * Three lines joined with \n, with none after the last.
   */
  public static final String sSearchInfo = "Please enter directory with images of types JPG/JPEG, GIF, PNG, BMP\n" +
	"or a file *.sop that contains a list of images.\n" +
	"A sound file (WAV, AU) in the same directory will be played as loop.";  
  
  public static final String sSearchDirectory = "Search for directory with image files";
  public static final String sSearchFile = "Search for files *.sop";
  public static final String swuEdit = "Edit";
  
  public static final String sChoiceIsNoDir = "Choice is no directory.";
  public static final String sChoiceIsNoFile = "Choice is no file.";
  public static final String sChoiceIsNoSopFile = "Choice is no seq file.";
  public static final String sValueIsNoFileAndNoDir = "Value is no file and no directory.";
  public static final String sValueIsNoSopFileOrNoDir = "Value is no seq file or no directory.";
  public static final String sChoiceIsEmpty = "Choice is empty.";
  
  
  /**
   * The first help line ends in a colon; the key texts that follow, sttHelp through sttSoundSwiX,
   * each put their key in square brackets before the description.
   */
  public static final String sHelpTextTop = "Use buttons if no frame is displayed.\nYou can use these keys if a frame is displayed:";
  public static final String swuGeneral = "General";
  
  public static final String sttHelp = "[H] shows this help";
  public static final String sttESC = "[ESC] ends Sop";
  public static final String sttQ = "[Q] ends Sop";
  public static final String sttENTER = "[ENTER] shows the next picture";
  public static final String sttSPACE = "[SPACE] shows the next picture";
  public static final String sttPlus = "[+] adds half a second to the display time";
  public static final String sttMinus = "[-] subtracts half a second from the display time";
  public static final String sttBack = "[B] shows the previous picture";
  public static final String sttChange = "[C] changes the sequence of pictures randomly";
  public static final String sttDecore = "[D] sets frame decoration on";
  public static final String sttEdit = "[E] edits a seq (list of pictures to be shown)";
  public static final String sttFreeze = "[F] freezes image movement, toggles";
  public static final String sttImageSize= "[I] set display size to image size if possible"; 
  public static final String sttNew = "[N] new: restarts the sequence with the first picture";
  public static final String sttOrig = "[O] resotres original order for sequence";
  public static final String sttPause = "[P] pauses on the current Picture";
  public static final String sttResume = "[R] resumes from pausing";
  public static final String sttShowSounds ="[S] shows a window to choose another sound to loop"; 
  public static final String sttTextEdit = "[T] edits a seq as text (list of pictures to be shown)";
  public static final String sttUndecore = "[U] sets frame decoration off";
  public static final String sttSoundSwiX= "[X] turns sound off and on (on=restart)";
  
  /**
   * Labels run from the largest unit to the smallest, the same units that iMsPerHour, iMsPerMin
   * and i1000 convert into milliseconds.
   */
  public static final String swuHours = "Hours";
  public static final String swuMins = "Minutes";
  public static final String swuSecs = "Seconds";
  public static final String swuMillis = "Millis";
  
  public static final String suTimeOK = "TimeOK";
  
  public static final String slIni = "ini";
  
  public static final String sShowDecore = "Show Decore";
  public static final String sHideDecore = "Hide Decore";
  public static final String sShowInImageSize = "Show in image size";
  
  public static final String swuPause = "Pause";
  public static final String swuResume = "Resume";
  
  public static final String suPrevPic = "Previous Picture";
  public static final String suNextPic = "Next Picture";
  public static final String suNewRestart = "New: restart the sequence";
  
  public static final String sAdd5Secs = "add half second or 5 seconds to display time";
  public static final String sSubtract5Secs = "subtract half second or 5 seconds form display time";
  public static final String sSoundTurnOffOn = "turn sound off and on";
  
  public static final String sChangeRandom = "Change the sequence of pictures randomly";
  public static final String sWindowForLoopSound = "Show a window to choose another loop sound";
  public static final String sEditSop = "Edit a seq";
  public static final String sEditSopAsText = "Edit a seq as text";
  public static final String sRestoreOrigOrder = "Restore original sequence order";
  public static final String sFreezeMove = "Freeze the movement of a picture";
  
  
  
  public static final String sCloseThisHelp = "Close this help";
  public static final String sExitSops = "Exit Sop";
    
  /**
   * Tooltip texts name the unit their field expects where it has one, for example milliseconds for
   * sttTfDuration and sttTfEndConditionTime.
   */
  public static final String sttTfLoopSoundName = "loop sound filename";
  public static final String sttTfFnImage = "image filename";
  public static final String sttTfDuration = "image display time in ms";
  public static final String sttTfRed = "RGB color component RED";
  public static final String sttTfGreen = "RGB color component GREEN";
  public static final String sttTfBlue = "RGB color component BLUE";
  public static final String sttTfImageSound = "audio filename of sound to play for image";
  public static final String sttTfEndConditionTime = "image display end time in ms";
  public static final String sttTfX1 = "left of bounds from where to move the image - NOT READY YET";
  public static final String sttTfY1 = "top of bounds from where to move the image - NOT READY YET";
  public static final String sttTfW1 = "width of bounds from where to move the image - NOT READY YET";
  public static final String sttTfH1 = "height of bounds from where to move the image - NOT READY YET";
  public static final String sttTfMoveTime = "time to move image in ms - NOT READY YET";
  public static final String sttTfX2 = "left of bounds where to move the image to - NOT READY YET";
  public static final String sttTfY2 = "top of bounds where to move the image to - NOT READY YET";
  public static final String sttTfW2 = "width of bounds where to move the image to - NOT READY YET";
  public static final String sttTfH2 = "height of bounds where to move the image to - NOT READY YET";
  
  public static final String sttBSearch = "search file for loop sound";
  public static final String sttBSearchPicture = "search image file";
  public static final String sttBColor = "choose background color";
  public static final String sttBTest = "test background color";
  public static final String sttBSearchImageSound = "search sound file for image";
  public static final String sttBPlayImageSound = "paly sound file for image";
  public static final String sttUp = "move list item 1 up";
  public static final String sttDown = "move list item 1 down";
  public static final String sttFirst = "move list item to list top";
  public static final String sttLast = "move list item to list end";
  public static final String sttBAccept = "accept all changes";
  public static final String sttBAdd = "add as new item to list";
  public static final String sttBDelete = "delete this item from list";
  public static final String sttSopList = "list of images with settings for display";
  public static final String sttPpImage = "image display with background";
  public static final String sttRbEndConditionENTER = "display end on key ENTER";
  public static final String sttRbEndConditionSPACE = "display end on key SPACE";
  public static final String sttCbMoveOptions = "move options - NOT READY YET";
  
  
  /**
   * Twelve three-letter English month abbreviations, index 0 for January through 11 for December,
   * so a 1-based month number needs 1 subtracted.
   */
  public static final String[] MONTHS = 
    {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
  

}
