/*
 * Edits a command widget's Device through a form with a name, an address and a command choice.
 * buildForm creates the fields, loadNode copies a Device into them, and storeNode writes them
 * back. The stored action codes and the box labels are translated in both directions. buildForm
 * must run before loadNode or storeNode, because those use the fields it creates.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.JComboBox;

public final class CommandWidgetEditor extends ComponentWidgetEditor {

private JComboBox commandBox;
private static final long serialVersionUID = 6550894568056139026L;

public CommandWidgetEditor(CommandSink sink) {
	super(sink);
}
@Override
public final void initialize() {}

@Override
public final void buildForm() {
	setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
	nameField = createTextField("comp-widget-name", 20);
	
	addressField = createTextField("comp-widget-address", 20);
	
	commandBox = createCommandBox();
	
	add(createLabeledRow("Name", nameField, -1, -1));
	add(createLabeledRow("Address", addressField, -1, -1));
	add(createLabeledRow("Commands", commandBox, 150, 50));

	built = true;
}

private JComboBox createCommandBox() {
JComboBox combo = super.createComboBox("comp-command");
combo.addItem("ON");
combo.addItem("OFF");
combo.addItem("FAST ON");
combo.addItem("FAST OFF");
combo.addItem("BRIGHTEN");
combo.addItem("DIM");
return combo;
}

@Override
public final void loadNode(Device widget) {
	nameField.setText(widget.label);

	addressField.setText(widget.address);
	
	// Action codes map to box items: DON, DOF, DFON, DFOF, DIM, BRT; a null or any other action
	// loads as "".
	String act = widget.action;
	// A null action becomes "" so the equals chain below can compare it without a null check.
	if(act==null) act = "";
	String cmd = null;
	
	// <Widget type="Command" label="Round room OFF" udAddress="11 3F 86 1" action="DOF"/>
	if(act.equals("DON")) cmd = "ON";
	else if(act.equals("DOF")) cmd = "OFF";
	else if(act.equals("DFON")) cmd = "FAST ON";
	else if(act.equals("DFOF")) cmd = "FAST OFF";
	else if(act.equals("DIM")) {
		cmd = "DIM";
	}
	else if(act.equals("BRT")) {
		cmd = "BRIGHTEN";
	}
	else cmd = "";	
	
	commandBox.setSelectedItem(cmd);
}


@Override
public final void storeNode(Device widget) {
	widget.label = nameField.getText();
	widget.address = addressField.getText();
	
	// The selection is read as text and matched against the six labels added in createCommandBox;
	// any other text stores an empty action.
	String sel = commandBox.getSelectedItem().toString();

	String act = null;
	
	// <Widget type="Command" label="Round room OFF" udAddress="11 3F 86 1" action="DOF"/>
	if(sel.equals("ON")) act = "DON";
	else if(sel.equals("OFF")) act = "DOF";
	else if(sel.equals("FAST ON")) act = "DFON";
	else if(sel.equals("FAST OFF")) act = "DFOF";
	else if(sel.equals("DIM")) act = "DIM"; 
	else if(sel.equals("BRIGHTEN")) act = "BRT";
	else act = "";
	
	// Selecting "FAST OFF" stores "DFOF", which loadNode maps back to "FAST OFF", so each of the
	// six codes survives a load and a store.
	widget.action = act;
}

}
