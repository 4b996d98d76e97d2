/*
 * Builds an error dialog that shows a message in a read-only, vertically scrolling text pane
 * beside an error icon, with a localized OK button and a More Info button that is not shown. Each
 * constructor stores msg and moreinfo, then calls jbInit to build the components, pack to size the
 * window from the computed preferred size, and setResizable(false) to fix that size. OK, or Enter
 * when the dialog receives the key event, hides and disposes the dialog. The More Info handler
 * opens a second error dialog through GuiUt with moreinfo as its text.
 */
package com.dravaza.ut;

import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

public class ShowErrorDlg
    extends JDialog {

   /**
    * Field initializers run before each constructor body, so res and panel1 already exist when
    * jbInit reads them; res supplies the OK, More_Info and Error strings for the locale
    * LocaleManager reports.
    */
   private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res",
       LocaleManager.getLocale());
   private JPanel panel1 = new JPanel(new BorderLayout(10, 10));
   /**
    * Must be non-null by the time jbInit runs, because jbInit measures it with getBytes() to size
    * the dialog.
    */
   private String msg = null;
   /**
    * May be null or empty, in which case jbInit disables the More Info button.
    */
   private String moreinfo = null;

   public ShowErrorDlg(java.awt.Dialog comp, String title, boolean modal,
                       String msg, String moreinfo) {
      super(comp, title, modal);
      this.msg = msg;
      this.moreinfo = moreinfo;
      // If jbInit throws, the stack trace is printed and pack and setResizable are skipped,
      // leaving a partly built, unsized dialog.
      try {
         jbInit();
         pack();
         this.setResizable(false);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public ShowErrorDlg(java.awt.Frame frame, String title, boolean modal,
                       String msg, String moreinfo) {
      super(frame, title, modal);
      this.msg = msg;
      this.moreinfo = moreinfo;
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
    * Title-less constructors pass only the owner to super and force modality; jbInit then fills in
    * the title.
    */
   public ShowErrorDlg(java.awt.Dialog comp, String msg, String moreinfo) {
      super(comp);
      setModal(true);
      this.msg = msg;
      this.moreinfo = moreinfo;
      try {
         jbInit();
         pack();
         this.setResizable(false);
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public ShowErrorDlg(Frame frame, String msg, String moreinfo) {
      super(frame);
      setModal(true);
      this.msg = msg;
      this.moreinfo = moreinfo;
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
      JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
      JLabel jLabel1 = new JLabel(DBAImageResource.getResource(
          this.getClass(), "/xmlimages/ut/error.gif"));

      DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O');
      DbaButton More_Button = new DbaButton(res.getString("More_Info"), 'M');
      JTextPane MessageArea = new JTextPane();
      JScrollPane jScrollPane2 = new JScrollPane();
      JPanel jPanel4 = new JPanel(new java.awt.BorderLayout());

      // A null or empty title, as with the title-less constructors, becomes the localized Error
      // string.
      if (this.getTitle() == null || this.getTitle().length() == 0)
         this.setTitle(res.getString("Error"));
      MessageArea.setBackground(UIManager.getColor(new UIManager()));
      MessageArea.setBorder(null);
      MessageArea.setEditable(false);

      OK_Button.addActionListener(new ReflectionAction(this,
          "OK_Button_actionPerformed"));

      More_Button.addActionListener(new ReflectionAction(this,
          "More_Button_actionPerformed"));

      // Add scroll bars to the MessageArea.
      jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                                                HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane2.setBorder(null);
      jPanel4.add(jScrollPane2, BorderLayout.CENTER);
      // The horizontal scroll bar policy is NEVER, so the viewport only ever scrolls the message
      // vertically.
      jScrollPane2.getViewport().add(MessageArea, null);

      jPanel2.add(OK_Button, null);
      jPanel2.add(More_Button, null);

      // The button keeps its slot in the centred row but is not shown; the later moreinfo check
      // still sets its enabled state.
      More_Button.setVisible(false);

      MessageArea.setText(msg);

      // Fix the Dlg Size.
      int preferred_h = (msg.getBytes().length/50 + 1) * 30 + 50;
      // Height is 50 plus 30 for each started block of 50 bytes of msg in the platform default
      // charset, then clamped to 120..400. For example, 120 bytes gives (2+1)*30+50 = 140; an
      // empty message gives 80, which is raised to 120; 1000 bytes gives 680, which is cut to 400.
      // Width is always 400.
      preferred_h = (preferred_h < 120) ? 120 : preferred_h;
      preferred_h = (preferred_h > 400) ? 400 : preferred_h;
      panel1.setPreferredSize(new Dimension(400, preferred_h));
      panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      panel1.add(jLabel1, java.awt.BorderLayout.WEST);
      panel1.add(jPanel4, java.awt.BorderLayout.CENTER);
      panel1.add(jPanel2, java.awt.BorderLayout.SOUTH);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(panel1, java.awt.BorderLayout.CENTER);

      if (moreinfo == null || moreinfo.length() == 0) {
         More_Button.setEnabled(false);
      }

      // Enter is checked on key release, and key-typed events go to the same check only when
      // PlatformUtil.isKeyTypedEnabled() allows it.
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

   /**
    * Keys other than Enter are ignored. Enter acts like the OK button and passes a null event,
    * which the handler does not read.
    */
   void this_keyReleased(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
         OK_Button_actionPerformed(null);
      }
   }

   /**
    * Hides and then disposes the window, so a caller blocked in a modal setVisible(true) resumes
    * here.
    */
   public void OK_Button_actionPerformed(ActionEvent e) {
      this.setVisible(false);
      dispose();
   }

   /**
    * Opens a nested error dialog owned by this one, with moreinfo as its message.
    */
   public void More_Button_actionPerformed(ActionEvent e) {
      GuiUt.showErrorDlg(this, moreinfo, null);
   }
}
