package unnamed;

/**
 * Receives gestures: "clicked" (type 0) and "press-held" (type 1).
 */
public interface ScreenListener {
	public void handleClick(GestureEvent event);

	public void handleWidgetAction(GestureEvent event);
}
