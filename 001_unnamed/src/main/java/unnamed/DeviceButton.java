package unnamed;

public final class DeviceButton extends BaseWidgetPanel {

	private static final long serialVersionUID = -1295698470013811177L;
	private boolean stateOn = false;

	public DeviceButton(int id, String label, Device device) {
		super(id, label, device);
		
		spacing = 10;

		// Devices of type 5 cannot be selected.
		if (device.type == 5) {
		    
		    selectable = false;
		}
	}

	@Override
	public final void refresh() {

		// This reloads icons, font and color only; the shown image changes only when updateIcon
		// runs.
		loadIcons();
	}

	private void loadIcons() {

		// Only type 0 devices pick icons by folderType; other types keep whatever imageOn and
		// imageOff already hold.
		if (device.type == 0) {
		    
		    int folderType = device.folderType;

	        if (folderType == 9) {

	            imageOn = ResourceLoader.loadImage("/res/wicon_room_on.png");
	            imageOff = ResourceLoader.loadImage("/res/wicon_room.png");
	        } else {
	            
	            if (folderType == 0) {
	                
	                imageOn = ResourceLoader.loadImage("/res/wicon_folder_on.png");
	                imageOff = ResourceLoader.loadImage("/res/wicon_folder.png");
	            } else if (folderType == 3) {
	                
	                imageOn = ResourceLoader.loadImage("/res/wicon_bedroom_on.png");
	                imageOff = ResourceLoader.loadImage("/res/wicon_bedroom.png");
	            } else if (folderType == 1) {
	                
	                imageOn = ResourceLoader.loadImage("/res/wicon_kitchen_on.png");
	                imageOff = ResourceLoader.loadImage("/res/wicon_kitchen.png");
	            } else if (folderType == 4) {
	                
	                imageOn = ResourceLoader.loadImage("/res/wicon_livingroom_on.png");
	                imageOff = ResourceLoader.loadImage("/res/wicon_livingroom.png");
	            } else if (folderType == 2) {
	                
	                imageOn = ResourceLoader.loadImage("/res/wicon_office_on.png");
	                imageOff = ResourceLoader.loadImage("/res/wicon_office.png");
	            } else if (folderType == 6) {
	                
	                imageOn = ResourceLoader.loadImage("/res/wicon_theater_on.png");
	                imageOff = ResourceLoader.loadImage("/res/wicon_theater.png");
	            } else if (folderType == 5) {
                    
	                imageOn = ResourceLoader.loadImage("/res/wicon_toyroom_on.png");
	                imageOff = ResourceLoader.loadImage("/res/wicon_toyroom.png");
                } else if (folderType == 7) {
                    
                    imageOn = ResourceLoader.loadImage("/res/wicon_bathroom_on.png");
                    imageOff = ResourceLoader.loadImage("/res/wicon_bathroom.png");
                } else if (folderType == 8) {
                    
                    imageOn = ResourceLoader.loadImage("/res/wicon_garage_on.png");
                    imageOff = ResourceLoader.loadImage("/res/wicon_garage.png");
                } else {
	                
	                // Unrecognised folderType values fall back to the folder icon.
	                imageOn = ResourceLoader.loadImage("/res/wicon_folder_on.png");
	                imageOff = ResourceLoader.loadImage("/res/wicon_folder.png");
	            }
	        }
		}

		// Get font, color
		setFont(ResourceLoader.loadFont("default-widget-button"));
		setForeground(Colors.widgetText);
	}

	private void readState() {

		if (device.status == null) {
			
			// A null status leaves stateOn at its previous value instead of resetting it.
			return;
		}

		stateOn = false;

		if (device.isOn()) {

			stateOn = true;
		}
	}

	@Override
	public final void updateIcon() {

		String text = "";

		if (device != null) {

			text = device.name;
		}

		if (Config.showStatus) {

			// Only type 0 reflects on/off state; other types always show imageOn while status
			// display is enabled.
			if (device.type == 0) {

				readState();

				if (stateOn) {

					image = imageOn;
				} else {
					
					image = imageOff;
				}
			} else {

				image = imageOn;
			} 
		} else {

			// With status display off, every device shows its off icon.
			image = imageOff;
		}

		// Set text
		updateLabel(text);
	}
}
