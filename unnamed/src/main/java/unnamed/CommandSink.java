package unnamed;

/**
 * Receives the designer's widget events (1 select, 2 add, 4 clear selection, 5 remove).
 */
public interface CommandSink {
	void post(WidgetEvent e);
}
