/*
 * Stops cell editing in a JTable when focus leaves an active editor, so the edited value is handed
 * to the cell editor. When the table loses focus while editing, the table's second child component
 * gets a focus listener. For a combo box, its text editor gets one as well. On losing focus, each
 * listener walks up the parent chain to the enclosing JTable and calls stopCellEditing on its cell
 * editor.
 */
package com.dravaza.table;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * the focuslistener of JTable
 */
public class TableFocusListener extends FocusAdapter {

    /**
     * the table for lisetner
     */
    JTable table = null;

    /**
     * the constructor
     * 
     * @param jtb your table
     */
    public TableFocusListener(JTable jtb) {
        super();
        this.table = jtb;
    }

    public void focusGained(FocusEvent e) {
        super.focusGained(e);
    }

    public void focusLost(FocusEvent e) {
        try {
            super.focusLost(e);
            if (this.table.isEditing()) {
                // While editing, the table's child at index 1 is treated as the active editor
                // component.
                Component cmp = this.table.getComponent(1);
                if (cmp instanceof JComboBox) {
                    JComboBox cmb = (JComboBox) cmp;
                    ComboBoxEditor cmbEditor = cmb.getEditor();
                    JTextField jedcmp = (JTextField) cmbEditor.getEditorComponent();
                    jedcmp.addFocusListener(new FocusAdapter() {
                        public void focusGained(FocusEvent e) {
                        }

                        public void focusLost(FocusEvent e) {
                            try {
                                JTable jtb;
                                // walk up to the enclosing table
                                Component comp = ((Component) e.getSource()).getParent();
                                // Climbs parents until a JTable is found. If none is found, comp
                                // becomes null and the NullPointerException is swallowed; the same
                                // happens when the table has no active cell editor.
                                while (true) {
                                    if (comp instanceof JTable) {
                                        jtb = (JTable) comp;
                                        break;
                                    }
                                    comp = comp.getParent();
                                }
                                jtb.getCellEditor().stopCellEditing();
                            } catch (NullPointerException e1) {
                            }
                        }
                    });
                }
                // Applies to any editor component, including the combo box itself, so leaving it
                // also ends the edit.
                cmp.addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        try {
                            JTable jtb;
                            Component comp = ((Component) e.getSource()).getParent();
                            while (true) {
                                if (comp instanceof JTable) {
                                    jtb = (JTable) comp;
                                    break;
                                }
                                comp = comp.getParent();
                            }
                            jtb.getCellEditor().stopCellEditing();
                        } catch (NullPointerException e1) {
                        }
                    }
                });
            } else {
                // No editor is active, so the table is told directly that editing has stopped.
                this.table.editingStopped(null);
            }
            this.table.revalidate();
            this.table.repaint();
        } catch (NullPointerException e1) {
        }
    };

}
