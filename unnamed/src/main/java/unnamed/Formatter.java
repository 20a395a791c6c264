package unnamed;

public final class Formatter {

	/**
	 * A temperature in degrees, e.g. 72 gives "72\u00b0".
	 */
	public static String format(int degrees) {
		return degrees + "\u00b0";
	}
}
