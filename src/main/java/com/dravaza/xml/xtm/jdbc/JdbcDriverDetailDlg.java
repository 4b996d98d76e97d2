/*
 * Modal dialog for entering or editing a JdbcDriverDetail's class name, prefix and class path. The
 * caller creates it through the factory, shows it, then reads getJdbcDriverDetail. That call
 * returns the given detail, updated in place, or a new detail after OK, and null after Cancel. A
 * shared listener rechecks the fields on text, action and property events, and OK is enabled only
 * while the class name and class path are both non-blank.
 */
package com.dravaza.xml.xtm.jdbc;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.textField.FilePathField;
import com.dravaza.xml.xtm.gui.XTMFrame;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JdbcDriverDetailDlg extends JDialog
{
    private ResourceBundle res = ResourceBundle.getBundle(
        "com.dravaza.xml.xtm.jdbc.resource.Res", LocaleManager.getLocale());
    private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O',
        new ReflectionAction(this, "okButton_actionPerformed"));
    private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C',
        new ReflectionAction(this, "cancelButton_actionPerformed"));
    private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');
    private JdbcDriverDetail detail = null;
    private JTextField classnameField = new JTextField();
    private JTextField prefixField = new JTextField();
    private FilePathField classpathField = new FilePathField(this,
        res.getString("select"), null);


    /**
     * On Windows the single-argument JDialog constructor is used and modality is set afterwards;
     * elsewhere modal true is passed with an empty title. jbInit sets the real title in both
     * cases.
     */
    public static JdbcDriverDetailDlg createJdbcDriverDetailDlg(JDialog parent,
                                                           JdbcDriverDetail
                                                           detail)
    {
        JdbcDriverDetailDlg dlg = null;
        if (GuiUt.isWindows())
        {
            dlg = new JdbcDriverDetailDlg(parent, detail);
        }
        else
        {
            dlg = new JdbcDriverDetailDlg(parent, true, detail);
        }

        return dlg;
    }

    /**
     * Both constructors run jbInit and pack. A build exception is only printed, so the factory
     * still returns the dialog.
     */
    private JdbcDriverDetailDlg(Dialog parent,
                               boolean modal,
                                JdbcDriverDetail detail)
    {
        super(parent, "", modal);
        this.detail = detail;

        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    private JdbcDriverDetailDlg(Dialog parent, JdbcDriverDetail detail)
    {
        super(parent);
        setModal(true);
        this.detail = detail;
        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        setResizable(false);
        okButton.setIcon(DBAImageResource.getResource(getClass(),
                                                      "/images/ut/ok.gif"));
        cancelButton.setIcon(DBAImageResource.getResource(getClass(),
            "/images/ut/cancel.gif"));
        helpButton.setIcon(DBAImageResource.getResource(getClass(),
                                                        "/images/ut/help.gif"));
        setTitle(res.getString("JDBC_driver_detail"));

        // Class name edits are seen through its document on every keystroke, and class path
        // changes through action and property events. The prefix is not watched because it does
        // not affect whether OK is enabled.
        TextFieldChangedListener listener = new TextFieldChangedListener();
        classpathField.addPropertyChangeListener(listener);
        classnameField.addPropertyChangeListener(listener);
        classnameField.getDocument().addDocumentListener(listener);
        classpathField.addActionListener(listener);

        JPanel panel1 = new JPanel(new BorderLayout(5, 5));
        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panel2.add(okButton);
        panel2.add(cancelButton);
        panel2.add(helpButton);
        XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton,
                                        "jdbcdriverdetaildlg");

        classpathField.setBorder(BorderFactory.createEtchedBorder());
        classpathField.setFileSelectionMode(JFileChooser.
                                            FILES_AND_DIRECTORIES);

        JPanel panel3 = new JPanel(new VerticalFlowLayout());
        panel3.add(getPanel(new JLabel(res.getString("Class_name_")),
                            classnameField));
        panel3.add(getPanel(new JLabel(res.getString("Prefix_for_data")),
                            prefixField));
        panel3.add(getPanel(new JLabel(res.getString("Class_path_")),
                            classpathField));

        panel1.add(panel3, BorderLayout.CENTER);
        panel1.add(panel2, BorderLayout.SOUTH);

        // With no detail the fields stay empty, so the check at the end of jbInit starts with OK
        // disabled.
        if(detail != null)
        {
            classnameField.setText(detail.getClassname());
            prefixField.setText(detail.getPrefix());
            classpathField.setText(detail.getClasspath());
        }
        getContentPane().add(panel1);
        // Run once here so OK's initial state matches the prefilled values before any listener
        // fires.
        setButtonStatus();
    }

    /**
     * Labels get a fixed 160 by 22 size and fields 240 by 22, so the three rows line up in the
     * vertical layout.
     */
    private JPanel getPanel(JLabel label, JComponent comp)
    {
        JPanel panel = new JPanel(new BorderLayout());
        label.setPreferredSize(new Dimension(160,22));
        comp.setPreferredSize(new Dimension(240,22));
        panel.add(label, BorderLayout.WEST);
        panel.add(comp, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Field text is copied without trimming or validation beyond the OK check, so a blank prefix
     * is stored as given. An existing detail is changed in place, so the caller's object reflects
     * the edit.
     */
    public void okButton_actionPerformed(ActionEvent e)
    {
        String classname = classnameField.getText();
        String prefix = prefixField.getText();
        String classpath = classpathField.getText();
        if(detail == null)
        {
            detail = new JdbcDriverDetail(classname, prefix, classpath);
        }
        else
        {
            detail.setClassname(classname);
            detail.setPrefix(prefix);
            detail.setClasspath(classpath);
        }

        setVisible(false);
    }

    public void cancelButton_actionPerformed(ActionEvent e)
    {
        // Cancel drops the reference, so the getter returns null even when an existing detail was
        // passed in; that object itself keeps its old values because OK never ran.
        detail = null;
        setVisible(false);
    }

    public JdbcDriverDetail getJdbcDriverDetail()
    {
        return detail;
    }

    /**
     * For example, a class name of "  " trims to empty and disables OK even when a class path is
     * set.
     */
    private void setButtonStatus()
    {
        String classname = classnameField.getText();
        String classpath = classpathField.getText();
        if((classname.trim().length() == 0) ||
           (classpath.trim().length() == 0))
        {
            okButton.setEnabled(false);
        }
        else
        {
            okButton.setEnabled(true);
        }
    }

    private class TextFieldChangedListener implements PropertyChangeListener,
        ActionListener, DocumentListener
    {
        public void actionPerformed(ActionEvent e)
        {
            setButtonStatus();
        }

        public void propertyChange(PropertyChangeEvent e)
        {
            setButtonStatus();
        }

        public void insertUpdate(DocumentEvent e)
        {
            setButtonStatus();
        }

        public void removeUpdate(DocumentEvent e)
        {
            setButtonStatus();
        }

        /**
         * Attribute-only changes leave the text unchanged, so no recheck is needed.
         */
        public void changedUpdate(DocumentEvent e)
        {
        }
    }

}
