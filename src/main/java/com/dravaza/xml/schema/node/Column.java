package com.dravaza.xml.schema.node;

import com.dravaza.xml.schema.SchemaTreeNodeInterface;

import java.sql.Connection;
import java.sql.Types;
import java.util.Vector;

/**
 * A column of a table or view in the XTT database tree. It carries the where
 * reference chosen for it in CheckNodeTreeDlg, and the one preset there
 * because a column in scope has the same name (the fake reference).
 */
public class Column extends ColumnNode implements SchemaTreeNodeInterface {

	private String tableName = null;
	/**
	 * An empty string means no reference has been chosen.
	 */
	private String whereReference = "";
	private String fakeWhereReference = "";

	public Column(String tableName, String name, int type) {
		super(name, type);
		this.tableName = tableName;
	}

	/**
	 * The columns of a table or view, read from the database metadata.
	 */
	static Vector getColumns(Connection conn, TableNode table) {
		Vector nodes = table.getColumns(conn);
		Vector columns = new Vector();
		ColumnNode node = null;
		for (int i = 0; i < nodes.size(); i++) {
			node = (ColumnNode) nodes.elementAt(i);
			// The table name is stored with each column, while name and type are copied from the
			// metadata node.
			columns.add(new Column(table.getName(), node.getText(), node.getType()));
		}
		return columns;
	}

	public String getColumnName() {
		return getText();
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * A reference $query.column ends at the first character that is not a
	 * letter, a digit or '_'; a column whose name holds another character
	 * is selected under this alias instead.
	 * @return the alias, null when the column name can be used
	 */
	public String getColumnAliasName() {
		String name = getText();
		StringBuffer alias = new StringBuffer(name.length());
		boolean changed = false;
		// Each character outside letters, digits and '_' becomes '_'. For example, "unit price"
		// gives "unit_price". Non-ASCII letters count as letters.
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (Character.isLetterOrDigit(ch) || ch == '_') {
				alias.append(ch);
			} else {
				alias.append('_');
				changed = true;
			}
		}
		// The result is null when nothing was replaced, including for an empty name.
		return changed ? alias.toString() : null;
	}

	public String getWhereReference() {
		return whereReference;
	}

	public void setWhereReference(String reference) {
		whereReference = reference;
	}

	public String getFakeWhereReference() {
		return fakeWhereReference;
	}

	public void setFakeWhereReference(String reference) {
		fakeWhereReference = reference;
	}

	/**
	 * @return true for a character column, whose value is quoted in SQL
	 */
	public boolean isChars() {
		// National character types count too. All others, dates included, are false.
		switch (getType()) {
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
		case Types.NCHAR:
		case Types.NVARCHAR:
		case Types.LONGNVARCHAR:
			return true;
		default:
			return false;
		}
	}

	public boolean isFreeze() {
		return false;
	}
}
