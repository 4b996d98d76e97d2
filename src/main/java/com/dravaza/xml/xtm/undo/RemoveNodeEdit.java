package com.dravaza.xml.xtm.undo;

import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * A node removed from the XTM tree: undo inserts it again at its index, redo
 * removes it.
 */
public class RemoveNodeEdit extends AbstractUndoableEdit {
    private XtmTreeTable treeTable;
    private AbstractXtmMutableTreeNode parent;
    private AbstractXtmMutableTreeNode child;
    private int index;
    private boolean select;

    /**
     * @param select passed to the tree table: select the node touched
     */
    public RemoveNodeEdit(XtmTreeTable treeTable,
            AbstractXtmMutableTreeNode parent, AbstractXtmMutableTreeNode child,
            int index, boolean select) {
        this.treeTable = treeTable;
        this.parent = parent;
        this.child = child;
        this.index = index;
        this.select = select;
    }

    public void undo() {
        super.undo();
        treeTable.insertNodeInto(child, parent, index, select);
    }

    public void redo() {
        super.redo();
        treeTable.removeNodeFromParent(child, select);
    }
}
