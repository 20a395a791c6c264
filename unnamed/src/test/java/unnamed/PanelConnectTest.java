/*
 * Starts the panel through its main entry and follows the connection: the waiting text, the home
 * folder once status arrives, a sequence of client events that ends on home again, and
 * reconnecting by tapping the status label after the client is stopped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.swing.SwingUtilities;

import org.junit.Test;

import bridero.remoteclient.ISYEvent;
import bridero.remoteclient.MyISYInsteonClient;

public class PanelConnectTest {

	@Test
	public void connectsWaitsForTheStatusBlastThenShowsHome() throws Exception {
		PanelMain.main(new String[] {PanelFixture.LAYOUT});
		PanelFixture.waitForText("Waiting for status...");
		PanelFixture.waitForFolder("My Home");
		assertEquals("admin", MyISYInsteonClient.USER);
		assertEquals("ONLINE", PanelFixture.status());
		BaseWidgetPanel bedroom = PanelFixture.widget("Bedroom");
		assertSame(bedroom.onIcon, bedroom.currentIcon);

		// Events with codes 0, 6 and 3 each bring up the next text screen, and home is expected
		// again after the last one.
		PanelFixture.send(new ISYEvent(this, 0));
		PanelFixture.waitForText("Controller found.");
		PanelFixture.send(new ISYEvent(this, 6));
		PanelFixture.waitForText("Authenticating...");
		PanelFixture.send(new ISYEvent(this, 3));
		PanelFixture.waitForFolder("My Home");

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ScreenController.instance.client.stopClient();
			}
		});
		assertEquals("OFFLINE", PanelFixture.status());
		PanelFixture.tap(PanelFixture.widget("nav-status"));
		PanelFixture.waitForStatus("ONLINE");
		PanelFixture.waitForFolder("My Home");
	}
}
