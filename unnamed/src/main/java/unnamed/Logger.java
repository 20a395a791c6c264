/*
 * Plain console logging: log and info go to standard output, and warn goes to standard error.
 */
package unnamed;

public final class Logger {

	public static void log(String message) {
		System.out.println(message);
	}

	public static void info(String message) {
		System.out.println(message);
	}

	public static void warn(String message) {
		System.err.println(message);
	}

	public static void flush() {
		System.out.flush();
		System.err.flush();
	}
}
