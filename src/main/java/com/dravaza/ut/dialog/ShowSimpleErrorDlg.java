/*
 * Shows a modal error message with an error icon and one OK button that hides and disposes the
 * dialog. Each constructor stores the message, runs jbInit, packs and fixes the size. jbInit
 * measures the message as a single line to pick its container: a wrapped plain panel for short
 * text, a scroll pane for long text.
 */
package com.dravaza.ut.dialog;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class ShowSimpleErrorDlg extends JDialog
{
    private String msg = null;
    
    public ShowSimpleErrorDlg(Frame comp, String title, boolean modal, String msg)
    {
        super(comp, title, modal);
        this.msg = msg;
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

    public ShowSimpleErrorDlg(Dialog comp, String title, boolean modal, String msg)
    {
        super(comp, title, modal);
        this.msg = msg;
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
     * This constructor and the one below take no title and always make the dialog modal.
     */
    public ShowSimpleErrorDlg(Frame comp, String msg)
    {
        super(comp);
        this.setModal(true);
        this.msg = msg;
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

    public ShowSimpleErrorDlg(Dialog comp, String msg)
    {
        super(comp);
        this.setModal(true);
        this.msg = msg;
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

    void jbInit() throws Exception
    {
        DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());
        // This replaces any title passed to the constructor, so every instance is titled with the
        // bundle's "Error" string.
        this.setTitle(res.getString("Error"));
        DbaButton OK_Button = new DbaButton();
        
        OK_Button.setText(res.getString("OK"));
        OK_Button.setMnemonic('O');
        OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));

        JTextArea text = new JTextArea(msg);
        text.setLineWrap(true);
        text.setEditable(false);
        text.setBackground(UIManager.getColor("Label.background"));
        text.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        // Putting the caret at 0 makes a scrolled message open at its first line rather than at
        // the end.
        text.setCaretPosition(0);
        
        char[] ca = text.getText().toCharArray();
        // Gives the pixel width of the whole message drawn on one line in the area's font. For
        // example, 150 characters at about 7 pixels each measure about 1050 and stay under the
        // limit below.
        int width = text.getFontMetrics(text.getFont()).charsWidth(ca, 0, ca.length);

        JPanel panel2 = new JPanel();
        
        panel2.add(OK_Button);
        
        // short messages go in a plain panel, long ones in a scroll pane
        JComponent comp3 = null;
        if (width < 1200)
        {
            comp3 = new JPanel(new VerticalFlowLayout(1));
            comp3.add(text);
        }
        else
        {
            comp3 = new JScrollPane();
            ((JScrollPane) comp3).getViewport().add(text);
        }
        // Both containers get the same 300 by 100 size, so the long-text branch depends on the
        // scroll pane to show text that does not fit.
        comp3.setPreferredSize(new Dimension(300, 100));
        comp3.setBorder(null);
        
        this.getContentPane().setLayout(new BorderLayout(5,5));
        this.getContentPane().add(new JLabel(DBAImageResource.getResource(this.getClass(), "/images/ut/error.gif")), BorderLayout.WEST);
        this.getContentPane().add(comp3, BorderLayout.CENTER);
        this.getContentPane().add(panel2, BorderLayout.SOUTH);
    }
    
    /**
     * Dispose releases the window after it is hidden, because no result is kept here.
     */
    public void OK_Button_actionPerformed(ActionEvent e)
    {
        setVisible(false);
        dispose();
    }


}
