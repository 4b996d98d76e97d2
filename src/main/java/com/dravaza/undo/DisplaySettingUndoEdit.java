package com.dravaza.undo;

import com.dravaza.xml.node.Template;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.DisplaySettingInterface;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import javax.swing.JTabbedPane;
import javax.swing.undo.CannotUndoException;

/**
 * Undo of a display setting of a node, or of the template encoding.
 * @see TableUndoEdit
 */
public class DisplaySettingUndoEdit extends XTTUndoEdit
{
    private XTTTreeNodeInterface xtt = null;
    private String data = null;          // The value before the change.
    private String property = null;
    private short key = -1;              // the display setting, -1 for the encoding

    /**
     * @param xtt_in - the node, a DisplaySettingInterface
     * @param old - the old value
     * @param property_in - "value"
     * @param b - always true
     * @param key_in - the display setting key of DisplaySettingInterface
     */
    public DisplaySettingUndoEdit(XTTTreeNodeInterface xtt_in, String old, String property_in, boolean b, short key_in)
    {
        xtt = xtt_in;
        data = old;
        property = property_in;
        key = key_in;
    }

    /**
     * @param template - the template
     * @param old - the old encoding
     * @param property_in - "encoding"
     */
    public DisplaySettingUndoEdit(Template template, String old, String property_in)
    {
        xtt = template;
        data = old;
        property = property_in;
    }

    /**
     * Undo function.
     *
     * Sets the old value back (the node setter posts a new edit, which is
     * removed with this one), then selects the node and its tab.
     * @throws CannotUndoException
     */
    public void undo() throws CannotUndoException
    {
        int pos = XTTFrame.frame.undoManager.edits.indexOf(this);
        if (key < 0)
            ((Template)xtt).setEncoding(data);
        else
            ((DisplaySettingInterface)xtt).setValue(key, data);
        XTTFrame.frame.setSelectedNode(xtt.getDefaultMutableTreeNode());
        JTabbedPane tp = XTTFrame.frame.getBottomPanel();
        tp.setSelectedIndex(xtt.getTabbedIndex(property));
        ((AbstractDisplayPanel)tp.getSelectedComponent()).grabComponentFocus(property);
        removeFromQueue(pos);
    }
}
