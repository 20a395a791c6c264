/*
 * Arranges children in a grid cols wide, with every cell the same size, placed row by row in
 * container order. preferredLayoutSize uses the largest child preferred width and height as the
 * cell size. layoutContainer instead divides the container's actual inner area evenly, so cells
 * stretch or shrink to fill it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the children out as equal tiles, cols to a row, filling the container.
 */
public final class TileLayout implements LayoutManager {
	private int cols;
	private int hgap;
	private int vgap;

	public TileLayout(int cols, int hgap, int vgap) {
		this.cols = cols;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public final void addLayoutComponent(String name, Component comp) {
	}

	public final void removeLayoutComponent(Component comp) {
	}

	public final Dimension preferredLayoutSize(Container parent) {
		int w = 0;
		int h = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Dimension d = parent.getComponent(i).getPreferredSize();
			w = Math.max(w, d.width);
			h = Math.max(h, d.height);
		}
		// Ceiling division: 5 children in 3 columns give 2 rows, and 0 children give 0 rows.
		int rows = (parent.getComponentCount() + cols - 1) / cols;
		Insets in = parent.getInsets();
		return new Dimension(in.left + in.right + cols * w + (cols - 1) * hgap,
				in.top + in.bottom + rows * h + Math.max(rows - 1, 0) * vgap);
	}

	public final Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public final void layoutContainer(Container parent) {
		int n = parent.getComponentCount();
		// Returning here also keeps the height calculation from dividing by zero rows.
		if (n == 0)
			return;
		Insets in = parent.getInsets();
		int rows = (n + cols - 1) / cols;
		// Integer division drops the remainder, so up to cols-1 pixels on the right and rows-1 at
		// the bottom stay unused.
		int w = (parent.getWidth() - in.left - in.right - (cols - 1) * hgap) / cols;
		int h = (parent.getHeight() - in.top - in.bottom - (rows - 1) * vgap) / rows;
		for (int i = 0; i < n; i++) {
			parent.getComponent(i).setBounds(in.left + (i % cols) * (w + hgap),
					in.top + (i / cols) * (h + vgap), w, h);
		}
	}
}
