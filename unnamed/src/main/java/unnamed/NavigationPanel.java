/*
 * Builds an 800x480 navigation screen. The header holds home, back, date, status and exit
 * controls. The center area shows one Page at a time. The footer holds previous and next buttons
 * around the folder title. The class also implements the drop-target callbacks and acts only when
 * the event's component is a RowLayout. During a drag, dragOver accepts a dragged node where
 * ModelLoader.canDropOn allows it and a dragged slot only over a blank slot. On drop, a slot goes
 * to placeWidget and a node to assignNode. Selection changes and widget removals are posted to
 * commandQueue as WidgetEvents through SwingUtilities.invokeLater.
 */
package unnamed;

import com.universaldevices.device.model.UDNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public final class NavigationPanel extends BasePanel implements
		DropTargetListener, MouseListener {
	private static final long serialVersionUID = 8983188334003048355L;
	/**
	 * The slot drawn as active. selectSlot and clearSelection deactivate the previous slot before
	 * marking the next one.
	 */
	public Slot selectedSlot;
	/**
	 * The slot under the pointer at the latest dragOver or drop. Each call overwrites it.
	 */
	private Slot hoverSlot;
	/**
	 * Receives the posted WidgetEvents. It must be set before any selection, add or removal is
	 * dispatched, because the queued runnables dereference it when they run.
	 */
	public CommandSink commandQueue;

	private JLabel folderLabel = null;
	
	/**
	 * The page shown in the page area. It stays null until setPage runs, and refreshTitle reads
	 * its device.
	 */
	public Page currentPage;
	private ContainerPanel pageContainer;
	private boolean highlighted;

	public NavigationPanel() {
		size = new Dimension(800, 480);

		setLayout(new BorderLayout());

		BackgroundPanel backgroundPanel = new BackgroundPanel();
		backgroundPanel.setBackgroundImage(ResourceLoader.getIcon("/res/background.png"));
		background = backgroundPanel;

		add(createHeader(), BorderLayout.NORTH);
		add(createFooter(), BorderLayout.SOUTH);
		add(createPageArea(), BorderLayout.CENTER);

		this.addMouseListener(this);
	}

	/**
	 * Updates the label with the current folder's label/friendly
	 * name.
	 */
	public final void refreshTitle() {
		// Requires setPage to have run. The title is the label of the current page's device.
		folderLabel.setText(getCurrentPage().device.label);
	}

	/**
	 * Shows the given page in the page area and updates the title.
	 * @param page the page to show
	 */
	public final void setPage(Page page) {
		// Only one page is shown at a time: the old content is removed before the new page is
		// added in mode 1.
		pageContainer.removeAll();
		this.currentPage = page;
		this.currentPage.setMode(1);
		pageContainer.add(this.currentPage);
		refreshTitle();
	}

	/**
	 * Returns the current page displayed on the front panel.
	 * @return the current page
	 */
	public final Page getCurrentPage() {
		return currentPage;
	}

	// ------------------------------------------------------//

	private JPanel createPageArea() {
		ContainerPanel area = new ContainerPanel();
		area.setLayout(new TileLayout(1, 0, 0));
		pageContainer = area;
		return area;
	}

	private ContainerPanel createFooter() {
		ContainerPanel footer = new ContainerPanel();
		footer.setBorder(BorderFactory.createEmptyBorder(6, 5, 10, 5));
		footer.setFixedSize(new Dimension(800, 80));
		footer.setLayout(new BorderLayout());

		footer.setOpaque(false);

		// left part of the footer holds the previous-page button
		ContainerPanel leftPanel = new ContainerPanel();
		leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
		leftPanel.setOpaque(false);
		// The width is the previous-page icon's width plus 20, which keeps the side panel a fixed
		// size around the title.
		leftPanel.setFixedSize(new Dimension(
				ResourceLoader.getIcon("/res/nav_page_lf_active.png")
						.getIconWidth() + 20, 60));

		// center panel contains the folder label
		ContainerPanel centerPanel = new ContainerPanel();
		centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		centerPanel.setOpaque(true);
		centerPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));

		ContainerPanel rightPanel = new ContainerPanel();
		rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 2));
		rightPanel.setOpaque(false);
		rightPanel.setFixedSize(new Dimension(
				ResourceLoader.getIcon("/res/nav_page_rt_active.png")
						.getIconWidth() + 20, 60));

		// define the grid columns for bottom panel
		footer.add(leftPanel, BorderLayout.WEST);
		footer.add(centerPanel, BorderLayout.CENTER);
		footer.add(rightPanel, BorderLayout.EAST);

		NavButton prevBtn = new NavButton(1, "nav-prev",
				null);
		prevBtn.setEnabled(true);
		leftPanel.add(prevBtn);

		NavButton nextBtn = new NavButton(1, "nav-next",
				null);
		nextBtn.setEnabled(true);
		rightPanel.add(nextBtn);

		// The label is 550 wide, and its height matches the right panel's minimum height, which is
		// fixed just above.
		folderLabel = new FixedLabel("", 550, rightPanel
				.getMinimumSize().height);
		folderLabel.setFont(ResourceLoader.getFont("current-folder-label"));
		folderLabel.setForeground(Color.WHITE);
		folderLabel.setVerticalAlignment(SwingConstants.TOP);
		folderLabel.setVerticalTextPosition(SwingConstants.TOP);
		centerPanel.add(folderLabel);

		return footer;
	}

	private static ContainerPanel createHeader() {
		ContainerPanel header = new ContainerPanel();
		header.setLayout(new BorderLayout());
		header.setOpaque(false);

		ContainerPanel leftPanel = new ContainerPanel();
		leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
		leftPanel.setOpaque(false);
		leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 0));

		ContainerPanel rightPanel = new ContainerPanel();
		rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 2));
		rightPanel.setOpaque(false);
		rightPanel.setFixedSize(new Dimension(
				ResourceLoader.getIcon("/res/nav_page_lf_active.png")
						.getIconWidth() + 50, 60));
		rightPanel.setBorder(BorderFactory.createEmptyBorder(10, 30, 0, 5));

		// Home and back buttons on the left; the exit button goes into the right panel further
		// down.
		leftPanel.add(new NavButton(1, "nav-home", null));
		leftPanel.add(new NavButton(1, "nav-back", null));

		ContainerPanel centerPanel = new ContainerPanel();
		centerPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		centerPanel.setOpaque(false);
		centerPanel.setFixedSize(new Dimension(100, 60));
		centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		DateLabel dateLabel = new DateLabel("", 200, 25);

		dateLabel.setFont(ResourceLoader.getFont("date-label"));
		dateLabel.setForeground(Color.WHITE);
		dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		dateLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

		StatusLabel statusLabel = new StatusLabel(-1,
				"nav-status", null, 200, 25);
		statusLabel.setFont(ResourceLoader.getFont("date-label"));
		statusLabel.setForeground(Colors.statusForeground);
		statusLabel.setTextAlignment(SwingConstants.RIGHT);
		// The status starts as OFFLINE; refreshStatus() applies that text.
		statusLabel.setLabel("OFFLINE");
		statusLabel.refreshStatus();

		centerPanel.add(dateLabel);
		centerPanel.add(statusLabel);

		BaseWidgetPanel exitButton = new NavButton(
				1, "nav-exit", null);

		rightPanel.add(exitButton);

		header.add(leftPanel, BorderLayout.WEST);
		header.add(rightPanel, BorderLayout.EAST);
		header.add(centerPanel, BorderLayout.CENTER);


		// The exit button is always built, but it is hidden when Config.showExit is false.
		if (!Config.showExit)
			exitButton.setVisible(false);

		return header;
	}

	// ---------------------------------------------------------------------
	// implementations of drop target listener
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent
	 * )
	 */
	public final void dragEnter(DropTargetDragEvent dtde) {
		// Any drag entering is accepted as a copy. The checks for each location happen in
		// dragOver.
		dtde.acceptDrag(DnDConstants.ACTION_COPY);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	public final void dragOver(DropTargetDragEvent dtde) {

		Object source = ModelLoader.readTransferData(dtde.getTransferable(),
				Flavors.WIDGET);

		// get current panel and the component at the current mouse location
		Component target = dtde.getDropTargetContext().getComponent();
		// Only rows are handled. Over any other component the drag is neither accepted nor
		// rejected here.
		if (!(target instanceof RowLayout)) {
			return;
		}
		RowLayout row = (RowLayout) target;
		Component comp = row.getComponentAt(dtde.getLocation());
		// When the pointer is not over a Slot, the drag is rejected and hoverSlot keeps its old
		// value.
		if (comp instanceof Slot) {
			hoverSlot = (Slot) comp;
		} else {
			dtde.rejectDrag();
			return;
		}
		// For a dragged tree node, ModelLoader.canDropOn decides for each slot. A source that is
		// neither a node nor a slot is left without accept or reject.
		if ((source instanceof DragNode)) {
			final boolean dropAllowed = ModelLoader.canDropOn(hoverSlot, source);
			if (!dropAllowed) {
				dtde.rejectDrag();
				return;
			} else {
				dtde.acceptDrag(DnDConstants.ACTION_COPY);
				return;
			}
		} else if (source instanceof Slot) {
			// only allow drops if hovering over a blank slot
			if (hoverSlot.getWidgetType() == 5) {
				dtde.acceptDrag(DnDConstants.ACTION_COPY);
			} else {
				dtde.rejectDrag();
			}
			return;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public final void dragExit(DropTargetEvent dte) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public final void drop(DropTargetDropEvent dtde) {
		// get current panel and the component at the current mouse
		// location
		Component target = dtde.getDropTargetContext().getComponent();
		if (!(target instanceof RowLayout)) {
			return;
		}
		final RowLayout row = (RowLayout) target;
		Component comp = row.getComponentAt(dtde.getLocation());
		// A drop outside a slot returns without acceptDrop or dropComplete.
		if (comp instanceof Slot) {
			hoverSlot = (Slot) comp;
		} else {
			return;
		}
		Object source = ModelLoader.readTransferData(dtde.getTransferable(),
				Flavors.WIDGET);
		// Sources of any other type are neither accepted nor completed.
		if (source instanceof Slot) {
			Slot slot = (Slot) source;
			// The target is cast to BlankWidget. dragOver accepts slot drags only over type 5
			// slots.
			this.placeWidget((BlankWidget) comp, slot);
			dtde.acceptDrop(DnDConstants.ACTION_COPY);
			dtde.dropComplete(true);
		} else if (source instanceof DragNode) { // add a node
			DragNode dragNode = (DragNode) source;
			// Node drops go to assignNode, which also selects the target slot.
			this.assignNode((Slot) comp, dragNode);
			dtde.acceptDrop(DnDConstants.ACTION_COPY);
			dtde.dropComplete(true);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent
	 * )
	 */
	public final void dropActionChanged(DropTargetDragEvent dtde) {

	}

	/**
	 * Kind 5 is posted later on the event thread. dispatchAdd uses kind 2, selectSlot kind 1 and
	 * clearSelection kind 4, all in the same way.
	 */
	private void dispatchRemove(final Slot slot) {
		Runnable sub = new Runnable() {
			public final void run() {
				commandQueue.post(new WidgetEvent(slot, 5));
			}
		};
		SwingUtilities.invokeLater(sub);
	}

	public final void dispatchAdd(final Slot slot) {
		Runnable sub = new Runnable() {
			public final void run() {
				commandQueue.post(new WidgetEvent(slot, 2));
			}
		};
		SwingUtilities.invokeLater(sub);
	}

	/**
	 * The old slot is deactivated and the new one activated at once, while the kind 1 event is
	 * queued for later. Selecting the slot that is already selected deactivates it and then
	 * activates it again.
	 */
	public final void selectSlot(final Slot slot) {
		if (this.selectedSlot != null) {
			this.selectedSlot.setActive(false);
		}
		this.setSelected(slot);

		Runnable sub = new Runnable() {
			public final void run() {
				commandQueue.post(new WidgetEvent(slot, 1));
			}
		};
		SwingUtilities.invokeLater(sub);
	}

	private void clearSelection() {
		if (this.selectedSlot != null) {
			this.selectedSlot.setActive(false);
		}
		this.setSelected(null);

		Runnable sub = new Runnable() {
			public final void run() {
				// The panel itself is the event source, because no slot is selected.
				commandQueue.post(new WidgetEvent(NavigationPanel.this, 4));
			}
		};
		SwingUtilities.invokeLater(sub);
	}

	/**
	 * Passes the slot to the model loader for the current page on the
	 * event dispatch thread.
	 * @param slot the slot to clear
	 */
	public final void clearSlot(final Slot slot) {
		Runnable sub = new Runnable() {
			public final void run() {
				// currentPage is read when the runnable runs, not when clearSlot is called, so a
				// page switch in between changes which page is used.
				ModelLoader.clearWidget(currentPage, slot);
			}
		};
		SwingUtilities.invokeLater(sub);
	}

	private void placeWidget(BlankWidget blank, Slot slot) {
		// For a filled source, ModelLoader adds a widget of the source's type in the blank, and
		// the slot it returns is passed to dispatchRemove. An unfilled source is swapped with the
		// blank and then passed to dispatchRemove itself.
		if (slot.filled) {
			dispatchRemove(ModelLoader.addWidgetOfType(currentPage,
					blank, slot.getWidgetType()));
		} else {
			ModelLoader.swapWidgets(currentPage, blank, slot);
			dispatchRemove(slot);
		}
		repaint();
	}

	// links the dragged node to the target slot and, if the label is
	// editable, takes over the node's name (shortened to 10 characters
	// when it has no spaces)
	private void assignNode(Slot target, DragNode dragNode) {
		UDNode node = dragNode.udNode;
		Device device = target.device;
		// The address and UDNode are copied whether or not the label is editable.
		device.address = node.address;
		device.udNode = node;
		// For example, the 16-character name "KitchenLightMain" becomes "KitchenLig", while
		// "Kitchen Light Main" is kept whole. A null name leaves the label unchanged.
		if (target.labelEditable && (node.name != null)) {
			if (node.name.indexOf(' ') == -1) {
				if (node.name.length() > 10) {
					device.label = node.name
							.substring(0, 10);
				} else {
					device.label = node.name;
				}
			} else {
				device.label = node.name;
			}
		}
		selectSlot(target);
	}

	/**
	 * Only stores and activates the slot. Deactivating the old one is left to the callers.
	 */
	private void setSelected(Slot slot) {
		selectedSlot = slot;
		if (selectedSlot != null) {
			selectedSlot.setActive(true);
		}
	}

	public final void mouseClicked(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
	}

	public final void mousePressed(MouseEvent e) {
		// A press that reaches the panel's own listener clears the selection and queues a kind 4
		// event.
		clearSelection();
	}

	public final void mouseReleased(MouseEvent e) {
	}

	public final void setHighlighted(boolean highlighted) {
		// A white line border when highlighted, black otherwise. The border is replaced on every
		// call.
		this.highlighted = highlighted;
		if (this.highlighted) {
			setBorder(BorderFactory.createLineBorder(Color.WHITE));
		} else {
			setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}


	}
}
