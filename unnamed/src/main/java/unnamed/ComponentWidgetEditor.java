/*
 * Editor form for one device widget. buildForm lays out name, address and behavior rows, plus
 * optional primary-device and members, illuminate and on-icon rows chosen by the constructor
 * flags. loadNode copies a Device's label, address, scene key and string settings into the
 * controls, filling the members combo when the node wraps a UDGroup. storeNode writes them back,
 * taking the primary device's address from the selected member. buildForm must run before loadNode
 * or storeNode, since it creates the controls they use.
 */
package unnamed;

import com.universaldevices.device.model.UDGroup;
import com.universaldevices.device.model.UDNode;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ComponentWidgetEditor extends WidgetEditor
{
    private static final long serialVersionUID = 7154289110143773691L;

    public JTextField addressField;
    public JTextField sceneKeyField;
    public JComboBox membersCombo;
    public JCheckBox behaviorCheck;
    public JComboBox iconCombo;

    /**
     * Defaults for the one-argument constructor: the members and illuminate rows are shown and the
     * icon choice is hidden.
     */
    private boolean showMembers       = true;
    private boolean showIconChoice    = false;
    private boolean showIlluminate    = true;

    public ComponentWidgetEditor(CommandSink sink) {
        super(sink);
    }

    public ComponentWidgetEditor(CommandSink sink, 
                boolean showMembers, boolean showIconChoice, 
                boolean showIlluminate) {
        super(sink);

        this.showMembers       = showMembers;
        this.showIconChoice    = showIconChoice;
        this.showIlluminate    = showIlluminate;
    }

    /**
     * Nothing to prepare here, because all controls are created in buildForm.
     */
    @Override
    public void initialize() {

    }
    
    @Override
    public void buildForm() {
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        this.nameField = createTextField("comp-widget-name", 15);
        this.addressField   = createTextField("comp-widget-address", 10);
        this.sceneKeyField  = createTextField("comp-scene-key-address", 10);
        // sceneKeyField and membersCombo are created even when showMembers hides their rows, so
        // loadNode and storeNode can use them unconditionally.
        this.membersCombo = createMembersCombo();
        this.behaviorCheck  = createCheckBox("comp-widget-notclickable", "Status Only");
        this.illuminateCheck= createCheckBox("comp-widget-trackable", "ON");
        // Illuminate starts checked, and loadNode only changes it when the node has a trackStatus
        // setting.
        this.illuminateCheck.setSelected(true);
      
        this.add(createLabeledRow("Name", nameField, -1, -1));
        this.add(createLabeledRow("Address", addressField, -1, -1));
        this.add(createLabeledRow("Behavior", behaviorCheck, 
                        100, 45));
        if(this.showMembers) {
            this.add(createLabeledRow("Primary Device", sceneKeyField, -1, -1));
            this.add(createLabeledRow("Members", membersCombo, 
                        150, 50));
        }

        if(this.showIlluminate) {
        add(createLabeledRow("Illuminate", illuminateCheck, 
                        100, 45));
        }

        if(this.showIconChoice) {
            // iconCombo stays null unless this row is shown, which is why loadNode and storeNode
            // test it before use.
            this.iconCombo = createIconChoice();
            this.add(createLabeledRow("On Icon", iconCombo, 
                        100, 45));
        }

       // populating is true outside loadNode, which clears it while it fills the fields.
       this.populating = true;
    }
    
    /**
     * storeNode stores these five names verbatim as the onIcon setting.
     */
    public final JComboBox createIconChoice() {
       JComboBox comp = super.createComboBox("comp-icon-choice");
        comp.addItem("green");
        comp.addItem("yellow");
        comp.addItem("red");
        comp.addItem("garage-green");
        comp.addItem("garage-red");
        return comp;
    }

    /**
     * Starts empty; populateMembers fills it with UDNode items for group nodes.
     */
    public final JComboBox createMembersCombo() {
        JComboBox comp = super.createComboBox("comp-device-members");
       
        return comp;
    }

    /**
     * Only groups have members, so for any other node the scene key field is left as typed. With
     * no selected member, the field is also unchanged.
     */
    public final void updateAddressFromMember(Device node) {
        if(node.udNode instanceof UDGroup) {
            UDNode primary =
                    (UDNode) this.membersCombo.getSelectedItem();
            if(primary!= null)
                this.sceneKeyField.setText(primary.address);
        }
    }

    /**
     * node.udNode must be a UDGroup. The member whose address equals sceneKey is selected,
     * and with duplicate addresses the last one wins. With a blank or unmatched sceneKey,
     * the combo keeps its automatic selection of the first member added.
     */
    public final void populateMembers(Device node) {

        UDGroup sgroup = (UDGroup) node.udNode;
        UDNode[] members = NodeTypes.getMembers(sgroup);
        int selIndex = -1;

        // Emptying first keeps members of a previously loaded group out of the list. Example:
        // members with addresses A, B and C and a sceneKey of B leave selIndex at 1, so B is
        // selected.
        this.membersCombo.removeAllItems();

        for(int i=0; i<members.length; i++) {
            this.membersCombo.addItem(members[i]);
            if((node.sceneKey != null) &&
               (node.sceneKey.trim().length() > 0)) {
                if(members[i].address.equals(node.sceneKey))
                    selIndex = i;
            }
        }
        if(selIndex>-1)
            this.membersCombo.setSelectedIndex(selIndex);
    }

    @Override
    public void loadNode(Device node) {
        this.populating = false;

        this.nameField.setText(node.label);

        this.addressField.setText(node.address);
        
        // Non-group nodes show the stored scene key as it is.
        this.sceneKeyField.setText(node.sceneKey);

        // For groups, the shown primary device is the selected member's address, which replaces
        // node.sceneKey in the field.
        if(node.udNode instanceof UDGroup) {
            populateMembers(node);
            UDNode primary 
                = (UDNode) this.membersCombo.getSelectedItem();
            if(primary!= null)
                this.sceneKeyField.setText(primary.address);

        }

        // Each flag setting checks its box only when it reads exactly true after trimming. Any
        // other value clears the box, and a missing key leaves the box as the previous node or
        // buildForm left it.
        String notClickable = (String) node.settings.get("notClickable");
        if(notClickable != null) {
            if(notClickable.trim().equals("true"))
                behaviorCheck.setSelected(true);
            else
                behaviorCheck.setSelected(false);
        }

        String trackStatus = (String) node.settings.get("trackStatus");
        if(trackStatus != null) {
            if(trackStatus.trim().equals("true"))
                illuminateCheck.setSelected(true);
            else
                illuminateCheck.setSelected(false);
        }

        String onIcon = (String) node.settings.get("onIcon");
        // A stored icon is applied only when the icon row exists.
        if(onIcon != null && this.iconCombo != null) {
            this.iconCombo.setSelectedItem(onIcon);
        }

        this.populating = true;
    }

    /**
     * updateAddressFromMember runs first so the scene key read below reflects the chosen member. A
     * blank scene key leaves node.sceneKey unchanged.
     */
    @Override
    public void storeNode(Device node) {
        node.label = this.nameField.getText();
        node.address = this.addressField.getText();

        updateAddressFromMember(node);

        String text = this.sceneKeyField.getText();
        if(!text.trim().equals("")) {
            node.sceneKey = text;
        }

        // Flags are always written as the strings true or false, matching what loadNode reads
        // back.
        if(this.behaviorCheck.isSelected()) {
            node.settings.put("notClickable", "true");
            behaviorCheck.setText("Status Only");
        } else {
            node.settings.put("notClickable", "false");
            behaviorCheck.setText("Status Only");
        }

        if(this.illuminateCheck.isSelected()) {
            node.settings.put("trackStatus", "true");
            illuminateCheck.setText("ON");
        } else {
            node.settings.put("trackStatus", "false");
            illuminateCheck.setText("ON");
        }

        if(this.showIconChoice && this.iconCombo != null) {
            // The selected item is one of the five names added by createIconChoice.
            String icon = this.iconCombo.getSelectedItem().toString();
            node.settings.put("onIcon", icon);
        }
    }
}
