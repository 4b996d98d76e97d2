/*
 * Tree node for a table or view, labelled "owner.name" when an owner is set, else just the name.
 * Its columns are read on demand from JDBC metadata as a Vector of ColumnNode. The node type picks
 * one of two icons, each loaded once and shared.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;

public class TableNode extends AbstractDmTransferableTreeNode {
	
	/**
	 * These values also index the icon and imagefilename arrays, so the type passed in must be 0
	 * or 1.
	 */
	public static short TABLE = 0;
	public static short VIEW = 1;
	// one cached icon per node type (table, view)
	private static ImageIcon[] icon = new ImageIcon[2];
	private static String[] imagefilename = {"/images/tree/schema/table.gif",
		                                     "/images/tree/schema/view.gif"};
	
	private String owner = null;
	private String name = null;
	private short type = TABLE;
	
	private boolean withDummyData = true;
	
	public TableNode(String owner, String name, short type) {
		this.owner = owner;
		this.name = name;
		this.type = type;
	}

	/**
	 * Caches one icon per type; a type outside 0 or 1 throws ArrayIndexOutOfBoundsException.
	 */
	public ImageIcon getImageIcon() {
		if (icon[type] == null) {
			icon[type] = DBAImageResource.getResource(getClass(), imagefilename[type]);
		}
		return icon[type];
	}
	
	public String getOwner() {
		return owner;
	}
	
	public String getName() {
		return name;
	}
	
	public String getText() {
		if (owner == null) {
			return name;
		} else {
		    return owner + "." + name;
		}
	}
	
	/**
	 * Queries column metadata with no catalog, owner as schema pattern, name as table pattern and
	 * all columns. Result column 4 is COLUMN_NAME and 5 is DATA_TYPE, a java.sql.Types code. On
	 * SQLException it returns whatever was read, possibly empty.
	 */
	public static Vector getColumns(Connection conn, String owner, String name) {
		Vector columns = new Vector();
		DatabaseMetaData dbmd = null;
    	ResultSet dbmdrs = null;
    	try {
    		dbmd = conn.getMetaData();
    	    // Schema and table arguments are JDBC patterns, so '_' and '%' in names act as
    	    // wildcards.
    	    dbmdrs = dbmd.getColumns(null, owner, name, null);
            while (dbmdrs.next()) {
    	        columns.add(new ColumnNode(dbmdrs.getString(4), dbmdrs.getInt(5)));
            }
    	} catch (SQLException sqle) {
    		sqle.printStackTrace();
    	} finally {
    		try {
    		    if (dbmd != null) dbmd = null;
    		    // Only the ResultSet is closed; the connection stays open and belongs to the
    		    // caller.
    		    if (dbmdrs != null) dbmdrs.close();
    		} catch (Exception e) {
    			e.printStackTrace();
    	    }
    	}
    	return columns;
	}

	/**
	 * Same lookup using this node's own owner and name.
	 */
	public Vector getColumns(Connection conn) {
		return getColumns(conn, owner, name);
	}

}
