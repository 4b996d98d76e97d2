package com.dravaza.xml.schema;

import com.dravaza.xml.xttinterface.TreeNodeInterface;

/**
 * A node of the XTT database tree (database, table, view or column): the
 * user object of a CheckNode, drawn by XMLTreeCellRenderer.
 */
public interface SchemaTreeNodeInterface extends TreeNodeInterface {

} /* end of interface SchemaTreeNodeInterface */
