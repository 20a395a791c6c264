/*
 * A screen part that can be taken down; ControlWidget's unload removes all its children.
 */
package mbdatasys.isydevice.widgets;

public interface IControl {
	public void unload();
}
