package unnamed;

import com.universaldevices.device.model.UDNode;

/**
 * A controller node being dragged onto the panel.
 */
public final class DragNode {
	public UDNode udNode;

	public DragNode(UDNode udNode) {
		this.udNode = udNode;
	}
}
