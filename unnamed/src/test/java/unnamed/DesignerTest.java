/*
 * Builds the layout copy by deleting each line that names the Alarm, Front Door or a Blank widget
 * and by replacing one address. It then runs DesignerMain with standard output captured, so the
 * alerts printed at start can be checked. All tests share the static frame, navigation panel and
 * file, and each later test sees the slots and devices left by earlier ones. Helpers act on the
 * Swing thread through invokeAndWait, and they poll with PanelFixture.waitFor until the editor,
 * the selection or a row reaches the expected state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.universaldevices.device.model.UDNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.DebugGraphics;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs the designer from its start on a copy of the shipped layout (the Command widget moved onto
 * the home page, one address unknown to the controller) and works it as a user does: mouse drags,
 * presses and clicks. The tests take turns on one designer in the order of their names: the file is
 * saved before the selection test leaves a scene with an IO's icon, which the file does not keep.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DesignerTest {
	static File file;
	static String out;
	static JFrame frame;
	static NavigationPanel nav;

	@BeforeClass
	public static void start() throws Exception {
		file = new File(Files.createTempDirectory("designer").toFile(), "home.xml");
		String xml = new String(Files.readAllBytes(new File("src/main/resources/home.xml").toPath()), "UTF-8");
		// With (?m), ^ matches at every line start, so each whole line containing one of the three
		// texts is removed with its newline. 14 A2 09 1 becomes 7F 7F 7F 1, the address the alert
		// test expects to be reported.
		Files.write(file.toPath(), xml.replaceAll("(?m)^.*(\"Alarm\"|Front Door|Blank).*\n", "")
				.replace("14 A2 09 1", "7F 7F 7F 1").getBytes("UTF-8"));
		PrintStream stdout = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Output is redirected only for the start and restored in finally, so an exception from
		// main does not leave System.out captured.
		System.setOut(new PrintStream(bytes, true));
		try {
			DesignerMain.main(new String[] {file.getPath()});
		} finally {
			System.setOut(stdout);
		}
		out = bytes.toString();
		// The designer frame is taken to be the first frame AWT knows of.
		frame = (JFrame) Frame.getFrames()[0];
		nav = (NavigationPanel) PanelFixture.find(frame, NavigationPanel.class, null);
	}

	@Test
	public void homePageShows() throws Exception {
		Device home = nav.currentPage.device;
		// The shown page's device must be the model's home itself.
		assertSame(home.model.home, home);
		assertEquals("My Home", ((JLabel) PanelFixture.find(nav, FixedLabel.class, null)).getText());
		Slot[] slots = row().getSlots();
		assertEquals(8, slots.length);
		assertEquals(8, home.children.size());
		for (int i = 0; i < 8; i++)
			assertSame(home.children.get(i), slots[i].device);
	}

	@Test
	public void nodeDropTakesAddressAndLabel() throws Exception {
		Slot kitchen = slot("Kitchen");
		// node gives the list entry and the screen point of its cell. Dropping the Hall Thermostat
		// node on the Kitchen slot gives that slot the node's address.
		PanelFixture.drag((Point) node("Hall Thermostat", null)[1], PanelFixture.at(kitchen, null));
		assertEquals("1B 33 01 1", kitchen.device.address);
		// The list entry is renamed LivingRoomDimmer before the drop, and the editor must then
		// show the name LivingRoom and the node's address.
		Object[] node = node("Living Room Dimmer", "LivingRoomDimmer");
		PanelFixture.drag((Point) node[1], PanelFixture.at(kitchen, null));
		assertEquals("1B 33 02 1", kitchen.device.address);
		assertSame(node[0], kitchen.device.udNode);
		// The editor shows up some time after the drop, so the check polls for it.
		waitFor(new Callable() {
			public Object call() {
				return editor() instanceof DeviceEditPanel;
			}
		});
		assertSame(kitchen, nav.selectedSlot);
		assertTrue(kitchen.active);
		assertEquals("LivingRoom", field("comp-widget-name").getText());
		assertEquals("1B 33 02 1", field("comp-widget-address").getText());
	}

	@Test
	public void paletteAddsAndWidgetsSwap() throws Exception {
		Device home = nav.currentPage.device;
		Slot blank = slot("");
		Slot thermostat = slot("Hall Thermostat");
		// Indexes are taken before the drag. Dropping the thermostat on the blank must swap the
		// two slots and their devices, both in the row and in the home device's children.
		int b = home.children.indexOf(blank.device), t = home.children.indexOf(thermostat.device);
		PanelFixture.drag(PanelFixture.at(thermostat, null), PanelFixture.at(blank, null));
		assertSame(thermostat, row().getSlots()[b]);
		assertSame(blank, row().getSlots()[t]);
		assertSame(thermostat.device, home.children.get(b));
		assertSame(blank.device, home.children.get(t));

		// Dropping the Dimmer palette entry replaces the slot with a DimmerWidget but keeps the
		// same Device object, now of type 2 with the label Dimmer Name.
		PanelFixture.drag(PanelFixture.at(palette("Dimmer"), null), PanelFixture.at(blank, null));
		assertTrue(row().getSlots()[t] instanceof DimmerWidget);
		assertSame(blank.device, row().getSlots()[t].device);
		assertEquals(2, blank.device.type);
		assertEquals("Dimmer Name", blank.device.label);
	}

	@Test
	public void popupClearsSlot() throws Exception {
		Slot bedroom = slot("Bedroom");
		// The cleared place holds a new slot sharing the old Device, now of type 5 with an empty
		// label and no children.
		int i = clear(bedroom);
		assertSame(bedroom.device, row().getSlots()[i].device);
		assertEquals(5, bedroom.device.type);
		assertEquals("", bedroom.device.label);
		assertTrue(bedroom.device.children.isEmpty());
	}

	@Test
	public void editorsApply() throws Exception {
		Device porch = select("Porch Light", DeviceEditPanel.class);
		assertEquals("14 A2 01 1", field("comp-widget-address").getText());
		assertEquals("Relay", combo("comp-device-type").getSelectedItem());
		field("comp-widget-name").setText("Porch");
		// Choosing Dimmer instead of Relay and applying must turn the device's type into 2.
		combo("comp-device-type").setSelectedItem("Dimmer");
		apply();
		assertEquals("Porch", porch.label);
		assertEquals(2, porch.type);

		Device scene = select("Evening Scene", ComponentWidgetEditor.class);
		assertEquals("00 11 22 1", field("comp-widget-address").getText());
		JCheckBox statusOnly = (JCheckBox) PanelFixture.find(editor(), JCheckBox.class, "comp-widget-notclickable");
		assertFalse(statusOnly.isSelected());
		statusOnly.setSelected(true);
		apply();
		assertEquals("true", scene.settings.get("notClickable"));

		// The combo shows command names while the device keeps a code: FAST OFF must be stored as
		// DFOF.
		Device command = select("Garage Lamp On", CommandWidgetEditor.class);
		assertEquals("ON", combo("comp-command").getSelectedItem());
		combo("comp-command").setSelectedItem("FAST OFF");
		field("comp-widget-address").setText("14 A2 01 1");
		apply();
		assertEquals("DFOF", command.action);
		assertEquals("14 A2 01 1", command.address);
	}

	@Test
	public void fileSavedLoadsBackTheSame() throws Exception {
		// Save runs on the Swing thread and finishes before the file is read back into a fresh
		// model with a new ModelLoader.
		onEdt(new Runnable() {
			public void run() {
				menu("Save").doClick();
			}
		});
		Folders copy = new Folders();
		FileReader reader = new FileReader(file);
		new ModelLoader(copy, nav).loadModel(reader, new ModelSettings());
		reader.close();
		// tree gives a nested string of every device's fields, so equal strings mean the same
		// structure and values in the same order.
		assertEquals(tree(nav.currentPage.device.model.root), tree(copy.root));
	}

	@Test
	public void pressOnPanelClearsSelection() throws Exception {
		select("Garden Valve", ComponentWidgetEditor.class);
		Slot valve = slot("Garden Valve");
		assertTrue(valve.active);
		// A press on the navigation panel itself, outside any slot, must drop the selection and
		// close the editor.
		press(nav);
		waitFor(new Callable() {
			public Object call() {
				return editor() == null;
			}
		});
		assertFalse(valve.active);
		assertNull(nav.selectedSlot);

		// The cleared valve place gets a Scene from the palette, whose new device must carry the
		// onIcon setting green.
		int i = clear(valve);
		PanelFixture.drag(PanelFixture.at(palette("Scene"), null), PanelFixture.at(row().getSlots()[i], null));
		assertEquals("green", select("Scene Name", ComponentWidgetEditor.class).settings.get("onIcon"));
	}

	@Test
	public void unknownAddressesAlerted() {
		// out holds what DesignerMain printed while starting, which must include the alert for the
		// replaced address.
		assertTrue(out, out.contains("Alerts->[Can't find an actual device for Spare Relay 7F 7F 7F 1]"));
	}

	@Test
	public void aboutShowsLogoAndBuild() throws Exception {
		// The click is queued without waiting, and the test then polls until the About panel shows
		// with a laid-out TextLabel.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				menu("About").doClick();
			}
		});
		waitFor(new Callable() {
			public Object call() {
				return about() != null && PanelFixture.find(about(), TextLabel.class, null).getHeight() > 0;
			}
		});
		final AboutPanel about = about();
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		try {
			assertTrue(((JLabel) PanelFixture.find(about, JLabel.class, null)).getIcon().getIconWidth() > 0);
			// painted on the Swing thread, where the dialog is laid out and painted too
			onEdt(new Runnable() {
				public void run() {
					DebugGraphics.setLogStream(new PrintStream(log, true));
					// With LOG_OPTION, DebugGraphics writes each drawing call, drawString with its
					// quoted text included, to the log stream that the asserts then search.
					DebugGraphics g = new DebugGraphics(new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
					g.setDebugOptions(DebugGraphics.LOG_OPTION);
					PanelFixture.find(about, TextLabel.class, null).paint(g);
				}
			});
		} finally {
			// The dialog is disposed in finally so a failed check does not leave it open for later
			// tests.
			SwingUtilities.getWindowAncestor(about).dispose();
		}
		assertTrue(log.toString(), log.toString().contains("\"Build: " + AppConfig.buildNumber + "\""));
		// The second line of the build info text must have been drawn as one string.
		assertTrue(log.toString().contains("\"" + BuildInfo.buildInfo.split("\n")[1] + "\""));
	}

	private static AboutPanel about() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			Component c = windows[i].isShowing() ? PanelFixture.find(windows[i], AboutPanel.class, null) : null;
			if (c != null)
				return (AboutPanel) c;
		}
		return null;
	}

	private static String tree(Device d) {
		// For type 5, function, icon and settings are left out of the comparison. orEmpty makes a
		// null address and an empty one compare alike.
		String s = "(" + d.type + "|" + d.label + "|" + StringUtil.orEmpty(d.address) + "|" + d.action + "|"
				+ (d.type == 5 ? "" : StringUtil.orEmpty(d.function) + "|" + d.icon + "|" + d.settings);
		for (int i = 0; i < d.children.size(); i++)
			s += tree((Device) d.children.get(i));
		return s + ")";
	}

	/** Presses the slot and waits for the editor of that class to show its widget. */
	private static Device select(String label, final Class editor) throws Exception {
		Slot slot = slot(label);
		press(slot);
		waitFor(new Callable() {
			public Object call() {
				return editor.isInstance(editor());
			}
		});
		// The name field check confirms that the editor shows this slot and not one left from an
		// earlier selection.
		assertEquals(label, field("comp-widget-name").getText());
		return slot.device;
	}

	private static void apply() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				((AbstractButton) PanelFixture.find(frame, AbstractButton.class, "Apply")).doClick();
			}
		});
	}

	/** Clears the slot with its popup's first item and gives its place in the page. */
	private static int clear(final Slot slot) throws Exception {
		// The index is read before the click, because clearing replaces the slot in the row.
		final int i = nav.currentPage.device.children.indexOf(slot.device);
		onEdt(new Runnable() {
			// The first item of the slot's popup menu is the one that clears it.
			public void run() {
				((AbstractButton) slot.getComponentPopupMenu().getComponent(0)).doClick();
			}
		});
		waitFor(new Callable() {
			public Object call() {
				return row().getSlots()[i] instanceof BlankWidget;
			}
		});
		return i;
	}

	private static WidgetRow row() {
		// The row shown is the one at the page's current rowIndex.
		return nav.currentPage.rowAt(nav.currentPage.rowIndex);
	}

	private static Slot slot(String label) {
		return (Slot) PanelFixture.find(nav, Slot.class, label);
	}

	private static Slot palette(String label) {
		return (Slot) PanelFixture.find(nav.getParent(), Slot.class, label);
	}

	/** The node of that name in the list, renamed when rename is given, and where it shows. */
	private static Object[] node(String name, String rename) throws Exception {
		JList list = (JList) PanelFixture.find(frame, JList.class, null);
		for (int i = 0; i < list.getModel().getSize(); i++) {
			UDNode node = (UDNode) list.getModel().getElementAt(i);
			if (node.name.equals(name)) {
				// Renaming changes the list's UDNode itself, so the new name stays for later
				// tests.
				node.name = rename != null ? rename : name;
				return new Object[] {node, PanelFixture.at(list, list.getCellBounds(i, i))};
			}
		}
		throw new AssertionError(name);
	}

	private static WidgetEditor editor() {
		return (WidgetEditor) PanelFixture.find(frame, WidgetEditor.class, null);
	}

	private static JTextField field(String name) {
		return (JTextField) PanelFixture.find(editor(), JTextField.class, name);
	}

	private static JComboBox combo(String name) {
		return (JComboBox) PanelFixture.find(editor(), JComboBox.class, name);
	}

	private static AbstractButton menu(String text) {
		// Only the first menu of the menu bar is searched; a missing item fails the test.
		for (int i = 0; i < frame.getJMenuBar().getMenu(0).getItemCount(); i++) {
			if (frame.getJMenuBar().getMenu(0).getItem(i).getText().equals(text))
				return frame.getJMenuBar().getMenu(0).getItem(i);
		}
		throw new AssertionError(text);
	}

	private static void press(final Component c) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// A left-button press and release at (5, 5) with click count 1 are dispatched
				// straight to the component, not through the system event queue.
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1,
						false, MouseEvent.BUTTON1));
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1,
						false, MouseEvent.BUTTON1));
			}
		});
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static void waitFor(final Callable condition) throws Exception {
		PanelFixture.waitFor("the designer", condition);
	}
}
