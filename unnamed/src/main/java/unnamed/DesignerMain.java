/*
 * Runs a layout designer: main connects a client, then the designer loads or creates the layout
 * model, lays out its home page in the navigation panel and opens a frame with the controller's
 * nodes, a widget palette and an editor area. Widget events arrive through post, which fills the
 * editor area with a cached editor matched to the selected device. Apply writes that editor's form
 * back into the device, and File > Save writes the whole model to the same file.
 */
package unnamed;

import bridero.remoteclient.ISYN800ClientWrapper;

import com.universaldevices.device.model.UDNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The designer: the panel with the layout file's home page, the controller's nodes and a palette
 * of widget types to drag onto it, and an editor for the selected widget.
 */
public final class DesignerMain implements CommandSink, ActionHandler, ScreenListener {
	private final File file;
	private final Folders model = new Folders();
	private final ModelSettings settings = new ModelSettings();
	private final NavigationPanel navigationPanel = new NavigationPanel();
	private final BasePanel editorArea = new BasePanel();
	private final JButton applyButton = new JButton("Apply");
	private final JFrame frame = new JFrame("Designer");

	private CommandWidgetEditor commandEditor;
	private DeviceEditPanel deviceEditor;
	private ComponentWidgetEditor componentEditor, ioEditor, otherEditor;
	private WidgetEditor editor;
	private Slot slot;

	/**
	 * The layout file path is the first argument; it is read if it exists and is the file Save
	 * writes to.
	 */
	public static void main(String[] args) throws Exception {
		ISYN800ClientWrapper client = new ISYN800ClientWrapper();
		client.startClient();
		// The nodes are stored before the designer is built; getNodes is called again for the node
		// list.
		WidgetTreeUtils.known = client.getNodes();
		new DesignerMain(new File(args[0])).show(client.getNodes());
	}

	public DesignerMain(File file) throws Exception {
		this.file = file;
		ModelLoader loader = new ModelLoader(model, navigationPanel);
		if (file.exists()) {
			Reader reader = new FileReader(file);
			loader.loadModel(reader, settings);
			reader.close();
		} else {
			Device home = loader.createHomeFolder();
			loader.addPlaceholders(home);
			model.add(home);
		}
		Page page = loader.getContainer(model.home);
		loader.layoutWidgets(page, false, false);
		navigationPanel.setPage(page);
		// The designer takes the panel's widget events through post and becomes the shared
		// scheduler's listener and event handler, so a second designer in the same process would
		// take these over.
		navigationPanel.commandQueue = this;
		TaskScheduler.getInstance().listener = this;
		TaskScheduler.getInstance().eventHandler = this;
	}

	private void show(UDNode[] nodes) {
		final JList list = new JList(nodes);
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(list,
				DnDConstants.ACTION_COPY, new DragGestureListener() {
					// With nothing selected no drag starts; otherwise the selected node is carried
					// as a copy inside a DragNode.
					public final void dragGestureRecognized(DragGestureEvent e) {
						if (list.getSelectedValue() != null)
							e.startDrag(DragSource.DefaultCopyDrop, new Flavors(
									new DragNode((UDNode) list.getSelectedValue())));
					}
				});
		JScrollPane nodePane = new JScrollPane(list);
		nodePane.setPreferredSize(new Dimension(200, 480));

		BasePanel palette = new BasePanel();
		palette.size = new Dimension(800, 80);
		palette.setBackground(Color.DARK_GRAY);
		palette.setLayout(new GridLayout(1, 0));
		// Each entry is a filled slot over its own new Device, whose type picks the editor in
		// editorFor: Relay, type 1 with function device, gets the device editor.
		palette.add(paletteSlot(new FolderWidget(true), 0, null, "Folder"));
		palette.add(paletteSlot(new BaseButton(true), 1, "device", "Relay"));
		palette.add(paletteSlot(new DimmerWidget(true), 2, "device", "Dimmer"));
		palette.add(paletteSlot(new ThermostatBaseView(true), 3, null, "Thermostat"));
		palette.add(paletteSlot(new CommandButton(true), 4, null, "Command"));
		palette.add(paletteSlot(new IoButton(true), 6, null, "IO"));
		// Scene reuses the relay button but reports widget type 7, while its Device stays type 1
		// with function scene, so editorFor gives it the component editor rather than the device
		// editor.
		palette.add(paletteSlot(new BaseButton(true) {
			private static final long serialVersionUID = 1L;

			@Override
			public int getWidgetType() {
				return 7;
			}
		}, 1, "scene", "Scene"));
		palette.add(paletteSlot(new AlarmWidget(true), 8, null, "Alarm"));
		palette.add(paletteSlot(new CameraButton(true), 9, null, "Camera"));

		editorArea.size = new Dimension(360, 480);
		editorArea.setLayout(new BorderLayout());
		// The button is on screen only after post has set slot and found a non-null editor, so
		// both are set when it fires; storeNode copies the form into the device before the slot is
		// reset and redrawn.
		applyButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				editor.storeNode(slot.device);
				slot.reset();
				slot.repaint();
			}
		});

		JMenu menu = new JMenu("File");
		JMenuItem save = new JMenuItem("Save");
		save.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				// A failed save is printed to standard error and the frame stays open.
				try {
					save();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JMenuItem about = new JMenuItem("About");
		about.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				AboutPanel panel = new AboutPanel();
				panel.setBackground(Color.BLACK);
				JOptionPane.showMessageDialog(frame, panel, "About", JOptionPane.PLAIN_MESSAGE);
			}
		});
		menu.add(save);
		menu.add(about);
		JMenuBar bar = new JMenuBar();
		bar.add(menu);

		frame.setJMenuBar(bar);
		frame.add(nodePane, BorderLayout.WEST);
		frame.add(navigationPanel, BorderLayout.CENTER);
		frame.add(editorArea, BorderLayout.EAST);
		frame.add(palette, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Each call makes a new Device, which takes the next node-N key from Device's shared counter.
	 */
	private Slot paletteSlot(Slot slot, int type, String function, String label) {
		slot.device = new Device(model, type);
		slot.device.function = function;
		slot.device.label = label;
		slot.filled = true;
		slot.initComponents();
		return slot;
	}

	/**
	 * Writes the model back to the layout file.
	 */
	public final void save() throws Exception {
		// writeModel receives only settings, so it must point at the current model first.
		settings.folders = model;
		Writer writer = new FileWriter(file);
		ModelLoader.writeModel(settings, writer);
		writer.close();
	}

	/**
	 * Codes 1 (select), 2 (add) and 5 (remove) show the slot's widget in the editor that fits its
	 * type; code 4 (selection cleared) carries the panel and leaves the editor area empty.
	 */
	public final void post(WidgetEvent e) {
		// Clearing first means any other code, or a device with no editor, leaves the area empty;
		// revalidate and repaint make Swing lay out and draw the change.
		editorArea.removeAll();
		if (e.code == 1 || e.code == 2 || e.code == 5) {
			slot = e.getTargetWidget();
			slot.updateDisplay();
			editor = editorFor(slot.device);
			if (editor != null) {
				editor.loadNode(slot.device);
				editorArea.add(editor, BorderLayout.CENTER);
				editorArea.add(applyButton, BorderLayout.SOUTH);
			}
		}
		editorArea.revalidate();
		editorArea.repaint();
	}

	public final void handle(BaseEvent action) {
	}

	/**
	 * nav-next shows the folder's next row, if it has one, and nav-prev the row before; the page's
	 * edits work on the row shown.
	 */
	public final void handleClick(GestureEvent event) {
		Page page = navigationPanel.currentPage;
		String id = event.getTarget().getId();
		// For example, from row 2 nav-prev goes to row 1, and at row 1 it returns early with
		// nothing repainted; any other id also returns early.
		if ("nav-next".equals(id) && page.rowAt(page.rowIndex + 1) != null)
			page.rowIndex++;
		else if ("nav-prev".equals(id) && page.rowIndex > 1)
			page.rowIndex--;
		else
			return;
		page.setMode(1);
		navigationPanel.revalidate();
		navigationPanel.repaint();
	}

	public final void handleWidgetAction(GestureEvent event) {
	}

	/**
	 * Blanks have no editor.
	 */
	private WidgetEditor editorFor(Device device) {
		// Editors are built on first need and then kept, one per kind, so buildForm runs once and
		// loadNode refills the same form for each selection.
		if (device.type == 5)
			return null;
		if (device.type == 4) {
			if (commandEditor == null)
				commandEditor = (CommandWidgetEditor) build(new CommandWidgetEditor(this));
			return commandEditor;
		}
		if (device.type == 2 || (device.type == 1
				&& !"group".equals(device.function) && !"scene".equals(device.function))) {
			if (deviceEditor == null)
				deviceEditor = (DeviceEditPanel) build(new DeviceEditPanel(this));
			return deviceEditor;
		}
		if (device.type == 1) {
			if (componentEditor == null)
				componentEditor = (ComponentWidgetEditor) build(new ComponentWidgetEditor(this));
			return componentEditor;
		}
		if (device.type == 6) {
			if (ioEditor == null)
				ioEditor = (ComponentWidgetEditor) build(new ComponentWidgetEditor(this, true, true, true));
			return ioEditor;
		}
		// Every other type, such as 0 for folders, 3 thermostats, 8 alarms and 9 cameras from the
		// palette, shares this editor with all three flags false.
		if (otherEditor == null)
			otherEditor = (ComponentWidgetEditor) build(new ComponentWidgetEditor(this, false, false, false));
		return otherEditor;
	}

	private static WidgetEditor build(WidgetEditor editor) {
		editor.buildForm();
		return editor;
	}
}
