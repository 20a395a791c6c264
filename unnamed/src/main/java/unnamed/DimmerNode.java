/*
 * Relay node holding a numeric level as decimal text in data, e.g. setValue(40) stores "40"; null
 * data or level 0 counts as empty.
 */
package unnamed;

public final class DimmerNode extends RelayNode {
	
	public DimmerNode(Folders model, int type) {
		
		super(model, type);
	}

	@Override
	public final boolean isEmpty() {

		if (getValue() == 0) {

			return true;
		}

		return false;
	}

	public final int getValue() {

		int result = 0;

		if (data != null) {
			
			result = Integer.parseInt(data.toString());
		} 

		return result;
	}

	public final void setValue(int value) {
		
		setData(String.valueOf(value));
	}
}
