/*
 * Shows a scene as a fixed scene icon with its device's label; state never changes the icon, as
 * updateDisplay always picks the on icon.
 */
package unnamed;

/**
 * A scene's widget; a tap opens its on/off screen.
 */
public final class SceneWidget extends BaseWidgetPanel {
	private static final long serialVersionUID = -1832970675717671848L;

	public SceneWidget(int kind, String id, Device node) {
		super(kind, id, node);
	}

	@Override
	public final void loadAppearance() {
		onIcon = ResourceLoader.getIcon("/res/wicon_scene.png");
		setFont(ResourceLoader.getFont("default-widget-button"));
		setForeground(Colors.widgetForeground);
	}

	@Override
	public final void updateDisplay() {
		currentIcon = onIcon;
		setLabel(device.label);
	}
}
