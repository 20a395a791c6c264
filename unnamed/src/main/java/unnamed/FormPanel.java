package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * A form of labeled rows. The key given to each field becomes its component name.
 */
public class FormPanel extends BasePanel {
	private static final long serialVersionUID = -2157466349532101180L;
	public CommandSink sink;

	public FormPanel(CommandSink sink) {
		this.sink = sink;
	}

	public final JTextField createTextField(String key, int cols) {
		JTextField field = new JTextField(cols);
		field.setName(key);
		return field;
	}

	public final JPasswordField createPasswordField(String key, int cols) {
		JPasswordField field = new JPasswordField(cols);
		field.setName(key);
		return field;
	}

	/**
	 * A width or height of -1 keeps the field's natural size.
	 */
	public final JComponent createLabeledRow(String text, JComponent field,
			int w, int h) {
		BasePanel row = new BasePanel();
		row.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));
		row.setOpaque(false);
		JLabel label = new JLabel(text);
		label.setPreferredSize(new Dimension(100, label.getPreferredSize().height));
		if (w != -1 && h != -1)
			field.setPreferredSize(new Dimension(w, h));
		row.add(label);
		row.add(field);
		return row;
	}
}
