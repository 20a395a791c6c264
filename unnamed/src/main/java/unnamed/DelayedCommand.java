/*
 * Sends one command through the client when run, first sleeping delayMillis if it is positive.
 */
package unnamed;

import bridero.remoteclient.ISYCommand;
import bridero.remoteclient.ISYN800ClientWrapper;

public final class DelayedCommand implements Task {

	private ISYCommand command = null;
	private ISYN800ClientWrapper client = null;
	public long delayMillis = 0;

	public DelayedCommand(ISYN800ClientWrapper client, ISYCommand command) {

		this.command = command;
		this.client = client;
		// -1 means no wait until a caller sets a positive delay.
		delayMillis = -1;
	}

	public final void run() {

		if (delayMillis > 0) {

			try {
				
				Thread.sleep(delayMillis);
				
			} catch (InterruptedException exc) {
			}
		}
		
		// Runs even when the sleep was interrupted.
		client.processCommand(command);
	}
}
