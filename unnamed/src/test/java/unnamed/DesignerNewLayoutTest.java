/*
 * Starts the designer on a file that does not exist yet. It checks that the designer opens on a
 * home page titled MY HOME, whose first row holds 8 blank slots. Each slot is bound, in order, to
 * one of the home device's 8 children.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.Test;

public class DesignerNewLayoutTest {

	@Test
	public void newFileStartsWithBlankHomePage() throws Exception {
		File file = new File(Files.createTempDirectory("designer").toFile(), "new.xml");
		DesignerMain.main(new String[] {file.getPath()});
		Container pane = ((javax.swing.JFrame) Frame.getFrames()[0]).getContentPane();
		NavigationPanel nav = (NavigationPanel) pane.getComponent(1);
		Device home = nav.currentPage.device;
		// The title label is looked up at a fixed point inside the navigation panel.
		assertEquals("MY HOME", ((JLabel) nav.findComponentAt(400, 450)).getText());
		Slot[] slots = nav.currentPage.rowAt(1).getSlots();
		assertEquals(8, slots.length);
		assertEquals(8, home.children.size());
		for (int i = 0; i < 8; i++) {
			assertTrue(slots[i] instanceof BlankWidget);
			assertEquals(home.children.get(i), slots[i].device);
		}
	}
}
