// Stand-in for the controller SDK (not served by any registry): thrown when no controller device has been found.
package com.universaldevices.client;

public class NoDeviceException extends Exception {
	private static final long serialVersionUID = -6343499320307862012L;

	public NoDeviceException(String message) {
		super(message);
	}
}
