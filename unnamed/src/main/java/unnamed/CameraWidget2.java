package unnamed;

/**
 * A camera widget.
 */
public final class CameraWidget2 extends Slot {
	private static final long serialVersionUID = -1862209344719087431L;

	public CameraWidget2(boolean horizontal) {
		super(horizontal);
	}

	@Override
	public final int getWidgetType() {
		return 9;
	}

	@Override
	public final void loadAppearance() {
		currentIcon = ResourceLoader.getIcon("/res/wicon_camera.png");
		super.loadAppearance();
	}
}
