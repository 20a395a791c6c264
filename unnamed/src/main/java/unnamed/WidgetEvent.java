/*
 * AWT Event carrying an integer code; getTargetWidget casts the target to Slot, so it expects a
 * Slot target.
 */
package unnamed;

import java.awt.Event;

public class WidgetEvent extends Event {

	private static final long serialVersionUID = 1823244765533343722L;
	public int code;

	public WidgetEvent(Object target, int code) {

		super(target, 0, null);
		this.code = code;
	}

	public final Slot getTargetWidget() {
		
		return (Slot)target;
	}

	public final Object getTarget() {
		
		return target;
	}
}
