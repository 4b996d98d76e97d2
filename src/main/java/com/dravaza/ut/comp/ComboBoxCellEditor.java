/*
 * Table cell editor backed by a combo box that returns typed text when the box is editable and the
 * chosen list item when it is not.
 */
package com.dravaza.ut.comp;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class ComboBoxCellEditor extends DefaultCellEditor
{
    public JComboBox comboBox = null;

    public ComboBoxCellEditor(JComboBox comboBox)
    {
        super(comboBox);
        this.comboBox = comboBox;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue()
    {
        comboBox = (JComboBox)editorComponent;
        Object newItem;
        // Text typed into an editable box may not yet be the selected item, so the editor
        // component's current item is read instead.
        if(comboBox.isEditable())
        {
            newItem = comboBox.getEditor().getItem();
        }
        else
        {
            newItem = comboBox.getSelectedItem();
        }
        return newItem;
    }
}
