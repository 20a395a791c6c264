package unnamed;

/**
 * A relay, IO or dimmer; data holds the level 0-255 as text, null until a status arrives.
 */
public class RelayNode extends Device {

	protected Object data;

	public RelayNode(Folders model, int type) {
		super(model, type);
	}

	public final void setData(Object data) {
		this.data = data;
	}

	public final int getLevel() {
		if (data == null)
			return 0;
		return Integer.parseInt(data.toString());
	}

	/**
	 * 1 when on, 2 when off.
	 */
	public final int getState() {
		return getLevel() > 0 ? 1 : 2;
	}

	public boolean isEmpty() {
		return data == null;
	}

	@Override
	public final boolean isOn() {
		return getLevel() > 0;
	}
}
