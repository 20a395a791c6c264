/*
 * Builds an in-memory tree of Device objects from an XML model, lays that tree out as Swing slots,
 * and edits the slots in place. loadModel starts at the root's default Folder and walks its Widget
 * children; a Folder widget follows its refId to another Folder element, so only folders reachable
 * that way are built. checkDevices then adds an alert to the settings for each widget with an
 * address but no actual device. The widget type codes are integers shared by every method here: 0
 * folder, 1 relay, 2 dimmer, 3 thermostat, 4 command, 5 blank, 6 IO, 7 scene, 8 alarm or security,
 * 9 camera. layoutWidgets and the static edit methods keep the row views and the folder's children
 * list in the same order, and containerMap caches one Page per folder.
 */
package unnamed;

import com.universaldevices.device.model.UDNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class ModelLoader {
	
/**
 * Maps each folder Device to its Page. getContainer fills it lazily, and entries are never
 * removed.
 */
public HashMap containerMap = null;
/**
 * Static, so it is overwritten by every constructor. Each popup clear action built in
 * createWidgetView calls whichever controller was set last, not the one belonging to its own
 * loader.
 */
public static NavigationPanel activeController;

private NavigationPanel controller;
private Folders model;
/**
 * Holds a value only while loadModel runs. checkDevices writes alerts through it, so it must be
 * called from inside loadModel.
 */
private ModelSettings settings;
	
	public ModelLoader(Folders model, NavigationPanel controller) {
		this.model = model;
		this.controller = controller;
		ModelLoader.activeController = controller;
		containerMap = new HashMap();
	}
	
	private Folders getModel() {
		return model;
	}
	
	
// Fetching the drag and drop data
public static Object readTransferData(Transferable transferable, DataFlavor flavor) {
	transferable.getTransferDataFlavors();
	try {
		// Any failure, such as an unsupported flavor, is printed and yields null. Callers must
		// handle a null result.
		return transferable.getTransferData(flavor);
	}catch(Exception e) {
		e.printStackTrace();
	}
	return null;
}


// checks whether the dragged data can be dropped on the target widget
public static boolean canDropOn(Slot target, Object transferData) {
	// Only DragNode and Slot payloads can be accepted; any other payload falls through to false.
	if(transferData instanceof DragNode) {
		DragNode dragNode = (DragNode)transferData;
		UDNode node = dragNode.udNode;

		int intoType = target.getWidgetType();
		int fromType = NodeTypes.typeOf(node);
		
		// >>> important, turn relay into SCENE if it has scene info
		if(intoType==1) {
			// A relay target whose device function is "scene" is judged as a scene target. For
			// example, a relay slot with function "scene" then accepts only scene nodes (7), while
			// a relay with function "device" accepts relay, dimmer, scene or IO nodes.
			String function = target.device.function;
			if(function!=null && !function.equals("")) {
				if(function.equals("scene")) intoType = 7;
			}
		}
		
		// this is the main logic, check for what can be dropped where
		if(intoType==1) {
			if(fromType==1 || fromType==2 || fromType==7 || fromType==6) return true;
		}else
		if(intoType==2) {
			if(fromType==2 || fromType==7) return true;
		}else
		if(intoType==7) {
			if(fromType==7) return true;
		}else
		if(intoType==3) {
			if(fromType==3) return true;
		}else
		if(intoType==4) {
			if(fromType==1 || fromType==2 || fromType==7  || fromType==6) return true;
		}else
		if(intoType==6) {
			if(fromType==1 || fromType==2 || fromType==6) return true;
		} else
		if(intoType==8) {
			if(fromType==8) return true;
		} 

	}else
	if(transferData instanceof Slot) {
		// >>> a dragged blank widget is always accepted
		Slot widget = (Slot)transferData;
		// Here the type tested belongs to the dragged widget, not to the target, so the target is
		// never consulted for Slot payloads.
		int intoType = widget.getWidgetType();
		if(intoType == 5) return true;
	}
	return false;
}


/**
 * Gives the default label for new or cleared widgets. A blank (5) gets the empty string, and codes
 * with no case return "unknown".
 */
private static String widgetTypeName(int type) {
	if(type==0) 	return "Folder Name";
	else
	if(type==1) 	return "Relay Name";
	else
	if(type==2) 	return "Dimmer Name";
	else
	if(type==3)return "Thermostat Name";
	else
	if(type==5) 	return "";
	else
	if(type==4)	return "Command Name";
	else
	if(type==6)	return "IO Name";
	else		
	if(type==7)		return "Scene Name";
	else		
	if(type==8)		return "Alarm";
	else		
	if(type==9)		return "Camera";
	return "unknown";
}

/**
 * All serialization is left to ModelXmlWriter, and its exceptions propagate to the caller.
 */
public static void writeModel(ModelSettings settings, Writer writer) throws Exception {
	ModelXmlWriter gen = new ModelXmlWriter(settings);
	gen.write(writer);
}

// LOAD the model
public final void loadModel(Reader reader, ModelSettings settings) throws Exception {
	// Kept in the field so checkDevices can add alerts to it. The field is reset at the end of the
	// method.
	this.settings = settings;

	Folders isyModel = getModel();
	// The model must be passed to the constructor before loading.
	if(isyModel==null) throw new Exception("IsyModel is null, it must first be set before loading");
	
	Logger.log("Creating model, parsing XML...");
	XmlElement root = new XmlElement();
	// A parse failure throws here, before any settings are changed.
	root.parse(reader);
	Logger.log("XML parsed OKAY.");
	
	// at this point, we are ready to build our device tree
	this.settings.user = root.getAttribute("user");
	this.settings.password = root.getAttribute("password");
	this.settings.mode =  root.getAttribute("mode");	
	this.settings.uuid =  root.getAttribute("uuid");	
	this.settings.isyHost = root.getAttribute("isyhost");
	this.settings.showExit = root.getAttribute("showExit");
	this.settings.logSetting = root.getAttribute("logSetting");
	this.settings.timeZoneOffset = root.getAttribute("timeZoneOffset");
	this.settings.illumination = root.getAttribute("illumination");
	
	// The default folder becomes the root of the tree. If no Folder child of the root has this id,
	// loading stops with an exception.
	String defaultId = StringUtil.orEmpty(root.getAttribute("defaultFolderId"));
	
	// <Folder id="id-8" label="Favorites" icon="folder" widgetMax="9"/>
	// find the default folder
	XmlElement defaultFolder = XmlFinder.findChild(root, "Folder", "id", defaultId);
	if(defaultFolder==null) {
		throw new Exception("Can't find default folder id='" + defaultId + "'");
	}
	
	// dive in and build the tree
	Logger.log("BUILDING MODEL");
	// The tree is complete and added to the model before the device check runs.
	Device rootFolder = createFolder(root, defaultFolder);
	isyModel.add(rootFolder);
	
	// Runs after the model has been filled, so alerts are recorded even though the tree is already
	// in place.
	checkDevices(rootFolder);

	Logger.log("MODEL COMPLETE");
	
	this.settings = null;
}

// collects an alert for every widget whose address has no actual device
private void checkDevices(Device rootFolder) {
	// Gathers the tree's devices into a list, registers them with the walker, then asks
	// findMissing which of them lack an actual device.
	ArrayList folders = new ArrayList();
	WidgetTreeUtils.walker.collect(rootFolder, folders);
	
	Device []rawDevices = (Device[]) folders.toArray(new Device[0]);
	WidgetTreeUtils.walker.register(rawDevices);
	
	// Cameras (9), alarms (8) and widgets without an address are skipped. Every other missing
	// device adds one alert naming its label and address.
	Device []missingDevices = WidgetTreeUtils.findMissing((Device[]) folders.toArray(new Device[0]));
	if(missingDevices.length>0) {
		for(int i=0;i<missingDevices.length;i++) {
			if(missingDevices[i].type==9) {
				;
			}else
			if(missingDevices[i].type==8) {
				;
			}else
			if(missingDevices[i].address==null) {
				;
			}else {
				String status = "Can't find an actual device for " + missingDevices[i].label + " " + missingDevices[i].address;
				settings.alerts.add(status);
			}
		}
	}
	// Prints the collected alerts; settings.alerts must already exist.
	System.out.println("Alerts->" + settings.alerts.toString());
}

/**
* Create a Folder device.
*/
private Device createFolder(XmlElement root, XmlElement folderElement) throws Exception 
{
	Logger.log("MODEL-CREATION creating-folder " + folderElement.tagName + " " + StringUtil.orEmpty(folderElement.getAttribute("id")));
	Device widget = new Device(getModel(), 0);
	widget.label = StringUtil.orEmpty(folderElement.getAttribute("label"));
	
	// <Folder id="id-8" label="Favorites" icon="folder" widgetMax="9"/>
	String icon = folderElement.getAttribute("icon");
	widget.icon = Device.parseIcon(icon);
	
	// widgetMax
	String widgetMax = folderElement.getAttribute("widgetMax");
	// When widgetMax is absent or blank, it is stored as the Integer 8; otherwise the raw string
	// is stored. getMaxWidgets reads either form through toString, so "9" becomes 9.
	if(widgetMax==null || widgetMax.trim().length()<=0) {
		widget.settings.put("widgetMax", 8);
	}else {
		widget.settings.put("widgetMax", widgetMax);
	}
	
	// id>refId
	String id = folderElement.getAttribute("id");
	// Concatenating with "" turns a null id into the string "null".
	widget.settings.put("refId", id + "");
		
	// Add the kids
	XmlElement []widgets =  XmlFinder.findChildren(folderElement, "Widget");
	for(int i=0;i<widgets.length;i++) {
		
		// Children are added in XML order. A non-empty address is passed through normalize before
		// the child is attached.
		Device kid = createWidget(root, widgets[i]);

		// clean up address
		if(kid.address!=null && kid.address.length()>0) kid.address = StringUtil.normalize(kid.address);
		
		widget.addChild(kid);
	}
	return widget;
}

/**
* Create a Widget device, this is a very custom route for a control device.
*/
private Device createWidget(XmlElement root, XmlElement twCfg) throws Exception 
{
	Logger.log("MODEL-CREATION creating-widget " + twCfg.tagName + " " + twCfg.getAttribute("label"));
	
	// The type attribute picks both the Device class and the type code. A value matching no branch
	// throws at the end of the method.
	String type = twCfg.getAttribute("type");
	
	// The defaults are "false" for notClickable and "true" for trackStatus. Only the types that
	// put these values into settings keep them.
	String notClickable = twCfg.getAttribute("notClickable");
	if(notClickable==null || notClickable.trim().length()==0) {
		notClickable = "false";
	}

	String trackStatus = twCfg.getAttribute("trackStatus");
	if(trackStatus==null || trackStatus.trim().length()==0) {
		trackStatus = "true";
	}
	
	// e.g.s
	// <Widget type="Relay" label="Lamp in plant stand1 " icon="lamp1" udAddress="1B CC F2 1" function="group" sceneKeyAddress="1B D3 4C 1" onIcon="lamp1b">
	// <Widget type="Dimmer" label="Fan in bedroom" icon="" udAddress="6 35 AA 1" function="device" sceneKeyAddress=""/>
	
	// BUILD A FOLDER
	if(type.equals("Folder")) {
		// A Folder widget is a type-0 device whose single child is the referenced folder, so the
		// tree goes folder, then folder widget, then referenced folder.
		Device widget = new Device(getModel(), 0);
		widget.label = StringUtil.orEmpty(twCfg.getAttribute("label"));
		String icon = twCfg.getAttribute("icon");
		widget.icon = Device.parseIcon(icon);
		
		// traverse into the folder
		String refId = twCfg.getAttribute("refId");
		if(refId==null || refId.trim().equals(""))
			throw new Exception("Widget of type: folder, must have a refId attribute");
		
		// id>refId
		widget.settings.put("refId", refId + "");		
		XmlElement folderElement = XmlFinder.findChild(root, "Folder", "id", refId);
		if(folderElement==null) {
			throw new Exception("Can't find reference Folder with id='" + refId + "'");
		}
		// Recursion: the referenced folder's own Widget elements are built here, including any
		// nested Folder widgets.
		Device subFolder = createFolder(root, folderElement);
		widget.addChild(subFolder);
		
		return widget;
		
	} else if(type.equals("Relay")) {
		Device widget = new RelayNode(getModel(), 1);
		widget.label = StringUtil.orEmpty(twCfg.getAttribute("label"));
		widget.address = twCfg.getAttribute("udAddress");
		widget.function = twCfg.getAttribute("function");
		widget.settings.put("notClickable", notClickable);
		widget.settings.put("trackStatus", trackStatus);
		// Any non-blank sceneKeyAddress forces the function to "group", whatever the function
		// attribute says.
		if(hasAttribute("sceneKeyAddress", twCfg)) {
			widget.function = "group";
		}
		widget.sceneKey = twCfg.getAttribute("sceneKeyAddress");		
		return widget;
		
	} else if(type.equals("IO")) {
		// IO widgets reuse the RelayNode class but carry type code 6.
		Device widget = new RelayNode(getModel(), 6);
		widget.label = StringUtil.orEmpty(twCfg.getAttribute("label"));
		widget.address = twCfg.getAttribute("udAddress");
		widget.function = twCfg.getAttribute("function");
		widget.settings.put("notClickable", notClickable);
		widget.settings.put("trackStatus", trackStatus);
		if(hasAttribute("sceneKeyAddress", twCfg)) {
			widget.function = "group";
		}
		widget.sceneKey = twCfg.getAttribute("sceneKeyAddress");		
		
		// these need an ICON!
		// <Widget . . . .  onIcon="iologo1b">
		if(hasAttribute("onIcon", twCfg)) {
			// The onIcon attribute is stored when present, and "default" is stored otherwise.
			String iconString = twCfg.getAttribute("onIcon","default");
			widget.settings.put("onIcon", iconString);
		}else {
			widget.settings.put("onIcon", "default");
		}
		
		return widget;
		
	} else if(type.equals("Dimmer")) {
		Device widget = new DimmerNode(getModel(), 2);
		widget.label = StringUtil.orEmpty(twCfg.getAttribute("label"));
		widget.address = twCfg.getAttribute("udAddress");
		widget.function = twCfg.getAttribute("function");
		widget.settings.put("notClickable", notClickable);
		widget.settings.put("trackStatus", trackStatus);
		
		// compute the function based on the keys we find
		if(hasAttribute("sceneKeyAddress", twCfg)) {
			widget.function = "group";
		}
		widget.sceneKey = twCfg.getAttribute("sceneKeyAddress");
		return widget;
		
	} else if(type.equals("Thermostat")) {
		// Thermostats take no function and no trackStatus setting.
		Device widget = new ThermostatNode(getModel(), 3);
		widget.label = StringUtil.orEmpty(twCfg.getAttribute("label"));
		widget.address = twCfg.getAttribute("udAddress");

		widget.sceneKey = twCfg.getAttribute("sceneKeyAddress");
		widget.settings.put("notClickable", notClickable);
		return widget;
		
	} else if(type.equals("Security")) {
		Device widget = new SecurityNode(getModel(), 8);
		widget.label = StringUtil.orEmpty(twCfg.getAttribute("label"));
		widget.address = twCfg.getAttribute("udAddress");
		widget.settings.put("notClickable", notClickable);
		return widget;
	} else if(type.equals("Camera")) {
		Device widget = new CameraNode(getModel(), 9);
		widget.label = StringUtil.orEmpty(twCfg.getAttribute("label"));
		widget.address = twCfg.getAttribute("udAddress");
		// streamURL is stored, normalized, only when the attribute exists.
		if(twCfg.getAttribute("streamURL")!=null) {
			widget.settings.put("streamURL", StringUtil.normalize(twCfg.getAttribute("streamURL")));
		}
		return widget;
	} else if(type.equals("Command")) {		
		Device widget = new Device(getModel(), 4);
		widget.label = StringUtil.orEmpty(twCfg.getAttribute("label"));
		widget.address = twCfg.getAttribute("udAddress");
		widget.function = twCfg.getAttribute("function");		
		widget.sceneKey = twCfg.getAttribute("sceneKeyAddress");
		// Command is the only type that keeps the action attribute.
		widget.action = twCfg.getAttribute("action");		
		return widget;
	} else if(type.equals("Blank")) {		
		Device widget = new Device(getModel(), 5);
		widget.label = "";		
		return widget;
	} else {
		throw new Exception("widget type not recognized type='" + type + "'");
	}
}

private static boolean hasAttribute(String key, XmlElement element) {
	// The default "" means a missing or whitespace-only attribute counts as absent.
	String v = element.getAttribute(key,"");
	if(v.trim().length()>0) return true;
	return false;
}


// =====================================
// Model management
// ====================================
public final Device createHomeFolder() {
	// Creates a folder with widgetMax set to the Integer 8 and a refId generated from the device's
	// hash.
	Device folder = newWidget("MY HOME", 0);
	folder.settings.put("widgetMax", 8);
	// <Widget . . .  refId="id-4"/>
	folder.settings.put("refId", generateId(folder));

	return folder;
}



/**
 * Appends widgetMax blanks (8 when unset) after any children already present, without checking how
 * many exist.
 */
public final void addPlaceholders(Device parent) {
	int max = getMaxWidgets(parent);
	for(int i=0;i<max;i++) {
		// create a new placeholder
		Device placeholder = new Device(model, 5);
		placeholder.label = widgetTypeName(5);
		parent.addChild(placeholder);
	}
}

/**
 * Sets only the type and label; no settings are filled.
 */
public final Device newWidget(String label, int widgetType) {
	Folders isyModel = getModel();
	Device ret = new Device(isyModel, widgetType);
	ret.label = label;
	return ret;
}


// create a new renderer
private static Slot createWidgetView(Device widget) {
	
	// SELECT A DIFFERENT TYPE OF THING
	Slot view = null;
	
	// Each type code selects a view class, and relay (1) and scene (7) share BaseButton. An
	// unknown code gets a BlankWidget and rewrites the device's label, for example to "12???".
	if(widget.type==5) {	
		view = new BlankWidget();
		view.device = widget;
		view.initComponents();
	}else
	if(widget.type==0) {
		
		view = new FolderWidget(false);
		view.device = widget;
		view.initComponents();
		
	}else
	if(widget.type==1) {
		
		view = new BaseButton(false);
		view.device = widget;
		view.initComponents();
		
	}else
	if(widget.type==2) {
		view = new DimmerWidget(false);
		view.device = widget;
		view.initComponents();
	}else
	if(widget.type==3) {
		view = new ThermostatBaseView(false);
		view.device = widget;
		view.initComponents();
	}else
	if(widget.type==4) {
		view = new CommandButton(false);
		view.device = widget;
		view.initComponents();
	}else
	if(widget.type==6) {
		view = new IoButton(false);
		view.device = widget;
		view.initComponents();
	}else
	if(widget.type==7) {
		view = new BaseButton(false);
		view.device = widget;
		view.initComponents();
	}else
	if(widget.type==8) {
		view = new AlarmWidget(false);
		view.device = widget;
		view.initComponents();
	}else
	if(widget.type==9) {
		view = new CameraButton(false);
		view.device = widget;
		view.initComponents();
	}else {
		view = new BlankWidget();
		widget.label = widget.type + "???";
		view.device = widget;
		view.initComponents();
	}

	
	// A final copy is needed so the anonymous listener can capture the slot.
	final Slot slot = view;	
	JPopupMenu pop = view.getComponentPopupMenu();
	if(pop!=null) {
		// Only the first popup menu item is wired, and it clears the slot through the static
		// activeController.
		JMenuItem clearItem = (JMenuItem)slot.getComponentPopupMenu().getComponent(0);
		clearItem.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				activeController.clearSlot(slot);
			}});
	}

	return view;
}

/**
 * Turns the slot's Device into a blank in place. The same object stays in the folder's children,
 * so its position is kept.
 */
public static void clearWidget(Page container, Slot slot) {

// clear the widget in its containing WIDGET ROW

Device folderDevice = container.device;
Device device = slot.device;
// A cleared folder drops its subtree before it is retyped.
if(device.type==0) device.children.clear();
device.type = 5;

// clear all props
device.label = widgetTypeName(5);
device.function = "";
device.address = "";
device.sceneKey = "";

// The new view replaces the old one only in the row at container.rowIndex.
Slot view = ModelLoader.createWidgetView(device);

WidgetRow row = container.rowAt(container.rowIndex);
row.replaceSlot(slot, view);
}


// swaps the two widgets in the row and in the folder's children
public static void swapWidgets(Page container, BlankWidget drag, Slot slot) 
{
// The views are swapped in the current row, and then the devices are swapped in the folder's
// children. This lets a later layoutWidgets keep the new order.
WidgetRow row = container.rowAt(container.rowIndex);
row.swapSlots(drag, slot);

Device folderDevice = container.device;
Device dragDevice = drag.device;
Device slotDevice = slot.device;
ArrayList list = folderDevice.children;
	
// Both devices must be in the children list; an index left at -1 makes list.set throw
// IndexOutOfBoundsException.
int dragIndex = -1;
int slotIndex = -1;

int count = list.size();
// Matching uses identity (==), not equals.
for(int i=0;i<count;i++) {
	Device d = (Device)list.get(i);
	if(d==dragDevice) dragIndex = i;
}

for(int i=0;i<count;i++) {
	Device d = (Device)list.get(i);
	if(d==slotDevice) slotIndex = i;
}

list.set(dragIndex, slotDevice);
list.set(slotIndex, dragDevice);	
}


// turns a blank slot into a widget of the given type and replaces it in the row
public static Slot addWidgetOfType(Page container, BlankWidget blank, int widgetTypeToAdd) {
	
// Reuses the blank's Device, retypes it, sets default settings, builds a view and swaps it into
// the current row. A blank (5) or an unknown type returns null and leaves the blank unchanged.
WidgetRow row = container.rowAt(container.rowIndex);

if(widgetTypeToAdd==0) {
	Device widget = blank.device;
	widget.type = 0;
	widget.label = widgetTypeName(widgetTypeToAdd);
	// Folder settings are stored as strings; the refId is derived from the device's hashCode.
	widget.settings.put("widgetMax", "8");
	widget.settings.put("refId", generateId(widget) + "");
	widget.settings.put("trackStatus", Config.trackStatus + "");
	
	Slot slot = createWidgetView(widget);
	slot.initComponents();
	row.replaceSlot(blank, slot);
	return slot;
	
}else if(widgetTypeToAdd==1) {
	Device widget = blank.device;
	widget.type = 1;
	widget.label = widgetTypeName(widgetTypeToAdd);
	widget.function = "device";
	widget.settings.put("notClickable", "false");
	widget.settings.put("trackStatus", "true");
	Slot slot = createWidgetView(widget);	
	row.replaceSlot(blank, slot);
	slot.initComponents();
	// Every added type except folder is marked draggable.
	slot.draggable = true;
	return slot;
}else if(widgetTypeToAdd==4) {
	Device widget = blank.device;
	widget.type = 4;
	widget.label = widgetTypeName(widgetTypeToAdd);
	Slot slot = createWidgetView(widget);
	row.replaceSlot(blank, slot);
	slot.initComponents();
	slot.draggable = true;
	return slot;
}else if(widgetTypeToAdd==2) {
	Device widget = blank.device;
	widget.type = 2;
	widget.label = widgetTypeName(widgetTypeToAdd);
	widget.function = "device";
	widget.settings.put("notClickable", "false");
	widget.settings.put("trackStatus", "true");
	Slot slot = createWidgetView(widget);
	row.replaceSlot(blank, slot);
	slot.initComponents();
	slot.draggable = true;
	return slot;
}else if(widgetTypeToAdd==3) {
	Device widget = blank.device;
	widget.type = 3;
	widget.label = widgetTypeName(widgetTypeToAdd);
	widget.settings.put("notClickable", "false");
	Slot slot = createWidgetView(widget);
	row.replaceSlot(blank, slot);
	slot.initComponents();
	slot.draggable = true;
	return slot;
}else if(widgetTypeToAdd==8) {
	Device widget = blank.device;
	widget.type = 8;
	widget.label = widgetTypeName(widgetTypeToAdd);
	widget.settings.put("notClickable", "false");
	widget.settings.put("trackStatus", "false");
	Slot slot = createWidgetView(widget);
	row.replaceSlot(blank, slot);
	slot.initComponents();
	slot.draggable = true;
	return slot;
}else if(widgetTypeToAdd==9) {
	Device widget = blank.device;
	widget.type = 9;
	widget.label = widgetTypeName(widgetTypeToAdd);
	widget.settings.put("notClickable", "false");
	widget.settings.put("trackStatus", "false");
	Slot slot = createWidgetView(widget);
	row.replaceSlot(blank, slot);
	slot.initComponents();
	slot.draggable = true;
	return slot;
}else if(widgetTypeToAdd==6) {
	Device widget = blank.device;
	widget.type = 6;
	widget.label = widgetTypeName(widgetTypeToAdd);
	widget.settings.put("notClickable", "false");
	widget.settings.put("trackStatus", "true");
	Slot slot = createWidgetView(widget);
	row.replaceSlot(blank, slot);
	slot.initComponents();
	slot.draggable = true;
	return slot;
}else if(widgetTypeToAdd==7) {
	// a scene is stored as a relay with the "scene" function
	Device widget = blank.device;
	// Because the scene is stored as type 1 with function "scene", canDropOn turns it back into a
	// scene target.
	widget.type = 1;
	widget.label = widgetTypeName(widgetTypeToAdd);
	widget.function = "scene";
	widget.settings.put("notClickable", "false");
	widget.settings.put("trackStatus", "true");
	Slot slot = createWidgetView(widget);
	row.replaceSlot(blank, slot);
	slot.initComponents();
	slot.draggable = true;
	return slot;
}

return null;
}



private Page createContainer(Device folder) {
Page panel = new Page(folder.label, folder);
containerMap.put(folder, panel);
return panel;
}

public final Page getContainer(Device folder) {
// Returns the cached Page for this folder, creating and caching one on first use, so each folder
// has a single Page for the loader's lifetime.
if(containerMap.containsKey(folder)) return (Page)containerMap.get(folder);
return createContainer(folder);
}


private WidgetRow createDropPanel(int rowIndex, int padding, int cols) {
WidgetRow panel = new WidgetRow(rowIndex, padding, cols, controller);
// Each row gets a copy-only DropTarget whose listener is the controller.
DropTarget dropTarget = new DropTarget(panel,DnDConstants.ACTION_COPY, controller);
panel.setDropTarget(dropTarget);
return panel;
}


private static String generateId(Device device) {
	// Gives a value such as "id-" followed by the device's hashCode.
	int hash = device.hashCode();
	return "id-" + hash;
}

private static int getMaxWidgets(Device folder) {
	// widgetMax may be an Integer or a String, so toString covers both. Non-numeric text throws
	// NumberFormatException.
	Object maxText = folder.settings.get("widgetMax");
	if(maxText==null || maxText.toString().trim().length()<=0) {
		return 8;
	}else {
		return Integer.parseInt(maxText.toString().trim());
	}
}


public final void addDropRow(Page container) {
	int nPadding = 2;
	// The new row's index is one past the page's current component count.
	int rowIndex = container.getComponentCount()+1;
	int nCols = 4;
	int nMax = getMaxWidgets(container.device);
	// Six widgets per page means 3 columns; any other maximum means 4.
	if(nMax==6) nCols = 3;
	WidgetRow row = createDropPanel(rowIndex,nPadding,nCols);
	container.addLayout(row);
}


/**
 * Rebuilds every row from the folder's children. Views from existing rows are kept in a map by
 * device so they can be reused, and the rows are removed. Children then fill new rows, leftover
 * slots in the last row become new blank devices, an optional trailing row of nMax blanks is
 * added, full rows after the first are optionally removed, and every layout is relaid.
 */
public final void layoutWidgets(Page container, boolean addTrailingDropRow, boolean deleteFullSlots) {
	int nPadding = 2;
	int rowIndex = 1;
	int nCols = 4;
	
	HashMap map = new HashMap();
	WidgetRow[] rows = container.getRows();
	for(int i=0;i<rows.length;i++) {	
		mapWidgets(rows[i], map);
		// empty the container
		container.removeRow(rows[i]);
	}
	
	// use the kids of a folder
	Device folder = container.device;
	// Blanks at the end, such as an earlier trailing row, are laid out again below, so they are
	// dropped first and relayouts don't pile them up.
	while(addTrailingDropRow && folder.children.size()>0 && ((Device)folder.children.get(folder.children.size()-1)).type==5)
		folder.children.remove(folder.children.size()-1);
	int nMax = getMaxWidgets(folder);
	if(nMax==6) nCols = 3;
		
	WidgetRow row = createDropPanel(rowIndex,nPadding,nCols);
	container.addLayout(row);
	// Counts the slots left in the current row and resets to nMax for each new row. For example,
	// if a row fills at 8 with nMax 8, then 10 children leave 6 free and 6 blanks are added.
	int rowSlotsFree = nMax;
	
	for(int i=0;i<folder.children.size();i++) {
		
		// new row?
		if(row.isFull()) {
			rowSlotsFree = nMax;
			rowIndex++;
			row = createDropPanel(rowIndex,nPadding,nCols);
			container.addLayout(row);
		}
		
		// get widget, get recycled or create
		Device widget = (Device)folder.children.get(i);	
		Slot slot = (Slot)map.get(widget);
		// A reused view keeps its state; only devices without an old view get a new one.
		if(slot==null) slot = ModelLoader.createWidgetView(widget);
		row.addWidget(slot);
		// Only child views are refreshed; placeholder views are not.
		slot.updateDisplay();
		rowSlotsFree--;
	}
	
	// add enough to fill page, that are blank
	if(rowSlotsFree>0) {
		for(int i=0;i<rowSlotsFree;i++) {
			// create a new placeholder
			Device placeholder = new Device(model, 5);
			placeholder.label = widgetTypeName(5);
			// Placeholders become real children of the folder. Only the trailing-blank trim, which
			// runs when addTrailingDropRow is true, removes them on a later layout.
			folder.addChild(placeholder);
			Slot slot = ModelLoader.createWidgetView(placeholder);
			row.addWidget(slot);
		}
	}
	
	
	
	// add a trailing empty row
	if(addTrailingDropRow) {
		nPadding = 2;
		rowIndex++;
		row = createDropPanel(rowIndex,nPadding,nCols);
		container.addLayout(row);
		// The trailing row always holds nMax new blanks, and each is added to the folder's
		// children.
		for(int i=0;i<nMax;i++) {
			
			Device widget = new Device(model, 5);
			widget.label = widgetTypeName(5);
			folder.addChild(widget);			
			
			Slot w = ModelLoader.createWidgetView(widget);
			row.addWidget(w);
		}
	}
	
	
	// NOW delete rows WHICH ARE FULL
	if(deleteFullSlots) {
		WidgetRow[] rs = container.getRows();
		for(int i=0;i<rs.length;i++) {
			int count = rs[i].slotCount();
			// The first row is always kept. Removals use the rs snapshot, so its indexes stay
			// valid.
			if(count==nMax && i>0) {
				// get rid of the row
				container.removeRow(rs[i]);
			}
		}
	}
	
	// Relayout runs once, after every row change.
	RowLayout[] layouts = container.getLayouts();
	for(int i=0;i<layouts.length;i++) {
		layouts[i].relayout();
	}
}

/**
 * Empties the row while mapping each device to its view; if a device appears twice, its last view
 * wins.
 */
private static void mapWidgets(WidgetRow row, HashMap map) {

Slot[] slots = row.getSlots();
for(int i=0;i<slots.length;i++) {
	// have a list, map them
	row.removeSlot(slots[i]);
	map.put(slots[i].device, slots[i]);
}
}


}
