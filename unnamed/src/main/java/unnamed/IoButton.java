package unnamed;

public final class IoButton extends BaseButton {
	private static final long serialVersionUID = 2902206695659513792L;

	public IoButton() {
	}

	public IoButton(boolean state) {
		super(state);
	}

	/**
	 * Code 6 is what identifies this button to callers of getWidgetType.
	 */
	@Override
	public final int getWidgetType() {
		return 6;
	}

	/**
	 * Only the icon depends on the active state; the font and color are the same in both branches.
	 * updateLayout must run after the icon is assigned.
	 */
	@Override
	public final void loadAppearance() {
		if (active) {
			currentIcon = ResourceLoader.getIcon("/cres/wicon_io.png");
			setFont(ResourceLoader.getFont("default-widget-button"));
			setForeground(Colors.widgetForeground);
		} else {
			currentIcon = ResourceLoader.getIcon("/res/wicon_io_green.png");
			setFont(ResourceLoader.getFont("default-widget-button"));
			setForeground(Colors.widgetForeground);
		}
		updateLayout();
	}
}
