package com.dravaza.xml.xtt.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the database tree (TableSchemaViewerTree) holding a Database,
 * Table, View or Column. In CheckNodeTreeDlg a column node also keeps what
 * the column becomes in the template.
 */
public class CheckNode extends DefaultMutableTreeNode {

	/**
	 * 0 element, 1 attribute, 2 discarded, 3 hidden column.
	 */
	public int itemPosition = 0;

	/**
	 * A placeholder child, so that a table or view shows an expand handle
	 * before its columns are read.
	 */
	public CheckNode() {
		super();
	}

	public CheckNode(Object userObject) {
		super(userObject);
	}

	/**
	 * Sets the choice of the dialog's buttons and popup menu.
	 * @param mode -1 element, -2 attribute, -3 discard, -4 hidden
	 */
	public void setPopupMenuItemPosition(int mode) {
		// The mode maps to itemPosition as -mode - 1: -1 gives 0 (element), -2 gives 1
		// (attribute), -3 gives 2 (discarded), -4 gives 3 (hidden).
		itemPosition = -mode - 1;
	}
}
