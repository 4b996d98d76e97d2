/*
 * A compact input that shows a text field with a small drop-down button; pressing the button puts
 * a combo box in their place. Picking an item copies its text into the field, and picking the
 * first item restores the field and button. In table mode the pick is kept as a TableInfoObject in
 * tio, with owner and name copied from it. In column mode only the text is kept, and the single
 * registered listener is notified. ComboEditor reads combo, field and tio directly.
 */
package com.dravaza.ut;

import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ComboEditField extends JPanel
{
    public JTextField field = new JTextField();
    public JComboBox combo = new JComboBox();
    JButton button = new JButton();
    JDialog parent = null;
    String owner = null;
    String name = null;
    Vector v = null;
    TableInfoObject tio = null;
    boolean isTable = true;
    ActionListener listener = null;
    ColumnInfoObject cio = null;

    public ComboEditField(JDialog parent_in, boolean isTable_in)
    {
        parent = parent_in;
        isTable = isTable_in;
        ImageIcon icon = DBAImageResource.getResource(getClass(), "/xmlimages/combodown.gif"); //$NON-NLS-1$
        button.setPreferredSize(new Dimension(20, 12));
        button.setMaximumSize(new Dimension(20, 12));
        button.setMinimumSize(new Dimension(20, 12));
        button.setSize(new Dimension(20, 12));
        button.setBorder(BorderFactory.createRaisedBevelBorder());
        setLayout(new BorderLayout(0, 0));
        this.add(button, BorderLayout.EAST);
        this.add(field, BorderLayout.CENTER);
        setPreferredSize(new Dimension(260, 22));
        setMaximumSize(new Dimension(260, 22));
        setMinimumSize(new Dimension(260, 22));
        setSize(new Dimension(260, 22));
        button.setIcon(icon);
        field.setBorder(null);
        // The handlers are named as strings, so the two public handler methods must keep these
        // names.
        button.addActionListener(new com.dravaza.ut.comp.ReflectionAction(this, "button_ActionListener"));
        combo.addActionListener(new com.dravaza.ut.comp.ReflectionAction(this, "combo_ActionListener"));
    }

    public void button_ActionListener(ActionEvent e)
    {
        // Swaps the field and button out for the combo; they stay hidden until an item is picked.
        this.removeAll();
        this.add(combo);
        this.revalidate();
        this.repaint();
    }

    public void combo_ActionListener(ActionEvent e)
    {
        if (isTable == true)
        {
            // Index 0 is the free-text entry: tio is reset to a blank TableInfoObject and the
            // field shows that item's text.
            if (combo.getSelectedIndex() == 0)
            {   // The first item switches back to the free text field.
                tio = new TableInfoObject("", "", false, false, "");
                String s = combo.getSelectedItem().toString().trim();
                field.setText(s);
                this.removeAll();
                this.add(field, BorderLayout.CENTER);
                this.add(button, BorderLayout.EAST);
                this.revalidate();
                this.repaint();
            }
            else
            {
                // Every item after the first must be a TableInfoObject, or this cast throws
                // ClassCastException.
                tio = (TableInfoObject) combo.getSelectedItem();
                owner = tio.getOwner();
                name = tio.getName();
                field.setText(tio.toString().trim());
            }
        }
        else
        {   // Column mode.
            if (combo.getSelectedIndex() == 0)
            {   // The first item switches back to the free text field.
                String s = combo.getSelectedItem().toString().trim();
                field.setText(s);
                this.removeAll();
                this.add(field, BorderLayout.CENTER);
                this.add(button, BorderLayout.EAST);
            }
            else
            {
                field.setText(combo.getSelectedItem().toString().trim());
            }
            this.revalidate();
            this.repaint();
            // Only column mode notifies the listener, and it passes a null event, so the listener
            // must not read the event.
            if (listener != null)
                listener.actionPerformed(null);
        }
    }

    public void setComboItems(Vector v_in) 
    {
        v = v_in; 
        // The vector becomes the combo's item list; its first element is the free-text choice that
        // both modes treat specially.
        ComboBoxModel cbm = new DefaultComboBoxModel(v);
        combo.setModel(cbm);
    }
    public String getText() { return field.getText(); }
    public void setText(String text) 
    {
        field.setText(text);
    }
    public void setObject(TableInfoObject tio_in) 
    { 
        tio = tio_in; 
        field.setText(tio.toString());
    }
    /**
     * Holds one listener; a second call replaces the first rather than adding to it.
     */
    public void addActionListener(ActionListener listener_in) { listener = listener_in; }
}
