package unnamed;

import com.universaldevices.device.model.UDNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class WidgetTreeUtils {

	public static WidgetTreeUtils walker = new WidgetTreeUtils();

	/**
	 * The controller's nodes; null while the controller is not known.
	 */
	public static UDNode[] known;

	/**
	 * The registered devices by address.
	 */
	public HashMap devices = new HashMap();

	/**
	 * Adds every node below root to out, depth first.
	 */
	public final void collect(Device root, ArrayList out) {
		for (int i = 0; i < root.children.size(); i++) {
			Device child = (Device) root.children.get(i);
			out.add(child);
			collect(child, out);
		}
	}

	public final void register(Device[] list) {
		for (int i = 0; i < list.length; i++) {
			if (list[i].address != null)
				devices.put(list[i].address, list[i]);
		}
	}

	/**
	 * The devices with an address the controller does not list; none while it is not known.
	 */
	public static Device[] findMissing(Device[] list) {
		ArrayList missing = new ArrayList();
		if (known == null)
			return new Device[0];
		HashSet addresses = new HashSet();
		for (int i = 0; i < known.length; i++)
			addresses.add(StringUtil.normalize(known[i].address));
		for (int i = 0; i < list.length; i++) {
			String address = list[i].address;
			if (address != null && address.trim().length() > 0
					&& !addresses.contains(StringUtil.normalize(address)))
				missing.add(list[i]);
		}
		return (Device[]) missing.toArray(new Device[0]);
	}
}
