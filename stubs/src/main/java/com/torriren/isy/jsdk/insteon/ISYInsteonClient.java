// Stand-in for the controller SDK (not served by any registry): an in-process controller that keeps the nodes of controller-nodes.txt and answers commands by changing them.
package com.torriren.isy.jsdk.insteon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

import com.universaldevices.client.NoDeviceException;
import com.universaldevices.device.model.UDControl;
import com.universaldevices.device.model.UDGroup;
import com.universaldevices.device.model.UDNode;
import com.universaldevices.upnp.UDProxyDevice;

/**
 * In this stub the controller runs in-process: start reads the nodes from the controller-nodes.txt
 * resource once and goes online, sendCommand changes node values in place and reports each change
 * through onModelChanged, and the on-callbacks are empty hooks for subclasses. Commands are
 * dropped while offline or, with security on, before authenticate has matched the file's user and
 * password; a group command is applied to each member in turn. Levels are clamped to 0..255, and a
 * BMAN/SMAN pair moves the level by 255 for every 4000 ms held.
 */
public class ISYInsteonClient {

	private static final UDControl ST = new UDControl("ST", "Status", "Current status");

	private static final UDControl CLISP = new UDControl("CLISP", "Setpoint", "Thermostat setpoint");

	private static final UDControl CLIMD = new UDControl("CLIMD", "Mode", "Thermostat mode");

	private static final long FADE_MILLIS = 4000;

	private UDProxyDevice device;

	private final LinkedHashMap nodes = new LinkedHashMap();

	private final HashMap fades = new HashMap();

	private String user;

	private String password;

	private String securityCode;

	public ISYInsteonClient() {
	}

	public UDProxyDevice getDevice() {
		return device;
	}

	public void start() {
		if (device == null && !load()) {
			return;
		}
		device.isOnline = true;
		onNewDeviceAnnounced(device);
		onDeviceOnLine();
	}

	public void stop() {
		if (device == null) {
			return;
		}
		device.isOnline = false;
		device.isAuthenticated = false;
		onDeviceOffLine();
	}

	public void authenticate(String user, String password) throws NoDeviceException {
		if (device == null) {
			throw new NoDeviceException("no device found");
		}
		if (this.user.equals(user) && this.password.equals(password)) {
			device.isAuthenticated = true;
			device.isOnline = true;
			device.subscribeToEvents(true);
		}
	}

	public UDNode[] getNodes() {
		return (UDNode[]) nodes.values().toArray(new UDNode[nodes.size()]);
	}

	public void sendCommand(String address, String cmd, String action, String password) {
		if (device == null || !device.isOnline || cmd == null) {
			return;
		}
		if (device.securityLevel > 0 && !device.isAuthenticated) {
			return;
		}
		UDNode node = (UDNode) nodes.get(address);
		if (node instanceof UDGroup) {
			UDNode[] members = (UDNode[]) ((UDGroup) node).members.toArray(new UDNode[0]);
			for (int i = 0; i < members.length; i++) {
				apply(members[i], cmd, action, password);
			}
		} else if (node != null) {
			apply(node, cmd, action, password);
		}
	}

	private void apply(UDNode node, String cmd, String action, String password) {
		if (cmd.equals("DON")) {
			boolean full = action == null || action.trim().length() == 0;
			set(node, ST, full ? 255 : (int) Double.parseDouble(action.trim()));
		} else if (cmd.equals("DOF") || cmd.equals("DFOF")) {
			set(node, ST, 0);
		} else if (cmd.equals("DFON")) {
			set(node, ST, 255);
		} else if (cmd.equals("BRT") || cmd.equals("DIM")) {
			int sign = cmd.equals("BRT") ? 1 : -1;
			if (node.type.startsWith("5.")) {
				set(node, CLISP, level(node, "CLISP") + 2 * sign);
			} else {
				set(node, ST, level(node, "ST") + 8 * sign);
			}
		} else if (cmd.equals("BMAN")) {
			fades.put(node.address, new long[] { System.currentTimeMillis(), "1".equals(action) ? 1 : -1 });
		} else if (cmd.equals("SMAN")) {
			long[] fade = (long[]) fades.remove(node.address);
			if (fade != null) {
				long elapsed = System.currentTimeMillis() - fade[0];
				set(node, ST, level(node, "ST") + (int) (fade[1] * elapsed * 255 / FADE_MILLIS));
			}
		} else if (cmd.equals("CLIMD")) {
			node.values.put("CLIMD", action);
			onModelChanged(CLIMD, action, node);
		} else if (cmd.equals("SEC-ARM-AWAY") || cmd.equals("SEC-ARM-STAY") || cmd.equals("SEC-DISARM")) {
			if (securityCode.equals(password) && action != null) {
				node.values.put("ST", action);
				onModelChanged(ST, action, node);
			}
		}
	}

	private static int level(UDNode node, String control) {
		return Integer.parseInt((String) node.values.get(control));
	}

	private void set(UDNode node, UDControl control, int value) {
		String v = String.valueOf(Math.max(0, Math.min(255, value)));
		node.values.put(control.name, v);
		onModelChanged(control, v, node);
	}

	private boolean load() {
		InputStream in = ISYInsteonClient.class.getResourceAsStream("/controller-nodes.txt");
		if (in == null) {
			return false;
		}
		boolean security = false;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\|");
				for (int i = 0; i < f.length; i++) {
					f[i] = f[i].trim();
				}
				if (f[0].equals("security")) {
					security = f[1].equals("on");
					user = f[2];
					password = f[3];
					securityCode = f[4];
					continue;
				}
				UDNode node = f[0].equals("group") ? new UDGroup() : new UDNode();
				node.address = f[1];
				node.name = f[2];
				node.type = f[3];
				if (node instanceof UDGroup) {
					String[] members = f[4].split(",");
					for (int i = 0; i < members.length; i++) {
						((UDGroup) node).members.add(nodes.get(members[i].trim()));
					}
				} else {
					String[] pairs = f[4].split("\\s+");
					for (int i = 0; i < pairs.length; i++) {
						String[] kv = pairs[i].split("=");
						node.values.put(kv[0], kv[1]);
					}
				}
				nodes.put(node.address, node);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		device = new UDProxyDevice(this, security);
		return true;
	}

	public void onNewDeviceAnnounced(UDProxyDevice device) {
	}

	public void onDeviceOnLine() {
	}

	public void onDeviceOffLine() {
	}

	public void onModelChanged(UDControl control, Object value, UDNode node) {
	}
}
