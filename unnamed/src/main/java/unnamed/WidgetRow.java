package unnamed;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Arrays;

import mbdatasys.isydevice.widgets.IWidget;

/**
 * One page of a folder in the designer: cols x 2 slots, in the folder's widget order. Row indexes
 * are numbered from 1.
 */
public final class WidgetRow extends RowLayout {
	private static final long serialVersionUID = 2309714869416627183L;
	public int rowIndex;
	private int cols;

	public WidgetRow(int rowIndex, int padding, int cols, NavigationPanel controller) {
		super(5, 2, cols);
		setLayout(new GridLayout(2, cols, padding, padding));
		this.rowIndex = rowIndex;
		this.cols = cols;
	}

	public final void addWidget(IWidget widget) {
		add((Component) widget);
	}

	public final boolean isFull() {
		return getComponentCount() >= 2 * cols;
	}

	public final int slotCount() {
		return getComponentCount();
	}

	public final Slot[] getSlots() {
		return Arrays.asList(getComponents()).toArray(new Slot[0]);
	}

	public final void removeSlot(Slot slot) {
		remove(slot);
	}

	/**
	 * The new slot takes the old one's position.
	 */
	public final void replaceSlot(Slot old, Slot slot) {
		int index = getComponentZOrder(old);
		remove(old);
		add(slot, index);
		relayout();
	}

	public final void swapSlots(Component a, Component b) {
		int index = getComponentZOrder(a);
		setComponentZOrder(a, getComponentZOrder(b));
		setComponentZOrder(b, index);
		relayout();
	}
}
