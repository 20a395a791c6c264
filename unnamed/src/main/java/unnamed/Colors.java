/*
 * Shared text colours, white for widgets and orange for status; being static and not final, they
 * can be changed at run time.
 */
package unnamed;

import java.awt.Color;

public final class Colors {

	public static Color widgetForeground = Color.WHITE;
	public static Color statusForeground = Color.ORANGE;
}
