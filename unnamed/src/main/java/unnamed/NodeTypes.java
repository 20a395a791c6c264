package unnamed;

import com.torriren.insteon.client.DeviceTypes;
import com.universaldevices.device.model.UDGroup;
import com.universaldevices.device.model.UDNode;

public final class NodeTypes {

	/**
	 * The widget type of a controller node, by the category of its "cat.sub" type; a group is 7.
	 */
	public static int typeOf(UDNode node) {
		if (node instanceof UDGroup)
			return 7;
		switch (Integer.parseInt(node.type.split("\\.")[0])) {
			case DeviceTypes.DEV_CAT_DIM_LIGHT_CONTROL:
				return 2;
			case DeviceTypes.DEV_CAT_CLIMATE_CONTROL:
				return 3;
			case DeviceTypes.DEV_CAT_SENSOR_ACTUATOR:
				return 6;
			case DeviceTypes.DEV_CAT_SECURITY_HEALTH_SAFETY:
				return 8;
			default:
				return 1;
		}
	}

	public static UDNode[] getMembers(UDGroup group) {
		return (UDNode[]) group.members.toArray(new UDNode[0]);
	}
}
