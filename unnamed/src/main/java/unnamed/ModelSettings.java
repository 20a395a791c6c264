package unnamed;

import java.util.ArrayList;

/**
 * The layout file's header fields, and the folders to write: the home folder first, then every
 * other folder opened by a folder widget below it, depth first.
 */
public final class ModelSettings {

	public String user, password, mode, uuid, isyHost, showExit, logSetting, timeZoneOffset,
			illumination, defaultFolderId;
	public ArrayList alerts = new ArrayList();
	public Folders folders;
	public Device homeFolder;
	public Device[] topFolders;

	private Device root;

	public final void setRoot(Device root) {
		this.root = root;
	}

	public final void prepare() {
		homeFolder = (Device) root.children.get(0);
		defaultFolderId = (String) homeFolder.settings.get("refId");
		ArrayList list = new ArrayList();
		addFolders(homeFolder, list);
		topFolders = (Device[]) list.toArray(new Device[0]);
	}

	/**
	 * A folder widget the designer added has no folder of its own yet; it is written as an empty
	 * folder under its own id.
	 */
	private static void addFolders(Device folder, ArrayList list) {
		for (int i = 0; i < folder.children.size(); i++) {
			Device widget = (Device) folder.children.get(i);
			if (widget.type == 0) {
				Device opened = widget.children.isEmpty() ? widget : widget.getFolderNode();
				list.add(opened);
				addFolders(opened, list);
			}
		}
	}
}
