/*
 * Holds one command for ISYN800ClientWrapper.processCommand, which passes its address, cmd, action
 * and password to the client's sendCommand.
 */
package bridero.remoteclient;

public class ISYCommand {

	private String address;

	private String cmd;

	private String action;

	private String password;

	public ISYCommand() {
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAddress() {
		return address;
	}

	public String getCmd() {
		return cmd;
	}

	public String getAction() {
		return action;
	}

	public String getPassword() {
		return password;
	}

	public void parseRawCommand(String raw) {
		if (raw == null || raw.trim().length() == 0) {
			return;
		}
		// Splits at the first run of whitespace: "DON 128" gives cmd DON and action 128; a single
		// word leaves any earlier action in place, and blank input changes nothing.
		String[] parts = raw.trim().split("\\s+", 2);
		cmd = parts[0];
		if (parts.length > 1) {
			action = parts[1];
		}
	}

	public String toString() {
		// The password is left out of this text.
		return "ISYCommand[address=" + address + " cmd=" + cmd + " action=" + action + "]";
	}
}
