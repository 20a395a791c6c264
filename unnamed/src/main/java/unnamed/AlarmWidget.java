/*
 * Slot widget for the alarm device. loadAppearance picks its icon by orientation and sets font and
 * colour before updateLayout, and updateDisplay copies the device label onto the slot.
 */
package unnamed;

/**
 * A Slot widget that shows the alarm / security icon.
 */
public final class AlarmWidget 
    extends Slot 
{
    private static final long serialVersionUID = 9078591387784897176L;

    public AlarmWidget() {
        super();
    }

    public AlarmWidget(boolean horizontal) {
        super(horizontal);
    }
    
    @Override
    public final void updateDisplay() {
         // Without a bound device, the label keeps whatever it last showed.
         if(this.device != null) {
            String string = this.device.label;
            this.setLabel(string);
        }  
    }    

    @Override
    public final void loadAppearance() {
        // Both orientations use the same font and foreground, and only the icon image differs. The
        // icon must be set before updateLayout below runs.
        if(this.horizontal) {
            currentIcon = ResourceLoader.getIcon("/cres/wicon_alarm.png");  
            this.setFont(ResourceLoader.getFont("default-widget-button")); 
            this.setForeground(Colors.widgetForeground);
        } else {	    	
            currentIcon = ResourceLoader.getIcon("/res/wicon_security_armed.png");              
            this.setFont(ResourceLoader.getFont("default-widget-button")); 
            this.setForeground(Colors.widgetForeground);
        }
        
        this.updateLayout();
    }
    
    @Override
    public final int getWidgetType() {
        return 8;
    }

}
