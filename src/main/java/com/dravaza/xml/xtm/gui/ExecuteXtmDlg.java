/*
 * Modal dialog that asks how the current XTM should be executed: saved as an XTM file and run, or
 * saved as an SQL script, in either case with a source XML file. Construction builds the layout
 * and prefills the XTM and XML names from the main frame's XtmInfo. Every radio click, field
 * action, button action and field property change leads to setStatus. setStatus enables the field
 * for the chosen mode, and enables Ok only when that mode's file name and the XML name are both
 * filled. Ok or Cancel records a choice code and hides the dialog; the caller then reads getChoice
 * and the filename getters.
 */
package com.dravaza.xml.xtm.gui;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.DbaFileFilter;
import com.dravaza.ut.comp.DmRadioButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.text.DmPlainTextArea;
import com.dravaza.ut.textField.FilePathField;
import com.dravaza.xml.xtm.XtmInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/** Dialog for executing (running) XTM file. */
public class ExecuteXtmDlg extends JDialog {
  private ResourceBundle res =
    ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());

  /**
   * Choice codes returned by getChoice; CANCEL is also the initial value of choice.
   */
  public static int CANCEL = -1;

  public static int AS_XTM = 0;

  public static int AS_SCRIPT = 1;

  private DmRadioButton xtmRadioButton =
    new DmRadioButton(res.getString("Save_as_XTM_and_run"));

  private DmRadioButton scriptRadioButton =
    new DmRadioButton(res.getString("Save_as_SQL_script"));

  /**
   * Output file for the XTM mode; its chooser filters offer both .xsl and .xml files.
   */
  private FilePathField xtmField =
    new FilePathField(
      XTMFrame.frame,
      null,
      new FileFilter[] {
        new DbaFileFilter("xsl", res.getString("XSL_Document_Type")),
        new DbaFileFilter("xml", res.getString("XML_Document_Type"))});

  private FilePathField scriptField =
    new FilePathField(
      XTMFrame.frame,
      null,
      new FileFilter[] {
        new DbaFileFilter("sql", res.getString("SQL_script_sql_"))});

  /**
   * Source XML file, which setStatus requires in both modes before Ok is enabled.
   */
  private FilePathField xmlField =
    new FilePathField(
      XTMFrame.frame,
      null,
      new FileFilter[] {
        new DbaFileFilter("xml", res.getString("XML_Document_Type"))});

  /**
   * Ok and Cancel use MyReflectionAction, so setStatus runs again after each of their handlers.
   */
  private DbaButton okButton =
    new DbaButton(
      res.getString("Ok"),
      'O',
      new MyReflectionAction(this, "okButton_actionPerformed"));

  private DbaButton cancelButton =
    new DbaButton(
      res.getString("Cancel"),
      'C',
      new MyReflectionAction(this, "cancelButton_actionPerformed"));

  private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

  /**
   * Holds the outcome of the last Ok or Cancel press; starts as CANCEL.
   */
  private int choice = CANCEL;

  /**
   * Non-Windows path: owner and modality go straight to the JDialog constructor. A failure in
   * jbInit is only printed, and the dialog object is still returned by the factory.
   */
  private ExecuteXtmDlg(Frame frame, boolean modal) {
    super(frame, "", modal);
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Windows path: the superclass constructor sets the owner and modality is set afterwards.
   */
  private ExecuteXtmDlg() {
    super(XTMFrame.frame);
    setModal(true);
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /** Create an execute XTM dialog box wrt. windows. */
  public static ExecuteXtmDlg createExecuteXtmDlg() {
    ExecuteXtmDlg dlg = null;
    // Both branches yield a modal dialog owned by XTMFrame.frame; only the constructor used
    // differs by platform.
    if (GuiUt.isWindows())
      dlg = new ExecuteXtmDlg();
    else
      dlg = new ExecuteXtmDlg(XTMFrame.frame, true);

    return dlg;
  }

  void jbInit() throws Exception {
    okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
    cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/cancel.gif"));
    helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));
    setTitle(res.getString("Execute_XTM"));
    setResizable(false);
    XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton, "executextmdlg");

    JPanel panel1 = new JPanel(new VerticalFlowLayout());
    JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    panel2.add(okButton);
    panel2.add(cancelButton);
    panel2.add(helpButton);

    xtmField.setBorder(BorderFactory.createEtchedBorder());
    scriptField.setBorder(BorderFactory.createEtchedBorder());
    xmlField.setBorder(BorderFactory.createEtchedBorder());

    // Field actions reach setStatus through textField_actionPerformed and again through
    // MyReflectionAction.
    scriptField.addActionListener(new MyReflectionAction(this, "textField_actionPerformed"));
    xmlField.addActionListener(new MyReflectionAction(this, "textField_actionPerformed"));
    xtmField.addActionListener(new MyReflectionAction(this, "textField_actionPerformed"));

    // Grouping makes the two modes exclusive, which setStatus and the filename getters rely on
    // once the XTM button is preselected below.
    ButtonGroup bg = new ButtonGroup();
    bg.add(xtmRadioButton);
    bg.add(scriptRadioButton);

    // Each row pairs a component 170 pixels wide with a field 240 pixels wide; see getPanel.
    JPanel panel3 = getPanel(xtmRadioButton, xtmField);
    JPanel panel4 = getPanel(scriptRadioButton, scriptField);

    JPanel panel5 = new JPanel(new VerticalFlowLayout());
    panel5.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
        BorderFactory.createEmptyBorder(2, 5, 2, 5)));
    panel5.add(panel3);
    panel5.add(panel4);

    JPanel panel6 = new JPanel(new VerticalFlowLayout());
    panel6.add(getPanel(new JLabel(res.getString("Source_XML")), xmlField));
    panel6.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
        BorderFactory.createEmptyBorder(2, 5, 2, 5)));

    DmPlainTextArea text = new DmPlainTextArea(res.getString("You_can_either_save_in_XTM"));
    text.setPreferredSize(new Dimension(420, 60));
    panel1.add(text);
    panel1.add(panel5);
    panel1.add(panel6);
    panel1.add(panel2);

    // Prefill from the frame's current XTM info; an XTM name starting with "untitle" is left out
    // of the field, so the user must enter one. info.xtmfile must be non-null here, while xmlfile
    // may be null or empty.
    XtmInfo info = XTMFrame.frame.getXtmInfo();
    if (!info.xtmfile.startsWith("untitle"))
      xtmField.setText(info.xtmfile);

    if (info.xmlfile != null && info.xmlfile.length() > 0)
      xmlField.setText(info.xmlfile);

    xtmRadioButton.addActionListener(new MyReflectionAction(this, "radioButton_actionPerformed"));
    scriptRadioButton.addActionListener(
      new MyReflectionAction(this, "radioButton_actionPerformed"));

    // Property changes on any of the three fields also call setStatus.
    scriptField.addPropertyChangeListener(new TextFieldChangedListener());

    xtmField.addPropertyChangeListener(new TextFieldChangedListener());
    xmlField.addPropertyChangeListener(new TextFieldChangedListener());

    // Preselects the XTM mode, which is the mode getChoice reports as AS_XTM after Ok.
    xtmRadioButton.setSelected(true);

    getContentPane().add(panel1);

    // Focus traversal goes from Help back to the first radio button.
    helpButton.setNextFocusableComponent(xtmRadioButton);

    // Each time the window is activated, focus moves to the XTM field.
    addWindowListener(new WindowAdapter() {
      public void windowActivated(WindowEvent evt) {
        getFocusFor(xtmField);

      }

    }
    );

  }

  /**
   * invokeLater defers the focus request until the current event, here the window activation, has
   * been handled.
   */
  private void getFocusFor(final JComponent comp) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        comp.setRequestFocusEnabled(true);
        comp.requestFocus();
      }

    }

    );
  }

  private class TextFieldChangedListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent e) {
      setStatus();
    }
  }

  /**
   * Builds one BorderLayout row with left fixed at 170x22 on the west and, if not null, right at
   * 240x22 in the center.
   */
  private JPanel getPanel(JComponent left, JComponent right) {
    JPanel panel = new JPanel(new BorderLayout());

    left.setPreferredSize(new Dimension(170, 22));
    panel.add(left, BorderLayout.WEST);
    if (right != null) {
      right.setPreferredSize(new Dimension(240, 22));
      panel.add(right, BorderLayout.CENTER);
    }
    return panel;
  }

  /** Enables the fields for the chosen mode and the Ok button when the needed names are filled in. */
  public void setStatus() {
    // Example: in XTM mode, with xtmField "out.xtm" and an empty xmlField, Ok is disabled; typing
    // "in.xml" enables it. The field of the unselected mode is disabled and its text is ignored.
    if (xtmRadioButton.isSelected()) {
      scriptField.setEnabled(false);
      xtmField.setEnabled(true);

      if (xtmField.getText().length() > 0 && xmlField.getText().length() > 0)
        okButton.setEnabled(true);
      else
        okButton.setEnabled(false);
    } else {
      scriptField.setEnabled(true);
      xtmField.setEnabled(false);

      if (scriptField.getText().length() > 0 && xmlField.getText().length() > 0)
        okButton.setEnabled(true);
      else
        okButton.setEnabled(false);
    }

  }

  /** Action performed on a text field. */
  public void textField_actionPerformed(ActionEvent e) {
    setStatus();
  }

  /** Action performed on a radio button. */
  public void radioButton_actionPerformed(ActionEvent e) {
    setStatus();
  }

  /** Action performed on the Ok button. */
  public void okButton_actionPerformed(ActionEvent e) {
    choice = (xtmRadioButton.isSelected() ? AS_XTM : AS_SCRIPT);

    String filename = null;
    // The matching getter returns the field text, because its own radio button is the selected
    // one.
    if (choice == AS_XTM)
      filename = getXtmFilename();
    else
      filename = getScriptFilename();

    File file = new File(filename);
    // An existing file triggers a confirmation prompt, unless the user is saving as XTM to exactly
    // the frame's current XTM name (a case-sensitive string match). Any reply other than YES
    // returns with the dialog still shown, so another name can be entered.
    if (file.exists()) {
      // Disregard when it is the same XTM file.
      XtmInfo info = XTMFrame.frame.getXtmInfo();
      if (choice != AS_XTM || filename.compareTo(info.xtmfile) != 0) {
        {
          // Show warning for changing an existed file
          String message = res.getString("Do_you_want_to");
          message = GuiUt.mapStringForProperty(message, file.getAbsolutePath());

          int reply = GuiUt.showOptionDlg(this, res.getString("Question"), message);
          if (reply != JOptionPane.YES_OPTION)
            return;
        }
      }
    }

    // Hiding a modal dialog releases the caller's setVisible(true) call, after which the caller
    // reads getChoice.
    setVisible(false);
  }

  /** Action performed on the Cancel button. */
  public void cancelButton_actionPerformed(ActionEvent e) {
    choice = CANCEL;
    setVisible(false);
  }

  /** Returns the user choice. */
  public int getChoice() {
    return choice;
  }

  /** Returns XTM filename. */
  public String getXtmFilename() {
    // Returns null in script mode, so callers check getChoice first.
    if (xtmRadioButton.isSelected())
      return xtmField.getText();
    return null;
  }

  /** Returns script filename. */
  public String getScriptFilename() {
    if (scriptRadioButton.isSelected())
      return scriptField.getText();
    return null;
  }

  /** Returns XML filename. */
  public String getXmlFilename() {
    // Unlike the other two getters, this one returns the text whichever mode is selected.
    return xmlField.getText();
  }

  /**
   * Wraps ReflectionAction so that setStatus runs after the base handling of each event, keeping
   * the enable state of the fields and Ok current after every button, radio or field action.
   */
  private class MyReflectionAction extends ReflectionAction {
    public MyReflectionAction(Object target, String methodname) {
      super(target, methodname);
    }

    public void actionPerformed(ActionEvent e) {
      super.actionPerformed(e);
      setStatus();
    }
  }

}
