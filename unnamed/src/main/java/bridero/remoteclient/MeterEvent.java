/*
 * Carries one meter reading as an ISYEvent of type 8 with no control, value or node, adding the
 * meter's function, event type, base price, current price and current utilization.
 */
package bridero.remoteclient;

public class MeterEvent extends ISYEvent {

	private final String meterFunction;

	private final Integer meterEventType;

	private final double basePrice;

	private final double currentPrice;

	private final double currentUtilization;

	public MeterEvent(Object source, String meterFunction, Integer meterEventType, double basePrice,
			double currentPrice, double currentUtilization) {
		// Type 8 marks meter events; the two-argument constructor leaves value null, so getValue
		// and getPayload give null here.
		super(source, 8);
		this.meterFunction = meterFunction;
		this.meterEventType = meterEventType;
		this.basePrice = basePrice;
		this.currentPrice = currentPrice;
		this.currentUtilization = currentUtilization;
	}

	public String getMeterFunction() {
		return meterFunction;
	}

	public Integer getMeterEventType() {
		return meterEventType;
	}

	public double getBasePrice() {
		return basePrice;
	}

	public double getCurrentPrice() {
		return currentPrice;
	}

	public double getCurrentUtilization() {
		return currentUtilization;
	}
}
