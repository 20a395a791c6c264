/*
 * Builds a panel with a logo image filling the center and the build credits text centered below
 * it. The constructor lays everything out once through buildLayout; the icon and font come from
 * ResourceLoader and the credit text from BuildInfo.buildInfo.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class AboutPanel extends BasePanel {
	private static final long serialVersionUID = 7940449528632081674L;

	public AboutPanel () {
		buildLayout();
	}

	private void buildLayout() {
		// The label starts with empty text, so only the icon set below is shown.
		JLabel logo = new JLabel("");

		Icon image = ResourceLoader.getIcon("/res/logo.png");

		logo.setIcon(image);

		setLayout(new BorderLayout());

		TextLabel credits = new TextLabel(400);
		credits.setForeground(Colors.widgetForeground);
		credits.setFont(ResourceLoader.getFont("font-about-label"));
		credits.setHorizontalAlign(SwingConstants.CENTER);
		credits.setVerticalAlign(SwingConstants.CENTER);
		credits.wrapText = false;
		credits.setAlign(Align.START);
		credits.setText(BuildInfo.buildInfo);

		// The zero-gap FlowLayout wrapper keeps the credits at their preferred 400-pixel width and
		// centered, instead of stretched across the SOUTH region.
		BasePanel labelPanel = new BasePanel();
		labelPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		labelPanel.setOpaque(false);
		labelPanel.add(credits);

		add(logo, BorderLayout.CENTER);
		add(labelPanel, BorderLayout.SOUTH);
	}
}
