/*
 * An unchecked exception that carries only a message.
 */
package unnamed;

public final class WidgetException extends RuntimeException {
	private static final long serialVersionUID = 9074188409837810067L;

	public WidgetException(String message) {
		super(message);
	}
}
