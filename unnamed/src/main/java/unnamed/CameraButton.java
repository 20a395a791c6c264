/*
 * A camera slot of widget type 9; loadAppearance picks the camera icon before calling Slot's own
 * loadAppearance.
 */
package unnamed;

/**
 * A camera widget.
 */
public final class CameraButton extends Slot {
	private static final long serialVersionUID = -1862209344719087431L;

	public CameraButton(boolean horizontal) {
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
