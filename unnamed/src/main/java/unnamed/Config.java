/*
 * Process-wide switches and timings, all static and changeable at run time; only saveLayout reads
 * a system property, panel.saveLayout, true when it is "true".
 */
package unnamed;

public final class Config {

	public static boolean showStatus = true;
	public static boolean showExit;
	public static boolean saveLayout = Boolean.getBoolean("panel.saveLayout");
	public static boolean blastEnabled;
	public static boolean configError;
	public static boolean securityEnabled = true;
	public static boolean useLocalUi = false;
	public static boolean startOnline = true;
	public static boolean showSubFolders = true;
	public static boolean trackStatus = true;
	public static int dimStep = 10;
	public static int dimDelay = 100;
	public static int fadeDelay = 500;
}
