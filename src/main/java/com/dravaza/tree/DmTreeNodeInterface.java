/*
 * Contract for tree nodes: an icon and a text label.
 */
package com.dravaza.tree;

import javax.swing.ImageIcon;

public interface DmTreeNodeInterface
{
	public ImageIcon getImageIcon();
	public String getText();
}
