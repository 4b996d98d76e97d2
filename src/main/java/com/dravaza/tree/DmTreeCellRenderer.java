package com.dravaza.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each DmTreeNodeInterface node with its own icon and text.
 */
public class DmTreeCellRenderer extends DefaultTreeCellRenderer
{
	public Component getTreeCellRendererComponent(JTree tree,
								 Object value,
								 boolean sel,
								 boolean expanded,
								 boolean leaf,
								 int row,
								 boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if(value instanceof DmTreeNodeInterface)
		{
			DmTreeNodeInterface node = (DmTreeNodeInterface)value;
			setIcon(node.getImageIcon());
			setText(node.getText());
		}
		return this;
	}
}
