/*
 * Drives the running panel's control screens for a dimmer, a scene, a thermostat, a security
 * keypad and a camera. Each test taps keys and polls until the device objects, the controller's
 * nodes or the views show the expected values. The panel is started once for the class, and every
 * test begins back at the home folder. Helpers find keys by kind on the shown screen, open a
 * widget with a tap or a long press, and leave through the back key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.PanelFixture.*;

import java.awt.Component;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.universaldevices.device.model.UDNode;

public class ControlScreensTest {

	@BeforeClass
	public static void startPanel() throws Exception {
		start(LAYOUT);
	}

	@Before
	public void goHome() throws Exception {
		// before is kept so the wait ends only once a new home panel replaces the one now shown.
		final FolderPanel before = shown();
		tap(widget("nav-home"));
		waitFor("home", new Callable() {
			public Object call() {
				return shown() != before && shown().owner == model().home;
			}
		});
	}

	@Test
	public void dimmerScreenTapsAndFades() throws Exception {
		final DimmerNode kitchen = (DimmerNode) widget("Kitchen").device;
		ControlWidget screen = open("Kitchen", true);
		DimmerView view = (DimmerView) find(screen, DimmerView.class);
		// Each key kind is paired with the level that both the kitchen dimmer and its slider must
		// settle at after the tap.
		int[] kinds = {27, 25, 28, 26};
		int[] levels = {255, 247, 0, 8};
		for (int i = 0; i < kinds.length; i++) {
			tap(key(kinds[i]));
			settled(kitchen, view, levels[i]);
		}
		// Holding key 26 from level 8 must stop strictly between 8 and 255, and holding key 25
		// from there must end lower.
		int before = fade(kitchen, view, 26, 8, 1);
		assertTrue(before > 8 && before < 255);
		assertTrue(fade(kitchen, view, 25, before, -1) < before);
		tap(key(27));
		settled(kitchen, view, 255);
		// From level 255, holding key 26 for 1.5 s must leave the level at 255.
		press(key(26));
		Thread.sleep(1500);
		assertEquals(255, kitchen.getValue());
		release(key(26));
		leave(screen);
	}

	@Test
	public void sceneScreenOnOffInBlastMode() throws Exception {
		final RelayNode scene = (RelayNode) widget("Evening Scene").device;
		final RelayNode porch = (RelayNode) widget("Porch Light").device;
		ControlWidget screen = open("Evening Scene", true);
		// blastEnabled is a static flag, so finally resets it whatever happens, and later tests
		// run without it.
		Config.blastEnabled = true;
		try {
			// The loop runs twice: 255 with key 27, then 0 with key 28. The scene and the porch
			// node must both reach that level.
			for (int level = 255; level >= 0; level -= 255) {
				final int expected = level;
				tap(key(level > 0 ? 27 : 28));
				waitFor("scene and member at " + level, new Callable() {
					public Object call() {
						return scene.getLevel() == expected && porch.getLevel() == expected;
					}
				});
			}
		} finally {
			Config.blastEnabled = false;
		}
		leave(screen);
	}

	@Test
	public void thermostatShowsTemperatureAndSendsModeAndSetpoint() throws Exception {
		BaseWidgetPanel tile = widget("Hall Thermostat");
		assertEquals(Formatter.format(72), temperature(tile));
		final ThermostatNode node = (ThermostatNode) tile.device;
		ControlWidget screen = open("Hall Thermostat", false);
		assertEquals(Formatter.format(72), temperature(find(screen, ThermostatPanel.class)));
		// The first six keys must set mode to 6, 7, 1, 2, 0 and 5, and the last two must set
		// setPoint to 142 and 140; hence the k < 6 split in the check.
		int[] kinds = {70, 71, 72, 73, 74, 75, 29, 30};
		final int[] values = {6, 7, 1, 2, 0, 5, 142, 140};
		for (int i = 0; i < kinds.length; i++) {
			final int k = i;
			tap(key(kinds[i]));
			waitFor("thermostat value " + values[i], new Callable() {
				public Object call() {
					return (k < 6 ? node.mode : node.setPoint) == values[k];
				}
			});
		}
		leave(screen);
	}

	@Test
	public void securityKeypadArmsAndDisarmsWithThePin() throws Exception {
		final SecurityNode alarm = (SecurityNode) widget("Alarm").device;
		ControlWidget screen = open("Alarm", false);
		// Each round types a PIN as keys 200 plus each digit, then presses a command key. The
		// third round uses PIN 9 and is not waited on, because its expected state a8 is the one
		// already reached.
		String[] pins = {"1234", "1234", "9", "1234"};
		int[] kinds = {223, 222, 221, 221};
		String[] states = {"a7", "a8", "a8", "a0"};
		for (int i = 0; i < pins.length; i++) {
			for (int d = 0; d < pins[i].length(); d++)
				tap(key(200 + pins[i].charAt(d) - '0'));
			tap(key(kinds[i]));
			final String state = states[i];
			if (i != 2)
				waitFor("security state " + state, new Callable() {
					public Object call() {
						return state.equals(alarm.state);
					}
				});
		}
		leave(screen);
	}

	@Test
	public void cameraScreenShowsTheStreamImage() throws Exception {
		// The camera widget is on the next page. widget throws AssertionError until it is shown,
		// so the poll catches it and keeps waiting.
		tap(widget("nav-next"));
		waitFor("the second page", new Callable() {
			public Object call() {
				try {
					return widget("Front Door") != null;
				} catch (AssertionError e) {
					return false;
				}
			}
		});
		BaseWidgetPanel tile = widget("Front Door");
		ControlWidget screen = open("Front Door", false);
		ImageIcon image = (ImageIcon) ((JLabel) find(screen, JLabel.class)).getIcon();
		assertTrue(image.getIconWidth() > 0);
		// The icon description must end with the widget's streamURL setting, which ties the image
		// to that stream.
		assertTrue(image.getDescription().endsWith((String) tile.device.settings.get("streamURL")));
		leave(screen);
	}

	private static ControlWidget open(String label, boolean longPress) throws Exception {
		final Device node = widget(label).device;
		if (longPress)
			hold(widget(label), 800);
		else
			tap(widget(label));
		// The wait also needs the screen to have components, so it ends only after the control
		// screen has been filled.
		waitFor("control screen of " + label, new Callable() {
			public Object call() {
				return shown() instanceof ControlWidget && shown().owner == node
						&& shown().getComponentCount() > 0;
			}
		});
		return (ControlWidget) shown();
	}

	private static void leave(final ControlWidget screen) throws Exception {
		tap(widget("nav-back"));
		waitFor("home after back", new Callable() {
			public Object call() {
				// An empty left screen shows its contents were removed on leaving.
				return shown().owner == model().home && screen.getComponentCount() == 0;
			}
		});
	}

	/** Holds brighten or dim until the slider has moved, then waits for the controller's answer. */
	private static int fade(DimmerNode node, final DimmerView view, int kind, final int from,
			final int sign) throws Exception {
		BaseWidgetPanel button = key(kind);
		press(button);
		waitFor("slider moving", new Callable() {
			public Object call() {
				// sign is 1 for brighten and -1 for dim, so the product is positive only once the
				// slider has moved past from in that direction.
				return (view.slider.level - from) * sign > 0;
			}
		});
		release(button);
		final UDNode remote = remote(node.address);
		waitFor("fade stopped", new Callable() {
			public Object call() {
				// The fade counts as stopped once the controller's own ST value differs from the
				// starting level.
				return !remote.values.get("ST").equals(String.valueOf(from));
			}
		});
		// The level the controller reports is the one both the local node and the slider must then
		// show.
		int level = Integer.parseInt((String) remote.values.get("ST"));
		settled(node, view, level);
		return level;
	}

	private static void settled(final DimmerNode node, final DimmerView view, final int level)
			throws Exception {
		waitFor("dimmer at " + level, new Callable() {
			public Object call() {
				return node.getValue() == level && view.slider.level == level;
			}
		});
	}

	private static UDNode remote(String address) {
		// Finds the controller's copy of the node by address through the running
		// ScreenController's client; gives null when there is none.
		UDNode[] nodes = ScreenController.instance.client.getNodes();
		for (int i = 0; i < nodes.length; i++)
			if (nodes[i].address.equals(address))
				return nodes[i];
		return null;
	}

	/**
	 * Only direct children of the shown panel are searched; a missing key fails the test.
	 */
	private static BaseWidgetPanel key(int kind) {
		Component[] keys = shown().getComponents();
		for (int i = 0; i < keys.length; i++)
			if (keys[i] instanceof ControlButton && ((ControlButton) keys[i]).getKind() == kind)
				return (BaseWidgetPanel) keys[i];
		throw new AssertionError("no key " + kind);
	}

	private static Component find(ControlWidget screen, Class type) {
		Component[] parts = screen.getComponents();
		for (int i = 0; i < parts.length; i++)
			if (type.isInstance(parts[i]))
				return parts[i];
		throw new AssertionError("no " + type.getName());
	}

	private static String temperature(Component panel) throws Exception {
		// temperatureLabel is private, so it is read by reflection.
		Field label = ThermostatPanel.class.getDeclaredField("temperatureLabel");
		label.setAccessible(true);
		return ((JLabel) label.get(panel)).getText();
	}
}
