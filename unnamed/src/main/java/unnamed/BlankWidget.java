package unnamed;

/**
 * An empty slot; widgets are dropped onto it.
 */
public final class BlankWidget extends Slot {
	private static final long serialVersionUID = 6131706233306307150L;

	public BlankWidget() {
		draggable = false;
	}

	@Override
	public final int getWidgetType() {
		return 5;
	}
}
