/*
 * Shows a modal warning box with a read-only message and records which choice closed it, so the
 * caller can read it afterwards. Every constructor builds the components through jbInit, then
 * packs and locks the size. Each button handler stores a code in result and hides the dialog,
 * which lets a blocked modal show call return. Closing the window counts as Cancel. After showing
 * the dialog, call getResult to read the choice.
 */
package com.dravaza.ut.dialog;

import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class ShowRetryOptionsDlg extends JDialog
{
    /**
     * Strings come from the "utproperties.Res" bundle in the current application locale and are
     * read once, when the dialog is built.
     */
    private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());
    private String msg = null;
    private int options = 0;
    // 0 = retry, 1 = no, 2 = cancel
    private int result = 1;

    public ShowRetryOptionsDlg(Frame frame, String title, boolean modal, String msg, int options)
    {
        super(frame, title, modal);
        this.msg = msg;
        this.options = options;
        try
        {
            jbInit();
            pack();
            this.setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ShowRetryOptionsDlg(JDialog comp, String title, boolean modal, String msg, int options)
    {
        super(comp, title, modal);
        this.msg = msg;
        this.options = options;
        try
        {
            jbInit();
            pack();
            this.setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Unlike the constructors above, this one takes no title and always makes the dialog modal.
     */
    public ShowRetryOptionsDlg(Frame frame, String msg, int options)
    {
        super(frame);
        this.setModal(true);
        this.msg = msg;
        this.options = options;
        try
        {
            jbInit();
            pack();
            this.setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ShowRetryOptionsDlg(JDialog comp, String msg, int options)
    {
        super(comp);
        this.setModal(true);
        this.msg = msg;
        this.options = options;
        try
        {
            jbInit();
            pack();
            this.setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the content as a warning icon and a borderless, non-editable message pane over a
     * button row. Each button is bound by passing its handler's method name as a string, so a
     * renamed handler needs its string changed too.
     */
    void jbInit() throws Exception
    {
        JPanel panel1 = new JPanel(new BorderLayout(5,5));
        JPanel jPanel1 = new JPanel(new BorderLayout(5,5));
        JPanel jPanel2 = new JPanel();
        JTextPane MessageArea = new JTextPane();
        DbaButton OK_Button = new DbaButton(res.getString("Retry"), 'R', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton No_Button = new DbaButton(res.getString("No"), 'N', new ReflectionAction(this, "NO_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        JPanel jPanel3 = new JPanel(new BorderLayout());
        JScrollPane jScrollPane2 = new JScrollPane();
        JPanel jPanel4 = new JPanel();
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(this.getClass(), "/images/ut/warning.gif"), JLabel.CENTER);

        jLabel1.setPreferredSize(new Dimension(45, 35));
        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);
        jPanel1.setPreferredSize(new Dimension(320, 95));
        jPanel3.setPreferredSize(new Dimension(390, 100));
        jScrollPane2.setBorder(null);
        jPanel4.setLayout(new BorderLayout());
        panel1.setPreferredSize(new Dimension(395, 133));

        this.getContentPane().add(panel1);
        jPanel4.add(jScrollPane2, BorderLayout.CENTER);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel2.add(OK_Button, null);
        jPanel2.add(Cancel_Button, null);
        
        jScrollPane2.getViewport().add(MessageArea, null);
        MessageArea.setText(msg);
        
        panel1.add(jPanel1, BorderLayout.CENTER);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        
        // The default close is turned off so the title-bar close button goes through the listener
        // below, which sets result to 2 just as the Cancel button does.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter()
          {
              public void windowClosing(WindowEvent e)
              {
                  Cancel_Button_actionPerformed(null);
              }
          });
    }
    
    /**
     * Each handler hides the dialog without disposing it, so the dialog can still be queried
     * afterwards.
     */
    public void OK_Button_actionPerformed(ActionEvent e)
    {
        result = 0;
        this.setVisible(false);
    }
    
    public void NO_Button_actionPerformed(ActionEvent e)
    {
        result = 1;
        this.setVisible(false);
    }

    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        result = 2;
        this.setVisible(false);
    }

    public int getResult()
    {
        return result;
    }
}
