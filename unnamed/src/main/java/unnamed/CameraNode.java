/*
 * A Device for a camera; it adds nothing and passes model and type on to Device.
 */
package unnamed;

public class CameraNode extends Device {

	public CameraNode(Folders model, int type) {
		super(model, type);
	}
}
