package unnamed;

import java.util.concurrent.Callable;

import org.junit.Test;

public class FadeDelayTest {

	@Test
	public void stopFadeWaitsOutTheRestOfTheFadeDelay() throws Exception {
		Config.fadeDelay = 1500;
		PanelFixture.start(PanelFixture.LAYOUT);
		final RelayNode kitchen = (RelayNode) PanelFixture.widget("Kitchen").device;
		PanelFixture.hold(PanelFixture.widget("Kitchen"), 800);
		PanelFixture.waitFor("the dimmer screen", new Callable() {
			public Object call() {
				return PanelFixture.shown() instanceof ControlWidget;
			}
		});
		// Held 600 ms past the 600 ms press-held delay, so SMAN goes 900 ms after release and the
		// controller fades for 1500 ms: 95 of 255 at its 4 s rate (38 without the wait).
		PanelFixture.hold(PanelFixture.widget("ctl-26"), 1200);
		PanelFixture.waitFor("the faded level", new Callable() {
			public Object call() {
				return ScreenController.instance.client.generateDebugInfo().contains("cmd=SMAN")
						&& kitchen.getLevel() > 66 && kitchen.getLevel() < 115;
			}
		});
	}
}
