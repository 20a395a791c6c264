package unnamed;

/**
 * The temperature (ST) and setPoint (CLISP) are in half degrees as the controller sends them;
 * mode is the CLIMD code.
 */
public class ThermostatNode extends Device {

	int temperature;
	public int setPoint;
	public int mode;

	public ThermostatNode(Folders model, int type) {
		super(model, type);
	}

	public final int getRawTemperature() {
		return temperature;
	}
}
