/*
 * Process-wide settings; cornerOpensRoot is true only when the system property
 * panel.cornerOpensRoot is "true", in any case.
 */
package unnamed;

public final class AppConfig {

	public static String buildNumber = "1.0";
	public static boolean borderless = false;
	public static boolean synchronizedUpdates;
	public static boolean cornerOpensRoot = Boolean.getBoolean("panel.cornerOpensRoot");
}
