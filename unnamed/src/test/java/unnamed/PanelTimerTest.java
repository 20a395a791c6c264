/*
 * Checks that the panel's periodic refresh rewrites the clock and reports OFFLINE: the scheduler's
 * timer is sped up before the panel starts, the clock is blanked, the client is stopped, and the
 * test waits for both changes.
 */
package unnamed;

import java.text.DateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.Test;

import bridero.remoteclient.MyISYInsteonClient;

public class PanelTimerTest {

	@Test
	public void timerRefreshesTheClockAndTheStatus() throws Exception {
		// The scheduler's timer runs 50 times faster, so the screen's minute refresh comes within seconds.
		TaskScheduler.getInstance().timer = new Timer(true) {
			public void schedule(TimerTask task, long delay, long period) {
				// A 60000 ms period becomes 1200 ms.
				super.schedule(task, delay / 50, period / 50);
			}
		};
		PanelFixture.start(PanelFixture.LAYOUT);
		final DateLabel clock = (DateLabel) PanelFixture.find(SwingUtilities.getWindowAncestor(PanelFixture.shown()), DateLabel.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Blanking the clock means only a later refresh can make the wait pass.
				clock.setText("");
				// The listener is unset only while the client stops, then set back.
				MyISYInsteonClient.listener = null;
				ScreenController.instance.client.stopClient();
				MyISYInsteonClient.listener = ScreenController.instance;
			}
		});
		PanelFixture.waitFor("the clock and OFFLINE", new Callable() {
			public Object call() throws Exception {
				// Matches the current short-format time.
				return clock.getText().equals(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()))
						&& "OFFLINE".equals(PanelFixture.status());
			}
		});
	}
}
