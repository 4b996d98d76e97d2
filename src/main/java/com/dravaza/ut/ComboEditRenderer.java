/*
 * Table cell renderer that reuses a ComboEditField, showing the cell value as text and matching
 * the table's selection colour.
 */
package com.dravaza.ut;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ComboEditRenderer extends ComboEditField implements TableCellRenderer
{
    public ComboEditRenderer(JDialog parent_in)
    {
        super(parent_in, true);
    }
    
    public ComboEditRenderer(JDialog parent_in, boolean isTable_in)
    {
        super(parent_in, isTable_in);
    }


    /**
     * The same panel is returned for every cell, so each call resets its text and field
     * background; a null value shows as empty text.
     */
    public Component
    getTableCellRendererComponent(JTable table, Object value,
                                  boolean isSelected, boolean hasFocus,
                                  int row, int col)
    {
        if (value == null)
            setText("");
        else
            setText(value.toString());

        if (isSelected)
            field.setBackground(table.getSelectionBackground());
        else
            field.setBackground(table.getBackground());

        return this;
    }
}
