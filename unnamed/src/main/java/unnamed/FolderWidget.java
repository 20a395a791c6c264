package unnamed;

/**
 * A folder widget; it opens the folder it holds.
 */
public final class FolderWidget extends Slot {
	private static final long serialVersionUID = 4471092291386307749L;

	public FolderWidget(boolean horizontal) {
		super(horizontal);
	}

	@Override
	public final int getWidgetType() {
		return 0;
	}

	@Override
	public final void loadAppearance() {
		currentIcon = ResourceLoader.getIcon("/res/wicon_folder.png");
		super.loadAppearance();
	}
}
