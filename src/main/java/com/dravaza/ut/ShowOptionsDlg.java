/*
 * Builds a Yes/No or Yes/No/Cancel question dialog and records which button was pressed in the
 * package-visible result field. Each constructor stores msg and options, calls jbInit, then pack
 * and setResizable(false); the title-less constructors also force modality and use the fixed title
 * Options. The handlers only hide the window, so once a modal setVisible(true) returns, the caller
 * reads result as a JOptionPane constant.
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

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowOptionsDlg
    extends JDialog {

   private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res",
       LocaleManager.getLocale());

   private String msg = null;
   /**
    * Selects the button set: 1 adds Cancel after Yes and No, and any other value shows only Yes
    * and No.
    */
   int options = 0;
   /**
    * Starts as NO_OPTION, so a dialog closed without pressing a button reads as No. The handlers
    * set it to YES_OPTION, NO_OPTION or CANCEL_OPTION.
    */
   int result = JOptionPane.NO_OPTION;

   public ShowOptionsDlg(Frame frame, String title, boolean modal, String msg,
                         int options) {
      super(frame, title, modal);
      this.msg = msg;
      this.options = options;
      try {
         jbInit();
         pack();
         this.setResizable(false);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public ShowOptionsDlg(JDialog comp, String title, boolean modal, String msg,
                         int options) {
      super(comp, title, modal);
      this.msg = msg;
      this.options = options;
      try {
         jbInit();
         pack();
         this.setResizable(false);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public ShowOptionsDlg(Frame frame, String msg, int options) {
      super(frame);
      setModal(true);
      this.msg = msg;
      this.options = options;
      // A literal string, not localized like the button labels.
      this.setTitle("Options");
      try {
         jbInit();
         pack();
         this.setResizable(false);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public ShowOptionsDlg(JDialog comp, String msg, int options) {
      super(comp);
      setModal(true);
      this.msg = msg;
      this.options = options;
      this.setTitle("Options");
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
      DbaButton yesButton = new DbaButton();
      DbaButton NO_Button = new DbaButton();
      DbaButton Cancel_Button = new DbaButton();

      MessageArea.setBackground(UIManager.getColor(new UIManager()));
      MessageArea.setBorder(null);
      MessageArea.setEditable(false);

      yesButton.setText(res.getString("Yes"));
      yesButton.addActionListener(new ReflectionAction(this,
          "yesButtonActionPerformed"));
      yesButton.setMnemonic('Y');

      NO_Button.setText(res.getString("No"));
      NO_Button.addActionListener(new ReflectionAction(this,
          "NO_Button_actionPerformed"));
      NO_Button.setMnemonic('N');

      Cancel_Button.setText(res.getString("Cancel"));
      Cancel_Button.addActionListener(new ReflectionAction(this,
          "Cancel_Button_actionPerformed"));
      Cancel_Button.setMnemonic('C');

      jPanel2.add(yesButton, null);
      jPanel2.add(NO_Button, null);
      // Cancel is built and given its listener in every case, but it joins the row only when
      // options is 1.
      if (options == 1) {
         jPanel2.add(Cancel_Button, null);
      }

      jScrollPane1.setBorder(null);
      jScrollPane1.getViewport().add(MessageArea, null);

      MessageArea.setText(msg);
      MessageArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

      // A Swing component has only one parent, so this call takes MessageArea out of the scroll
      // pane's viewport. jPanel3, not the scroll pane, fills the CENTER, so the message text does
      // not scroll.
      jPanel3.add(MessageArea, null);

      jLabel1.setHorizontalAlignment(SwingConstants.CENTER);

      panel1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
      // The packed size is 400x120. No key listener is installed, so apart from the window's close
      // control, only the buttons (mnemonics Y, N and C) end the dialog.
      panel1.setPreferredSize(new Dimension(400, 120));
      panel1.setMinimumSize(new Dimension(400, 120));
      panel1.setMaximumSize(new Dimension(400, 200));
      panel1.add(jLabel1, java.awt.BorderLayout.WEST);
      panel1.add(jPanel2, java.awt.BorderLayout.SOUTH);
      panel1.add(jPanel3, java.awt.BorderLayout.CENTER);

      getContentPane().add(panel1);
   }

   /**
    * Hides the window without disposing it, so the instance and its result stay readable after the
    * modal call returns; disposal is left to the caller.
    */
   public void yesButtonActionPerformed(ActionEvent e) {
      result = JOptionPane.YES_OPTION;
      this.setVisible(false);
   }

   public void NO_Button_actionPerformed(ActionEvent e) {
      result = JOptionPane.NO_OPTION;
      this.setVisible(false);
   }

   public void Cancel_Button_actionPerformed(ActionEvent e) {
      result = JOptionPane.CANCEL_OPTION;
      this.setVisible(false);
   }

}
