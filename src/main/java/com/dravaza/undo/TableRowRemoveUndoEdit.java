package com.dravaza.undo;

import com.dravaza.table.DataTableModel;
import com.dravaza.table.DataTableModelRowInfo;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import javax.swing.JTabbedPane;
import javax.swing.event.TableModelEvent;
import javax.swing.undo.CannotUndoException;

/**
 * Undo of a row removed from a table (a template parameter).
 * @see TableUndoEdit
 */
public class TableRowRemoveUndoEdit extends XTTUndoEdit
{
    private XTTTreeNodeInterface xtt = null;
    private String method = null;
    private DataTableModel dtm = null;
    private DataTableModelRowInfo data = null;   // The removed row.
    private int row = 0;

    /**
     * @param xtt_in - the parent object
     * @param method_in - the method name used to select the tab
     * @param dtm_in - the DataTableModel the row is removed from
     * @param data_in - the removed row
     * @param row_in - the index of the removed row
     */
    public TableRowRemoveUndoEdit(XTTTreeNodeInterface xtt_in, String method_in, DataTableModel dtm_in, DataTableModelRowInfo data_in, int row_in)
    {
        xtt = xtt_in;
        method = method_in;
        dtm = dtm_in;
        data = data_in;
        row = row_in;
    }

    /**
     * Undo function.
     *
     * Puts the row back, selects the node, the tab and the row, and removes
     * this edit from the queue.
     * @throws CannotUndoException
     */
    public void undo() throws CannotUndoException
    {
        // pos is read before the row goes back, so the trim starts at this edit. indexOf gives -1
        // when the edit is no longer in the queue, and then nothing is trimmed.
        int pos = XTTFrame.frame.undoManager.edits.indexOf(this);
        dtm.addValueAt(data, row);
        // The table view only shows the restored row after this event.
        dtm.fireTableChanged(new TableModelEvent(dtm));
        XTTFrame.setXTTModified(true);
        XTTFrame.frame.setSelectedNode(xtt.getDefaultMutableTreeNode());
        JTabbedPane tp = XTTFrame.frame.getBottomPanel();
        // The cast requires the tab chosen for method to hold an AbstractDisplayPanel.
        tp.setSelectedIndex(xtt.getTabbedIndex(method));
        ((AbstractDisplayPanel)tp.getSelectedComponent()).grabComponentFocus(row + "*" + 0);
        // Row 3, for example, gives the focus key "3*0".
        removeFromQueue(pos);
    }
}
