package com.dravaza.undo;

import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.undo.CannotUndoException;

/**
 * Undo of an add drop from the database tree: the dropped node is removed
 * again, and when a dropped column was added to the query of an element
 * (XTTUt.searchSuitableElement), that element gets its command back.
 * @see DocumentUndoEdit
 */
public class DnDDocumentUndoEdit extends XTTUndoEdit
{
    private XTTTreeNodeInterface node = null;   // the dropped node
    private XTTTreeNodeInterface xtt = null;    // the element whose command the drop changed
    private String data = null;                 // its command before the drop

    public DnDDocumentUndoEdit(XTTTreeNodeInterface node_in)
    {
        node = node_in;
    }

    public void setXTT(XTTTreeNodeInterface xtt_in)
    {
        xtt = xtt_in;
    }

    public void setOldData(String old)
    {
        data = old;
    }

    /**
     * Undo function.
     *
     * Restores the command, selects the parent of the dropped node, removes
     * the node and removes this edit from the queue.
     * @throws CannotUndoException
     */
    public void undo() throws CannotUndoException
    {
        int pos = XTTFrame.frame.undoManager.edits.indexOf(this);
        if (xtt != null)
            ((QueryElement)xtt).setCommand(data);
        DefaultMutableTreeNode dmtn = node.getDefaultMutableTreeNode();
        XTTFrame.frame.setSelectedNode((DefaultMutableTreeNode)dmtn.getParent());
        node.getParent().remove(node);
        ((DefaultTreeModel)XTTFrame.frame.getTreeTable().getTree().getModel()).removeNodeFromParent(dmtn);
        if (node instanceof QueryElement)
        {
            Vector names = new Vector();
            names.add(((QueryElement)node).getQueryName());
            XTTFrame.frame.getTreeTable().getQueryObjectVector().removeAll(names);
        }
        XTTFrame.setXTTModified(true);
        XTTFrame.xttRefresh_xttCombo();
        removeFromQueue(pos);
    }
}
