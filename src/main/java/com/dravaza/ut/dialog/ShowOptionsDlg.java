/*
 * Yes/No confirmation box that can add a Cancel button, reporting the choice as JOptionPane
 * constants. Each button records its constant in result and only hides the dialog. The caller
 * shows it, then reads getResult once it is hidden. Closing the window goes through the Cancel
 * handler, so it reports CANCEL_OPTION even when no Cancel button is shown. The four constructors
 * differ in owner type and in whether title and modality are given; the two short ones force modal
 * and use the fixed title "Options".
 */
package com.dravaza.ut.dialog;

import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowOptionsDlg extends JDialog {

    private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());
    private String msg = null;
    /**
     * Only the value 1 adds a Cancel button; every other value shows just Yes and No.
     */
    private int options = 0;
    /**
     * Returned as NO_OPTION if getResult is called before any button is pressed or the window is
     * closed.
     */
    private int result = JOptionPane.NO_OPTION;

    public ShowOptionsDlg(Frame frame, String title, boolean modal,String str,int options) {
        super(frame, title, modal);
        msg = str;
        this.options = options;
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ShowOptionsDlg(JDialog comp, String title, boolean modal,String str,int options) {
        super(comp, title, modal);
        msg = str;
        this.options = options;
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The fixed title is set before jbInit, which leaves the title alone, so it stays.
     */
    public ShowOptionsDlg(Frame frame,String str,int options) {
        super(frame);
        this.setModal(true);
        this.msg = str;
        this.options = options;
        this.setTitle("Options");
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public ShowOptionsDlg(JDialog comp,String str,int options) {
        super(comp);
        this.setModal(true);
        this.msg = str;
        this.options = options;
        this.setTitle("Options");
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    void jbInit() throws Exception {
        JPanel panel1 = new JPanel(new BorderLayout(5,5));
        JPanel panel2 = new JPanel(new BorderLayout(5,5));
        JPanel jPanel2 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        JTextPane MessageArea = new JTextPane();
        DbaButton yesButton = new DbaButton();
        DbaButton NO_Button = new DbaButton();
        // The Cancel button is always created and wired, but it is placed on screen only when
        // options is 1.
        DbaButton Cancel_Button = new DbaButton();

        jLabel1.setIcon(DBAImageResource.getResource(getClass(),"/images/ut/information.gif"));
        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);

        yesButton.setText(res.getString("Yes"));
        yesButton.addActionListener(new ReflectionAction(this,"yesButtonActionPerformed"));
        yesButton.setMnemonic('Y');
        jPanel2.add(yesButton, null);

        NO_Button.setText(res.getString("No"));
        NO_Button.addActionListener(new ReflectionAction(this,"NO_Button_actionPerformed"));
        NO_Button.setMnemonic('N');
        jPanel2.add(NO_Button, null);

        Cancel_Button.setText(res.getString("Cancel"));
        Cancel_Button.addActionListener(new ReflectionAction(this,"Cancel_Button_actionPerformed"));
        Cancel_Button.setMnemonic('C');
        // options 1 means yes/no/cancel
        if(options == 1){
           jPanel2.add(Cancel_Button, null);
        }

        jScrollPane1.setBorder(null);
        jScrollPane1.getViewport().add(MessageArea, null);
        MessageArea.setText(msg);
        MessageArea.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        panel1.setBorder(BorderFactory.createEmptyBorder(2,5,2,5));
        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));

        panel1.setPreferredSize(new Dimension(400, 120));
        panel1.setMinimumSize(new Dimension(400, 120));
        panel1.setMaximumSize(new Dimension(400, 200));
        panel1.add(jLabel1,BorderLayout.WEST);
        panel1.add(jPanel2,BorderLayout.SOUTH);
        panel1.add(MessageArea,BorderLayout.CENTER);
        this.getContentPane().add(panel1);
        // The close box no longer hides the dialog by itself. The listener below sends it through
        // the Cancel handler instead, so result is set before the dialog disappears.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        this.addWindowListener(new WindowAdapter(){
           public void windowClosing(WindowEvent e){
                Cancel_Button_actionPerformed(null);
           }
        });
    }

    /**
     * Each handler sets result and hides without disposing, so the dialog can still be read and
     * shown again. Pressing Yes, for example, makes getResult return YES_OPTION.
     */
    public void yesButtonActionPerformed(ActionEvent e) {
        this.result = JOptionPane.YES_OPTION;
        this.setVisible(false);
    }
    public void NO_Button_actionPerformed(ActionEvent e) {
        this.result = JOptionPane.NO_OPTION;
        this.setVisible(false);
    }
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        this.result = JOptionPane.CANCEL_OPTION;
        this.setVisible(false);
    }
    /**
     * Returns YES_OPTION, NO_OPTION or CANCEL_OPTION. Closing a dialog built with options 0 still
     * yields CANCEL_OPTION.
     */
    public int getResult(){
       return this.result;
    }

}
