/*
 * Opens the Bedroom folder with layout saving on, then taps the top bar's top-right corner and
 * checks the shutdown. The saved properties must hold the window bounds and the folder, the window
 * must be disposed and the client state must be 0. A temporary SecurityManager turns System.exit
 * into an exception, so the test survives it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class PanelExitTest {

	@Test
	public void topRightCornerSavesTheLayoutAndShutsDown() throws Exception {
		File layout = File.createTempFile("layout", ".properties");
		layout.deleteOnExit();
		System.setProperty("panel.layoutFile", layout.getPath());
		Config.saveLayout = true;
		PanelFixture.start(PanelFixture.LAYOUT);
		PanelFixture.tap(PanelFixture.widget("Bedroom"));
		PanelFixture.waitForFolder("Bedroom");
		Window window = SwingUtilities.getWindowAncestor(PanelFixture.shown());
		Rectangle b = window.getBounds();

		// Allowing every other permission leaves exit as the only blocked call, and invokeAndWait
		// wraps its SecurityException in InvocationTargetException.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			PanelFixture.tapTopBar(790, 5);
			throw new AssertionError("no exit");
		} catch (InvocationTargetException e) {
			assertEquals("exit 0", e.getCause().getMessage());
		} finally {
			// Cleared in finally, so later code runs without the exit block even when the
			// assertion fails.
			System.setSecurityManager(null);
		}
		Properties saved = new Properties();
		saved.load(new FileReader(layout));
		assertEquals(b.x + "," + b.y + "," + b.width + "," + b.height, saved.getProperty("bounds"));
		assertEquals("Bedroom", saved.getProperty("folder"));
		assertFalse(window.isDisplayable());
		assertEquals(0, ScreenController.instance.client.getState());
	}
}
