/*
 * Builds a minimal error dialog that shows the message as a single JLabel above a localized OK
 * button, stacked by a VerticalFlowLayout on the content pane. Each constructor stores msg, runs
 * jbInit, then packs the window so it fits the label and locks the size; exceptions from jbInit
 * are printed and swallowed. OK hides and disposes the dialog.
 */
package com.dravaza.ut;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class ShowSimpleErrorDlg
    extends JDialog {

   private String msg = null;

   public ShowSimpleErrorDlg(java.awt.Frame comp, String title,
                             boolean modal, String msg) {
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

   public ShowSimpleErrorDlg(Dialog comp, String title, boolean modal,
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

   /**
    * Title-less constructors force modality and take their title from the fallback in jbInit.
    */
   public ShowSimpleErrorDlg(java.awt.Frame comp, String msg) {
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

   public ShowSimpleErrorDlg(java.awt.Dialog comp, String msg) {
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
      // Used only inside jbInit, for the Error title fallback and the OK label in LocaleManager's
      // locale.
      DBAResourceBundle res = new DBAResourceBundle("utproperties.Res",
          LocaleManager.getLocale());
      // Applies when no title was passed, or when it was null or empty.
      if (this.getTitle() == null || this.getTitle().length() == 0)
         this.setTitle(res.getString("Error"));

      DbaButton OK_Button = new DbaButton();
      OK_Button.setText(res.getString("OK"));
      OK_Button.setMnemonic('O');
      OK_Button.addActionListener(new ReflectionAction(this,"OK_Button_actionPerformed"));

      getContentPane().setLayout(new VerticalFlowLayout(
          0, 5, 5, true, true));
      // A JLabel shows plain text on one line with no scrolling, so a long msg makes the packed
      // window wider.
      getContentPane().add(new JLabel(msg));
      getContentPane().add(OK_Button);
   }

   /**
    * There is no key binding, so OK and the window's close control are the only ways out, and only
    * OK disposes the window.
    */
   public void OK_Button_actionPerformed(ActionEvent e) {
      this.setVisible(false);
      dispose();
   }

}
