package com.dravaza.xml.schema.node;

import com.dravaza.xml.schema.SchemaTreeNodeInterface;

import java.sql.Connection;
import java.util.Vector;

/**
 * A table of the XTT database tree; dragged onto the template it becomes a
 * query element.
 */
public class Table extends TableNode implements SchemaTreeNodeInterface {

	public Table(String owner, String name) {
		// The TABLE type is what tells this node apart from a View.
		super(owner, name, TABLE);
	}

	public String getOwnerName() {
		return getOwner();
	}

	public String getTableName() {
		return getName();
	}

	/**
	 * Reads the columns of the table again.
	 * @return the Column objects
	 */
	public Vector initColumns(Connection conn) {
		// Each call reads the metadata again and returns new Column objects.
		return Column.getColumns(conn, this);
	}

	public boolean isFreeze() {
		return false;
	}
}
