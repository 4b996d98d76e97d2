package com.dravaza.undo;

import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * Undo of a text property of an XTT node (a name, a value, a query name,
 * an SQL command or the template header).<br>
 *
 * The edits a property change causes elsewhere (a query rename changes the
 * references below) are added to it with addUndo and undone with it.
 * @see TableUndoEdit
 */
public class DocumentUndoEdit extends XTTUndoEdit
{
    private XTTTreeNodeInterface xtt = null;
    private String property = null;
    private String data = null;          // The value before the change.
    private boolean isSub = false;       // true: part of another edit, no navigation
    private Vector subEdits = new Vector();

    public DocumentUndoEdit(XTTTreeNodeInterface xtt_in, String property_in, String old)
    {
        this(xtt_in, property_in, old, false);
    }

    public DocumentUndoEdit(XTTTreeNodeInterface xtt_in, String property_in, String old, boolean sub)
    {
        xtt = xtt_in;
        property = property_in;
        data = old;
        isSub = sub;
    }

    public void addUndo(UndoableEdit edit)
    {
        subEdits.add(edit);
    }

    /**
     * Undo function.
     *
     * Sets the property back to the old value, undoes the added edits, then
     * selects the node, its tab and field, and removes this edit from the queue.
     * @throws CannotUndoException
     */
    public void undo() throws CannotUndoException
    {
        int pos = XTTFrame.frame.undoManager.edits.indexOf(this);
        for (int i = subEdits.size() - 1; i >= 0; i--)
            ((UndoableEdit)subEdits.elementAt(i)).undo();
        setProperty(data);
        if (isSub)
            return;
        XTTFrame.frame.setSelectedNode(xtt.getDefaultMutableTreeNode());
        // an attribute's panels call its value "value", its tabs "attributeValue" ("value" is its display tab)
        boolean isAttributeValue = (xtt instanceof Attribute) && (property.equals("value") || property.equals("attributeValue"));
        JTabbedPane tp = XTTFrame.frame.getBottomPanel();
        tp.setSelectedIndex(xtt.getTabbedIndex(isAttributeValue ? "attributeValue" : property));
        ((AbstractDisplayPanel)tp.getSelectedComponent()).grabComponentFocus(isAttributeValue ? "value" : property);
        removeFromQueue(pos);
    }

    private void setProperty(String value)
    {
        if (xtt instanceof QueryElement)
        {
            QueryElement qe = (QueryElement)xtt;
            if (property.equals("localName"))
                qe.setLocalName(value);
            else if (property.equals("textValue"))
                qe.setTextValue(value);
            else if (property.equals("queryName"))
                qe.setQueryName(value);
            else if (property.equals("command"))
                qe.setCommand(value);
        }
        else if (xtt instanceof Attribute)
        {
            Attribute att = (Attribute)xtt;
            if (property.equals("name"))
                att.setName(value);
            else if (property.equals("value") || property.equals("attributeValue"))
                att.setAttributeValue(value);
        }
        else if (xtt instanceof Template)
        {
            if (property.equals("header"))
                ((Template)xtt).setHeader(value);
        }
    }
}
