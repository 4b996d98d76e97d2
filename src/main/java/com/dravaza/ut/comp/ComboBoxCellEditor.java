package com.dravaza.ut.comp;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class ComboBoxCellEditor extends DefaultCellEditor
{
    public JComboBox x = null;

    public ComboBoxCellEditor(JComboBox x)
    {
        super(x);
        this.x = x;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue()
    {
        x = (JComboBox)editorComponent;
        Object newItem;
        if(x.isEditable())
        {
            newItem = x.getEditor().getItem();
        }
        else
        {
            newItem = x.getSelectedItem();
        }
        return newItem;
    }
}
