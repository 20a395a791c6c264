/*
 * Drives folder navigation on the shipped layout: paging home's widgets with next and previous,
 * opening the Bedroom folder, then leaving it by back and by home. Each step polls, for up to 10
 * s, until the expected label or folder is shown before the next tap.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import java.awt.Component;

import org.junit.Test;

public class PanelBrowseTest {

	@Test
	public void opensFolderPagesAndGoesBackAndHome() throws Exception {
		PanelFixture.start(PanelFixture.LAYOUT);
		// Prev is disabled on the first page and next on the second, so home's widgets fill
		// exactly two pages.
		assertFalse(PanelFixture.widget("nav-prev").isEnabled());
		PanelFixture.tap(PanelFixture.widget("nav-next"));
		PanelFixture.waitFor("page 2", shows("Front Door"));
		assertFalse(PanelFixture.widget("nav-next").isEnabled());
		PanelFixture.tap(PanelFixture.widget("nav-prev"));
		PanelFixture.waitFor("page 1", shows("Porch Light"));

		PanelFixture.tap(PanelFixture.widget("Bedroom"));
		PanelFixture.waitForFolder("Bedroom");
		// Only checks the folder's own widget is shown, because widget() throws when it is not.
		PanelFixture.widget("Bedroom Lamp");
		PanelFixture.tap(PanelFixture.widget("nav-back"));
		PanelFixture.waitForFolder("My Home");
		PanelFixture.tap(PanelFixture.widget("Bedroom"));
		PanelFixture.waitForFolder("Bedroom");
		PanelFixture.tap(PanelFixture.widget("nav-home"));
		PanelFixture.waitForFolder("My Home");
	}

	private static java.util.concurrent.Callable shows(final String label) {
		return new java.util.concurrent.Callable() {
			public Object call() {
				Component[] shown = PanelFixture.shown().getComponents();
				for (int i = 0; i < shown.length; i++) {
					if (shown[i] instanceof BaseWidgetPanel && label.equals(((BaseWidgetPanel) shown[i]).device.label))
						return true;
				}
				return false;
			}
		};
	}
}
