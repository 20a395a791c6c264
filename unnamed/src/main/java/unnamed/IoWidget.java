/*
 * Shows a device as an icon that switches between an on and an off image, with the device label.
 * loadAppearance chooses the icon pair, from the onIcon setting when the device type is 6 and from
 * the device function otherwise, then sets font and colour. updateDisplay picks between those two
 * icons by relay state and sets the label. loadAppearance must run before updateDisplay, which
 * only reads onIcon and offIcon and assigns whatever they hold.
 */
package unnamed;

public final class IoWidget 
    extends BaseWidgetPanel 
{
    private static final long serialVersionUID = -888118906129473082L;

    /**
     * kind, id and node go to BaseWidgetPanel unchanged; this class adds no state of its own.
     */
    public IoWidget(int kind, String id, Device node) {
        super(kind, id, node);
    }

    @Override
    public final void loadAppearance() {
        String function;

        // Widget type 6 picks its icons from the onIcon property, compared ignoring case. A
        // missing property leaves both icons unassigned.
        if(device.type == 6) {
            // The setting is cast to String, so a stored value of another type throws
            // ClassCastException here.
            String defaultIcon = (String) device.settings.get("onIcon");
            if(defaultIcon != null) {
                if(defaultIcon.equalsIgnoreCase("red")) {
                    onIcon = ResourceLoader.getIcon("/res/wicon_io_red.png");
                    offIcon = ResourceLoader.getIcon("/res/wicon_io_off.png");
                } else 
                if(defaultIcon.equalsIgnoreCase("green")) {
                    onIcon = ResourceLoader.getIcon("/res/wicon_io_green.png");
                    offIcon = ResourceLoader.getIcon("/res/wicon_io_off.png");
                } else 
                if(defaultIcon.equalsIgnoreCase("yellow")) {
                    onIcon = ResourceLoader.getIcon("/res/wicon_io_yellow.png");
                    offIcon = ResourceLoader.getIcon("/res/wicon_io_off.png");
                } else 
                if(defaultIcon.equalsIgnoreCase("garage-green")) {
                    // The garage choices pair with the garage off image; the other choices share
                    // the plain io off image.
                    onIcon = ResourceLoader.getIcon("/res/wicon_iogarage_green.png");
                    offIcon = ResourceLoader.getIcon("/res/wicon_iogarage_off.png");
                } else 
                if(defaultIcon.equalsIgnoreCase("garage-red")) {
                    onIcon = ResourceLoader.getIcon("/res/wicon_iogarage_red.png");
                    offIcon = ResourceLoader.getIcon("/res/wicon_iogarage_off.png");
                } else {
                    // unknown icon choice, default to yellow
                    onIcon = ResourceLoader.getIcon("/res/wicon_io_yellow.png");
                    offIcon = ResourceLoader.getIcon("/res/wicon_io_off.png");
                }
            }
        } else {
            // A scene uses one icon for on and off. A null function leaves both icons
            // unassigned.
            function = device.function;

            if(function != null) {
                // Unlike the onIcon match, this comparison is case-sensitive, so "Scene" gets the
                // device on/off pair.
                if(function.equals("scene")) {                    
                    onIcon = ResourceLoader.getIcon("/res/wicon_scene.png");
                    offIcon = ResourceLoader.getIcon("/res/wicon_scene.png");
                } else {
                    onIcon = ResourceLoader.getIcon("/res/wicon_device_on.png");
                    offIcon = ResourceLoader.getIcon("/res/wicon_device_off.png");                                
                }
            }
        }

        // Font and colour are set on every path, even when no icon was assigned.
        setFont(ResourceLoader.getFont("default-widget-button"));
        setForeground(Colors.widgetForeground);
    } 

    @Override
    public final void updateDisplay() {
        String devName = "";
        if(device != null) {
            devName = device.label;
        }

        // The device must be a RelayNode. State 2 shows the off icon; any other state shows the on icon.
        if(((RelayNode)device).getState() 
                            == 2) {
            currentIcon = offIcon;
        } else {
            currentIcon = onIcon;
        }          
                
        setLabel(devName);

        // A widget that is not on screen draws the new icon the next time it is painted.
        if(this.isShowing())
            this.repaint();
    }
}
