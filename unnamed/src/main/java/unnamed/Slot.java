package unnamed;

import java.awt.Color;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A place for one widget on a designer page. Its popup menu's first item clears it (ModelLoader
 * wires it); a press selects it on the panel; a draggable or filled (palette) slot drags itself.
 */
public abstract class Slot extends BaseWidgetPanel implements DragGestureListener {
	private static final long serialVersionUID = -3150390440612405318L;
	public boolean horizontal;
	public boolean draggable = true;
	public boolean filled;
	public boolean labelEditable = true;
	public boolean active;

	public Slot() {
		this(false);
	}

	public Slot(boolean horizontal) {
		super(-1, null, null);
		this.horizontal = horizontal;

		JPopupMenu menu = new JPopupMenu();
		menu.add(new JMenuItem("Clear"));
		setComponentPopupMenu(menu);

		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this,
				DnDConstants.ACTION_COPY, this);
	}

	public abstract int getWidgetType();

	@Override
	public final int getKind() {
		return getWidgetType();
	}

	@Override
	public final String getId() {
		return device.getKey();
	}

	public final void setActive(boolean active) {
		this.active = active;
		setBorder(active ? BorderFactory.createLineBorder(Color.YELLOW, 2) : null);
		loadAppearance();
	}

	@Override
	public void loadAppearance() {
		setFont(ResourceLoader.getFont("default-widget-button"));
		setForeground(Colors.widgetForeground);
		updateLayout();
	}

	@Override
	public void updateDisplay() {
		if (device != null)
			setLabel(device.label);
	}

	@Override
	public void initComponents() {
		loadAppearance();
		updateDisplay();
	}

	/**
	 * A press selects the slot on the panel; palette slots are never selected.
	 */
	@Override
	public final void handleMouse(MouseEvent e, int code) {
		if (code == 0 && !filled)
			ModelLoader.activeController.selectSlot(this);
	}

	public final void updateLayout() {
		revalidate();
		repaint();
	}

	public final void dragGestureRecognized(DragGestureEvent e) {
		if (draggable || filled)
			e.startDrag(DragSource.DefaultCopyDrop, new Flavors(this));
	}
}
