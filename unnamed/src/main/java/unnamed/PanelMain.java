/*
 * Loads the model and settings from the layout file. It takes the client credentials from that
 * file or, when the file has no user, from a login dialog. Then it builds the screen and its
 * controller on the event thread.
 */
package unnamed;

import java.io.FileReader;
import java.io.Reader;

import javax.swing.SwingUtilities;

import bridero.remoteclient.ISYN800ClientWrapper;
import bridero.remoteclient.MyISYInsteonClient;

/**
 * Starts the panel on the layout file named by the first argument.
 */
public final class PanelMain {

	public static void main(String[] args) {
		final Folders model = new Folders();
		ModelSettings settings = new ModelSettings();
		try {
			Reader reader = new FileReader(args[0]);
			new ModelLoader(model, null).loadModel(reader, settings);
			reader.close();
		} catch (Exception ex) {
			Logger.info("Can't load the layout: " + ex);
			Config.configError = true;
		}

		if (StringUtil.orEmpty(settings.user).length() > 0) {
			MyISYInsteonClient.USER = settings.user;
			MyISYInsteonClient.PASS = settings.password;
		} else {
			AuthDialog dialog = new AuthDialog(null);
			// Modal, so setVisible blocks until the dialog closes and its fields can be read.
			dialog.setModal(true);
			dialog.pack();
			dialog.setVisible(true);
			MyISYInsteonClient.USER = dialog.getUser();
			MyISYInsteonClient.PASS = dialog.getPassword();
		}
		Config.showExit = "true".equals(settings.showExit);

		SwingUtilities.invokeLater(new Runnable() {
			public final void run() {
				DeviceScreen screen = new DeviceScreen();
				screen.getWindow().setVisible(true);
				new ScreenController(screen, model, new ISYN800ClientWrapper(), new TaskManager());
			}
		});
	}
}
