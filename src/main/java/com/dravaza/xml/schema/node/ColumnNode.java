/*
 * Leaf tree node for a database column, labelled with its name and carrying its java.sql.Types
 * code; one icon is loaded lazily and shared.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;

import java.sql.Types;

import javax.swing.ImageIcon;

public class ColumnNode extends AbstractDmTransferableTreeNode {
	
	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/schema/column.gif";
	
	private String name = null;
	/**
	 * The CHAR default is always overwritten by the constructor.
	 */
	private int type = Types.CHAR;
	
	public ColumnNode(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public ImageIcon getImageIcon() {
		if (icon == null) {
			icon = DBAImageResource.getResource(getClass(), imagefilename);
		}
		return icon;
	}
	
	public int getType() {
		return type;
	}
	
	public String getText() {
		return name;
	}

}
