/*
 * Message box showing an information icon, the given text in a read-only pane and a single OK
 * button. The four constructors differ only in owner type (Frame or JDialog) and in whether title
 * and modality are given; the two short ones force modal. Each stores the message before calling
 * jbInit, which lays everything out. jbInit always replaces the title with the localized
 * "Information" string. OK, or releasing Enter while the dialog has focus, hides and disposes it.
 */
package com.dravaza.ut.dialog;

import com.dravaza.ut.PlatformUtil;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowInformationDlg extends JDialog {
    private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());
    /**
     * Read by jbInit, so every constructor assigns it before jbInit runs.
     */
    private String msg = null;

    public ShowInformationDlg(Frame frame, String title, boolean modal,String str) {
        super(frame, title, modal);
        msg = str;
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ShowInformationDlg(JDialog comp, String title, boolean modal,String str) {
        super(comp, title, modal);
        msg = str;
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public ShowInformationDlg(Frame frame,String str) {
        super(frame);
        this.setModal(true);
        this.msg = str;
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public ShowInformationDlg(JDialog comp,String str) {
        super(comp);
        this.setModal(true);
        this.msg = str;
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
        DbaButton OK_Button = new DbaButton();

        // Overrides any title passed to a constructor.
        setTitle(res.getString("Information"));
        jLabel1.setIcon(DBAImageResource.getResource(getClass(),"/images/ut/information.gif"));
        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);
        OK_Button.setText(res.getString("OK"));
        OK_Button.setMnemonic('O');
        OK_Button.addActionListener(new ReflectionAction(this,"OK_Button_actionPerformed"));
        jPanel2.add(OK_Button, null);
        jScrollPane1.setBorder(null);
        jScrollPane1.getViewport().add(MessageArea, null);
        MessageArea.setText(msg);
        // Replaces the null border set above with 15 pixels of padding on top, pushing the text
        // down beside the icon.
        MessageArea.setBorder(BorderFactory.createEmptyBorder(15,1,1,1));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        panel1.setBorder(BorderFactory.createEmptyBorder(2,5,2,5));
        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));

        // pack sizes the dialog from this preferred 400 by 120, plus the window decorations.
        panel1.setPreferredSize(new Dimension(400, 120));
        panel1.setMinimumSize(new Dimension(400, 120));
        panel1.setMaximumSize(new Dimension(400, 200));
        // Icon on the left, OK button along the bottom, and the scrolling message in the center.
        panel1.add(jLabel1,BorderLayout.WEST);
        panel1.add(jPanel2,BorderLayout.SOUTH);
        panel1.add(jScrollPane1,BorderLayout.CENTER);
        this.getContentPane().add(panel1);

        // Listens on the dialog itself. Key-released events are always forwarded; key-typed events
        // are forwarded only when PlatformUtil.isKeyTypedEnabled() returns true.
        this.addKeyListener(new KeyAdapter(){
          public void keyTyped(KeyEvent e){
           if (PlatformUtil.isKeyTypedEnabled())
             this_keyReleased(e);
          }
          public void keyReleased(KeyEvent e){
            this_keyReleased(e);
          }
        });

    }
    /**
     * Only Enter closes the dialog. The handler is passed null because it never looks at its
     * event.
     */
    void this_keyReleased(KeyEvent e){
       if(e.getKeyCode() == KeyEvent.VK_ENTER)
          OK_Button_actionPerformed(null);
    }
    /**
     * Hides first, then releases the window's resources; the dialog cannot be reused afterwards.
     */
    public void OK_Button_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        this.dispose();
    }

}
