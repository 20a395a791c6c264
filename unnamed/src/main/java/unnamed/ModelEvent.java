package unnamed;

/**
 * Type 1 asks to show the device's folder; type 2 tells that the device changed.
 */
public final class ModelEvent {

	public Device device;
	private int type;

	public ModelEvent(int type, Device device) {
		this.type = type;
		this.device = device;
	}

	public final int getType() {
		return type;
	}
}
