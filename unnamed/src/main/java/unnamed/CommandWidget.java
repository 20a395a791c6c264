/*
 * loadAppearance loads the command icon, widget font and foreground colour; updateDisplay shows
 * that icon with the device label, so loadAppearance must run first, as reset does.
 */
package unnamed;

/**
 * A command's widget; a tap sends its stored command.
 */
public final class CommandWidget extends BaseWidgetPanel {
	private static final long serialVersionUID = -5382178303548837273L;

	public CommandWidget(int kind, String id, Device node) {
		super(kind, id, node);
	}

	@Override
	public final void loadAppearance() {
		onIcon = ResourceLoader.getIcon("/res/wicon_command.png");
		setFont(ResourceLoader.getFont("default-widget-button"));
		setForeground(Colors.widgetForeground);
	}

	@Override
	public final void updateDisplay() {
		currentIcon = onIcon;
		setLabel(device.label);
	}
}
