package unnamed;

/**
 * A command widget: it sends its stored command to its address.
 */
public final class CommandButton extends Slot {
	private static final long serialVersionUID = 8013527727093436519L;

	public CommandButton(boolean horizontal) {
		super(horizontal);
	}

	@Override
	public final int getWidgetType() {
		return 4;
	}

	@Override
	public final void loadAppearance() {
		currentIcon = ResourceLoader.getIcon("/res/wicon_command.png");
		super.loadAppearance();
	}
}
