/*
 * Modal dialog that hosts a ValidationInvalidPanel in a scroll pane, above an OK button and a help
 * button. jbInit lays out the content, wires list selection to enable OK, and preselects the first
 * row. OK then takes the selected invalid entry to the main tree in the same way as the panel's
 * double-click, and closes the dialog. The title and the OK label come from the Res bundle for the
 * locale that LocaleManager reports. The handlers are named by string through ReflectionAction and
 * ReflectionListSelection.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.comp.ReflectionListSelection;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.xttobjects.InvalidElementObject;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.tree.TreePath;

public class ValidationResultDlg
    extends JDialog {

  /**
   * Field initializers run before any constructor body, so the locale must already be set when the
   * dialog is created; getString throws MissingResourceException for an absent key.
   */
  private ResourceBundle res = ResourceBundle.getBundle(
      "com.dravaza.xml.xtt.dlg.resource.Res", LocaleManager.
      getLocale());

  DbaButton OK_Button = new DbaButton(res.getString("Ok"), 'O');
  ValidationInvalidPanel centerPanel = null;

  /**
   * Passes true to super regardless of the modal argument, so this dialog is always modal; the
   * title given here is replaced in jbInit.
   */
  public ValidationResultDlg(Frame frame, String title, boolean modal,  ValidationInvalidPanel panel) {
    super(frame, title, true);
    try {
      this.centerPanel = panel;
      jbInit();
      pack();
      setResizable(false);
    } //end try
    catch (Exception ex) {
      ex.printStackTrace();
    } //end catch

  } //end constructor

  public ValidationResultDlg(Frame frame, ValidationInvalidPanel panel) {
    super(frame);
    setModal(true);
    try {
      this.centerPanel = panel;
      jbInit();
      pack();

      setResizable(false);
    } //end try
    catch (Exception ex) {
      ex.printStackTrace();
    } //end catch

  } //end constructor

  /**
   * Uses JDialog's no-argument constructor, so there is no owner and modality stays at JDialog's
   * default.
   */
  public ValidationResultDlg( ValidationInvalidPanel panel) {
      try {
          this.centerPanel = panel;
          jbInit();
          pack();

          setResizable(false);
      } //end try
      catch (Exception ex) {
          ex.printStackTrace();
      } //end catch

  } //end constructor

  /**
   * Requires centerPanel to be set and XTTFrame.frame to be non-null; either missing throws
   * NullPointerException, which the constructors only print.
   */
  void jbInit() throws Exception {

    this.setTitle(res.getString("Invalid_element"));
    OK_Button.setIcon(XMLImageResource.getResource(this.getClass(),
                                                   "/xmlimages/ut/ok.gif"));
    HelpButton Help_Button = new HelpButton();

    // Registers help for this dialog's root pane under the key validationresultdlg.
    XTTFrame.frame.enableDialogHelp(this.getRootPane(),
    		Help_Button, "validationresultdlg");

    JScrollPane scroll = new JScrollPane();
    JPanel mainPanel = new JPanel(new BorderLayout());
    JPanel bottomPanel = new JPanel();
    bottomPanel.setBorder(BorderFactory.createEmptyBorder());

    getContentPane().add(mainPanel);
    mainPanel.add(bottomPanel, BorderLayout.SOUTH);
    mainPanel.add(scroll, BorderLayout.CENTER);

    scroll.getViewport().add( this.centerPanel);
    bottomPanel.add(OK_Button);
    bottomPanel.add(Help_Button);

    // The handler is named by string, so renaming OK_Button_actionPerformed or list_valueChanged
    // means changing these strings too.
    OK_Button.addActionListener(new ReflectionAction(this,
        "OK_Button_actionPerformed"));
   this.centerPanel.getErrorList().addListSelectionListener(new ReflectionListSelection(this,
        "list_valueChanged"));

    // Disabled first, then selecting index 0 fires list_valueChanged, which re-enables OK only
    // when a row exists; on an empty list setSelectedIndex(0) does nothing and OK stays off.
    OK_Button.setEnabled(false);
    this.centerPanel.getErrorList().setSelectedIndex(0);

  }
  public void list_valueChanged(ListSelectionEvent e){
    // Enabled whenever at least one row is selected; for example, one selected row gives length 1
    // and enables OK.
    this.OK_Button.setEnabled(this.centerPanel.getErrorList().getSelectedValues().length>0);
  }

  public void OK_Button_actionPerformed(ActionEvent e) {

      // Guards the cast below when nothing is selected.
      if ( this.centerPanel.getErrorList().getSelectedValue() == null)
          return;

          InvalidElementObject invalidElementObject = (InvalidElementObject) this.centerPanel.getErrorList().
              getSelectedValue();
      XTTTreeNodeInterface xtt = invalidElementObject.
          getXTTTreeNodeInterface();
      TreePath tp = new TreePath(xtt.getDefaultMutableTreeNode().getPath());
      // Expands the ancestors before asking for the row, because a collapsed parent makes
      // getRowForPath return -1.
      XTTFrame.frame.getTreeTable().getTree().makeVisible(tp);
      XTTFrame.frame.getTreeTable().getTree().setSelectionRow(
          XTTFrame.frame.
          getTreeTable().getTree().getRowForPath(tp));
      XTTFrame.frame.getTreeTable().getTree().scrollPathToVisible(tp);
      if (invalidElementObject.isJDBC()) {
        XTTFrame.frame.getBottomPanel().setSelectedIndex(1);
      }
          // Hiding returns control to the caller blocked in setVisible(true) on this modal dialog,
          // and dispose frees its native resources.
          this.setVisible(false);
          this.dispose();
  }
}
