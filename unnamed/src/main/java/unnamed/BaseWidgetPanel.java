package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.Timer;

import mbdatasys.isydevice.widgets.IWidget;

/**
 * A widget tile: paints currentIcon with its label below and turns its presses into gestures for
 * TaskScheduler.
 */
public class BaseWidgetPanel extends JComponent implements IWidget, EventSource {
	private static final long serialVersionUID = -1430712132914885062L;
	public Device device;
	public int spacing;
	public boolean selectable = true;
	public Icon onIcon, offIcon, currentIcon;

	private int kind;
	private String id;
	private String label;
	private boolean pressed;
	private boolean held;
	private BaseEvent pressEvent;
	/**
	 * Fires once when a press is held past 600 ms.
	 */
	private Timer holdTimer;

	public BaseWidgetPanel(int kind, String id, Device device) {
		this.kind = kind;
		this.id = id;
		this.device = device;
		this.holdTimer = new Timer(600, new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				held = true;
				TaskScheduler.getInstance().handle(new GestureEvent(pressEvent, 1));
			}
		});
		this.holdTimer.setRepeats(false);
		addMouseListener(new MouseAdapter() {
			public final void mousePressed(MouseEvent e) {
				if (isEnabled())
					handleMouse(e, 0);
			}

			public final void mouseReleased(MouseEvent e) {
				if (isEnabled())
					handleMouse(e, 1);
			}
		});
	}

	public int getKind() {
		return kind;
	}

	public String getId() {
		return id;
	}

	public Device getNode() {
		return device;
	}

	public void reset() {
		loadAppearance();
		updateDisplay();
	}

	public void update() {
		updateDisplay();
		repaint();
	}

	public void loadAppearance() {
	}

	public void updateDisplay() {
	}

	public void initComponents() {
	}

	public void setLabel(String label) {
		this.label = label;
		repaint();
	}

	/**
	 * Moves the origin by n pixels down and right while the widget is pressed; 1 and -1 bracket the
	 * painting so the content shifts as it is pressed.
	 */
	public void shiftOrigin(Graphics g, int n) {
		if (pressed)
			g.translate(n, n);
	}

	/**
	 * Code 0 is a press, 1 a release. A release before the hold delay sends a "clicked" gesture; a
	 * hold sends "press-held" and, on release, a plain type-1 event.
	 */
	public void handleMouse(MouseEvent e, int code) {
		if (code == 0) {
			pressEvent = new BaseEvent();
			pressEvent.setSource(this);
			pressEvent.mouseEvent = e;
			pressed = true;
			held = false;
			holdTimer.restart();
		} else if (held) {
			held = false;
			pressed = false;
			BaseEvent release = new BaseEvent(1);
			release.setSource(this);
			release.mouseEvent = e;
			TaskScheduler.getInstance().handle(release);
		} else if (holdTimer.isRunning()) {
			holdTimer.stop();
			pressed = false;
			TaskScheduler.getInstance().handle(new GestureEvent(pressEvent, 0));
		}
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		shiftOrigin(g, 1);
		FontMetrics fm = g.getFontMetrics(getFont());
		int y = (getHeight() - fm.getHeight()) / 2;
		if (currentIcon != null) {
			y = (getHeight() - currentIcon.getIconHeight() - spacing - fm.getHeight()) / 2;
			currentIcon.paintIcon(this, g, (getWidth() - currentIcon.getIconWidth()) / 2, y);
			y += currentIcon.getIconHeight() + spacing;
		}
		if (label != null) {
			g.setFont(getFont());
			g.setColor(getForeground());
			g.drawString(label, (getWidth() - fm.stringWidth(label)) / 2, y + fm.getAscent());
		}
		shiftOrigin(g, -1);
	}
}
