package sop.comp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;

import sop.Sop;
import sop.edit.SopEdit;
import sop.gl.Gl;
import sop.seq.ImageBounder;
import sop.seq.ImgBox;
import sop.seq.Seq;
import sop.window.SopFrame;

/**
 * Panel that draws a scaled picture, and in one mode text as well. It is used either by the
 * SopFrame (sopFrame set) or by the editor (sopEdit set).
 */
public class PicturePane extends JPanel
{
	private static final long serialVersionUID = 5919469063109208553L;
	public SopFrame sopFrame;
	public SopEdit sopEdit;
	private Seq seq;
	public ImgBox bImg;
	public Color backColor = Color.LIGHT_GRAY;
	public int ppWidth,ppHeight;
	public Rectangle drawRect;
	public boolean onRect, inRepaint, in2ndRepaint;
	private String drawString;
	private static final int doPAINT=0, doWRITE=1, doPAINTWRITE=2;
	private int toDo;
	
	public PicturePane(){
		ppHeight = ppWidth = 0;
		onRect = false;
		seq = null;
	}
	
	public PicturePane(SopFrame sopFrm, Seq seq){
		this();
		sopFrame = sopFrm;
		sopEdit = null;
		this.seq = seq;
	}
	
	/**
	 * ppWidth and ppHeight also give the area cleared in doPAINTWRITE mode.
	 */
	public PicturePane(int ppWidth, int ppHeight){
		this.ppWidth = ppWidth;
		this.ppHeight = ppHeight;
		toDo = doPAINT;
		setPreferredSize(new Dimension(ppWidth,ppHeight));
	}
	
	public PicturePane(int ppWidth, int ppHeight, SopEdit sopEdit, Seq seq){
		this(ppWidth,ppHeight);
		sopFrame = null;
		this.sopEdit = sopEdit;
		this.seq = seq;
		toDo = doPAINT;
	}
	
	public void drawText(String s){
		toDo = doWRITE;
		drawString = s;
		repaint();
	}
	
	public void drawImageAndText(String fnImage, String s){
		toDo = doPAINTWRITE;
		drawString = s;
		bImg = new ImgBox(fnImage);
		if(bImg.im != null) {
			onRect = false;
			drawRect = null;
			repaint();
			// repaint() only schedules painting, so the paint sees onRect false and recomputes
			// drawRect.
			onRect = false;
		}
	}
	
	/**
	 * inRepaint marks a paint in progress. A nested call sets in2ndRepaint, and a call made while
	 * that is set returns at once. in2ndRepaint also stops adjust_Frame_Pane_Image from fitting
	 * again.
	 */
	public void paintComponent(Graphics g){
		if(in2ndRepaint)
			return;
		if(inRepaint) 
			in2ndRepaint = true;
		inRepaint = true;
		
		switch(toDo){
		case doPAINT:
			{
			super.paintComponent(g);			// fills background with actual color
			if(bImg == null) break;  // no image before loadPicture(); break lets the flags below reset
			
			if(onRect == false){
				// drawRect is recomputed on every paint unless onRect says it is already fitted.
				drawRect = ImageBounder.getImageBounds(bImg, this, ImageBounder.BNDS_MAXSIZEDRATIO);
			}

			if(sopFrame != null){
				adjust_Frame_Pane_Image();
			}
			else if(sopEdit != null){
				setForeground(backColor);
			}
			g.fillRect(0, 0, getWidth(), getHeight());  // new bg color
			g.drawImage(bImg.im,drawRect.x,drawRect.y,drawRect.width,drawRect.height,this);
			break;
			} 										// end of case paint 
		case doWRITE:
			// Draws only the text, without clearing the background. 20,20 is the baseline start.
			g.drawString(drawString,20,20);
			break;
		case doPAINTWRITE:
			{
			super.paintComponent(g);			// fills background with actual color
			if(bImg == null) break;  // no image before loadPicture(); break lets the flags below reset
			
			if(onRect == false){
				drawRect = ImageBounder.getImageBounds(bImg, this, ImageBounder.BNDS_MAXSIZEDRATIO);
			}

			if(sopFrame != null){
				adjust_Frame_Pane_Image();
			}
			else if(sopEdit != null){
				setForeground(backColor);
			}
			// Fills ppWidth x ppHeight, not the current component size.
			g.fillRect(0, 0, ppWidth, ppHeight);  // new bg color
			g.drawImage(bImg.im,drawRect.x,drawRect.y,drawRect.width,drawRect.height,this);
			g.drawString(drawString,20,20);
			break;
			}
		}
		
		if(in2ndRepaint)
			in2ndRepaint = false;
		else if(inRepaint) 
			inRepaint = false;
	}
	
	/**
	 * Fits once per picture. In image-size view the frame is resized to the image; otherwise the
	 * image is bounded to the pane. onRect then keeps drawRect until a new picture is loaded.
	 */
	private void adjust_Frame_Pane_Image()
	{
		if(onRect == false) {
			if(seq != null && !in2ndRepaint) {
				if(seq.viewIsImageSize()) {
					adjustFrameForImageSize(bImg);
					onRect = true;
				}
				else {
					drawRect = ImageBounder.getImageBounds(bImg, this, ImageBounder.BNDS_MAXSIZEDRATIO);
					onRect = true;
				}
			}
		}

		setForeground(backColor);
	}
	
	/**
	 * drawRect must already be set by a paint. Example: an image of 3000x1500 on a 1920x1080
	 * screen becomes 1920x960 (1500*1920/3000). An image of 1000x2000 becomes 540x1080. Division
	 * truncates.
	 */
	public void adjustFrameForImageSize(ImgBox iBox)	//by change from image-view to frame-view
	{
		Rectangle	workBounds = new Rectangle(seq.fullFrameBounds);
		Dimension	dScr = Gl.getScreenSize();
		Dimension	mid = new Dimension(workBounds.x + workBounds.width / 2,
										workBounds.y + workBounds.height / 2);
		workBounds.x += drawRect.x;
		workBounds.y += drawRect.y;
		workBounds.width = iBox.width;
		workBounds.height = iBox.height;
		if(workBounds.width > dScr.width) {
			workBounds.width = dScr.width;
			workBounds.height = workBounds.height * dScr.width / iBox.width;
		}
		if(workBounds.height > dScr.height) {
			workBounds.height = dScr.height;
			workBounds.width = iBox.width * dScr.height / iBox.height;
		}
		// The result is centred on the middle of the full frame bounds, then pushed back onto the
		// screen.
		workBounds.x = mid.width - workBounds.width / 2;
		workBounds.y = mid.height - workBounds.height / 2;
		adjustPositionToScreen(workBounds, dScr);
		seq.sopFrame.setBounds(workBounds);
		drawRect.x = 0;
		drawRect.y = 0;
		drawRect.width = workBounds.width;
		drawRect.height = workBounds.height;
		setBounds(drawRect);
	}	// end of adjustFrameForImageSize(iBox)
	
	/**
	 * Example: screen width 1920, b.x 1800, b.width 400 gives b.x 1520. Negative x or y becomes 0.
	 */
	public static void adjustPositionToScreen(Rectangle b, Dimension dScr)
	// if frame is out of screen then move it into screen
	{																					// screen ends
		if(b.x < 0) b.x = 0;														// left
		else if(b.x > dScr.width - b.width) b.x = dScr.width - b.width;				// right
		if(b.y < 0) b.y = 0;														// top
		else if(b.y > dScr.height - b.height) b.y = dScr.height - b.height;			// bottom
	}
	
	public void loadPicture(String picFileName, Rectangle rect){
		// Needs seq and its sopFrame to be set.
		Sop.ppBounds = new Rectangle(seq.sopFrame.getPicturePaneBounds());
		toDo = doPAINT;
		bImg = new ImgBox(picFileName);
		if(bImg.im != null) {
			// onRect is set from whether a rectangle was given. drawRect takes the rectangle only
			// then, and the scheduled paint keeps it until the next picture is loaded.
			if(onRect = (rect != null))
				drawRect = rect;
			repaint();
		}
	}
		
	public void loadPicture(String picFileName){
		toDo = doPAINT;
		if(sopFrame != null){
			Insets ins = seq.sopFrame.getInsets();
			Rectangle frmBounds = seq.sopFrame.getBounds();
			// Inner area of the frame. Example: a frame at 100,50 of 800x600 with insets top 30
			// and 8 elsewhere gives 108,80 of 784x562.
			Rectangle inBounds = new Rectangle(frmBounds.x+ins.left,
											   frmBounds.y+ins.top,
											   frmBounds.width-ins.left-ins.right,
											   frmBounds.height-ins.top-ins.bottom);
			seq.ppBounds = inBounds;
			bImg = new ImgBox(picFileName);
			// Repaints only when the image was loaded.
			if(bImg.im != null) {
				onRect	= false;
				repaint();
			}
		}
		else if(sopEdit != null){
			bImg = new ImgBox(picFileName);
			if(bImg.im != null) {
				onRect	= false;
				repaint();
			}
		}
	}

	/**
	 * ib receives whatever bImg holds after loading.
	 */
	public void loadPicture(ImgBox ib, String picFileName){
		loadPicture(picFileName);
		ib.im = bImg.im;
		ib.width = bImg.width;
		ib.height = bImg.height;
	}
	
	public void loadPicture(Seq seq, String picFileName) {
		this.seq = seq;
		loadPicture(picFileName);
	}

}
