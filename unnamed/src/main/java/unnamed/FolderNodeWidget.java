package unnamed;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JLabel;

import mbdatasys.isydevice.widgets.IWidget;

/**
 * A folder's widgets, shown a page at a time: 2 rows of 4, or of 3 when the folder's widgetMax is
 * 6. Pages count from 1.
 */
public final class FolderNodeWidget extends FolderPanel {
	private static final long serialVersionUID = -7975418655939355017L;
	public ArrayList widgets = new ArrayList();
	private int page = 1;

	public FolderNodeWidget(String label) {
		super(label);
	}

	private int pageSize() {
		return String.valueOf(owner.settings.get("widgetMax")).trim().equals("6") ? 6 : 8;
	}

	@Override
	public final void setLevel(int level) {
		page = level;
		int size = pageSize();
		setLayout(new GridLayout(2, size / 2, 4, 4));
		removeAll();
		for (int i = (page - 1) * size; i < page * size; i++) {
			add(i < widgets.size() ? (Component) widgets.get(i) : new JLabel());
		}
		revalidate();
		repaint();
	}

	/**
	 * The widgets redisplay once laid out, as some place parts by their size.
	 */
	@Override
	public final void doLayout() {
		super.doLayout();
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) instanceof IWidget)
				((IWidget) getComponent(i)).update();
		}
	}

	@Override
	public final int getPrevIndex() {
		return page > 1 ? page - 1 : -1;
	}

	@Override
	public final int getNextIndex() {
		return page * pageSize() < widgets.size() ? page + 1 : -1;
	}

	@Override
	public final void findNext() {
		if (getNextIndex() != -1)
			setLevel(page + 1);
	}

	@Override
	public final void findPrevious() {
		if (getPrevIndex() != -1)
			setLevel(page - 1);
	}
}
