package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class StringUtil {

	public static String timestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	public static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Trims and collapses inner white space to one space, e.g. " 1A  2B 3C 1" gives "1A 2B 3C 1".
	 */
	public static String normalize(String s) {
		return s.trim().replaceAll("\\s+", " ");
	}

	/**
	 * Escapes text for an XML attribute value.
	 */
	public static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Escapes an address or URL for an XML attribute; a missing one is written empty.
	 */
	public static String escapeUrl(String s) {
		return escape(orEmpty(s));
	}
}
