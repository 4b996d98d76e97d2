/*
 * Shows the entries of a given vector in a modal list dialog and returns the selected ones joined
 * by ", ", or null when none were chosen. The OK button follows the selection through
 * list_valueChanged, and the first entry is preselected when the vector is not empty.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.comp.ReflectionListSelection;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class ReferenceQueryObjectDlg extends JDialog {
    private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res", LocaleManager.getLocale());
    private DbaButton okButton = new DbaButton(res.getString("Ok"),'O');
    private DbaButton cancelButton = new DbaButton(res.getString("Cancel"),'C');
    /**
     * Set by the constructor before jbInit, which hands it to the JList and reads its size.
     */
    private Vector queryVector = null;
    /**
     * Null until OK is pressed with a selection.
     */
    String result = null;
    JList list = null;
    public ReferenceQueryObjectDlg(Frame frame, String title, boolean modal, Vector v) {
        super(frame, title, true);
        try {
            queryVector = v;
            jbInit();
            pack();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    public ReferenceQueryObjectDlg(Frame frame, Vector v) {
        super(frame);
        setModal(true);
        try {
            queryVector = v;
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    void jbInit() {
        setTitle(res.getString("Query_object_nodes"));
        HelpButton helpButton = new HelpButton();
        XTTFrame.frame.enableDialogHelp(getRootPane(), helpButton, "referencequeryobjectdlg");
        JPanel bottomPanel = new JPanel();
        JPanel centerPanel = new JPanel(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane();
        list = new JList(queryVector);

        bottomPanel.add(okButton);
        bottomPanel.add(cancelButton);
        bottomPanel.add(helpButton);
        scrollPane.getViewport().add(list);
        centerPanel.add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        getContentPane().add(centerPanel, BorderLayout.CENTER);

        okButton.addActionListener(new ReflectionAction(this,"okButton_actionPerformed"));
        cancelButton.addActionListener(new ReflectionAction(this,"cancelButton_actionPerformed"));

        okButton.setIcon(XMLImageResource.getResource(getClass(),"/xmlimages/ut/ok.gif"));
        cancelButton.setIcon(XMLImageResource.getResource(getClass(),"/xmlimages/ut/cancel.gif"));

        helpButton.setIcon(XMLImageResource.getResource(getClass(),"/xmlimages/ut/help.gif"));
        list.addListSelectionListener(new ReflectionListSelection(this,"list_valueChanged"));
                // OK starts disabled, but selecting index 0 below fires list_valueChanged, which
                // enables it again; it stays disabled only for an empty vector.
                okButton.setEnabled(false);

        if (queryVector.size() > 0) {
            list.setSelectedIndex(0);
          }
            }

  /**
   * Keeps OK enabled exactly while at least one entry is selected.
   */
  public void list_valueChanged(ListSelectionEvent e) {
    okButton.setEnabled(list.getSelectedValues().length > 0);
  }

    /**
     * Joins the string forms of the selected entries in list order with ", ", so selecting x, y
     * and z gives "x, y, z". The loop resets result to "" at the first item, replacing any earlier
     * value. With no selection the loop does not run and result is set to null.
     */
    public void okButton_actionPerformed(ActionEvent e) {
        if (list.isSelectionEmpty())
            result = null;
        Object[] selected_items = list.getSelectedValues();
        int size = selected_items.length;
        for (int i = 0; i < size; i++) {
            if (i == 0)
                result = "";
            if (i == size-1)
                result = result + selected_items[i].toString();
            else
                result = result + selected_items[i].toString() + ", ";
        }
        setVisible(false);
    }

    /**
     * Hides the dialog without touching result, so getResult reports whatever the last OK left, or
     * null if OK was never used.
     */
    public void cancelButton_actionPerformed(ActionEvent e) {
        setVisible(false);
    }
    public String getResult() {
        return result;
    }

}
