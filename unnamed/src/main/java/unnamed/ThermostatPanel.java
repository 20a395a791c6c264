/*
 * Panel for a thermostat widget that shows its label and the thermostat's temperature.
 * initComponents creates the temperature label and must run before updateDisplay. updateDisplay
 * sets the label text, and paintComponent draws it directly onto the panel near its top right.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public final class ThermostatPanel extends BaseWidgetPanel {

	private TemperatureLabel temperatureLabel;
	public boolean temperatureVisible;
	private static final long serialVersionUID = -5090097405532686833L;

	// label whose paintComponent is public so the panel can paint it directly
	private static class TemperatureLabel extends JLabel {
		TemperatureLabel(String text) {
			super(text);
		}

		@Override
		public final void paintComponent(Graphics g) {
			super.paintComponent(g);
		}
	}

	public ThermostatPanel(int kind, String id, Device device) {
		super(kind, id, device);
	}
	
	
	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);

		if(temperatureVisible && temperatureLabel!=null) {

			// Repositioned on every paint, 45 pixels from the right edge and 35 down, so it
			// follows panel resizes.
			temperatureLabel.setLocation(getWidth()-45, 35);
			temperatureLabel.setFont( ResourceLoader.getFont("temperature-label-small"));
			
			// The origin moves to the label and is then shifted; both steps are undone in reverse
			// order afterwards, so later painting is not offset.
			g.translate(temperatureLabel.getX(), temperatureLabel.getY());
			shiftOrigin(g, 1);

			// save font, set temp font, paint, restore
			Font saved = g.getFont();
			g.setFont(temperatureLabel.getFont());
			
			temperatureLabel.paintComponent(g);
			g.setFont(saved);
			
			shiftOrigin(g, -1);
			g.translate(-temperatureLabel.getX(), -temperatureLabel.getY());
		}
	}
	
	@Override
	public final void initComponents() {
		onIcon = ResourceLoader.getIcon("/res/wicon_thermostat.png");
		offIcon = null;
		
		setFont(ResourceLoader.getFont("default-widget-button"));
		setForeground(Colors.widgetForeground);
		
		 temperatureLabel = new TemperatureLabel("");
		 
		 temperatureLabel.setFont( ResourceLoader.getFont("temperature-label-small"));
		 temperatureLabel.setForeground(Colors.widgetForeground);
		 temperatureLabel.setBorder( BorderFactory.createEtchedBorder());
		 temperatureLabel.setSize(new Dimension(90, 20));
		 
		 temperatureVisible = true;
	}
	
	
	@Override
	public final void updateDisplay() {
		String label = "";
		if(device!=null) {
			label = device.label;
		}
		
		currentIcon = onIcon;
		setLabel(label);
		
		// The device must be a ThermostatNode.
		ThermostatNode tnode = (ThermostatNode)device;
		// Integer division halves the raw value, for example 145 becomes 72.
		int t = tnode.getRawTemperature()/2;
		
		String status = Formatter.format(t);
		temperatureLabel.setText(status);
	}
}
