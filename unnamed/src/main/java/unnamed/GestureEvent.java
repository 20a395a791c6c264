/*
 * Wraps another event as a gesture: it takes the wrapped event's source and forwards coordinates
 * to it, while type indexes eventTypes, so 0 is clicked and 1 is press-held.
 */
package unnamed;

public final class GestureEvent extends BaseEvent {

	public static String[] eventTypes = {
		"clicked",
		"press-held"
	};
	private BaseEvent event = null;

	public GestureEvent (BaseEvent event, int type) {
		
		super(type);
		setSource(event.getSource());
		this.event = event;
	}

	@Override
	public final String toString() {

		return "GestureEvent[" + getX() + "," + getY() + " type=" + eventTypes[getType()] + " source=" + getSource();
	}

	@Override
	public final int getX() {
		
		return event.getX();
	}

	@Override
	public final int getY() {
		
		return event.getY();
	}
}
