package com.dravaza.xml.xtm.treetable;

import com.dravaza.treetable.AbstractTreeTableModel;
import com.dravaza.treetable.TreeTableModel;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;

import java.util.ResourceBundle;

/**
 * The model of the XTM tree table: the XTM nodes in column 0 (the tree), their
 * XPath in column 1.
 */
public class XtmTreeTableModel extends AbstractTreeTableModel {
	/**
	 * The bundle is read once; the header of column 0 keeps the locale current when the model is
	 * made.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());

	{
		cNames = new String[] { res.getString("XTM_control_node"), "XPath" };
		cTypes = new Class[] { TreeTableModel.class, String.class };
	}

	public XtmTreeTableModel(AbstractXtmMutableTreeNode root) {
		super(root);
	}

	/**
	 * Column 0 returns the node itself, which the tree renderer draws; any other column returns
	 * the XPath.
	 */
	public Object getValueAt(Object node, int row, int column) {
		if (column == 0)
			return node;
		return ((AbstractXtmMutableTreeNode) node).getXPath();
	}

	/**
	 * The tree column takes the mouse events; the XPath is editable where the
	 * node allows it.
	 */
	public boolean isCellEditable(Object node, int column) {
		if (column == 0)
			return true;
		return ((AbstractXtmMutableTreeNode) node).isXPathEditable();
	}

	public void setValueAt(Object value, Object node, int column) {
		if (column == 1) {
			((AbstractXtmMutableTreeNode) node).setXPath(value.toString());
			// Without nodeChanged the row keeps showing the old XPath.
			nodeChanged((AbstractXtmMutableTreeNode) node);
		}
	}
}
