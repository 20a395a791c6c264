/*
 * loadAppearance loads the camera icon, widget font and foreground colour; updateDisplay then
 * shows that icon with the device label, so reset, which runs both in this order, leaves the tile
 * complete.
 */
package unnamed;

/**
 * A camera's widget; a tap opens its image.
 */
public final class CameraWidget extends BaseWidgetPanel {
	private static final long serialVersionUID = 2271702735829042776L;

	public CameraWidget(int kind, String id, Device node) {
		super(kind, id, node);
	}

	@Override
	public final void loadAppearance() {
		onIcon = ResourceLoader.getIcon("/res/wicon_camera.png");
		setFont(ResourceLoader.getFont("default-widget-button"));
		setForeground(Colors.widgetForeground);
	}

	@Override
	public final void updateDisplay() {
		// onIcon stays null until loadAppearance has run.
		currentIcon = onIcon;
		setLabel(device.label);
	}
}
