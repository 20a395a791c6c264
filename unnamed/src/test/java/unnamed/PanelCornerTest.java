/*
 * Taps the top bar's top-left corner, whose action depends on AppConfig.cornerOpensRoot: a debug
 * text screen or the root screen. The panel starts once for the class, so each test ends on the
 * home folder for the next one.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class PanelCornerTest {

	@BeforeClass
	public static void start() throws Exception {
		PanelFixture.start(PanelFixture.LAYOUT);
	}

	@Test
	public void topLeftCornerShowsTheDebugText() throws Exception {
		AppConfig.cornerOpensRoot = false;
		// 5,5 falls inside the bar's top-left hot spot.
		PanelFixture.tapTopBar(5, 5);
		PanelFixture.waitFor("the debug text", new Callable() {
			public Object call() throws Exception {
				return PanelFixture.text() != null && PanelFixture.text().startsWith("State: 2\n");
			}
		});
		PanelFixture.tap(PanelFixture.widget("nav-home"));
		PanelFixture.waitForFolder("My Home");
	}

	@Test
	public void rootScreenChecksTheConnectionAndResetsTheLayout() throws Exception {
		AppConfig.cornerOpensRoot = true;
		openRoot();
		// ctl-50 on the root screen must return home, and after stopClient it must also bring the
		// status back to ONLINE.
		PanelFixture.tap(PanelFixture.widget("ctl-50"));
		PanelFixture.waitForFolder("My Home");
		assertTrue(PanelFixture.widget("nav-next").isVisible());

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ScreenController.instance.client.stopClient();
			}
		});
		openRoot();
		PanelFixture.tap(PanelFixture.widget("ctl-50"));
		PanelFixture.waitForStatus("ONLINE");
		PanelFixture.waitForFolder("My Home");

		File layout = File.createTempFile("layout", ".properties");
		System.setProperty("panel.layoutFile", layout.getPath());
		openRoot();
		// ctl-51 resets the layout: the temp file named by panel.layoutFile must be gone right
		// after the tap, then the connection text appears, and tapping its first component returns
		// home.
		PanelFixture.tap(PanelFixture.widget("ctl-51"));
		assertFalse(layout.exists());
		PanelFixture.waitForText("Controller found.");
		PanelFixture.tap(PanelFixture.shown().getComponent(0));
		PanelFixture.waitForFolder("My Home");
	}

	private static void openRoot() throws Exception {
		PanelFixture.tapTopBar(5, 5);
		PanelFixture.waitFor("the root screen", new Callable() {
			public Object call() {
				return PanelFixture.shown() instanceof RootFolder;
			}
		});
	}
}
