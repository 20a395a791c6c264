package unnamed;

import java.awt.event.MouseEvent;

/**
 * A UI action handed to TaskScheduler.handle. Its target is its source when that is an
 * EventSource.
 */
public class BaseEvent {
	public boolean consumed;
	/**
	 * The mouse event behind this action, if any; getX and getY read it.
	 */
	public MouseEvent mouseEvent;
	private Object source;
	private int type;

	public BaseEvent() {
	}

	public BaseEvent(int type) {
		this.type = type;
	}

	public Object getSource() {
		return source;
	}

	public void setSource(Object source) {
		this.source = source;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getX() {
		return mouseEvent == null ? 0 : mouseEvent.getX();
	}

	public int getY() {
		return mouseEvent == null ? 0 : mouseEvent.getY();
	}

	public int getMinIndex() {
		return 0;
	}

	public int getMaxIndex() {
		return 0;
	}

	public EventSource getTarget() {
		return source instanceof EventSource ? (EventSource) source : null;
	}

	@Override
	public String toString() {
		return "BaseEvent[type=" + type + " source=" + source + "]";
	}
}
