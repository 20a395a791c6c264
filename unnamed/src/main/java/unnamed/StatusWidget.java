/*
 * Declares one callback that a widget uses to redraw its current status.
 */
package unnamed;

public interface StatusWidget {
	public void refreshStatus();
}
