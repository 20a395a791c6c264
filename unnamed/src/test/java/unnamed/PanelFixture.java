package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.universaldevices.device.model.UDControl;
import com.universaldevices.device.model.UDNode;

import bridero.remoteclient.ISYEvent;
import bridero.remoteclient.MyISYInsteonClient;

/**
 * Runs the panel from its start class on the shipped layout and the stand-in controller, and
 * works it as a user does: mouse events on the widgets of the shown screen, and (in the designer)
 * mouse drags and clicks.
 */
final class PanelFixture {
	static final String LAYOUT = "src/main/resources/home.xml";

	private PanelFixture() {
	}

	/** Starts the panel on the layout and waits for the home folder after the status blast. */
	static void start(String layout) throws Exception {
		PanelMain.main(new String[] {layout});
		waitFor("the home folder", new Callable() {
			public Object call() {
				FolderPanel shown = shown();
				return ScreenController.instance != null && ScreenController.instance.screenReady
						&& shown != null && shown.owner == model().home;
			}
		});
	}

	static Folders model() {
		return ScreenController.instance.screenModel;
	}

	/** The screen in the middle of the window. */
	static FolderPanel shown() {
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			Component c = find(frames[i], FolderPanel.class, null);
			if (c != null)
				return (FolderPanel) c;
		}
		return null;
	}

	/** The shown widget with that id, or whose node has that label (a component without a node: its id). */
	static BaseWidgetPanel widget(String labelOrId) {
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			Component c = find(frames[i], BaseWidgetPanel.class, labelOrId);
			if (c != null)
				return (BaseWidgetPanel) c;
		}
		throw new AssertionError("no widget " + labelOrId);
	}

	/** The first showing component of that type inside root. */
	static Component find(Container root, Class type) {
		return find(root, type, null);
	}

	/**
	 * The first showing component of that type inside root whose name is name (any when null): a
	 * widget's id or its node's label, a button's text, or the component's own name.
	 */
	static Component find(Container root, Class type, String name) {
		Component[] kids = root.getComponents();
		for (int i = 0; i < kids.length; i++) {
			Component c = kids[i];
			if (!c.isShowing())
				continue;
			if (type.isInstance(c) && (name == null || name.equals(c.getName()) || name.equals(nameOf(c))
					|| c instanceof BaseWidgetPanel && name.equals(((BaseWidgetPanel) c).getId())))
				return c;
			if (c instanceof Container) {
				Component found = find((Container) c, type, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static String nameOf(Component c) {
		if (c instanceof AbstractButton)
			return ((AbstractButton) c).getText();
		BaseWidgetPanel w = c instanceof BaseWidgetPanel ? (BaseWidgetPanel) c : null;
		return w != null && w.device != null ? w.device.label : null;
	}

	static void press(Component c) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED);
	}

	static void release(Component c) throws Exception {
		mouse(c, MouseEvent.MOUSE_RELEASED);
	}

	static void tap(Component c) throws Exception {
		press(c);
		release(c);
	}

	/** Presses, holds past the press-held delay, and releases. */
	static void hold(Component c, long millis) throws Exception {
		press(c);
		Thread.sleep(millis);
		release(c);
	}

	private static void mouse(Component c, int id) throws Exception {
		mouse(c, id, 5, 5);
	}

	static void mouse(final Component c, final int id, final int x, final int y) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false,
						MouseEvent.BUTTON1));
			}
		});
	}

	/** Drags with the mouse from one point of the screen to another and waits for the drop's end. */
	static void drag(Point from, Point to) throws Exception {
		final boolean[] dropped = new boolean[1];
		DragSourceAdapter end = new DragSourceAdapter() {
			public void dragDropEnd(DragSourceDropEvent e) {
				dropped[0] = true;
			}
		};
		DragSource.getDefaultDragSource().addDragSourceListener(end);
		try {
			Robot robot = new Robot();
			robot.setAutoDelay(10);
			robot.mouseMove(from.x, from.y);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			// a first step sideways starts the drag before the path leaves the pressed list row
			robot.mouseMove(from.x + 10, from.y);
			for (int i = 1; i <= 20; i++)
				robot.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			waitFor("the drop", new Callable() {
				public Object call() {
					return dropped[0];
				}
			});
		} finally {
			DragSource.getDefaultDragSource().removeDragSourceListener(end);
		}
	}

	/** Clicks the mouse in the middle of the component and waits for the Swing thread to handle it. */
	static void click(Component c) throws Exception {
		Point p = at(c, null);
		Robot robot = new Robot();
		robot.mouseMove(p.x, p.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	/** The middle of the area (the whole component when null) on the screen. */
	static Point at(final Component c, final Rectangle area) throws Exception {
		final Point[] p = new Point[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Rectangle r = area != null ? area : new Rectangle(c.getSize());
				p[0] = c.getLocationOnScreen();
				p[0].translate(r.x + r.width / 2, r.y + r.height / 2);
			}
		});
		return p[0];
	}

	/** Presses and releases the top bar at x, y (its corners are hot spots). */
	static void tapTopBar(int x, int y) throws Exception {
		Component bar = widget("nav-home").getParent().getParent();
		mouse(bar, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(bar, MouseEvent.MOUSE_RELEASED, x, y);
	}

	/** Hands the event to the panel on the Swing thread, as the controller's client does. */
	static void send(final ISYEvent event) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MyISYInsteonClient.sendEvent(event);
			}
		});
	}

	/** A status report of the controller: control ST of the node at that address. */
	static ISYEvent st(String address, String value) {
		UDNode node = new UDNode();
		node.address = address;
		return new ISYEvent(node, 1, new UDControl("ST", "Status", "Status"), value, node);
	}

	/** The text of the shown text screen, or null. */
	static String text() throws Exception {
		Component label = shown().getComponentCount() > 0 ? shown().getComponent(0) : null;
		return label instanceof TextLabel ? (String) field(label, "text") : null;
	}

	/** The status label's text. */
	static String status() throws Exception {
		return (String) field(widget("nav-status"), "shown");
	}

	static void waitForStatus(final String text) throws Exception {
		waitFor(text, new Callable() {
			public Object call() throws Exception {
				return text.equals(status());
			}
		});
	}

	/** What a widget shows that it has no getter for (the status label's text, a meter's value). */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void waitForText(final String text) throws Exception {
		waitFor(text, new Callable() {
			public Object call() throws Exception {
				return text.equals(text());
			}
		});
	}

	/** Waits for the folder of that label to be shown. */
	static void waitForFolder(final String label) throws Exception {
		waitFor(label, new Callable() {
			public Object call() {
				return shown().owner != null && label.equals(shown().owner.label);
			}
		});
	}

	/** Polls the condition on the Swing thread for up to 10 s. */
	static void waitFor(String what, final Callable condition) throws Exception {
		final boolean[] met = new boolean[1];
		for (int i = 0; i < 200 && !met[0]; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						met[0] = Boolean.TRUE.equals(condition.call());
					} catch (Exception e) {
						met[0] = false;
					}
				}
			});
			if (!met[0])
				Thread.sleep(50);
		}
		if (!met[0])
			throw new AssertionError("timed out waiting for " + what);
	}
}
