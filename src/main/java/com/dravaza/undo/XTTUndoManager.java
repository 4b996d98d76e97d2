package com.dravaza.undo;

import java.util.Vector;

import javax.swing.undo.UndoManager;

/**
 * Undo manager.
 *
 * This class used to extend the UndoManager class, to expose the getUndoQueueSize() method.
 * @see TableUndoEdit
 */
public class XTTUndoManager extends UndoManager
{
    public Vector edits = null;

    /**
     * The same Vector object as UndoManager's protected queue, so its size always reflects the
     * live edits.
     */
    public XTTUndoManager()
    {
        edits = super.edits;
    }

    /**
     * Makes the protected UndoManager.trimEdits public; both indexes are inclusive.
     */
    public void trimEdits(int from_in, int to_in)
    {
        super.trimEdits(from_in, to_in);
    }

    public int getUndoQueueSize()
    {
        return edits.size();
    }
}
