/*
 * Starts the panel once with a missing layout and once with a truncated one. Each time it checks
 * that the login is still asked for and answered before the configuration error text appears. A
 * second thread waits for the AuthDialog, fills in the user and password on the Swing thread, and
 * submits with Enter or with the dialog's button. Meanwhile the test thread runs PanelMain.main.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import bridero.remoteclient.MyISYInsteonClient;

public class ConfigErrorTest {

	@Test
	public void missingFileAsksForTheLoginThenShowsTheConfigurationError() throws Exception {
		start("no-such-layout.xml", "ann", false);
	}

	@Test
	public void badFileAsksForTheLoginThenShowsTheConfigurationError() throws Exception {
		File bad = File.createTempFile("layout", ".xml");
		bad.deleteOnExit();
		FileWriter out = new FileWriter(bad);
		// The tags are never closed, so the file cannot be parsed.
		out.write("<isydef user=\"admin\"><Folders>");
		out.close();
		start(bad.getPath(), "bob", true);
	}

	/** Runs the start while another thread logs in on the dialog, with Enter or its button. */
	private void start(String layout, final String user, final boolean button) throws Exception {
		// Cleared first so each start begins without the configuration error already flagged.
		Config.configError = false;
		Thread login = new Thread() {
			public void run() {
				try {
					PanelFixture.waitFor("the login dialog", new java.util.concurrent.Callable() {
						public Object call() {
							return dialog() != null;
						}
					});
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							LoginPanel login = (LoginPanel) PanelFixture.find(dialog(), LoginPanel.class);
							login.userField.setText(user);
							login.passField.setText("pw");
							if (button)
								((JButton) PanelFixture.find(login, JButton.class)).doClick();
							else
								login.passField.postActionEvent();
						}
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		// Started before main so it is already watching when the dialog appears. The credential
		// checks right after main expect the login to have gone through by then.
		login.start();
		PanelMain.main(new String[] {layout});
		assertEquals(user, MyISYInsteonClient.USER);
		assertEquals("pw", MyISYInsteonClient.PASS);
		PanelFixture.waitForText("Configuration error: the layout file could not be loaded.");
	}

	private static AuthDialog dialog() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i] instanceof AuthDialog && windows[i].isShowing())
				return (AuthDialog) windows[i];
		}
		return null;
	}

	@After
	public void closeWindow() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Disposing the window that holds the shown panel leaves no panel window behind
				// for the next test.
				SwingUtilities.getWindowAncestor(PanelFixture.shown()).dispose();
			}
		});
	}
}
