package sop.window;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import sop.Sop;
import sop.comp.PicturePane;
import sop.gl.C;
import sop.gl.Gl;

public class SopInfo
		extends
		JDialog
		implements
		ActionListener
{
	public static final long	serialVersionUID	= 5L;

	JScrollPane					jsp;
	PicturePane					pjpIcon;
	JLabel						lSops, jlCopyRight;
	JButton						jbOK;

	public SopInfo( Sop sop, String title )
	{
		// Modal with sop.sopFr as owner, so setVisible blocks the caller until OK or close.
		super( sop.sopFr, title, true );
		setupLayout();
		pack();
	} // SopInfo Constructor

	private void setupLayout()
	{
		setIconImage( new ImageIcon( C.fnSopsIcon ).getImage() );
		Container c = getContentPane();

		// Two equal rows, so the 150 by 150 icon row and the three-line text row get the same
		// height.
		c.setLayout( new GridLayout( 2, 1 ) );

		c.add( panNorth() );
		c.add( panSouth() );

		setResizable( false );
	} // setupLayout

	private JPanel panNorth()
	{
		JPanel p = new JPanel();
		p.add( pjpIcon = new PicturePane( 150, 150 ) );
		pjpIcon.loadPicture( C.fnSopsIcon );
		return p;
	} // panNorth

	private JPanel panSouth()
	{
		JPanel p = new JPanel( new GridLayout( 3, 1 ) );

		p.add( lSops = new JLabel( Gl.appName, JLabel.CENTER ) );

		p.add( jlCopyRight = new JLabel( "  Copyright " + Character.toString( '\u3262' ) + " Jane Doe, 12345 Sampletown - Exampleland - 20220109  " ) );

		p.add( jbOK = bOK() );
		return p;
	} // panSouth

	private JButton bOK()
	{
		JButton b = new JButton( "OK" );
		b.addActionListener( this );
		return b;
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		// Only OK has this dialog as listener, so the check just guards on the source.
		if ( e.getSource() == jbOK )
			dispose();
	} // actionPerformed

} // class SopInfo
