/*
 * Device button that shows an on or off icon, the device label and a level meter running from 0 to
 * 255. loadAppearance picks the icons from the device function. updateDisplay chooses the icon
 * from the device state and then moves and fills the meter. paintComponent draws the meter over
 * the button. Scene devices get the scene icon for both states and no meter.
 */
package unnamed;

import java.awt.Graphics;

public final class SmallWidget 
    extends BaseWidgetPanel 
{
    private static final long serialVersionUID = 4017158605316509101L;

    public Meter meter;
    public boolean showMeter;

    public SmallWidget(int kind, String id, Device node) {
        super(kind, id, node);

        // The meter is 120x10 with a range of 0 to 255, so a level of 128 fills about half.
        // paintComponent draws it explicitly.
        meter = new Meter(1);        
        meter.setSize(120, 10);
        meter.setMinimum(0.0F);
        meter.setMaximum(255.0F);
        meter.setValue(0.0F);
        meter.labelFont = ResourceLoader.getFont("small-widget-font");        
        showMeter = true;

        if(node.function != null)
            if(node.function.equals("scene"))
                showMeter = false;
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
        
		// The meter paints in its own coordinates: the origin is moved to its position and then
		// moved back, so any later painting keeps the widget's origin. shiftOrigin(1) and
		// shiftOrigin(-1) bracket it.
		if(showMeter) {		        
	        g.translate(meter.getX(), meter.getY());
	        shiftOrigin(g, 1);
	        meter.paintComponent(g);
	        shiftOrigin(g, -1);
			g.translate(-meter.getX(), -meter.getY());
		}
    }

    @Override
    public final void loadAppearance() {
        String function = device.function;

        // With no function, the icons are not changed here.
        if(function != null) {
            if(function.equals("scene")) {                    
                onIcon = ResourceLoader.getIcon("/res/wicon_scene.png");
                offIcon = ResourceLoader.getIcon("/res/wicon_scene.png");
            } else {
                onIcon = ResourceLoader.getIcon("/res/wicon_device_on.png");
                offIcon = ResourceLoader.getIcon("/res/wicon_device_off.png");                                
            }
        }
        
        setFont(ResourceLoader.getFont("default-widget-button"));
        setForeground(Colors.widgetForeground);
    } 

    @Override
    public final void updateDisplay() {
        String devName = "";
        if(device != null) {
            devName = device.label;
        }

        // The device must be a DimmerNode. State 2 shows the off icon;
        // every other state shows the on icon.
        if(((RelayNode)device).getState() 
                            == 2) {
            currentIcon = offIcon;
        } else {
            currentIcon = onIcon;
        }          
                
        // Centers the meter 20 pixels above the bottom edge: a 150x100 widget gives x 15 and y 80.
        int x = (getWidth() - meter.getWidth())/2;

        meter.setLocation(x, getHeight()-20);
        int value = ((DimmerNode) device).getValue();
        meter.setValue(value);

        setLabel(devName);

        // A repaint is requested only while the widget is on screen.
        if(this.isShowing())
            this.repaint();
    }

}
