/*
 * Turns the ISY Insteon client's callbacks into ISYEvent objects for one static listener, and logs
 * or ignores the other callbacks. Announcing a device stores the proxy and sends kind 0. A control
 * value change sends kind 1 with the control, value and node. Going offline sends kind 4. Coming
 * online either subscribes directly when the device has no security, or sends kind 6 and
 * authenticates with the static USER and PASS; either way it then sends kind 3. USER, PASS and
 * listener are static, so every instance shares them, and they must be set before callbacks
 * arrive.
 */
package bridero.remoteclient;

import nanoxml.XMLElement;
import com.torriren.isy.jsdk.insteon.ISYInsteonClient;
import com.universaldevices.client.NoDeviceException;
import com.universaldevices.device.model.UDControl;
import com.universaldevices.device.model.UDGroup;
import com.universaldevices.device.model.UDNode;
import com.universaldevices.upnp.UDProxyDevice;

import unnamed.StringUtil;
import unnamed.Logger;

public class MyISYInsteonClient extends ISYInsteonClient {

	/**
	 * The only receiver for every event. While it is null, sendEvent just logs and the event is
	 * dropped.
	 */
	public static ISYEventListener listener = null;

	public static void sendEvent(ISYEvent event) {
		if (listener != null) {
			listener.isyInsteonEvent(event);
		} else {
			Logger.log("CALLBACK::NO LISTENER!!! MAJOR PROBLEM");
		}
	}

	/**
	 * Passed to authenticate when a secured device comes online. Like PASS, it is static and
	 * shared by all instances.
	 */
	public static String USER = null;

	public static String PASS = null;

	public UDProxyDevice proxyDevice;

	public void cleanUp() {
		Logger.log("CALLBACK::cleanUp() " + StringUtil.timestamp());
	}

	public void onSystemConfigChanged(String id, XMLElement event) {
		Logger.log("CALLBACK::onSystemConfigChanged() " + id);
	}

	public void onNewDeviceAnnounced(UDProxyDevice device) {
		// Holds the last announced device. The online handler does not read it; it asks the
		// superclass through getDevice().
		this.proxyDevice = device;
		Logger.log("CALLBACK::ISY DEVICE FOUND @ " + StringUtil.timestamp());

		sendEvent(new ISYEvent(this, 0));

	}

	public void onNewNode(UDNode node) {
	}

	public void onDiscoveringNodes() {
		System.out.println("I am in Linking Mode ...");
	}

	public void onNodeDiscoveryStopped() {
		System.out.println("I am no longer in Linking mode ...");
	}

	public void onNodeError(UDNode node) {
		Logger.log("CALLBACK::onNodeError " + StringUtil.timestamp() + " node=" + node.name
				+ " address=" + node.address);
	}

	public void onNodeRenamed(UDNode node) {
	}

	public void onNodeRemoved(String id) {
	}

	public void onNewGroup(UDGroup group) {
	}

	public void onGroupRemoved(String id) {
		System.out.println("Scene: " + id + " was removed by someone or something!");
	}

	public void onNetworkRenamed(String name) {
	}

	public void onGroupRenamed(UDGroup group) {
		System.out.println("Scene: " + group.address + " was renamed to " + group.name);
	}

	public void onNodeRemovedFromGroup(UDNode node, UDGroup group) {
	}

	public void onModelChanged(UDControl control, Object current_val, UDNode node) {
		// Every value change is forwarded as kind 1, with the control, its current value and the
		// node passed on as received.
		sendEvent(new ISYEvent(this, 1, control, current_val, node));
	}

	public void onNodeToGroupRoleChanged(UDNode node, UDGroup group, char role) {
	}

	public void onNodeMovedAsMaster(UDNode master, UDGroup group) {
	}

	public void onNodeMovedAsSlave(UDNode slave, UDGroup group) {
	}

	public void onSystemStatus(boolean capable) {
	}

	public void onInternetAccessDisabled() {
	}

	public void onInternetAccessEnabled(String host) {
	}

	public void onTriggerStatus(String address, XMLElement event) {
	}

	public void onDeviceSpecific(String direction, String address,
			XMLElement varsProp) {

	}

	public void onDeviceSpecific(String address, XMLElement varsProp) {
	}

	public void onDeviceOffLine() {
		Logger.log("CALLBACK::onDeviceOffLine (OFF) " + StringUtil.timestamp());
		// Kind 4 carries no control, value or node, so listeners get nulls for those.
		sendEvent(new ISYEvent(this, 4, null, null, null));
		Logger.log("oo; ISY is offLine. Did you unplug it?");
	}

	public void onDeviceOnLine() {

		Logger.log("CALLBACK::onDeviceOnLine (ON)" + StringUtil.timestamp());
		final UDProxyDevice device = getDevice();
		if (device == null) {
			return;
		}
		// The direct subscription runs only when security is off and securityLevel is zero or
		// less. Any other combination takes the authentication branch.
		if (!device.isSecurityEnabled() && device.securityLevel <= 0) {
			// no security: subscribe directly
			Logger.log("CALLBACK::onDeviceOnLine (SUBSCRIBING)" + StringUtil.timestamp());
			device.subscribeToEvents(true);
			Logger.log("CALLBACK::onDeviceOnLine (SUBSCRIBED COMPLETE)" + StringUtil.timestamp());
		} else {
			// A device that is already authenticated and online returns here, so no kind 3 event
			// is sent.
			if (device.isAuthenticated && device.isOnline) {
				return;
			} else {
				try {
					// Kind 6 goes to the listener before authenticate runs.
					sendEvent(new ISYEvent(this, 6, null, null, null));

					Logger.log("CALLBACK::onDeviceOnLine (AUTHENTICATING)" + StringUtil.timestamp());
					super.authenticate(USER, PASS);
					Logger.log("CALLBACK::onDeviceOnLine (AUTHENTICATION COMPLETE)" + StringUtil.timestamp());
				} catch (NoDeviceException ex) {
					System.err.println("This should never happen!");
				}

			}
		}

		// Reached after subscribing, or after the authentication attempt even when
		// NoDeviceException was caught, but not after either early return.
		sendEvent(new ISYEvent(this, 3, null, null, null));
	}

	public void onProgress(String stage, XMLElement retval) {
	}
}
