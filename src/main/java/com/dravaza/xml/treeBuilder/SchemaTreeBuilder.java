package com.dravaza.xml.treeBuilder;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.xml.schema.node.DatabaseNode;
import com.dravaza.xml.schema.node.TableNode;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Factory to build the tree of a database: the database node, its tables and
 * views, and their columns.
 */
//------------------------------------------------------------------------------

public class SchemaTreeBuilder {

    /**
     * Read the tables and views of the connected database.
     * @return The database node, null if the metadata cannot be read.
     */
    public static AbstractDmMutableTreeNode getSchema(Connection conn,
            String driver, String datasource, String user, String password) {
        // The root keeps the connection details exactly as passed in.
        DatabaseNode root = new DatabaseNode(driver, datasource, user,
            password);
        Vector tables = new Vector();
        ResultSet dbmdrs = null;
        try {
            DatabaseMetaData dbmd = conn.getMetaData();
            // All filters are null, so every catalog, schema, name and type is returned. Columns
            // 2, 3 and 4 are the schema, the name and the type.
            dbmdrs = dbmd.getTables(null, null, null, null);
            String type = null;
            while (dbmdrs.next()) {
                type = dbmdrs.getString(4);
                // "BASE TABLE" is the SQL standard's name, used by some drivers
                if (type.equals("TABLE") || type.equals("BASE TABLE"))
                    tables.add(new TableNode(dbmdrs.getString(2), dbmdrs
                        .getString(3), TableNode.TABLE));
                else if (type.equals("VIEW"))
                    tables.add(new TableNode(dbmdrs.getString(2), dbmdrs
                        .getString(3), TableNode.VIEW));
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            // Any metadata error gives null and never a partial tree.
            return null;
        } finally {
            try {
                if (dbmdrs != null)
                    dbmdrs.close();
            } catch (SQLException e) {
                // A failure to close is only printed, and the tables already read are kept.
                e.printStackTrace();
            }
        }

        // Columns are read only after the table list is closed, so just one metadata result set is
        // open at a time.
        TableNode table = null;
        Vector columns = null;
        int size = tables.size();
        for (int i = 0; i < size; i++) {
            table = (TableNode)tables.elementAt(i);
            columns = table.getColumns(conn);
            for (int j = 0; j < columns.size(); j++)
                table.add((AbstractDmMutableTreeNode)columns.elementAt(j));
            // A table with no columns is still added.
            root.add(table);
        }
        return root;
    }

}
