/*
 * Event that stores only its source and type; data is ignored and both index bounds report -1.
 */
package unnamed;

public final class PlaceholderEvent extends BaseEvent {
public PlaceholderEvent(EventSource source, int type, Object data) {
	setSource(source);
	setType(type);
}	

@Override
public final int getMinIndex() { return -1; }
@Override
public final int getMaxIndex() { return -1; }
}
