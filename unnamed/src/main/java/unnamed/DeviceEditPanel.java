package unnamed;

import java.awt.FlowLayout;

import javax.swing.JComboBox;

public final class DeviceEditPanel extends ComponentWidgetEditor {

	private static final long serialVersionUID = 6365900973025021736L;
	private JComboBox typeBox = null;

	public DeviceEditPanel(CommandSink commandSink) {
		
		super(commandSink);
	}

	@Override
	public final void initialize() {

		// Unimplemented
	}

	@Override
	public final void buildForm() {

		// Configure std. layout
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		// Initialize components
		nameField = createTextField("comp-widget-name", 15);
		addressField = createTextField("comp-widget-address", 10);

		typeBox = createTypeBox();

		add(createLabeledRow("Name", nameField, -1, -1));
		add(createLabeledRow("Address", addressField, -1, -1));
		add(createLabeledRow("Type", typeBox, 150, 50));

		built = true;
	}

	private JComboBox createTypeBox() {

		// The item strings added here must match those compared in loadNode and storeNode.
		JComboBox comp = super.createComboBox("comp-device-type");

		// Build items
		comp.addItem("Relay");
		comp.addItem("Dimmer");

		return comp;
	}

	@Override
	public final void loadNode(Device device) {

		// Load contents into widget.
		// Requires buildForm to have run first, since the fields are null until then.
		nameField.setText(device.label);

		addressField.setText(device.address);

		// Load selection
		if (device.type == 1) {

			typeBox.setSelectedItem("Relay");
		} else if (device.type == 2) {

			typeBox.setSelectedItem("Dimmer");
		} 
	}

	@Override
	public final void storeNode(Device device) {

		// Apply user input
		device.label = nameField.getText();
		device.address = addressField.getText();

		// Determine selected type
		String s = typeBox.getSelectedItem().toString();

		// Any selection other than these two strings leaves device.type unchanged.
		if (s.equals("Relay")) {

			device.type = 1;
		} else {

			if (s.equals("Dimmer")) {
				
				device.type = 2;
			}
		}

	}
}
