/*
 * Gives images from the class path and fonts from a fixed table of named keys, which is filled
 * once when the class loads.
 */
package unnamed;

import java.awt.Font;
import java.util.HashMap;

import javax.swing.ImageIcon;

public final class ResourceLoader {

	private static final HashMap fonts = new HashMap();

	static {
		fonts.put("default-widget-button", new Font("Dialog", Font.BOLD, 12));
		fonts.put("small-widget-font", new Font("Dialog", Font.PLAIN, 10));
		fonts.put("temperature-label-small", new Font("SansSerif", Font.BOLD, 14));
		fonts.put("current-folder-label", new Font("SansSerif", Font.BOLD, 20));
		fonts.put("date-label", new Font("SansSerif", Font.PLAIN, 14));
		fonts.put("font-about-label", new Font("Dialog", Font.PLAIN, 12));
	}

	/**
	 * Loads a class path image such as "/res/background.png".
	 */
	public static ImageIcon getIcon(String path) {
		// A path not on the class path gives a null URL, and ImageIcon then throws
		// NullPointerException.
		return new ImageIcon(ResourceLoader.class.getResource(path));
	}

	/**
	 * Unknown keys give plain Dialog 12.
	 */
	public static Font getFont(String key) {
		Font font = (Font) fonts.get(key);
		// Each miss makes a new Font, while table hits share one instance.
		return font == null ? new Font("Dialog", Font.PLAIN, 12) : font;
	}
}
