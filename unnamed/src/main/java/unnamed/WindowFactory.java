package unnamed;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JWindow;

public final class WindowFactory {

	/**
	 * 1 gives a borderless JWindow, 2 a JFrame that exits the program when closed.
	 */
	public final Window createWindow(int kind) {
		if (kind == 1) {
			return new JWindow();
		}
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		return frame;
	}
}
