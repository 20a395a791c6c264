/*
 * Wraps one MyISYInsteonClient, created on the first start and reused across later restarts.
 * getState gives 2 only when a device exists, is online and, if security is on, is authenticated,
 * and 0 otherwise. Commands go straight to the client's sendCommand; the last one is kept just for
 * generateDebugInfo. loginToSecurity signs in with the fixed USER and PASS of MyISYInsteonClient.
 */
package bridero.remoteclient;

import com.universaldevices.client.NoDeviceException;
import com.universaldevices.device.model.UDNode;
import com.universaldevices.upnp.UDProxyDevice;

import unnamed.Logger;

public class ISYN800ClientWrapper {

	private MyISYInsteonClient client = null;

	private ISYCommand lastCommand = null;

	public void startClient() {
		if (client == null) {
			client = new MyISYInsteonClient();
		}
		Logger.log("Starting client");
		client.start();
	}

	public void stopClient() {
		if (client != null) {
			Logger.log("Stopping client");
			client.stop();
		}
	}

	/**
	 * Stops and then starts the same client object, since startClient creates a new one only while
	 * none exists.
	 */
	public void recycle() {
		stopClient();
		startClient();
	}

	public int getState() {
		UDProxyDevice device = client == null ? null : client.getDevice();
		if (device == null || !device.isOnline) {
			return 0;
		}
		// Either flag counts as security being on, so a device with security on but not yet
		// authenticated reports 0, the same as an offline one.
		if ((device.isSecurityEnabled() || device.securityLevel > 0) && !device.isAuthenticated) {
			return 0;
		}
		return 2;
	}

	public void processCommand(ISYCommand cmd) {
		// lastCommand is updated even when no client exists and the command is dropped.
		lastCommand = cmd;
		Logger.log("Sending " + cmd);
		if (client != null) {
			client.sendCommand(cmd.getAddress(), cmd.getCmd(), cmd.getAction(), cmd.getPassword());
		}
	}

	public void loginToSecurity() {
		UDProxyDevice device = client == null ? null : client.getDevice();
		if (device != null && device.isAuthenticated) {
			return;
		}
		try {
			client.authenticate(MyISYInsteonClient.USER, MyISYInsteonClient.PASS);
		} catch (NoDeviceException ex) {
			Logger.log("Security login failed: " + ex.getMessage());
		}
	}

	public UDNode[] getNodes() {
		if (client == null || client.getDevice() == null) {
			// An empty array before a device is found lets callers count nodes without a null
			// check.
			return new UDNode[0];
		}
		return client.getNodes();
	}

	public String generateDebugInfo() {
		UDProxyDevice device = client == null ? null : client.getDevice();
		StringBuffer sb = new StringBuffer();
		sb.append("State: " + getState() + "\n");
		sb.append("Client: " + (client == null ? "not created" : "created") + "\n");
		sb.append("Device: " + (device == null ? "not found" : "found") + "\n");
		if (device != null) {
			sb.append("Online: " + device.isOnline + "\n");
			sb.append("Security enabled: " + device.isSecurityEnabled() + "\n");
			sb.append("Authenticated: " + device.isAuthenticated + "\n");
		}
		sb.append("Nodes: " + getNodes().length + "\n");
		sb.append("Last command: " + lastCommand + "\n");
		return sb.toString();
	}
}
