package com.dravaza.treetable;

import com.dravaza.ut.locale.LocaleManager;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree table model of an XTT document: column 0 is the tree of the
 * document nodes, column 1 shows the node itself (query or value).
 */
public class XTTTableModel extends AbstractTreeTableModel {
	ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());
	{
		cNames = new String[] { res.getString("XTT"), res.getString("Content") };
		cTypes = new Class[] { TreeTableModel.class, Object.class };
	}

	public XTTTableModel(DefaultMutableTreeNode root) {
		super(root);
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

	/**
	 * Only the tree column takes clicks; values are edited in the display panels.
	 */
	public boolean isCellEditable(Object node, int column) {
		return column == 0;
	}
}
