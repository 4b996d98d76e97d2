/*
 * Records a node added to, or removed from, the tree table so it can be undone and redone. Undo
 * and redo both go through put, which inserts the child under its parent at the stored index or
 * removes it, passing select to the tree table.
 */
package com.dravaza.xml.xtm.undo;

import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * A node added to the XTM tree: undo removes it, redo inserts it again.
 */
public class AddNodeEdit extends AbstractUndoableEdit {
    private XtmTreeTable treeTable;
    private AbstractXtmMutableTreeNode parent;
    private AbstractXtmMutableTreeNode child;
    private int index;
    private boolean select;
    /**
     * True for an addition, false for a removal; undo applies the opposite of this flag and redo
     * applies the flag itself.
     */
    private boolean added;

    /**
     * @param select passed to the tree table: select the node touched
     */
    public AddNodeEdit(XtmTreeTable treeTable, AbstractXtmMutableTreeNode parent,
            AbstractXtmMutableTreeNode child, int index, boolean select) {
        this(treeTable, parent, child, index, select, true);
    }

    AddNodeEdit(XtmTreeTable treeTable, AbstractXtmMutableTreeNode parent,
            AbstractXtmMutableTreeNode child, int index, boolean select,
            boolean added) {
        this.treeTable = treeTable;
        this.parent = parent;
        this.child = child;
        this.index = index;
        this.select = select;
        this.added = added;
    }

    public void undo() {
        // Runs before the tree changes, so an edit that cannot be undone throws without touching
        // the tree.
        super.undo();
        put(!added);
    }

    public void redo() {
        super.redo();
        put(added);
    }

    /**
     * For example, with added false, undo calls put(true), which inserts the child back at index.
     */
    private void put(boolean in) {
        if (in)
            treeTable.insertNodeInto(child, parent, index, select);
        else
            treeTable.removeNodeFromParent(child, select);
    }
}
