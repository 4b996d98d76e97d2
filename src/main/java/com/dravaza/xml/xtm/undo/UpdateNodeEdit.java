package com.dravaza.xml.xtm.undo;

import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.swing.undo.CompoundEdit;

/**
 * A property of a node changed ("xPath" or "text", set through setXPath or
 * setText). While it is not ended it takes in the edits that follow it, e.g.
 * the parameters rebuilt after a statement changed; undo undoes them first, then
 * restores the old value.
 */
public class UpdateNodeEdit extends CompoundEdit {
    private XtmTreeTable treeTable;
    private AbstractXtmMutableTreeNode node;
    private String oldValue;
    private String newValue;
    private String property;
    private boolean select;

    /**
     * @param select passed to the tree table: select the node touched
     */
    public UpdateNodeEdit(XtmTreeTable treeTable, AbstractXtmMutableTreeNode node,
            String oldValue, String newValue, String property, boolean select) {
        this.treeTable = treeTable;
        this.node = node;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.property = property;
        this.select = select;
    }

    /**
     * Ends this edit and the updates it took in.
     */
    public void end() {
        // The edits taken in that are still open are ended as well, so none of them keeps taking
        // in later edits.
        super.end();
        for (Enumeration e = edits.elements(); e.hasMoreElements();) {
            Object edit = e.nextElement();
            if (edit instanceof CompoundEdit && ((CompoundEdit)edit).isInProgress())
                ((CompoundEdit)edit).end();
        }
    }

    /**
     * An update is a step of its own, even when it took in no other edit.
     */
    public boolean isSignificant() {
        return true;
    }

    public void undo() {
        // The edits taken in are undone first, newest first, then the old value comes back.
        super.undo();
        setValue(oldValue);
    }

    public void redo() {
        // The new value is set before the edits taken in are redone, the reverse of undo.
        setValue(newValue);
        super.redo();
    }

    private void setValue(String value) {
        try {
            // "xPath" gives setXPath, "text" gives setText; property must not be empty, as
            // charAt(0) throws.
            Method m = node.getClass().getMethod("set" + Character.toUpperCase(
                property.charAt(0)) + property.substring(1),
                new Class[] { String.class });
            m.invoke(node, new Object[] { value });
        } catch (Exception e) {
            // A setter that fails is only printed; the row is still refreshed and selected.
            e.printStackTrace();
        }
        treeTable.nodeChanged(node);
        if (select)
            treeTable.selectNode(node);
    }
}
