package com.dravaza.xml.schema.node;

import com.dravaza.xml.schema.SchemaTreeNodeInterface;

/**
 * The connected database, root of the XTT database tree; its children are
 * the tables and views.
 */
public class Database extends DatabaseNode implements SchemaTreeNodeInterface {

	public Database(String dbName) {
		// dbName fills the datasource slot of DatabaseNode, and no driver, user or password is
		// kept.
		super(null, dbName, null, null);
	}

	public void addChild(TableNode node) {
		add(node);
	}

	public boolean isFreeze() {
		return false;
	}
}
