/*
 * Runs a modal dialog that asks for a directory of images or a .sop sequence file and hands the
 * choice back to the Sop through shared flags. The constructor clears useSopSearchArg and
 * sopSearchCancelled, then blocks in setVisible until the dialog is disposed. OK stores a valid
 * path in the static Sop.sopArg and sets useSopSearchArg, closing the window sets
 * sopSearchCancelled, and Cancel calls Gl.finish. The two search buttons fill the text field
 * through file choosers that start from pathCheck, and Edit opens a SopEdit on an existing file.
 */
package sop.window;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import sop.Sop;
import sop.edit.SopEdit;
import sop.gl.C;
import sop.gl.Gl;

/**
 * Window to get the sequence file with a list of picture files or the directory
 * with such files.
 * 
 */
public class SopSearch
		extends
		JDialog
		implements
		ActionListener, WindowListener
{
	private static final long	serialVersionUID	= -4945580970203603220L;
	Sop							sop;
	JTextArea					taInfo;
	JTextField					tfDirFile;
	JButton						bEdit,
			bOK,
			bCancel,
			bSearchDirectory,
			bSearchFile;
	WindowAdapter				wa;

	/**
	 * Window constructor
	 * 
	 * @param sop
	 *            read out if use search Window and where to find a Seq file or
	 *            the directory for the pictures.
	 */
	public SopSearch( Sop sop )
	{
		super( sop.sopFr, true );
		this.sop = sop;
		// Cleared before showing so that only a valid OK sets it back to true; it keeps its value
		// after the constructor returns.
		this.sop.useSopSearchArg = false;
		setupWindowAndLayout();
		setLocationRelativeTo( null );
		bOK.requestFocus();
		// Must be reset before setVisible, because that call blocks until the dialog closes and
		// windowClosing may set the flag in the meantime.
		sop.sopSearchCancelled = false;

		setVisible( true ); // ended by OK-button or Window-Listener
	}

	/**
	 * create window
	 */
	private void setupWindowAndLayout()
	{
		setTitle( Gl.appName + " " + "Search" );
		setIconImage( Gl.iconImage );
		String dnfn = Sop.sopArg;

		Container c = getContentPane();
		c.setLayout( new BorderLayout() );

		taInfo = new JTextArea( "Please enter directory with images of types JPG/JPEG, GIF, PNG, BMP\n"
				+ "or a file *.sop that contains a list of images.\n"
				+ "A sound file (WAV, AU) in the same directory will be played as loop.", 3, 50 );
		taInfo.setEditable( false );
		c.add( taInfo, BorderLayout.NORTH );
		c.add( searchEditPanel(), BorderLayout.CENTER );
		c.add( buttonPanel(), BorderLayout.SOUTH );

		// A null or empty argument is replaced by Gl.dnUserHome_App, overwriting the text that
		// searchEditPanel set from Sop.sopArg.
		if ( dnfn == null || dnfn.isEmpty() )
			dnfn = Gl.dnUserHome_App;
		tfDirFile.setText( dnfn );
		// Edit is enabled only if the starting path is an existing file; the flag is not updated
		// when the text changes, but bEditReaction checks the path again.
		bEdit.setEnabled( new File( dnfn ).isFile() );

		addWindowListener( this );
		// With DISPOSE_ON_CLOSE the window is disposed right after windowClosing runs, which ends
		// the blocking setVisible call.
		setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
		pack();
	} // setupWindowAndLayout

	/**
	 * @return JPanel
	 */
	private JPanel searchEditPanel()
	{
		JPanel p = new JPanel( new BorderLayout() );
		p.add( tfDirFile = new JTextField( 50 ), BorderLayout.CENTER );
		tfDirFile.setText( Sop.sopArg );
		p.add( bEdit = new JButton( "Edit" ), BorderLayout.EAST );
		bEdit.addActionListener( this );
		return p;
	}

	/**
	 * @return JPanel
	 */
	private JPanel buttonPanel()
	{
		JPanel p = new JPanel( new GridLayout( 2, 2, 5, 5 ) );
		p.add( bOK = new JButton( "OK" ) );
		p.add( bCancel = new JButton( "Cancel" ) );
		p.add( bSearchDirectory = new JButton(
				"Search for directory with image files" ) );
		p.add( bSearchFile = new JButton(
				"Search for files *.sop" ) );
		bOK.addActionListener( this );
		bCancel.addActionListener( this );
		bSearchDirectory.addActionListener( this );
		bSearchFile.addActionListener( this );
		return p;
	}

	private void bSearchFileReaction()
	{
		// Search a Seq File
		String hs = searchAFile();
		// Empty means the chooser was cancelled or the canonical path could not be read.
		if ( !hs.isEmpty() )
		{
			// The suffix check is case-sensitive, so a name ending in .SOP is rejected.
			if ( !hs.endsWith( ".sop" ) )
			{
				Toolkit.getDefaultToolkit().beep();
				Gl.showInfo( this,
						this.getTitle(),
						"Choice is no seq file." );
			}
			else
				tfDirFile.setText( hs );
		}
		else
			Gl.beep();
		tfDirFile.requestFocus();
	}

	private void bSearchDirReaction()
	{
		// Search a Directory
		String hs = searchADirectory();
		// Focus moves to OK after a good choice and back to the directory button after a bad one.
		Component cToFocus = bOK;
		if ( hs.isEmpty() || !new File( hs ).isDirectory() )
		{
			cToFocus = bSearchDirectory;
			Gl.beep();
			Gl.showInfo( this,
					this.getTitle(),
					hs +
									"\n"
									+ "Choice is no directory." );
		}
		else
			tfDirFile.setText( hs );
		cToFocus.requestFocus();
	}

	private void bEditReaction()
	{
		String hs = tfDirFile.getText();
		String sMsg = null;

		File fhs = new File( hs );
		// Empty text is checked first; otherwise any path that is not an existing regular file is
		// refused.
		if ( hs.isEmpty() )
			sMsg = "Choice is empty.";
		else if ( !fhs.isFile() )
			sMsg = "Choice is no file.";
		if ( sMsg != null )
		{
			Gl.beep();
			Gl.showInfo( this,
					this.getTitle(),
					sMsg );
			tfDirFile.requestFocus();
			return;
		}

		// A SopEdit is created on the file while this dialog stays open.
		new SopEdit( hs );
	}

	private void bOKReaction()
	{
		String hs = tfDirFile.getText();
		String sMsg = null;

		File fhs = new File( hs );
		boolean bf = fhs.isFile();
		boolean bd = fhs.isDirectory();

		// Accepts an existing directory or an existing file ending in .sop. For example, a.sop
		// passes, an existing a.jpg gets the seq-file message, and a path that does not exist gets
		// the no-file message.
		if ( ( bf && hs.endsWith( ".sop" ) ) ||
						bd )
		{
			// The static Sop.sopArg carries the choice out of the dialog.
			Sop.sopArg = hs;
			this.sop.useSopSearchArg = true;
			dispose();
			return;
		}
		else if ( !bf && !bd )
			sMsg = "Value is no file and no directory.";
		else
		{
			if ( bf && !hs.endsWith( ".sop" ) )
				sMsg = "Value is no seq file or no directory.";
		}

		if ( sMsg != null )
		{
			Gl.beep();
			Gl.showInfo( this,
					this.getTitle(),
					sMsg );
			tfDirFile.requestFocus();
		}
	}

	/**
	 * reaction on buttons
	 * 
	 * @param ae
	 *            - source button determines reaction
	 */
	@Override
	public void actionPerformed( ActionEvent ae )
	{
		JButton b = (JButton) ae.getSource();
		if ( b == bSearchDirectory )
		{
			bSearchDirReaction();
		}
		else if ( b == bEdit )
		{
			bEditReaction();
		}
		else if ( b == bSearchFile )
		{
			bSearchFileReaction();
		}
		else if ( b == bOK )
		{
			bOKReaction();
		}
		else if ( b == bCancel )
			Gl.finish();
	}

	/**
	 * shows a dialog to search a directory
	 * 
	 * @return selected existing directory or canceled or error "".
	 */
	String searchADirectory()
	{
		// The chooser starts in the directory from pathCheck; an IOException on the canonical path
		// leaves the result empty, the same as a cancel.
		String startPath = pathCheck();
		String sn = "";

		/* preselect directory */
		JFileChooser chooser = new JFileChooser( startPath );

		chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		chooser.setDialogTitle( "Sop  Open Directory" );
		chooser.setApproveButtonText( "Open" );

		int returnVal = chooser.showOpenDialog( this );
		if ( returnVal == JFileChooser.APPROVE_OPTION )
		{
			try
			{
				sn = chooser.getSelectedFile().getCanonicalPath();
			}
			catch ( IOException e )
			{
			}
		}
		return sn;
	}

	/**
	 * a Seq File *.sop is to be found
	 * 
	 * @return name of searched file with Path
	 */
	String searchAFile()
	{
		String startPath = pathCheck();
		String sn = "";

		/* preselect file */
		JFileChooser chooser = new JFileChooser( startPath );
		chooser.setFileFilter( new FileNameExtensionFilter( "Sop, sequences of pictures", "sop" ) );
		chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		chooser.setDialogTitle( "Sop  Open Seq File" );
		chooser.setApproveButtonText( "Open" );

		int returnVal = chooser.showOpenDialog( this );
		if ( returnVal == JFileChooser.APPROVE_OPTION )
		{
			try
			{
				sn = chooser.getSelectedFile().getCanonicalPath();
			}
			catch ( IOException e )
			{
			}
		}

		return sn;
	}

	/**
	 * gives the path, dircetory part of parameter or default path
	 * 
	 * @return path only
	 */
	String pathCheck()
	{
		// Empty text gives Gl.appRunPath. An existing file gives its directory, cut at the last
		// C.dSep of its absolute path. A directory, or a path that does not exist, is returned
		// unchanged.
		String path = tfDirFile.getText();
		if ( path.isEmpty() )
			path = Gl.appRunPath;
		else
		{
			File f = new File( path );
			if ( !f.isDirectory() )
			{
				if ( f.isFile() )
				{
					String absPath = f.getAbsolutePath();
					path = absPath.substring( 0, absPath.lastIndexOf( C.dSep ) );
				}
			}
		}
		return path;
	}

	@Override
	public void windowOpened( WindowEvent e )
	{
	}

	@Override
	public void windowClosing( WindowEvent e )
	{
		// Only closing the window marks the search as cancelled; the Cancel button calls Gl.finish
		// instead.
		this.sop.sopSearchCancelled = true;
	}

	@Override
	public void windowClosed( WindowEvent e )
	{
	}

	@Override
	public void windowIconified( WindowEvent e )
	{
	}

	@Override
	public void windowDeiconified( WindowEvent e )
	{
	}

	@Override
	public void windowActivated( WindowEvent e )
	{
	}

	@Override
	public void windowDeactivated( WindowEvent e )
	{
	}
}
