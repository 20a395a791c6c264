/*
 * Writes the model settings and its folder and widget tree to a Writer as an isydef XML document.
 * write hands the folders root to settings and prepares them. It then prints a header element
 * whose attributes come from the settings, a Folders element with the home folder followed by each
 * top folder, and the closing tag. Each folder becomes a Folder element with id, label and
 * widgetMax, read from its own settings or its parent's. Inside it, each child becomes a Widget
 * element whose attributes depend on the widget's type code. Nesting depth is shown with one tab
 * per level.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;

// writes the settings and the folder/widget tree as isydef XML
public final class ModelXmlWriter {
	/**
	 * Taken from settings in the constructor. Its root is sorted and handed back to settings on
	 * every write.
	 */
	private Folders folders;
	private ModelSettings settings;

	public ModelXmlWriter(ModelSettings settings) {
		this.settings = settings;
		folders = this.settings.folders;
	}

	/**
	 * Builds a name="value" fragment with a leading space and an escaped value. A null value
	 * becomes the text null inside the quotes, through string concatenation.
	 */
	private static String attribute(String name, String value) {
		return (" " + name + "=\"" + escapeValue(value) + "\"");
	}

	/**
	 * Calls toString before escaping, so number and boolean settings can be written as well. Null
	 * stays null.
	 */
	private static String escapeValue(Object value) {
		return value == null ? null : StringUtil.escape(value.toString());
	}

	private void writeHeader(final PrintWriter writer) {
		writer.print("<isydef");
		writer.print(attribute("mode", settings.mode));
		writer.print(attribute("uuid", settings.uuid));
		writer.print(attribute("isyhost", settings.isyHost));
		writer.print(attribute("user", settings.user));
		writer.print(attribute("password", settings.password));
		writer.print(attribute("logSetting", settings.logSetting));
		writer.print(attribute("defaultFolderId",
				settings.defaultFolderId));
		writer.print(attribute("showExit", settings.showExit));
		writer.print(attribute("timeZoneOffset", settings.timeZoneOffset));
		writer.print(attribute("illumination", settings.illumination));
		writer.println(">");
	}

	private static void writeFooter(final PrintWriter writer) {
		writer.println("</isydef>");
	}

	private void writeFolders(final PrintWriter writer, final int ind) {
		writer.print(indent(ind));
		writer.println("<Folders>");
		Device root = folders.root;
		// Sorts the root's children in place. The folders actually written come from
		// settings.homeFolder and settings.topFolders below.
		root.sortChildren();
		// dump home folder
		Device homeFolder = settings.homeFolder;
		Device[] topFolders = settings.topFolders;
		// The home folder is written first, then the top folders in array order, each one level
		// deeper than Folders.
		writeFolder(homeFolder, writer, ind + 1);

		for (int i = 0; i < topFolders.length; i++)
			writeFolder(topFolders[i], writer, ind + 1);

		writer.println(indent(ind) + "</" + "Folders" + ">");
	}

	private void writeWidgets(final ArrayList widgets,
			final PrintWriter writer, final int ind) {
		for (int i = 0; i < widgets.size(); i++) {
			Device node = (Device) widgets.get(i);
			boolean doOutput = true;
			// A widget whose skip-blank setting is the string "1" is left out entirely. Any other
			// value, or no key at all, is written.
			if (node.settings.containsKey("skip-blank")) {
				String skipBlank = (String) node.settings.get("skip-blank");
				if (skipBlank.equals("1")) {
					doOutput = false;
				}
			}
			if (!doOutput)
				continue;
			writer.print(indent(ind));
			writer.print("<Widget");
			writer.print(" label=\"" + StringUtil.escape(node.label) + "\"");
			writer.print(" type=\"" + typeName(node.type) + "\"");
			// Type 0 gets icon and refId. Type 5 gets only label and type. Every other type gets
			// udAddress plus the optional attributes below.
			if (node.type == 0) {
				writer.print(" icon=\"" + iconName(node.icon) + "\"");
				writer.print(" refId=\"" + getRefId(node) + "\"");
			} else if (node.type != 5) {
				writer.print(" udAddress=\""
						+ StringUtil.escapeUrl(node.address) + "\"");
				if (node.function != null) {
					writer.print(" function=\"" + escapeValue(node.function) + "\"");
				}
				if (node.action != null) {
					writer.print(" action=\"" + escapeValue(node.action) + "\"");
				}
				if (node.sceneKey != null
						&& !node.sceneKey.trim().equals("")) {
					writer.print(" sceneKeyAddress=\"" + escapeValue(node.sceneKey) + "\"");
				}
				if (node.settings.get("notClickable") != null
						&& ((String) node.settings.get("notClickable"))
						.equalsIgnoreCase("true")) {
					writer.print(" notClickable=\"true\"");
				}
				// trackStatus defaults to "true" when the setting is absent, so every non-folder,
				// non-blank widget carries it.
				Object trackStatus = node.settings.get("trackStatus");
				if (trackStatus == null)
					trackStatus = "true";
				writer.print(" trackStatus=\"" + escapeValue(trackStatus) + "\"");
				// onIcon is written only for type 6, and streamURL only for type 9 and only when
				// it is non-blank after trimming.
				if (node.type == 6) {
					Object onIcon = node.settings.get("onIcon");
					if (onIcon != null) {
						writer.print(" onIcon=\"" + escapeValue(onIcon) + "\"");
					}
				}
				if (node.type == 9) {
					String streamURL = (String) node.settings
							.get("streamURL");
					if (streamURL != null && streamURL.trim().length() > 0) {
						writer.print(" streamURL=\""
								+ StringUtil.escapeUrl(streamURL) + "\"");
					}
				}
			}
			writer.println("/>");
		}
	}

	// dumps folder contents
	private void writeFolder(final Device folder, final PrintWriter writer,
			final int ind) {
		writer.print(indent(ind));
		writer.print("<Folder");
		writer.print(" id=\"" + getRefId(folder) + "\"");
		writer.print(" label=\"" + StringUtil.escape(folder.label) + "\"");
		writer.print(" widgetMax=\"" + getWidgetMax(folder) + "\"");
		writer.println(">");
		// The folder's children become Widget elements one level deeper than the Folder tag.
		writeWidgets(folder.children, writer, ind + 1);
		writer.println(indent(ind) + "</" + "Folder" + ">");
	}

	/**
	 * Falls back to the parent's refId. When neither has one, it logs a warning and writes "???".
	 */
	private static String getRefId(final Device device) {
		Object obj = device.settings.get("refId");
		if (obj == null) {
			// Only reached when the device has no refId; device.parent must be non-null then.
			obj = device.parent.settings.get("refId");
		}
		if (obj == null) {
			Logger
					.warn("Warning! for some reason there was no refId present in node.");
			return "???";
		}
		return obj.toString();
	}

	/**
	 * Falls back to the parent's widgetMax. When neither has one, it logs a warning and writes "8",
	 * the loader's default.
	 */
	private static String getWidgetMax(final Device device) {
		Object obj = device.settings.get("widgetMax");
		if (obj == null) {
			obj = device.parent.settings.get("widgetMax");
		}
		if (obj == null) {
			Logger
					.warn("Warning! for some reason there was no widgetMax present in node.");
			return "8";
		}
		return obj.toString();
	}

	public final void write(Writer writer) {
		// The root is set and prepare runs before any settings field is read for the header or the
		// folder lists.
		settings.setRoot(folders.root);
		settings.prepare();
		// The PrintWriter autoflushes on println and is flushed again at the end. The given Writer
		// is not closed.
		PrintWriter out = new PrintWriter(writer, true);
		this.writeHeader(out);
		this.writeFolders(out, 1);
		writeFooter(out);
		out.flush();
	}

	/**
	 * For example, indent(2) returns two tab characters; zero or a negative count returns an empty
	 * string.
	 */
	private static String indent(int indent) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < indent; i++) {
			sb.append("\t");
		}
		return sb.toString();
	}

	/**
	 * Maps widget type codes to their XML names. Codes with no case, such as 7, are written as
	 * "?".
	 */
	private static String typeName(int i) {
		switch (i) {
			case 0:
				return "Folder";
			case 4:
				return "Command";
			case 1:
				return "Relay";
			case 3:
				return "Thermostat";
			case 2:
				return "Dimmer";
			case 5:
				return "Blank";
			case 6:
				return "IO";
			case 9:
				return "Camera";
			case 8:
				return "Security";
			default:
				return "?";
		}
	}

	/**
	 * Maps folder icon codes to names; for example 4 gives livingroom. Unlisted codes give "?".
	 */
	private static String iconName(int i) {
		switch (i) {
			case 0:
				return "default";
			case 1:
				return "kitchen";
			case 2:
				return "office";
			case 3:
				return "bedroom";
			case 5:
				return "toyroom";
			case 4:
				return "livingroom";
			case 6:
				return "theater";
			case 7:
				return "bathroom";
			case 8:
				return "garage";
			case 9:
				return "house";
			default:
				return "?";
		}
	}
}
