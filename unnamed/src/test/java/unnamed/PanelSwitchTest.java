/*
 * Feeds the panel controller events on the Swing thread and checks that widgets and the model
 * follow. Taps switch relay, valve and dimmer widgets and flip their icons, a scene tap turns the
 * porch on, a command widget sets a node's status, and meter and system events land in the model.
 * The panel starts once for all tests, and each test first sends status reports to put its nodes
 * into a known state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import bridero.remoteclient.ISYEvent;
import bridero.remoteclient.MeterEvent;

public class PanelSwitchTest {

	@BeforeClass
	public static void start() throws Exception {
		PanelFixture.start(PanelFixture.LAYOUT);
	}

	@Test
	public void tapTogglesRelayIoAndDimmerAndTheIconsFollow() throws Exception {
		// Zeroes the nodes that the taps below act on, so each first tap must switch on.
		PanelFixture.send(PanelFixture.st("14 A2 01 1", "0"));
		PanelFixture.send(PanelFixture.st("22 C4 01 1", "0"));
		PanelFixture.send(PanelFixture.st("1B 33 01 1", "0"));
		BaseWidgetPanel porch = PanelFixture.widget("Porch Light");
		PanelFixture.tap(porch);
		waitForIcon(porch, true);
		assertEquals(255, ((RelayNode) porch.device).getLevel());
		PanelFixture.tap(porch);
		waitForIcon(porch, false);
		BaseWidgetPanel valve = PanelFixture.widget("Garden Valve");
		PanelFixture.tap(valve);
		waitForIcon(valve, true);
		SmallWidget kitchen = (SmallWidget) PanelFixture.widget("Kitchen");
		PanelFixture.tap(kitchen);
		waitForIcon(kitchen, true);
		// field returns an Object, so the meter's value must be a Float equal to 255 for equals to
		// pass.
		assertEquals(255f, PanelFixture.field(kitchen.meter, "value"));

		BaseWidgetPanel bedroom = PanelFixture.widget("Bedroom");
		// A nonzero status on this node turns the Bedroom folder icon on, and zero turns it off.
		PanelFixture.send(PanelFixture.st("1B 33 03 1", "64"));
		waitForIcon(bedroom, true);
		PanelFixture.send(PanelFixture.st("1B 33 03 1", "0"));
		waitForIcon(bedroom, false);
	}

	@Test
	public void aSceneTapAlwaysSwitchesOn() throws Exception {
		// Even with 255 already reported on this node, the scene tap must turn the porch on rather
		// than toggle it off.
		PanelFixture.send(PanelFixture.st("00 11 22 1", "255"));
		PanelFixture.send(PanelFixture.st("14 A2 01 1", "0"));
		PanelFixture.tap(PanelFixture.widget("Evening Scene"));
		waitForIcon(PanelFixture.widget("Porch Light"), true);
	}

	@Test
	public void commandWidgetSendsItsAction() throws Exception {
		PanelFixture.send(PanelFixture.st("14 A2 02 1", "0"));
		PanelFixture.tap(PanelFixture.widget("nav-next"));
		PanelFixture.waitFor("page 2", new Callable() {
			public Object call() {
				return PanelFixture.widget("Garage Lamp On").isShowing();
			}
		});
		final Device command = PanelFixture.widget("Garage Lamp On").device;
		assertEquals("0", command.status);
		PanelFixture.tap(PanelFixture.widget("Garage Lamp On"));
		PanelFixture.waitFor("the lamp on", new Callable() {
			public Object call() {
				return "255".equals(command.status);
			}
		});
		// Goes back to page 1, so later tests on the shared panel find the first-page widgets.
		PanelFixture.tap(PanelFixture.widget("nav-prev"));
	}

	@Test
	public void meterAndSystemEventsReachTheModel() throws Exception {
		final Folders model = PanelFixture.model();
		PanelFixture.send(new MeterEvent(this, "gas", 0, 1.5, 2.5, 0));
		// The wait expects both prices from the first gas event and utilization 40 from the
		// second, while the electric meter stays at 0.
		PanelFixture.send(new MeterEvent(this, "gas", 2, 9, 9, 40));
		PanelFixture.send(new ISYEvent(this, 7, null, "3", null));
		PanelFixture.waitFor("the gas meter and the system code", new Callable() {
			public Object call() {
				MeterNode gas = (MeterNode) model.gasMeter;
				return gas.basePrice == 1.5 && gas.currentPrice == 2.5 && gas.utilization == 40
						&& "3".equals(model.root.status);
			}
		});
		assertEquals(0.0, ((MeterNode) model.electricMeter).basePrice, 0);
	}

	private static void waitForIcon(final BaseWidgetPanel w, final boolean on) throws Exception {
		PanelFixture.waitFor(w.device.label + (on ? " on" : " off"), new Callable() {
			public Object call() {
				return w.currentIcon == (on ? w.onIcon : w.offIcon);
			}
		});
	}
}
