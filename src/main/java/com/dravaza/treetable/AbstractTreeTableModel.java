package com.dravaza.treetable;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Base of the tree table models: a <code>DefaultTreeModel</code> over
 * <code>DefaultMutableTreeNode</code>s that also describes the table columns.
 * Subclasses supply the column metadata and the cell values.
 * @see TreeTable
 */
public abstract class AbstractTreeTableModel extends DefaultTreeModel implements TreeTableModel {

	public AbstractTreeTableModel(Object root) {
		super((TreeNode) root);
	}

	/**
	 * The tree column is editable so that mouse clicks reach the tree;
	 * the other columns are edited with the editor set on the table.
	 */
	public boolean isCellEditable(Object node, int column) {
		return true;
	}

	public void setValueAt(Object value, Object node, int column) {
	}
}
