/*
 * Cell editor that edits through a shared ComboEditRenderer: for a table column it returns the
 * renderer's TableInfoObject, and for a column-name column the renderer's text.
 */
package com.dravaza.ut;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;

public class ComboEditor extends DBAAbstractCellEditor
{
    ComboEditRenderer renderer = null;
    JButton b = new JButton();
    boolean isColumn = false;

    public ComboEditor(JDialog parent_comp, ComboEditRenderer renderer_in, boolean isColumn_in)
    {
        renderer = renderer_in;
        isColumn = isColumn_in;

        b.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    fireEditingStopped();
                }
            });
    }

    public Component
    getTableCellEditorComponent(JTable table, Object value,
                                boolean isSelected,
                                int row, int col)
    {
        if (isColumn == false)
        {   // It is the table, so need update the corresponding table info object.
            // When the free-text item is selected, the typed text becomes the table name with an
            // empty owner; tio must already be set, or this throws. The incoming cell value is
            // ignored in this mode.
            if (renderer.combo.getSelectedIndex() == 0)
            {   // The first item means free text entry.
                renderer.tio.name = renderer.field.getText();
                renderer.tio.owner = "";
            }
            return renderer;
        }
        else
        {
            // Column mode loads the cell value into the field, with null shown as empty text.
            String text = value == null ? "" : value.toString();
            renderer.setText(text);
            return renderer;
        }
    }

    public Object getCellEditorValue()
    {
        if (isColumn == false)
        {
            // Repeats the free-text copy, so text typed after editing began is in tio before it is
            // returned.
            if (renderer.combo.getSelectedIndex() == 0)
            {   // The first item means free text entry.
                renderer.tio.name = renderer.field.getText();
                renderer.tio.owner = "";
            }
            return(renderer.tio);
        }
        else
        {
            return(renderer.getText());
        }
    }
}
