package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Pages through the two rows of the shipped home folder in the designer, started from its start
 * class, with mouse clicks on its prev and next buttons.
 */
public class DesignerPagingTest {

	@Test
	public void nextAndPrevTurnTheRowThatDropsLandIn() throws Exception {
		File file = new File(Files.createTempDirectory("designer").toFile(), "home.xml");
		Files.copy(new File(PanelFixture.LAYOUT).toPath(), file.toPath());
		DesignerMain.main(new String[] {file.getPath()});
		// Clicked with the mouse: a first mouse event made on the Swing thread while the new window
		// takes the pointer can deadlock AWT's X toolkit.
		NavigationPanel nav = (NavigationPanel) PanelFixture.find(Frame.getFrames()[0], NavigationPanel.class);
		Page page = nav.currentPage;
		PanelFixture.click(PanelFixture.widget("nav-next"));
		PanelFixture.click(PanelFixture.widget("nav-next"));
		assertEquals(2, page.rowIndex);
		assertNotNull(PanelFixture.find(nav, Slot.class, "Front Door"));
		assertNull(PanelFixture.find(nav, Slot.class, "Bedroom"));

		Slot blank = (Slot) PanelFixture.find(nav, BlankWidget.class);
		PanelFixture.drag(PanelFixture.at(PanelFixture.find(nav.getParent(), Slot.class, "Relay"), null),
				PanelFixture.at(blank, null));
		assertEquals(1, blank.device.type);
		assertSame(blank.device, page.rowAt(2).getSlots()[2].device);
		assertEquals(10, page.device.children.indexOf(blank.device));

		PanelFixture.click(PanelFixture.widget("nav-prev"));
		PanelFixture.click(PanelFixture.widget("nav-prev"));
		assertEquals(1, page.rowIndex);
		assertNotNull(PanelFixture.find(nav, Slot.class, "Bedroom"));
		assertNull(PanelFixture.find(nav, Slot.class, "Front Door"));
	}
}
