package com.dravaza.xml.xtm.undo;

import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

/**
 * A node removed from the XTM tree: undo inserts it again at its index, redo
 * removes it.
 */
public class RemoveNodeEdit extends AddNodeEdit {

    /**
     * @param select passed to the tree table: select the node touched
     */
    public RemoveNodeEdit(XtmTreeTable treeTable,
            AbstractXtmMutableTreeNode parent, AbstractXtmMutableTreeNode child,
            int index, boolean select) {
        // added false swaps what undo and redo do, so undo puts the child back at index.
        super(treeTable, parent, child, index, select, false);
    }
}
