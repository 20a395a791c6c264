package unnamed;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

/**
 * A screen of text. A tap on the text sends a type-3 event: a reconnectable text recycles the
 * client, any other goes home.
 */
public final class TextFolder extends FolderPanel {
	private static final long serialVersionUID = -8090418423385398327L;
	private TextLabel text;

	public TextFolder(String label, boolean wrapText, boolean reconnectable) {
		super(label);
		setLayout(new BorderLayout());
		text = new TextLabel(760);
		text.wrapText = wrapText;
		text.reconnectable = reconnectable;
		text.setFont(ResourceLoader.getFont("current-folder-label"));
		text.setForeground(Colors.widgetForeground);
		text.setHorizontalAlign(SwingConstants.CENTER);
		text.setVerticalAlign(SwingConstants.CENTER);
		text.addMouseListener(new MouseAdapter() {
			public final void mouseReleased(MouseEvent e) {
				BaseEvent event = new BaseEvent(3);
				event.setSource(text);
				TaskScheduler.getInstance().handle(event);
			}
		});
		add(text, BorderLayout.CENTER);
	}

	public final void setContent(String content) {
		text.setText(content);
	}
}
