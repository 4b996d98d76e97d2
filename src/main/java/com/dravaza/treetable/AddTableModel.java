/*
 * Presents a DefaultMutableTreeNode tree as a two-column tree table. Column 0 returns the node
 * itself for the tree column, and column 1 returns its user object. getChildCount and getChild
 * both go through getChildren, which rebuilds the child array on each call. Edits in column 1 only
 * change the where references of a Column user object.
 */
package com.dravaza.treetable;

import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.schema.node.Column;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddTableModel extends AbstractTreeTableModel implements TreeTableModel {
	/**
	 * Field initializers run in order, so res is loaded before cNames reads its labels from it.
	 */
	ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());
	protected String[] cNames = { res.getString("Database_Object"), res.getString("Reference") };

	protected Class[] cTypes = { TreeTableModel.class, String.class };

	private DefaultMutableTreeNode node = null;

	public AddTableModel(DefaultMutableTreeNode node) {
		super(node);
		this.node = node;
	}

	/**
	 * Copies the children in order into a new array, so a leaf gives an empty array.
	 */
	protected Object[] getChildren(Object node) {
		DefaultMutableTreeNode tNode = (DefaultMutableTreeNode) node;
		Enumeration enumeration = tNode.children();
		Vector v = new Vector();
		while (enumeration.hasMoreElements()) {
			v.add(enumeration.nextElement());
		}
		Object[] oA = new Object[v.size()];
		for (int i = 0; i < v.size(); i++) {
			oA[i] = v.elementAt(i);
		}
		return oA;
	}

	public int getChildCount(Object node) {
		Object[] children = getChildren(node);
		return (children == null) ? 0 : children.length;
	}

	public Object getChild(Object node, int i) {
		return getChildren(node)[i];
	}

	public boolean isLeaf(Object node) {
		return ((DefaultMutableTreeNode) node).isLeaf();
	}

	public int getColumnCount() {
		return cNames.length;
	}

	public String getColumnName(int column) {
		return cNames[column];
	}

	public Class getColumnClass(int column) {
		return cTypes[column];
	}

	public Object getValueAt(Object node, int row, int column) {
		switch (column) {
		case 0:
			return node;
		case 1:
			return ((DefaultMutableTreeNode) node).getUserObject();
		default:
			return null;
		}
	}

	public void setValueAt(Object value, Object node, int column) {

		if (column == 1) {
			Object obj = ((DefaultMutableTreeNode) node).getUserObject();
			if (obj instanceof Column) {
				Column schema_column = (Column) obj;
				// Stores the new reference only when it differs ignoring case, so "ID" over "id"
				// keeps the stored text.
				if (!value.toString().equalsIgnoreCase(schema_column.getWhereReference())) {
					schema_column.setWhereReference(value.toString());
				}
				// When the value and the where reference are both empty but a fake reference
				// remains, both references are cleared; e.g. "" with fake "x" ends with both
				// empty.
				if ((value.toString().length() <= 0) && (schema_column.getWhereReference().length() <= 0 && (schema_column.getFakeWhereReference().length() > 0))) {
					schema_column.setFakeWhereReference("");
					schema_column.setWhereReference("");
				}
			}
		}
	}

}
