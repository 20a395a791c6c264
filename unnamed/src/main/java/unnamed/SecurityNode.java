package unnamed;

/**
 * state is the panel's last ST value, as sent.
 */
public class SecurityNode extends Device {

	public String state;

	public SecurityNode(Folders model, int type) {
		super(model, type);
	}
}
