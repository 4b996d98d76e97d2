package com.dravaza.treetable;

import com.dravaza.misc.XMLTreeCellRenderer;

import java.util.Vector;

/**
 * Tree table of XTT document nodes: the document of the main window (the
 * drop target of the database tree) and the target subtree in DropTargetLinkDlg.
 */
public class DropTargetTreeTable extends TreeTable {

	private boolean freezeTree = false;

	// query object names used in the document
	private Vector queryObjectVector = new Vector();

	public DropTargetTreeTable(TreeTableModel model) {
		super(model);
		getTree().setCellRenderer(new XMLTreeCellRenderer());
	}

	/**
	 * A display panel sets the freeze when its input is refused; the tree
	 * then keeps its selection and the tabs keep their page. The freeze holds
	 * for the event being handled and is released after it.
	 */
	public void setFreezeTree(boolean b) {
		freezeTree = b;
		if (b) {
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					freezeTree = false;
				}
			});
		}
	}

	public boolean getFreezeTree() {
		return freezeTree;
	}

	public Vector getQueryObjectVector() {
		return queryObjectVector;
	}
}
