package unnamed;

import java.util.ArrayList;

/**
 * The model: root holds the top folders, the first added being home. Changes are told to the
 * listener as ModelEvents.
 */
public final class Folders {

	public Device root, home;
	public Device electricMeter, gasMeter, oilMeter, waterMeter;
	public ModelListener listener;

	public Folders() {
		root = new Device(this, 0);
		electricMeter = new MeterNode(this, "electricity");
		gasMeter = new MeterNode(this, "gas");
		oilMeter = new MeterNode(this, "oil");
		waterMeter = new MeterNode(this, "water");
	}

	public final void add(Device folder) {
		if (home == null)
			home = folder;
		root.addChild(folder);
	}

	public final void showFolder(Device folder) {
		listener.handleEvent(new ModelEvent(1, folder));
	}

	/**
	 * ST sets a relay's level, a thermostat's temperature or a security panel's state; CLISP and
	 * CLIMD set a thermostat's set point and mode. Each node and its folders get the value as status.
	 */
	public final void updateControl(String name, Device[] nodes, String value, boolean notify) {
		for (int i = 0; i < nodes.length; i++) {
			Device node = nodes[i];
			if (name.equals("ST")) {
				if (node instanceof RelayNode)
					((RelayNode) node).setData(String.valueOf(toInt(value)));
				else if (node instanceof ThermostatNode)
					((ThermostatNode) node).temperature = toInt(value);
				else if (node instanceof SecurityNode)
					((SecurityNode) node).state = value;
			} else if (node instanceof ThermostatNode) {
				if (name.equals("CLISP"))
					((ThermostatNode) node).setPoint = toInt(value);
				else if (name.equals("CLIMD"))
					((ThermostatNode) node).mode = toInt(value);
			}
			for (Device d = node; d != null; d = d.parent)
				d.status = value;
			if (notify)
				listener.handleEvent(new ModelEvent(2, node));
		}
	}

	private static int toInt(String value) {
		return (int) Double.parseDouble(value);
	}

	public final void updateMeter(MeterNode meter, double basePrice, double currentPrice,
			double utilization, boolean flag, boolean notify) {
		meter.basePrice = basePrice;
		meter.currentPrice = currentPrice;
		meter.utilization = utilization;
		if (notify)
			listener.handleEvent(new ModelEvent(2, meter));
	}

	/**
	 * Stores a system code on the given node.
	 */
	public final void updateNode(Device node, String code, boolean notify) {
		node.status = code;
		if (notify)
			listener.handleEvent(new ModelEvent(2, node));
	}

	public final Device[] getNodesByAddress(String address) {
		return find(address, false);
	}

	/**
	 * The nodes whose scene key is the given address.
	 */
	public final Device[] getChildNodes(String address) {
		return find(address, true);
	}

	private Device[] find(String address, boolean bySceneKey) {
		String key = StringUtil.normalize(address);
		ArrayList found = new ArrayList();
		ArrayList all = new ArrayList();
		WidgetTreeUtils.walker.collect(root, all);
		for (int i = 0; i < all.size(); i++) {
			Device d = (Device) all.get(i);
			String value = bySceneKey ? d.sceneKey : d.address;
			if (value != null && StringUtil.normalize(value).equals(key))
				found.add(d);
		}
		return (Device[]) found.toArray(new Device[0]);
	}
}
