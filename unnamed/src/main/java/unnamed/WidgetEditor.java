package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Base of the designer's widget editors: buildForm once, then loadNode and storeNode per widget.
 * The lifecycle methods do nothing here and the constructor calls none of them.
 */
public class WidgetEditor extends FormPanel {
	private static final long serialVersionUID = 5204471539127364427L;
	public JTextField nameField;
	public JCheckBox illuminateCheck;
	public boolean populating;
	public boolean built;

	public WidgetEditor(CommandSink sink) {
		super(sink);
	}

	public final JCheckBox createCheckBox(String key, String text) {
		JCheckBox box = new JCheckBox(text);
		box.setName(key);
		box.setOpaque(false);
		return box;
	}

	public final JComboBox createComboBox(String key) {
		JComboBox box = new JComboBox();
		box.setName(key);
		return box;
	}

	public void initialize() {
	}

	public void buildForm() {
	}

	public void loadNode(Device node) {
	}

	public void storeNode(Device node) {
	}
}
