package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Carries a dragged Slot or DragNode inside this JVM; the object itself is handed to the drop.
 */
public final class Flavors implements Transferable {
	public static DataFlavor WIDGET = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=java.lang.Object", "widget");

	private final Object data;

	public Flavors(Object data) {
		this.data = data;
	}

	public final DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { WIDGET };
	}

	public final boolean isDataFlavorSupported(DataFlavor flavor) {
		return WIDGET.equals(flavor);
	}

	public final Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException {
		if (!WIDGET.equals(flavor))
			throw new UnsupportedFlavorException(flavor);
		return data;
	}
}
