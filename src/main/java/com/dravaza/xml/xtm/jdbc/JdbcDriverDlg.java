/*
 * Modal dialog that shows the JDBC driver entries held in the application preferences and lets the
 * user add, edit and remove them. jbInit copies the preference drivers into listModel, and the
 * JList shows that model. Each selection change re-runs setButtonStatus, so Edit and Remove are
 * enabled only on an editable entry. Add and Edit open a JdbcDriverDetailDlg, and Add appends its
 * result to the model. The list is written back to the preferences and saved only when OK is
 * pressed; Cancel hides the dialog without writing the list back.
 */
package com.dravaza.xml.xtm.jdbc;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.gui.XTMFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is the dialog to edit JDBC drivers
 */

public class JdbcDriverDlg extends JDialog {
    /**
     * Declared first because the button initializers below read their labels from it, and field
     * initializers run in textual order.
     */
    private ResourceBundle res = ResourceBundle.getBundle(
        "com.dravaza.xml.xtm.jdbc.resource.Res",
        LocaleManager.getLocale());
    /**
     * The string names the public handler method further down; keep both in step when renaming
     * either.
     */
    private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O',
            new ReflectionAction(this, "okButton_actionPerformed"));
    private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C',
            new ReflectionAction(this, "cancelButton_actionPerformed"));
    /**
     * Has no action of its own; jbInit attaches it to the dialog's help topic.
     */
    private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');
    private DbaButton addButton = new DbaButton(res.getString("Add"), 'A',
            new ReflectionAction(this, "addButton_actionPerformed"));
    private DbaButton editButton = new DbaButton(res.getString("Edit"), 'E',
            new ReflectionAction(this, "editButton_actionPerformed"));
    private DbaButton removeButton = new DbaButton(res.getString("Remove"), 'R',
            new ReflectionAction(this, "removeButton_actionPerformed"));
    /**
     * Created in jbInit; setButtonStatus dereferences it, so it must not run before jbInit has
     * built the list.
     */
    private JList list = null;
    /**
     * Holds JdbcDriverDetail objects in display order; the OK handler saves them in this same
     * order.
     */
    private DefaultListModel listModel = new DefaultListModel();

    /**
     * Creates this dialog depending on platform
     */
    public static JdbcDriverDlg createJdbcDriverDlg() {
        JdbcDriverDlg dlg = null;

        // Both branches yield a modal dialog owned by the main frame; they differ only in which
        // constructor is used.
        if (GuiUt.isWindows()) {
            dlg = new JdbcDriverDlg();
        } else {
            dlg = new JdbcDriverDlg(XTMFrame.frame, true);
        }

        return dlg;
    }

    /**
     * Constructor
     */
    private JdbcDriverDlg(Frame frame, boolean modal) {
        super(frame, "", modal);

        // A failure while building the dialog is only printed, so the dialog can still be returned
        // partly built.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Constructs this dialog if windows is used.
     */
    private JdbcDriverDlg() {
        super(XTMFrame.frame);
        // Set after construction because this super constructor takes only the owner.
        setModal(true);

        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initialize dialog.
     */
    void jbInit() throws Exception {
        this.setResizable(false);
        okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
        cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/cancel.gif"));
        helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));
        addButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/add.gif"));
        removeButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/remove.gif"));
        editButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/edit.gif"));
        this.setTitle(res.getString("JDBC_Drivers"));

        JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
        JPanel buttonPanel = new JPanel(new FlowLayout());

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);

        // Binds the help button and the root pane to the help topic keyed by this string.
        XTMFrame.frame.enableDialogHelp(this.getRootPane(), helpButton,
            "jdbcdriverdlg");

        JPanel listPanel = new JPanel(new BorderLayout());
        JPanel listButtonPanel = new JPanel(new VerticalFlowLayout());
        listButtonPanel.add(addButton);
        listButtonPanel.add(editButton);
        listButtonPanel.add(removeButton);

        Preferences preferences = XTMFrame.frame.getPreferences();

        // Copies the drivers from the preferences into the model in enumeration order; all list
        // changes happen on the model until OK.
        for (Enumeration drivers = preferences.getJdbcDrivers().elements();
                drivers.hasMoreElements();) {
            listModel.addElement(drivers.nextElement());
        }

        list = new JList(listModel);

        // Keeps Edit and Remove in step with the selection, including after the add and remove
        // handlers change it.
        list.addListSelectionListener(new ListSelectionListener() {
                @Override
				public void valueChanged(ListSelectionEvent e) {
                    setButtonStatus();
                }
            });

        JScrollPane scollPane = new JScrollPane();
        scollPane.getViewport().add(list);
        scollPane.setPreferredSize(new Dimension(200, 240));
        listPanel.add(scollPane, BorderLayout.CENTER);
        listPanel.add(listButtonPanel, BorderLayout.EAST);

        mainPanel.add(listPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.getContentPane().add(mainPanel);
        // Nothing is selected yet, so the dialog starts with Edit and Remove disabled.
        setButtonStatus();
    }

    /**
     * Enables and disables the buttons when selection changed in the list.
     */
    private void setButtonStatus() {
        JdbcDriverDetail item = (JdbcDriverDetail) list.getSelectedValue();

        // A null item means no selection; an entry that reports itself not editable can be neither
        // edited nor removed.
        if ((item != null) && item.isEditable()) {
            removeButton.setEnabled(true);
            editButton.setEnabled(true);
        } else {
            removeButton.setEnabled(false);
            editButton.setEnabled(false);
        }
    }

    /**
     * When the ok button is pressed.
     */
    public void okButton_actionPerformed(ActionEvent e) {
        // Rebuilds a Vector from the model in list order, e.g. three rows become items 0, 1 and 2,
        // and hands it to the preferences.
        Vector items = new Vector();
        ListModel model = list.getModel();
        int size = model.getSize();

        for (int i = 0; i < size; i++) {
            items.add(model.getElementAt(i));
        }

        Preferences preferences = XTMFrame.frame.getPreferences();
        preferences.setJdbcDrivers(items);
        // the driver paths are looked up in the saved preferences when connecting
        preferences.save();
        setVisible(false);
    }

    /**
     * When the cancel button is pressed.
     */
    public void cancelButton_actionPerformed(ActionEvent e) {
        // Leaves the preferences untouched; the model changes are simply not written back.
        setVisible(false);
    }

    /**
     * When the add button is pressed
     */
    public void addButton_actionPerformed(ActionEvent e) {
        // No existing entry is passed here, unlike the edit handler, which passes the selected
        // one.
        JdbcDriverDetailDlg dlg = JdbcDriverDetailDlg.createJdbcDriverDetailDlg(this,
                null);
        GuiUt.setCenterLocation(this, dlg);
        dlg.show();

        JdbcDriverDetail detail = dlg.getJdbcDriverDetail();

        // A null result adds nothing and leaves the selection unchanged.
        if (detail == null) {
            return;
        }

        listModel.addElement(detail);
        // Selecting the new last row fires the selection listener, which updates the Edit and
        // Remove buttons.
        list.setSelectedIndex(listModel.getSize() - 1);
    }

    /**
     * When the edit button is pressed
     */
    public void editButton_actionPerformed(ActionEvent e) {
        JdbcDriverDetail item = (JdbcDriverDetail) list.getSelectedValue();

        if (item == null) {
            return;
        }

        // The selected entry itself is handed to the detail dialog; the repaint afterwards redraws
        // the list so any change made to it shows.
        JdbcDriverDetailDlg dlg = JdbcDriverDetailDlg.createJdbcDriverDetailDlg(this,
                item);
        GuiUt.setCenterLocation(this, dlg);
        dlg.show();
        this.repaint();
    }

    /**
     * When the remove button is pressed
     */
    public void removeButton_actionPerformed(ActionEvent e) {
        // Remove is enabled only while an editable entry is selected, so the index is not -1 here.
        int index = list.getSelectedIndex();
        listModel.remove(index);

        // Moves the selection to the row above, e.g. removing row 3 selects row 2; removing row 0
        // leaves nothing selected, which disables Edit and Remove through the listener.
        if (index > 0) {
            list.setSelectedIndex(index - 1);
        }
    }
}
