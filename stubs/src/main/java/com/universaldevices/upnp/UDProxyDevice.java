// Stand-in for the controller SDK (not served by any registry): the found controller device; subscribing makes it report every node's status.
package com.universaldevices.upnp;

import com.torriren.isy.jsdk.insteon.ISYInsteonClient;
import com.universaldevices.device.model.UDControl;
import com.universaldevices.device.model.UDGroup;
import com.universaldevices.device.model.UDNode;

/**
 * In this stub, subscribing replays each non-group node's ST value to the client's onModelChanged,
 * and unsubscribing does nothing.
 */
public class UDProxyDevice {

	public int securityLevel;

	public boolean isAuthenticated;

	public boolean isOnline;

	private final boolean securityEnabled;

	private final ISYInsteonClient client;

	private final UDControl status = new UDControl("ST", "Status", "Current status");

	public UDProxyDevice(ISYInsteonClient client, boolean securityEnabled) {
		this.client = client;
		this.securityEnabled = securityEnabled;
		this.securityLevel = securityEnabled ? 1 : 0;
	}

	public boolean isSecurityEnabled() {
		return securityEnabled;
	}

	public void subscribeToEvents(boolean subscribe) {
		if (!subscribe) {
			return;
		}
		UDNode[] nodes = client.getNodes();
		for (int i = 0; i < nodes.length; i++) {
			if (!(nodes[i] instanceof UDGroup)) {
				client.onModelChanged(status, nodes[i].values.get("ST"), nodes[i]);
			}
		}
	}
}
