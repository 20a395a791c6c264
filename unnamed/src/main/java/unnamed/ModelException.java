/*
 * An unchecked exception that carries only a message.
 */
package unnamed;

public final class ModelException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ModelException(String message) {
		super(message);
	}
}
