/*
 * A callback that receives a BaseEvent to act on.
 */
package unnamed;

public interface ActionHandler {
	public void handle(BaseEvent action);
}
