package com.dravaza.undo;

import com.dravaza.xml.xtt.console.XTTFrame;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;

/**
 * An edit of the XTT document that can be undone and not redone: once undone
 * it leaves the undo queue, together with the edits its setters posted.
 * @see TableUndoEdit
 */
public abstract class XTTUndoEdit extends AbstractUndoableEdit
{
    /**
     * Refreshes the tree table and removes the edits from pos, the position
     * this edit had before its undo, to the end of the queue.
     */
    protected static void removeFromQueue(int pos)
    {
        XTTFrame.frame.refreshXTT();
        // A pos of -1 leaves the queue as it is, and only the refresh and the reset of from take
        // place.
        if (pos >= 0)
            XTTFrame.frame.undoManager.trimEdits(pos, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
        // from is set to the queue size after the trim.
        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
    }

    /**
     * Redo is not supported; this does nothing.
     * @throws CannotRedoException
     */
    public void redo() throws CannotRedoException
    {

    }

    /**
     * Always true and never redone, so an undo manager never offers a redo of these edits.
     */
    public boolean canUndo()
    {
        return true;
    }

    public boolean canRedo()
    {
        return false;
    }
}
