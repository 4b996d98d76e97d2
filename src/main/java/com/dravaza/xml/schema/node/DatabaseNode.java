/*
 * Tree node for a database connection, labelled with its data source; one icon is loaded lazily
 * and shared by all instances.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;

import javax.swing.ImageIcon;

public class DatabaseNode extends AbstractDmTransferableTreeNode {
	
	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/schema/database.gif";
	
	/**
	 * Set only by the constructor; this class reads none of them except datasource, which is the
	 * label.
	 */
	private String driver = null;
	private String datasource = null;
	private String user = null;
	private String password = null;
	
	public DatabaseNode(String driver, String datasource, String user, String password) {
        this.driver = driver;
        this.datasource = datasource;
        this.user = user;
        this.password = password;		
	}

	public ImageIcon getImageIcon() {
		if (icon == null) {
			icon = DBAImageResource.getResource(getClass(), imagefilename);
		}
		return icon;
	}
	
	public String getText() {
		return datasource;
	}
	
	/**
	 * Overrides the base to report this node as not transferable.
	 */
	public boolean isTransferable() {
		return false;
	}

}
