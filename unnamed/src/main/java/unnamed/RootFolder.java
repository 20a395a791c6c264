package unnamed;

import java.awt.FlowLayout;

/**
 * The root screen: check the connection (50) and reset the local layout (51).
 */
public final class RootFolder extends FolderPanel {
	private static final long serialVersionUID = -8105635916044676902L;
	/**
	 * Set once a root screen has been made.
	 */
	public static boolean ready = false;

	public RootFolder(String label, int mode) {
		super(label);
		setLayout(new FlowLayout(FlowLayout.CENTER, 20, 20));
		ControlButton check = new ControlButton(50, "ctl-50", null);
		check.setLabel("Check Connection");
		add(check);
		ControlButton reset = new ControlButton(51, "ctl-51", null);
		reset.setLabel("Reset Layout");
		add(reset);
		ready = true;
	}
}
