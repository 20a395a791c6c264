/*
 * Shows a security panel as a fixed security icon with its device's label; its state never changes
 * the icon, as updateDisplay always picks the on icon.
 */
package unnamed;

/**
 * A security panel's widget; a tap opens its keypad.
 */
public final class SecurityWidget extends BaseWidgetPanel {
	private static final long serialVersionUID = -1817343829862343096L;

	public SecurityWidget(int kind, String id, Device node) {
		super(kind, id, node);
	}

	@Override
	public final void loadAppearance() {
		onIcon = ResourceLoader.getIcon("/res/wicon_security.png");
		setFont(ResourceLoader.getFont("default-widget-button"));
		setForeground(Colors.widgetForeground);
	}

	@Override
	public final void updateDisplay() {
		currentIcon = onIcon;
		setLabel(device.label);
	}
}
