/*
 * Shows the help file C.fnHelpENG in a hyperlink-aware editor pane inside a window sized to three
 * quarters of the screen. showHelp is the entry point. It ends the program if the file is missing,
 * creates the window on the first call, and on later calls restores and reshows the single
 * instance kept in h.
 */
package sop.window;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import sop.comp.JEditorPaneHlink;
import sop.gl.C;
import sop.gl.Gl;

public class SopHelp
		extends
		JFrame
{
	private static final long	serialVersionUID	= 8095102400098810765L;

	private static Dimension	screenSize;
	private static SopHelp		h;
	JEditorPaneHlink			jep;
	private static String		fnH					= C.fnHelpENG;

	public static void showHelp()
	{
		File fH = new File( fnH );
		if ( !fH.isFile() )
		{
			Gl.showError( null,
					"Cannot read help file\n" +
							"Not found:" + "\n" + fnH + "\n" + fnH,
					Gl.appName );
			// A missing help file ends the whole program, not just the help request.
			System.exit( 0 );
		}
		if ( h == null )
			h = new SopHelp();
		else
		{
			if ( h.getExtendedState() == Frame.ICONIFIED )
				h.setExtendedState( Frame.NORMAL );
			h.setVisible( true );
			h.jep.requestFocus();
		}
	}

	// Constructors
	public SopHelp()
	{
		super( Gl.appName + " Help" );
		// Stored here as well, so a direct constructor call also becomes the instance that
		// showHelp reuses.
		h = this;
		if ( !Gl.stillTime() )
			setTitle( getTitle() + " Edition has expired" );
		setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		setIconImage( Gl.iconImage );
		Container cp = getContentPane();

		screenSize = Gl.getScreenSize();

		cp.setLayout( new GridLayout( 1, 1 ) );
		jep = new JEditorPaneHlink( this );
		jep.setPage( getURL( fnH ) );
		cp.add( new JScrollPane( jep ) );
		setPreferredSize( new Dimension( screenSize.width * 3 / 4, screenSize.height * 3 / 4 ) );
		pack();
		setLocationRelativeTo( null );
		jep.requestFocus();
		setVisible( true );
	}

	/**
	 * Returns null if the path cannot form a URL; the constructor passes that result straight to
	 * setPage.
	 */
	private URL getURL( String fn )
	{
		URL u = null;
		try
		{
			u = new File( fn ).toURI().toURL();
		}
		catch ( MalformedURLException e )
		{
			u = null;
		}
		return u;
	}

}
