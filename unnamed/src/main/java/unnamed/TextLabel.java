/*
 * Draws text that is split at newlines and, when wrapText is set, wrapped by word to the fixed
 * width given at construction. lines builds the line list from the current font metrics.
 * getPreferredSize and paintComponent both call it, so the reported height matches the lines
 * painted. place positions the block on each axis from the SwingConstants alignments. setText
 * revalidates as well as repaints, so a parent layout picks up a changed height.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Multi-line text, wrapped at its width when wrapText is set. The text block is placed by the
 * horizontal and vertical alignments; with Align.START its lines start together, otherwise each
 * line is placed on its own.
 */
public final class TextLabel extends JComponent {
	private static final long serialVersionUID = 2710960763859787521L;
	public boolean wrapText = true;
	public boolean reconnectable;

	private int width;
	private String text = "";
	private int horizontalAlign = SwingConstants.LEFT;
	private int verticalAlign = SwingConstants.TOP;
	private Align align;

	public TextLabel(int width) {
		this.width = width;
	}

	public final void setText(String text) {
		this.text = text;
		revalidate();
		repaint();
	}

	public final void setHorizontalAlign(int align) {
		this.horizontalAlign = align;
	}

	public final void setVerticalAlign(int align) {
		this.verticalAlign = align;
	}

	public final void setAlign(Align align) {
		this.align = align;
	}

	private ArrayList lines(FontMetrics fm) {
		ArrayList lines = new ArrayList();
		String[] paragraphs = text.split("\n");
		for (int i = 0; i < paragraphs.length; i++) {
			if (!wrapText) {
				lines.add(paragraphs[i]);
				continue;
			}
			String line = "";
			String[] words = paragraphs[i].split(" ");
			for (int j = 0; j < words.length; j++) {
				String longer = line.length() == 0 ? words[j] : line + " " + words[j];
				// A break happens only when line already holds a word, so a word wider than width
				// still gets a line of its own. Example with width 100: if "A B" measures 85 and
				// "A B C" measures 130, "A B" is emitted and C starts the next line.
				if (line.length() > 0 && fm.stringWidth(longer) > width) {
					lines.add(line);
					line = words[j];
				} else {
					line = longer;
				}
			}
			lines.add(line);
		}
		return lines;
	}

	@Override
	public final Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		// The height is the line count times the font's line height; the width is always the fixed
		// wrap width, whatever the text.
		return new Dimension(width, lines(fm).size() * fm.getHeight());
	}

	/**
	 * Gives the offset of size within room: half the spare space for CENTER, all of it for RIGHT
	 * or BOTTOM, and 0 otherwise. With room 200 and size 50 that is 75 centred or 150 right. When
	 * size exceeds room the result goes negative.
	 */
	private int place(int align, int room, int size) {
		if (align == SwingConstants.CENTER)
			return (room - size) / 2;
		if (align == SwingConstants.RIGHT || align == SwingConstants.BOTTOM)
			return room - size;
		return 0;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		g.setFont(getFont());
		g.setColor(getForeground());
		FontMetrics fm = g.getFontMetrics();
		ArrayList lines = lines(fm);
		int blockWidth = 0;
		for (int i = 0; i < lines.size(); i++)
			blockWidth = Math.max(blockWidth, fm.stringWidth((String) lines.get(i)));
		// Drawing starts at the first line's baseline, so the ascent is added to the block's top
		// offset.
		int y = place(verticalAlign, getHeight(), lines.size() * fm.getHeight()) + fm.getAscent();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.get(i);
			// With Align.START every line uses the x of the widest line, so the block is aligned
			// as a whole and its lines start flush; otherwise each line is aligned by its own
			// width.
			int x = align == Align.START ? place(horizontalAlign, getWidth(), blockWidth)
					: place(horizontalAlign, getWidth(), fm.stringWidth(line));
			g.drawString(line, x, y);
			y += fm.getHeight();
		}
	}
}
