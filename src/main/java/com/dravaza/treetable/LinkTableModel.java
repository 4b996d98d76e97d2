/*
 * Presents a DefaultMutableTreeNode tree as a two-column tree table headed by the XTT and Mapping
 * labels. Column 0 gives the node's text and column 1 its user object. Children are rebuilt into a
 * new array on each getChildren call, which getChildCount and getChild both use. Editing column 1
 * stores the text as a link value on a QueryElement or Attribute user object and leaves any other
 * user object unchanged.
 */
package com.dravaza.treetable;

import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class LinkTableModel extends AbstractTreeTableModel implements TreeTableModel {
	ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());
	protected String[] cNames = { res.getString("XTT"), res.getString("Mapping") };

	protected Class[] cTypes = { TreeTableModel.class, String.class };

	private DefaultMutableTreeNode node = null;

	public LinkTableModel(DefaultMutableTreeNode node) {
		super(node);
		this.node = node;

	}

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
			// Returns the node's string form rather than the node, unlike column 0 of
			// AddTableModel.
			return node.toString();
		case 1:
			return ((DefaultMutableTreeNode) node).getUserObject();
		default:
			return null;
		}
	}

	public void setValueAt(Object value, Object node, int column) {
		if (column == 1) {
			Object obj = ((DefaultMutableTreeNode) node).getUserObject();
			if (obj instanceof QueryElement) {
				QueryElement qe = (QueryElement) obj;
				// Writes only when the text differs, ignoring case, from the element's text value;
				// e.g. "Name" against "name" leaves it untouched.
				if (!value.toString().equalsIgnoreCase(qe.getTextValue())) {
					qe.setLinkTextValue(value.toString());
				}
			} else if (obj instanceof Attribute) {
				Attribute att = (Attribute) obj;
				// Same rule for attributes, compared against getValue but written through
				// setLinkValue.
				if (!value.toString().equalsIgnoreCase(att.getValue())) {
					att.setLinkValue(value.toString());
				}
			}
		}
	}

}
