/*
 * Placeholder node with no icon and null text, which ElementNode.getXPath skips.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;

import javax.swing.ImageIcon;

public class DummyNode extends AbstractDmTransferableTreeNode {

	public ImageIcon getImageIcon() {
		return null;
	}

	public String getText() {
		return null;
	}

}
