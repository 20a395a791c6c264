/*
 * Carries one notification from the client: a numeric type and, through the five-argument
 * constructor, the control, value and node it concerns.
 */
package bridero.remoteclient;

import com.universaldevices.device.model.UDControl;
import com.universaldevices.device.model.UDNode;

public class ISYEvent {

	private final Object source;

	private final int type;

	private final UDControl control;

	private final Object value;

	private final UDNode node;

	public ISYEvent(Object source, int type) {
		this(source, type, null, null, null);
	}

	public ISYEvent(Object source, int type, UDControl control, Object value, UDNode node) {
		this.source = source;
		this.type = type;
		this.control = control;
		this.value = value;
		this.node = node;
	}

	public Object getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	public UDControl getControl() {
		return control;
	}

	public UDNode getNode() {
		return node;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Gives the same object as getValue.
	 */
	public Object getPayload() {
		return value;
	}

	public String toString() {
		// Shows the control's name and the node's address, or null where either is absent.
		return "ISYEvent[type=" + type + " control=" + (control == null ? null : control.name)
				+ " value=" + value + " node=" + (node == null ? null : node.address) + "]";
	}
}
