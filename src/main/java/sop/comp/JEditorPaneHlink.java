package sop.comp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import sop.gl.Gl;

/**
 * Read-only editor pane that loads activated hyperlinks into itself. Loading a URL object first
 * checks the host; errors are shown as dialogs owned by fOwner.
 */
public class JEditorPaneHlink extends JEditorPane
							  implements HyperlinkListener
{
	private static final long serialVersionUID = -1413741142163518526L;
	private static final String	sEMPTY = "";
	
	private JFrame fOwner;

	public JEditorPaneHlink(JFrame fOwner)
	{	super();
		this.fOwner = fOwner;
		setEditable(false);
		addHyperlinkListener(this);
		setAutoscrolls(true);
	}
	
	/**
	 * Returns false for a null URL. Resolves the host, then tests reachability with a timeout.
	 * Each failure is reported in its own dialog.
	 */
	private boolean checkPage(URL u)
	{	if(u == null) return false;
		boolean bResult = true;
		String host = u.getHost();
		InetAddress ia = null;
		try {
			ia = InetAddress.getByName(host);
		} catch (UnknownHostException uhe) {
			Gl.showError(fOwner,"No Inet Address for host  " + host,Gl.appName);
			bResult = false;
		} catch (NullPointerException npe) {
			Gl.showError(fOwner,"Web address not reachable\n" + u.toString()
					+ "\n( " + host + " )",Gl.appName);
			bResult = false;
		}
		try {
			// Timeout in milliseconds, so at most 5 seconds.
			ia.isReachable(5000);
		} catch (IOException e1) {
			Gl.showError(fOwner,"Web address not reachable\n"
					+ u.toExternalForm() + "\n( " + ia.getHostName() + " )",Gl.appName);
			bResult = false;
		} catch (NullPointerException npe) {
			Gl.showError(fOwner,"Web address not reachable\n" + u.toString()
					+ "\n( " + host + " )",Gl.appName);
			bResult = false;
		}
		return bResult;
	}
	
	public void setPage(URL u)
	{	if(!checkPage(u)) return;
		String xf = u.toExternalForm();
		try {
			super.setPage(u);
			// Starts the page waiter only after super.setPage() accepted the URL.
			new PageWaiter(xf).start();
		} catch (IOException e)
		{	Gl.showError(fOwner,"Load Error\n"
					+ "Cannot load URL " + xf,Gl.appName);
		}
	}
	
	/**
	 * Unlike setPage(URL), a string address goes to the pane without a host check.
	 */
	public void setPage(String xf)
	{	try {
			super.setPage(xf);
			new PageWaiter(xf).start();
		} catch (IOException e)
		{	Gl.showError(fOwner,"Load Error\n"
					+ "Cannot load URL " + xf,Gl.appName);
		}
	}
	
	public void setText(String t) {
		super.setText(t);
		// Puts the caret at the start, so the view begins at the top of the new text.
		setCaretPosition(0);
	}
	
	public void hyperlinkUpdate(HyperlinkEvent hlevent)
	{	if(hlevent.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			setPage(hlevent.getURL());
	}

	class PageWaiter extends Thread
	{	String	uExtForm;
		
		PageWaiter(){
			super();
			uExtForm = null;
		}
		PageWaiter(String uExtForm)
		{	super();
			this.uExtForm = uExtForm;
		}
		/**
		 * Both loops share tCount, so together they make at most 100 naps of 50 ms, about 5 s. The
		 * first waits for any page. The second waits until the page's external form equals the
		 * requested one. With no URL it just sleeps 250 ms.
		 */
		public void run()
		{	final int quarter = 250, napies = 50, tCountLimit = 100;
			
			if(uExtForm != null){
				String pageExtForm = null;
				int tCount = 0;
				while(tCount++ < tCountLimit
				      && getPage() == null){
					nap(napies);
				}
				// When the limit is reached, the empty string is used as the page form.
				if(tCount < tCountLimit)
					pageExtForm = getPage().toExternalForm();
				else pageExtForm = sEMPTY;
				while(tCount < tCountLimit
				      && (getPage() == null
				          || !pageExtForm.equals(uExtForm))){
					tCount++;
					if(getPage() != null)
						pageExtForm = getPage().toExternalForm();
					nap(napies);
				}
			}
			else nap(quarter);
		}
		private void nap(int ms)
		{	if(ms<1) return;
			try {
				sleep(ms);
			} catch (InterruptedException e) {}
		}
	}	//	end of class PageWaiter

}
