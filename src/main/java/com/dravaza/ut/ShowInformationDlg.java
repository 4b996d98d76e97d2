/*
 * Builds an information dialog with an information icon on the left, the message in a read-only
 * text pane in the centre and a single localized OK button below, in a 400-pixel-wide window. Each
 * constructor stores msg, calls jbInit, then pack and setResizable(false); an exception from
 * jbInit is printed and leaves the dialog unpacked. OK, or Enter when the dialog receives the key
 * event, hides and disposes the window.
 */
package com.dravaza.ut;

import com.borland.jbcl.layout.VerticalFlowLayout;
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

public class ShowInformationDlg
    extends JDialog {

   /**
    * Initialized before the constructor body runs, so jbInit can read the OK and Information
    * strings for LocaleManager's locale.
    */
   private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res",
       LocaleManager.getLocale());

   private String msg = null;

   public ShowInformationDlg(java.awt.Frame frame, String title, boolean modal,
                             String msg) {
      super(frame, title, modal);
      this.msg = msg;
      try {
         jbInit();
         pack();
         this.setResizable(false);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public ShowInformationDlg(JDialog comp, String title, boolean modal,
                             String msg) {
      super(comp, title, modal);
      this.msg = msg;
      try {
         jbInit();
         pack();
         this.setResizable(false);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public ShowInformationDlg(Frame frame, String msg) {
      super(frame);
      setModal(true);
      this.msg = msg;
      try {
         jbInit();
         pack();
         this.setResizable(false);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public ShowInformationDlg(JDialog comp, String msg) {
      super(comp);
      setModal(true);
      this.msg = msg;
      try {
         jbInit();
         pack();
         this.setResizable(false);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   void jbInit() throws Exception {
      JPanel panel1 = new JPanel(new BorderLayout(5, 5));
      JPanel jPanel1 = new JPanel(new BorderLayout(5, 5));
      JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
      JPanel jPanel3 = new JPanel(new VerticalFlowLayout(1));
      JLabel jLabel1 = new JLabel(DBAImageResource.getResource(
          this.getClass(), "/xmlimages/ut/information.gif"));
      JScrollPane jScrollPane1 = new JScrollPane();
      JTextPane MessageArea = new JTextPane();
      DbaButton OK_Button = new DbaButton();

      // The title-less constructors arrive here without a title, so they show the localized
      // Information text.
      if (this.getTitle() == null || this.getTitle().length() == 0)
         this.setTitle(res.getString("Information"));

      // Non-editable and borderless, so the message reads like a label while still sitting in a
      // scroll pane.
      MessageArea.setBackground(UIManager.getColor(new UIManager()));
      MessageArea.setBorder(null);
      MessageArea.setEditable(false);

      OK_Button.setText(res.getString("OK"));
      OK_Button.setMnemonic('O');
      OK_Button.addActionListener(new ReflectionAction(this,
          "OK_Button_actionPerformed"));

      jPanel2.add(OK_Button, null);

      jScrollPane1.setBorder(null);
      jScrollPane1.getViewport().add(MessageArea, null);

      MessageArea.setText(msg);
      // This 15-pixel top inset replaces the null border set earlier and pushes the first line of
      // text down from the top of the pane.
      MessageArea.setBorder(BorderFactory.createEmptyBorder(15, 1, 1, 1));

      // Adding jScrollPane1 to panel1 further down moves it out of jPanel3, because a Swing
      // component has only one parent; panel1's CENTER is what displays the message.
      jPanel3.add(jScrollPane1, null);

      jLabel1.setHorizontalAlignment(SwingConstants.CENTER);

      panel1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      // The preferred and minimum sizes fix the packed size at 400x120. The 400x200 maximum is
      // only a hint to layouts that honour it, and the window cannot be resized after pack.
      panel1.setPreferredSize(new Dimension(400, 120));
      panel1.setMinimumSize(new Dimension(400, 120));
      panel1.setMaximumSize(new Dimension(400, 200));
      panel1.add(jLabel1, java.awt.BorderLayout.WEST);
      panel1.add(jPanel2, java.awt.BorderLayout.SOUTH);
      panel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

      getContentPane().add(panel1);

      // Enter on key release, or on key typed when PlatformUtil.isKeyTypedEnabled() allows it,
      // closes the dialog the same way OK does.
      this.addKeyListener(new KeyAdapter() {

         public void keyTyped(KeyEvent e) {
            if (PlatformUtil.isKeyTypedEnabled()) {
               this_keyReleased(e);
            }
         }

         public void keyReleased(KeyEvent e) {
            this_keyReleased(e);
         }
      });
   }

   void this_keyReleased(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
         OK_Button_actionPerformed(null);
      }
   }

   /**
    * Hides and then disposes the window; a caller blocked in a modal setVisible(true) resumes at
    * this point.
    */
   public void OK_Button_actionPerformed(ActionEvent e) {
      this.setVisible(false);
      dispose();
   }

}
