package unnamed;

import java.awt.Dimension;

import javax.swing.BorderFactory;

/**
 * A framed text button of a control screen; its kind is the action ScreenController takes.
 */
public final class ControlButton extends BaseWidgetPanel {
	private static final long serialVersionUID = 7053368749315970322L;
	/**
	 * The view the button drives, such as the DimmerView for brighten and dim.
	 */
	public Object parentView;

	public ControlButton(int kind, String id, Device node) {
		super(kind, id, node);
		setFont(ResourceLoader.getFont("default-widget-button"));
		setForeground(Colors.widgetForeground);
		setBorder(BorderFactory.createLineBorder(Colors.widgetForeground));
		setPreferredSize(new Dimension(140, 60));
	}
}
