package unnamed;

public final class WidgetException extends RuntimeException {
	public WidgetException(String message) {
		super(message);
	}
}
