/*
 * The constructor only records the node and code and sets a centred flow layout; nothing is built
 * until load, which adds a view and ControlButtons whose kinds are the actions taken, then
 * revalidates so the new children are laid out. unload removes every child, so load after unload
 * rebuilds the screen, while a second load without unload adds a second set.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import mbdatasys.isydevice.widgets.IControl;

/**
 * The control screen of one node, built by load: 100 dimmer, 101/102/106 scene or group, 103
 * thermostat, 104 security keypad, 105 camera. Every button acts on the node.
 */
public final class ControlWidget extends FolderPanel implements IControl {
	private static final long serialVersionUID = 3303500874243949496L;
	public UdBinding binding;
	private int code;

	public ControlWidget(Device node, int code) {
		super(node.label);
		this.owner = node;
		this.code = code;
		setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
	}

	private ControlButton addButton(int kind, String text) {
		// Each button gets the id "ctl-" plus its kind and acts on the owner node; it is returned
		// so a caller can set parentView.
		ControlButton button = new ControlButton(kind, "ctl-" + kind, owner);
		button.setLabel(text);
		add(button);
		return button;
	}

	public final void load() {
		if (code == 100) {
			DimmerView view = new DimmerView(0, owner.getKey(), owner);
			view.reset();
			add(view);
			addButton(25, "Dim").parentView = view;
			addButton(26, "Brighten").parentView = view;
			addButton(27, "On");
			addButton(28, "Off");
		} else if (code == 103) {
			ThermostatPanel view = new ThermostatPanel(0, owner.getKey(), owner);
			view.setPreferredSize(new Dimension(240, 120));
			view.initComponents();
			view.reset();
			add(view);
			addButton(29, "Up");
			addButton(30, "Down");
			addButton(74, "Off");
			addButton(72, "Heat");
			addButton(73, "Cool");
			addButton(75, "Auto");
			addButton(70, "Program Heat");
			addButton(71, "Program Cool");
		} else if (code == 104) {
			binding = new UdBinding();
			for (int digit = 1; digit <= 10; digit++) {
				// digit % 10 turns 10 into 0, so the keys run 1..9 then 0, with kinds 201..209 and
				// 200.
				addButton(200 + digit % 10, String.valueOf(digit % 10));
			}
			addButton(221, "Disarm");
			addButton(222, "Arm Stay");
			addButton(223, "Arm Away");
		} else if (code == 105) {
			// The streamURL setting is tried as a URL first; a string that is not a well-formed
			// URL, such as "/res/cam.png", is loaded as a resource instead.
			String url = (String) owner.settings.get("streamURL");
			Icon image;
			try {
				image = new ImageIcon(new URL(url));
			} catch (MalformedURLException ex) {
				image = ResourceLoader.getIcon(url);
			}
			add(new JLabel(image));
		} else {
			// Codes 101, 102, 106 and any other unlisted code get only On and Off.
			addButton(27, "On");
			addButton(28, "Off");
		}
		revalidate();
		repaint();
	}

	public final void unload() {
		removeAll();
	}
}
