package unnamed;

/**
 * A relay widget; a relay with the "scene" function shows the scene icon.
 */
public class BaseButton extends Slot {
	private static final long serialVersionUID = -730880432446305517L;

	public BaseButton() {
	}

	public BaseButton(boolean horizontal) {
		super(horizontal);
	}

	@Override
	public int getWidgetType() {
		return 1;
	}

	@Override
	public void loadAppearance() {
		if ("scene".equals(device.function))
			currentIcon = ResourceLoader.getIcon("/res/wicon_scene.png");
		else
			currentIcon = ResourceLoader.getIcon("/res/wicon_device_on.png");
		super.loadAppearance();
	}
}
