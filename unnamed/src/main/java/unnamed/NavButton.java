package unnamed;

import java.awt.Dimension;

/**
 * A navigation button; its id ("nav-prev", "nav-next", "nav-home", "nav-back", "nav-exit")
 * picks its icon and is what ScreenController dispatches on.
 */
public final class NavButton extends BaseWidgetPanel {
	private static final long serialVersionUID = 8983749629549153928L;

	public NavButton(int kind, String id, Device device) {
		super(kind, id, device);
		if (id.equals("nav-prev")) {
			currentIcon = ResourceLoader.getIcon("/res/nav_page_lf_active.png");
		} else if (id.equals("nav-next")) {
			currentIcon = ResourceLoader.getIcon("/res/nav_page_rt_active.png");
		} else if (id.equals("nav-home")) {
			currentIcon = ResourceLoader.getIcon("/res/nav_home.png");
		} else if (id.equals("nav-back")) {
			currentIcon = ResourceLoader.getIcon("/res/nav_back.png");
		} else {
			currentIcon = ResourceLoader.getIcon("/res/nav_exit.png");
		}
		setPreferredSize(new Dimension(currentIcon.getIconWidth(), currentIcon.getIconHeight()));
	}
}
