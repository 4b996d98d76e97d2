package com.dravaza.xml.xtm.treetable;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.tree.DmTreeCellRenderer;
import com.dravaza.tree.MultipleTransferableItems;
import com.dravaza.tree.TransferableUpdateListener;
import com.dravaza.treetable.TreeTable;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.undo.RemoveNodeEdit;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * The tree table of the XTM map: the tree in column 0, the XPath of each node
 * in column 1. It is the drop target of the XML and database trees, and every
 * change of the tree goes through it.
 */
public class XtmTreeTable extends TreeTable implements TransferableUpdateListener {
	private DefaultTreeModel treeModel = null;
	private XPathTextField xpathField = new XPathTextField();
	private Transferable transferable = null;

	public XtmTreeTable(XtmTreeTableModel treeTableModel) {
		super(treeTableModel);
		// The same model serves as the table model through super and as the tree model for every
		// insert and removal. That keeps tree rows and table rows in step.
		treeModel = treeTableModel;
		tree.setCellRenderer(new DmTreeCellRenderer());
		setDefaultEditor(String.class, new DefaultCellEditor(xpathField));
		setRowHeight(18);

		// right-click selects the row and shows the popup of its node
		addMouseListener(new MouseAdapter() {
			// Both press and release are checked because the popup trigger comes on press on some
			// platforms and on release on others.
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});

		// The drop target accepts copy and move actions. The listener then decides for each row.
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, new DTListener());
	}

	/**
	 * Return the node of the selected row, null if no row is selected.
	 */
	public AbstractXtmMutableTreeNode getLastSelectedPathComponent() {
		int row = getSelectedRow();
		if (row < 0)
			return null;
		return nodeForRow(row);
	}

	private AbstractXtmMutableTreeNode nodeForRow(int row) {
		// rowAtPoint gives -1 outside any row, and then getPathForRow returns null. Callers must
		// expect a null node.
		TreePath path = tree.getPathForRow(row);
		if (path == null)
			return null;
		return (AbstractXtmMutableTreeNode) path.getLastPathComponent();
	}

	/**
	 * Select the row of the node, expanding its parents.
	 */
	public void selectNode(TreeNode node) {
		TreePath path = new TreePath(((DefaultMutableTreeNode) node).getPath());
		// makeVisible expands the ancestors first. Without it a collapsed node has no row,
		// getRowForPath returns -1, and the selection stays unchanged.
		tree.makeVisible(path);
		int row = tree.getRowForPath(path);
		if (row >= 0) {
			setRowSelectionInterval(row, row);
			// Column 0 holds the tree, so scrolling to that cell brings the node into view.
			scrollRectToVisible(getCellRect(row, 0, true));
		}
	}

	/**
	 * Insert a node into the tree.
	 * @param select true to show and select the inserted node
	 */
	public void insertNodeInto(MutableTreeNode child, MutableTreeNode parent, int index, boolean select) {
		// Going through the model fires the insert event that updates both the tree and the table
		// rows.
		treeModel.insertNodeInto(child, parent, index);
		if (select) {
			selectNode(child);
			tree.expandPath(new TreePath(((DefaultMutableTreeNode) child).getPath()));
		}
	}

	/**
	 * Remove a node from its parent.
	 * @param select true to select the parent afterwards
	 */
	public void removeNodeFromParent(MutableTreeNode node, boolean select) {
		// The parent is read before the removal detaches the node. selectNode(null) would throw.
		// DefaultTreeModel also rejects removing a node that has no parent.
		TreeNode parent = node.getParent();
		treeModel.removeNodeFromParent(node);
		if (select)
			selectNode(parent);
	}

	public void nodeChanged(TreeNode node) {
		treeModel.nodeChanged(node);
	}

	/**
	 * Remove the selected node if it is removable; the removal can be undone.
	 */
	public void removeSelectedNode() {
		AbstractXtmMutableTreeNode node = getLastSelectedPathComponent();
		// With no selection, or a node that refuses removal, nothing changes and no edit is
		// posted.
		if (node == null || !node.isRemovabel())
			return;
		AbstractXtmMutableTreeNode parent = (AbstractXtmMutableTreeNode) node.getParent();
		// The index is taken before removal so the edit records where the node stood among its
		// siblings.
		int pos = parent.getIndex(node);
		removeNodeFromParent(node, true);
		XTMFrame.frame.postEdit(new RemoveNodeEdit(this, parent, node, pos, true));
	}

	/**
	 * An item set here takes precedence over the Transferable carried by drag and drop events
	 * until it is set back to null.
	 */
	public void setTransferable(Transferable t) {
		transferable = t;
	}

	public Transferable getTransferable() {
		return transferable;
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		int row = rowAtPoint(e.getPoint());
		if (row < 0)
			return;
		// The row is selected first, so that actions working on the selected node act on the
		// clicked one.
		setRowSelectionInterval(row, row);
		nodeForRow(row).showPopup(e);
	}

	/**
	 * Keystrokes typed into the XPath editor go to the undo manager as one
	 * document edit, dropped when the editing ends.
	 */
	public Component prepareEditor(TableCellEditor editor, int row, int column) {
		// The listener is removed first so it is never attached twice and stays off while another
		// editor is active.
		xpathField.getDocument().removeUndoableEditListener(XTMFrame.frame.getUndoableEditListener());
		Component c = super.prepareEditor(editor, row, column);
		if (c == xpathField) {
			// The document edit is started before the listener is attached, so the first keystroke
			// already falls in it.
			XTMFrame.frame.startDocumentEdit();
			xpathField.getDocument().addUndoableEditListener(XTMFrame.frame.getUndoableEditListener());
		}
		return c;
	}

	public void editingCanceled(ChangeEvent e) {
		// Cancelling closes the keystroke group just as setValueAt does on commit. Otherwise the
		// group would stay open into the next edit.
		XTMFrame.frame.endDocumentEdit();
		super.editingCanceled(e);
	}

	/**
	 * An XPath edited by hand: the change can be undone.
	 */
	public void setValueAt(Object value, int row, int column) {
		// The keystroke group is closed even when the value turns out unchanged.
		XTMFrame.frame.endDocumentEdit();
		AbstractXtmMutableTreeNode node = nodeForRow(row);
		// The old XPath is read before super.setValueAt replaces it, because the undo edit needs
		// both values. An unchanged value posts no UpdateNodeEdit.
		String old = node.getXPath();
		if (old.equals(value))
			return;
		super.setValueAt(value, row, column);
		UpdateNodeEdit edit = new UpdateNodeEdit(this, node, old, value.toString(), "xPath", true);
		edit.end();
		XTMFrame.frame.postEdit(edit);
	}

	/**
	 * Drops from the XML and database trees: the node under the cursor decides
	 * what it accepts, the changes go to the undo manager as one edit.
	 */
	class DTListener implements DropTargetListener {
		private Vector getItems(Transferable t) {
			try {
				// Any failure to read the flavor, such as a flavor the source does not offer,
				// yields null. isAcceptable treats null as a rejection.
				return (Vector) t.getTransferData(MultipleTransferableItems.TREE_NODE_FLAVOR);
			} catch (Exception e) {
				return null;
			}
		}

		private Transferable getDragged(DropTargetDragEvent e) {
			return (transferable != null) ? transferable : e.getTransferable();
		}

		private boolean isAcceptable(AbstractXtmMutableTreeNode node, Vector items) {
			if (node == null || items == null)
				return false;
			// One acceptable item is enough to accept the drag. The drop then applies only the
			// acceptable ones.
			for (int i = 0; i < items.size(); i++)
				if (node.isAcceptable((AbstractDmTransferableTreeNode) items.elementAt(i)))
					return true;
			return false;
		}

		public void dragEnter(DropTargetDragEvent e) {
			// Entering runs the same row check as moving, so the cursor feedback is right from the
			// first event.
			dragOver(e);
		}

		public void dragOver(DropTargetDragEvent e) {
			// The target is checked again on every move because each row's node accepts different
			// items. Outside the rows the node is null and the drag is rejected.
			AbstractXtmMutableTreeNode node = nodeForRow(rowAtPoint(e.getLocation()));
			if (isAcceptable(node, getItems(getDragged(e))))
				e.acceptDrag(e.getDropAction());
			else
				e.rejectDrag();
		}

		public void dropActionChanged(DropTargetDragEvent e) {
		}

		public void dragExit(DropTargetEvent e) {
		}

		public void drop(DropTargetDropEvent e) {
			int row = rowAtPoint(e.getLocation());
			AbstractXtmMutableTreeNode node = nodeForRow(row);
			// This is the same source choice as getDragged, written out because a drop event is
			// not a drag event.
			Vector items = getItems((transferable != null) ? transferable : e.getTransferable());
			if (!isAcceptable(node, items)) {
				e.rejectDrop();
				// The warning comes from the treetable bundle, which must hold
				// Invalid_drop_location for the current locale.
				ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());
				XTMFrame.frame.setWarning(res.getString("Invalid_drop_location"));
				return;
			}
			e.acceptDrop(e.getDropAction());
			setRowSelectionInterval(row, row);
			// All accepted items go into one CompoundEdit, so a single undo reverts the whole
			// drop. An accept that returns null adds nothing.
			CompoundEdit edit = new CompoundEdit();
			AbstractDmTransferableTreeNode item = null;
			UndoableEdit itemEdit = null;
			for (int i = 0; i < items.size(); i++) {
				item = (AbstractDmTransferableTreeNode) items.elementAt(i);
				if (node.isAcceptable(item)) {
					itemEdit = node.accept(item, XtmTreeTable.this);
					if (itemEdit != null)
						edit.addEdit(itemEdit);
				}
			}
			// end() must come before posting. An unfinished CompoundEdit cannot be undone and
			// would keep taking edits.
			edit.end();
			XTMFrame.frame.postEdit(edit);
			repaint();
			// dropComplete(true) reports success to the drag source, which lets a move source
			// remove its items.
			e.dropComplete(true);
		}
	}
}
