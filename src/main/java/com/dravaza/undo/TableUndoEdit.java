package com.dravaza.undo;

import com.dravaza.table.DataTableModel;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * myDBA table undo/redo editor implement<br>
 *
 * This class used to implement the undo/redo action of a table type component.
 * @see XTTUndoManager
 */
public class TableUndoEdit extends AbstractUndoableEdit
{
    /**
     * Value restored into the cell at (row, col) when undo runs.
     */
    private Object data = null;         // The data before the change.
    private XTTTreeNodeInterface xtt = null;
    /**
     * Only selects which tab undo brings forward; the reflective call does not use it.
     */
    private String method = null;
    private Vector undoQueueVector = new Vector();
    private DataTableModel dtm = null;
    private int row = 0;
    private int col = 0;

    /**
     * Constructor TableUndoEdit.
     *
     * This function is used to initialize the undo action of a table type, used to
     * identify where the undo action change the table data.
     *
     * @param xtt_in - the parent object
     * @param method_in - the method name used to select the tab
     * @param old - the old object
     * @param dtm_in - the DataTableModel to modify
     * @param row_in - the row to change
     * @param col_in - the column to change
     */
    public TableUndoEdit(XTTTreeNodeInterface xtt_in, String method_in, Object old, DataTableModel dtm_in, int row_in, int col_in)
    {
        xtt = xtt_in;
        data = old;
        method = method_in;
        dtm = dtm_in;
        row = row_in;
        col = col_in;
    }
    /**
     * Always "setValueAt", whatever method name was passed in, so undo always goes through the
     * model's setter.
     */
    public String getMethod() {return "setValueAt";}

    /**
     * Undo function.
     *
     * This function is used to undo the table change by invoking the method
     * "setValueAt(Object, row, col)" of the table model. It then selects the
     * changed node and cell, refreshes the tree and trims the undo queue.
     * @throws CannotUndoException
     */
    public void undo() throws CannotUndoException
    {
        try
        {
            Class cls = dtm.getClass();
            // getMethod matches declared parameter types exactly, so this must stay (Object, int,
            // int); Integer.TYPE is primitive int.
            Class[] classes = new Class[]
                        {
                          (new Object()).getClass(),
                            Integer.TYPE,
                            Integer.TYPE
                        };
            Method m = cls.getMethod(getMethod(), classes);
            Object[] objs = new Object[]
                        {
                            data,
                            new Integer(row),
                            new Integer(col)
                        };
            m.invoke(dtm, objs);
            // If the first two cells of the restored row are both blank, the model's last row is
            // removed.
            if (dtm.getValueAt(row, 0).toString().trim().length() == 0 &&
                dtm.getValueAt(row, 1).toString().trim().length() == 0)
                if (dtm.getRowCount() > row)
                {
                    dtm.removeSelectedRow(dtm.getRowCount() - 1);
                }
            DefaultMutableTreeNode dmtn = xtt.getDefaultMutableTreeNode();
            XTTFrame.frame.setSelectedNode(dmtn);
            XTTFrame.frame.getBottomPanel().setSelectedIndex(xtt.getTabbedIndex(method));
            // Focus key is "row*col", e.g. row 3, column 1 gives "3*1".
            String property = row + "*" + col;
            ((AbstractDisplayPanel)XTTFrame.frame.getBottomPanel().getSelectedComponent()).grabComponentFocus(property);
            XTTFrame.frame.refreshXTT();
            // Removes every edit from index from-1 (or 0) to the end of the queue. Example: from 5
            // with 8 edits removes indexes 4 to 7, so from becomes 4.
            if (XTTFrame.frame.from > 0)
                XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from - 1, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
            else
                XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
            XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
        }
        catch(InvocationTargetException e)
        {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        catch(NoSuchMethodException e)
        {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        catch(IllegalAccessException e)
        {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Redo function.
     *
     * Redo is not supported for table changes; this does nothing.
     * @throws CannotRedoException
     */
    public void redo() throws CannotRedoException
    {

    }

    /**
     * Always true and super.undo() is never called, so the same edit can be undone again.
     */
    public boolean canUndo()
    {
        return true;
    }

    /**
     * Matches redo() doing nothing.
     */
    public boolean canRedo()
    {
        return false;
    }
}
