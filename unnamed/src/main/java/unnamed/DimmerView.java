package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * A dimmer's name and level on its control screen. Its id is the node's key, so status changes
 * reach it; brighten and dim move its slider while they are held.
 */
public final class DimmerView extends BaseWidgetPanel {
	private static final long serialVersionUID = -8016936413896263330L;
	public Slider slider;

	public static final class Slider extends Meter {
		private static final long serialVersionUID = 4857133497542503695L;
		public int level;

		public Slider() {
			super(1);
			setMaximum(255.0F);
		}

		public final void setLevel(int level) {
			this.level = level;
			setValue(level);
		}
	}

	public DimmerView(int kind, String id, Device node) {
		super(kind, id, node);
		setLayout(new BorderLayout());
		setFont(ResourceLoader.getFont("default-widget-button"));
		setForeground(Colors.widgetForeground);
		setPreferredSize(new Dimension(240, 120));
		slider = new Slider();
		slider.setPreferredSize(new Dimension(240, 20));
		add(slider, BorderLayout.SOUTH);
	}

	@Override
	public final void updateDisplay() {
		setLabel(device.label);
		slider.setLevel(((DimmerNode) device).getValue());
		slider.repaint();
	}
}
