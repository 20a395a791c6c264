package unnamed;

import com.universaldevices.device.model.UDNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A node of the layout: a folder (type 0) holding widgets, or a widget. A folder widget is also
 * type 0; its only child is the folder it opens.
 */
public class Device {
	private static int count = 0;

	public String label, address, function, sceneKey, action;
	public int type;
	public int icon;
	public HashMap settings = new HashMap();
	public ArrayList children = new ArrayList();
	public Device parent;
	public UDNode udNode;
	public Object status;
	public Folders model;

	private final String key;

	public Device(Folders model, int type) {
		this.model = model;
		this.type = type;
		this.key = "node-" + (++count);
	}

	private static final String[] ICONS = { "default", "kitchen", "office", "bedroom",
			"livingroom", "toyroom", "theater", "bathroom", "garage", "house" };

	/**
	 * The index of a folder icon name as ModelXmlWriter writes it; unknown or blank names give 0.
	 */
	public static int parseIcon(String name) {
		for (int i = 0; i < ICONS.length; i++) {
			if (ICONS[i].equalsIgnoreCase(name))
				return i;
		}
		return 0;
	}

	public final void addChild(Device child) {
		children.add(child);
		child.parent = this;
	}

	/**
	 * A folder is on when any node below it is on.
	 */
	public boolean isOn() {
		if (type != 0)
			return false;
		for (int i = 0; i < children.size(); i++) {
			if (((Device) children.get(i)).isOn())
				return true;
		}
		return false;
	}

	/**
	 * Puts the model's home first; the other children keep their order.
	 */
	public final void sortChildren() {
		if (children.remove(model.home))
			children.add(0, model.home);
	}

	/**
	 * A key unique to this node; it is also the id of its widget.
	 */
	public final String getKey() {
		return key;
	}

	public final Device getFolderNode() {
		return (Device) children.get(0);
	}
}
