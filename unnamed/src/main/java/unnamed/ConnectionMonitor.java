package unnamed;

import bridero.remoteclient.ISYEvent;
import bridero.remoteclient.ISYN800ClientWrapper;
import bridero.remoteclient.MyISYInsteonClient;

/**
 * Checks the client on demand: an online client gives the online event again, any other is
 * recycled.
 */
public final class ConnectionMonitor {
	private ISYN800ClientWrapper client;
	private boolean stopped;

	public ConnectionMonitor(ISYN800ClientWrapper client) {
		this.client = client;
	}

	public final void check() {
		if (stopped)
			return;
		if (client.getState() == 2) {
			MyISYInsteonClient.sendEvent(new ISYEvent(this, 3));
		} else {
			client.recycle();
		}
	}

	public final void stop() {
		stopped = true;
	}
}
