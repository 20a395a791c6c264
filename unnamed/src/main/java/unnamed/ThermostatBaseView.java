/*
 * A slot for thermostats: it reports widget type 3 and sets currentIcon to the thermostat image
 * before the inherited appearance loading runs.
 */
package unnamed;

/**
 * A thermostat widget.
 */
public final class ThermostatBaseView extends Slot {
	private static final long serialVersionUID = 2839201857301994051L;

	public ThermostatBaseView(boolean horizontal) {
		super(horizontal);
	}

	@Override
	public final int getWidgetType() {
		return 3;
	}

	@Override
	public final void loadAppearance() {
		currentIcon = ResourceLoader.getIcon("/res/wicon_thermostat.png");
		super.loadAppearance();
	}
}
