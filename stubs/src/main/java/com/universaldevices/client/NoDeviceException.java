// Stand-in for the controller SDK (not served by any registry): thrown when no controller device has been found.
package com.universaldevices.client;

public class NoDeviceException extends Exception {

	public NoDeviceException(String message) {
		super(message);
	}
}
