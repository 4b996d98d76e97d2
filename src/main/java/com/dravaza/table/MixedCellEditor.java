package com.dravaza.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor with its own component for each row: a JComboBox or a text field
 * (IntegerField). The value handed back is the selected item's text or the field's text.
 */
public class MixedCellEditor extends AbstractCellEditor implements TableCellEditor {

    private JComponent[] comps = null;

    private JComponent editing = null;

    public MixedCellEditor(JComponent[] comps) {
        this.comps = comps;
        ActionListener stopper = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        };
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof JComboBox) {
                ((JComboBox) comps[i]).addActionListener(stopper);
            } else if (comps[i] instanceof JTextField) {
                ((JTextField) comps[i]).addActionListener(stopper);
            }
        }
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        editing = comps[row];
        if (editing instanceof JComboBox) {
            JComboBox combo = (JComboBox) editing;
            combo.setSelectedItem(value);
            // a default shown as "system default (...)" selects the first item
            if (value == null || !value.equals(combo.getSelectedItem())) {
                combo.setSelectedIndex(0);
            }
        } else if (editing instanceof JTextField) {
            ((JTextField) editing).setText(value == null ? "" : value.toString());
        }
        return editing;
    }

    public Object getCellEditorValue() {
        if (editing instanceof JComboBox) {
            return ((JComboBox) editing).getSelectedItem().toString();
        }
        return ((JTextField) editing).getText();
    }
}
