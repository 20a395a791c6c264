/*
 * Checks that the panel keeps its waiting text while status events keep arriving, and reaches the
 * home folder once only other events come in. A status event for one address is sent repeatedly
 * for 2.7 seconds. Type-7 events are then sent until the home folder shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import bridero.remoteclient.ISYEvent;
import bridero.remoteclient.MyISYInsteonClient;

public class BlastDetectTest {

	@Test
	public void homeWaitsForTheStatusBlastToEndButNotForSystemEvents() throws Exception {
		PanelMain.main(new String[] {PanelFixture.LAYOUT});
		PanelFixture.waitForText("Waiting for status...");
		final long end = System.currentTimeMillis() + 2700;
		PanelFixture.waitFor("status events for 2.7 s", new Callable() {
			public Object call() {
				MyISYInsteonClient.sendEvent(PanelFixture.st("14 A2 01 1", "0"));
				return System.currentTimeMillis() > end;
			}
		});
		assertEquals("Waiting for status...", PanelFixture.text());
		PanelFixture.waitFor("home while system events go on", new Callable() {
			public Object call() {
				MyISYInsteonClient.sendEvent(new ISYEvent(this, 7, null, "1", null));
				return PanelFixture.shown().owner == PanelFixture.model().home;
			}
		});
	}
}
