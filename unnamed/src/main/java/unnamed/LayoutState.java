package unnamed;

/**
 * The local layout state: the label of the folder last shown.
 */
public final class LayoutState {
	private static String state = "";

	public static void prepare() {
		Device folder = ScreenController.instance.pendingFolder;
		state = folder == null ? "" : folder.label;
	}

	public static String getState() {
		return state;
	}

	/**
	 * Drops the state and deletes the saved layout file.
	 */
	public static void reset() {
		state = "";
		LayoutStore.getFile().delete();
	}
}
