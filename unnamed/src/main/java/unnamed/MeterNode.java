package unnamed;

/**
 * A utility meter of the model; it is not a widget of a folder, so it is typed as a blank.
 */
public class MeterNode extends Device {

	public double basePrice, currentPrice, utilization;

	public MeterNode(Folders model, String label) {
		super(model, 5);
		this.label = label;
	}
}
