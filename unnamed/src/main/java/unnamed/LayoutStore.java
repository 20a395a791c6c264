package unnamed;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Saves the window bounds and the shown folder to a properties file: the path in the system
 * property "panel.layoutFile", by default .panel-layout.properties in the user's home.
 */
public final class LayoutStore {
	private static LayoutStore instance = null;
	private Properties values = new Properties();

	public static File getFile() {
		return new File(System.getProperty("panel.layoutFile",
				new File(System.getProperty("user.home"), ".panel-layout.properties").getPath()));
	}

	public static LayoutStore getInstance() {
		if (instance == null) {
			instance = new LayoutStore();
		}
		return instance;
	}

	public final void saveBounds(Rectangle bounds) throws IOException {
		values.setProperty("bounds", bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height);
		store();
	}

	public final void saveState(String folder) throws IOException {
		values.setProperty("folder", folder);
		store();
	}

	private void store() throws IOException {
		OutputStream out = new FileOutputStream(getFile());
		try {
			values.store(out, null);
		} finally {
			out.close();
		}
	}
}
