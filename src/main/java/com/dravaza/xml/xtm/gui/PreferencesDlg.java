/*
 * Modal preferences dialog for the XTM frame with two settings: the UI language and one of three
 * connect-section printing modes. jbInit preselects the radio button whose array index equals the
 * stored print-connect-section value. Ok reads back the selected index and the language choice,
 * raises a locale change only when the language differs from the current one, and writes both into
 * Preferences. Cancel only hides the dialog, so nothing is stored unless Ok is pressed.
 */
package com.dravaza.xml.xtm.gui;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.LocaleComboBox;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.xtm.Preferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** Preference Dialog for XTM. */
public class PreferencesDlg extends JDialog {
  private ResourceBundle res =
    ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());

  private JPanel panel1 = new JPanel(new BorderLayout());

  private DbaButton okButton =
    new DbaButton(
      res.getString("Ok"),
      'O',
      new ReflectionAction(this, "okButton_actionPerformed"));

  private DbaButton cancelButton =
    new DbaButton(
      res.getString("Cancel"),
      'C',
      new ReflectionAction(this, "cancelButton_actionPerformed"));

  private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

  private LocaleComboBox languageComboBox = new LocaleComboBox();

  /**
   * The array index is the stored print-connect-section value, 0 to 2, so reordering these buttons
   * changes what each stored value means.
   */
  private JRadioButton[] connSecRadioButtons = {
    new JRadioButton(res.getString("Print_xtm_connect")),
    new JRadioButton(res.getString("Print_xtm_connect1")),
    new JRadioButton(res.getString("Do_not_print_xtm_connect"))};

  /** Create an Preferences dialog box wrt. windows. */
  public static PreferencesDlg createPreferencesDlg() {
    PreferencesDlg dlg = null;
    // Windows gets the no-argument constructor and other platforms the owner-and-modal one; both
    // give a modal dialog owned by XTMFrame.frame.
    if (GuiUt.isWindows())
      dlg = new PreferencesDlg();
    else
      dlg = new PreferencesDlg(XTMFrame.frame, true);

    return dlg;
  }

  private PreferencesDlg(Frame frame, boolean modal) {
    super(frame, "", modal);
    try {
      // Exceptions from jbInit are printed only, and the factory still returns the dialog.
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private PreferencesDlg() {
    super(XTMFrame.frame);
    setModal(true);
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
    cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/cancel.gif"));
    helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));

    setResizable(false);
    setTitle(res.getString("Preferences"));
    XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton, "preferencesdlg");

    JPanel panel2 = new JPanel(new VerticalFlowLayout());

    // The label and the language combo share a grid of one row and two columns, so each takes half
    // the width.
    JPanel panel3 = new JPanel(new GridLayout(1, 2));
    panel3.add(new JLabel(res.getString("Language_choice_")));
    panel3.add(languageComboBox);
    panel3.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createEtchedBorder(),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel panel5 = new JPanel(new VerticalFlowLayout());
    // Grouping makes the three modes exclusive, so the Ok handler finds at most one selected
    // index.
    ButtonGroup bg = new ButtonGroup();
    for (int i = 0; i < connSecRadioButtons.length; i++) {
      bg.add(connSecRadioButtons[i]);
      panel5.add(connSecRadioButtons[i]);
    }
    panel5.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(
          BorderFactory.createEtchedBorder(),
          res.getString("Connect_section")),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    Preferences pref = XTMFrame.frame.getPreferences();
    // The stored value must be 0, 1 or 2, or this index throws ArrayIndexOutOfBoundsException.
    // Selecting a button here means one is always selected when Ok runs.
    connSecRadioButtons[pref.getPrintConnectSection()].setSelected(true);

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    panel4.add(okButton);
    panel4.add(cancelButton);
    panel4.add(helpButton);

    panel2.add(panel3);
    panel2.add(panel5);

    panel1.add(panel2, BorderLayout.CENTER);
    panel1.add(panel4, BorderLayout.SOUTH);
    getContentPane().add(panel1);

  }

  /** Action performed on cancel button. */
  public void cancelButton_actionPerformed(ActionEvent e) {
    setVisible(false);
  }

  /** Action performed on ok button. */
  public void okButton_actionPerformed(ActionEvent e) {
    // determine the mode of print connect section
    short index;
    // Linear search for the selected mode. Since one button is always selected, index stops at 0,
    // 1 or 2 and never runs to the array length.
    for (index = 0;
      index < PreferencesDlg.this.connSecRadioButtons.length;
      index++) {
      if (connSecRadioButtons[index].isSelected())
        break;
    }

    // A LocaleChangeEvent with the locale for the new choice is raised only when the language
    // changed. Choosing the current language skips the event, but the choice is still stored
    // below.
    short selection = languageComboBox.getSelectedLanguageChoice();
    if (selection != LocaleManager.getLanguageChoice())
      LocaleManager.getLocaleManager().localeChanged(
        new LocaleChangeEvent(this, LocaleManager.getLocale(selection)));

    Preferences pref = XTMFrame.frame.getPreferences();
    // Writes into the frame's Preferences object, the same one jbInit read the initial mode from.
    pref.setPrintConnectSection(index);

    // The language choice is set through a static method, unlike the per-instance print setting.
    Preferences.setLanguageChoice(selection);

    setVisible(false);
  }


}
