/*
 * Panel widget that shows a device's label and an on or off icon. loadAppearance loads the icon
 * pair, font and foreground color; updateDisplay then picks currentIcon from Config.showStatus,
 * the device type and its on state, and sets the label. updateDisplay uses onIcon and offIcon as
 * they stand, so it shows the chosen pictures only after loadAppearance has run.
 */
package unnamed;

public final class DeviceButton extends BaseWidgetPanel {

	private static final long serialVersionUID = -1295698470013811177L;
	private boolean stateOn = false;

	/**
	 * Every button gets a spacing of 10; type 5 devices are also made non-selectable.
	 */
	public DeviceButton(int kind, String id, Device device) {
		super(kind, id, device);
		
		spacing = 10;

		if (device.type == 5) {
		    
		    selectable = false;
		}
	}

	@Override
	public final void loadAppearance() {

		// This reloads icons, font and color only; the shown image changes only when updateDisplay
		// runs.
		loadIcons();
	}

	private void loadIcons() {

		// Only type 0 devices pick icons by their icon index; other types keep whatever onIcon and
		// offIcon already hold.
		if (device.type == 0) {
		    
		    // Icon indexes 0 to 9 each map to a room picture with an on and an off image; for
		    // example index 3 gives the bedroom pair.
		    int icon = device.icon;

	        if (icon == 9) {

	            onIcon = ResourceLoader.getIcon("/res/wicon_room_on.png");
	            offIcon = ResourceLoader.getIcon("/res/wicon_room.png");
	        } else {
	            
	            if (icon == 0) {
	                
	                onIcon = ResourceLoader.getIcon("/res/wicon_folder_on.png");
	                offIcon = ResourceLoader.getIcon("/res/wicon_folder.png");
	            } else if (icon == 3) {
	                
	                onIcon = ResourceLoader.getIcon("/res/wicon_bedroom_on.png");
	                offIcon = ResourceLoader.getIcon("/res/wicon_bedroom.png");
	            } else if (icon == 1) {
	                
	                onIcon = ResourceLoader.getIcon("/res/wicon_kitchen_on.png");
	                offIcon = ResourceLoader.getIcon("/res/wicon_kitchen.png");
	            } else if (icon == 4) {
	                
	                onIcon = ResourceLoader.getIcon("/res/wicon_livingroom_on.png");
	                offIcon = ResourceLoader.getIcon("/res/wicon_livingroom.png");
	            } else if (icon == 2) {
	                
	                onIcon = ResourceLoader.getIcon("/res/wicon_office_on.png");
	                offIcon = ResourceLoader.getIcon("/res/wicon_office.png");
	            } else if (icon == 6) {
	                
	                onIcon = ResourceLoader.getIcon("/res/wicon_theater_on.png");
	                offIcon = ResourceLoader.getIcon("/res/wicon_theater.png");
	            } else if (icon == 5) {
                    
	                onIcon = ResourceLoader.getIcon("/res/wicon_toyroom_on.png");
	                offIcon = ResourceLoader.getIcon("/res/wicon_toyroom.png");
                } else if (icon == 7) {
                    
                    onIcon = ResourceLoader.getIcon("/res/wicon_bathroom_on.png");
                    offIcon = ResourceLoader.getIcon("/res/wicon_bathroom.png");
                } else if (icon == 8) {
                    
                    onIcon = ResourceLoader.getIcon("/res/wicon_garage_on.png");
                    offIcon = ResourceLoader.getIcon("/res/wicon_garage.png");
                } else {
	                
	                // Unrecognised icon indexes fall back to the folder icon.
	                onIcon = ResourceLoader.getIcon("/res/wicon_folder_on.png");
	                offIcon = ResourceLoader.getIcon("/res/wicon_folder.png");
	            }
	        }
		}

		// Get font, color
		setFont(ResourceLoader.getFont("default-widget-button"));
		setForeground(Colors.widgetForeground);
	}

	/**
	 * Leaves stateOn unchanged when status is null, so the last known state keeps showing;
	 * otherwise stateOn mirrors device.isOn().
	 */
	private void readState() {

		if (device.status == null) {
			
			return;
		}

		// Reset before testing, so an off reading clears an earlier on state.
		stateOn = false;

		if (device.isOn()) {

			stateOn = true;
		}
	}

	@Override
	public final void updateDisplay() {

		// The label stays empty when no device is attached.
		String text = "";

		if (device != null) {

			text = device.label;
		}

		if (Config.showStatus) {

			// Only type 0 reflects on/off state; other types always show onIcon while status
			// display is enabled.
			if (device.type == 0) {

				readState();

				if (stateOn) {

					// Example: a type 0 device with showStatus on shows onIcon when isOn is true
					// and offIcon when it is false.
					currentIcon = onIcon;
				} else {
					
					currentIcon = offIcon;
				}
			} else {

				currentIcon = onIcon;
			} 
		} else {

			// With status display off, every device shows offIcon whatever its state.
			currentIcon = offIcon;
		}

		// Set text
		setLabel(text);
	}
}
