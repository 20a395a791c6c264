package unnamed;

/**
 * Collects the PIN typed on a security keypad (keys 200-209 are the digits 0-9).
 */
public final class UdBinding {
	public StringBuffer pin = new StringBuffer();

	public final void bind(ControlButton key) {
		pin.append(key.getKind() - 200);
	}

	public final void reset() {
		pin.setLength(0);
	}
}
