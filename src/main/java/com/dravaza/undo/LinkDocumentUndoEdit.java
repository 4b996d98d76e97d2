package com.dravaza.undo;

import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.util.Vector;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * Undo of a link drop: DropTargetLinkDlg adds an edit for every value,
 * query name and command it changed under the target element; all of them
 * are undone together.
 * @see DocumentUndoEdit
 */
public class LinkDocumentUndoEdit extends XTTUndoEdit
{
    private XTTTreeNodeInterface xtt = null;    // the element the table was dropped on
    private Vector subEdits = new Vector();

    public LinkDocumentUndoEdit(XTTTreeNodeInterface xtt_in)
    {
        xtt = xtt_in;
    }

    public void addUndo(UndoableEdit edit)
    {
        subEdits.add(edit);
    }

    /**
     * A link dialog that was cancelled changed nothing.
     */
    public boolean isSignificant()
    {
        return subEdits.size() > 0;
    }

    /**
     * Undo function.
     *
     * Undoes the added edits, last first, selects the target element and
     * removes this edit from the queue.
     * @throws CannotUndoException
     */
    public void undo() throws CannotUndoException
    {
        int pos = XTTFrame.frame.undoManager.edits.indexOf(this);
        for (int i = subEdits.size() - 1; i >= 0; i--)
            ((UndoableEdit)subEdits.elementAt(i)).undo();
        XTTFrame.frame.setSelectedNode(xtt.getDefaultMutableTreeNode());
        removeFromQueue(pos);
    }
}
