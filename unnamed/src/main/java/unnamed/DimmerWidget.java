/*
 * A designer slot for a dimmer that reports widget type 2 and shows the device-on icon.
 */
package unnamed;

/**
 * A dimmer widget.
 */
public final class DimmerWidget extends Slot {
	private static final long serialVersionUID = -5592412370954812376L;

	public DimmerWidget(boolean horizontal) {
		super(horizontal);
	}

	@Override
	public final int getWidgetType() {
		return 2;
	}

	@Override
	public final void loadAppearance() {
		// Set first, so the superclass's revalidate and repaint show this icon.
		currentIcon = ResourceLoader.getIcon("/res/wicon_device_on.png");
		super.loadAppearance();
	}
}
