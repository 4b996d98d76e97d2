/*
 * Dialog that collects a JDBC driver class, a data source URL, a user name and a password. OK
 * copies the four inputs into private fields through confirm, and Cancel sets those fields to
 * null. Callers read the results through the getters once the dialog is hidden. Both buttons only
 * hide the dialog, so it can be shown again with the earlier entries still in its inputs.
 */
package com.dravaza.ut.dialog;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.xml.xtm.gui.XTMFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.plaf.metal.MetalComboBoxEditor;

public class JdbcConnectionDlg extends JDialog {
  /**
   * Holds the four label and input rows. getInputPanel hands it out so other code can reuse the
   * same inputs.
   */
  JPanel panel2 = new JPanel(new VerticalFlowLayout(true, false));

  /**
   * These stay null until OK is pressed and go back to null on Cancel, so a null driver tells the
   * caller the dialog was cancelled.
   */
  private String driver = null;
  private String datasource = null;
  private String user = null;
  private String password = null;

  /**
   * Both combo boxes are made editable in jbInit, so the preset entries are only suggestions and
   * any typed text is accepted.
   */
  JComboBox driverComboBox = new JComboBox
        ( new String[]{
    "dbmaker.sql.JdbcOdbcDriver", "sun.jdbc.odbc.JdbcOdbcDriver"});
  JComboBox dsComboBox = new JComboBox(new String[]{"jdbc:dbmaker:SCHOOL"});
  JTextField userTextField = new JTextField();
  JPasswordField psTextField = new JPasswordField();

  public JdbcConnectionDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try
    {
      jbInit();
      this.pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  /**
   * No owner frame, an empty title, and modal.
   */
  public JdbcConnectionDlg(){
    this(null,"",true);
  }

  void jbInit() throws Exception{

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    driverComboBox.setEditable(true);
    driverComboBox.addActionListener(new ReflectionAction(this,"driverComboBox_actionPerformed"));

    dsComboBox.setEditable(true);

    panel2.add(getPanel(new JLabel("JDBC driver:"), driverComboBox));
    panel2.add(getPanel(new JLabel("Data source:"), dsComboBox));
    panel2.add(getPanel(new JLabel("User name:"), userTextField));
    panel2.add(getPanel(new JLabel("Password:"), psTextField));

    DbaButton okButton = new DbaButton
                           ("Ok", 'O', new ReflectionAction(this,"okButton_actionPerformed"));
    DbaButton cancelButton = new DbaButton
                           ("Cancel", 'C', new ReflectionAction(this,"cancelButton_actionPerformed"));
    DbaButton helpButton = new DbaButton("Help",'H');
    // Reads the static XTMFrame.frame. If it is not set yet, jbInit throws, the constructor prints
    // the trace, and pack is skipped.
    XTMFrame.frame.enableDialogHelp(this.getRootPane(),helpButton,"jdbcconnectiondlg");
    panel4.add(okButton);
    panel4.add(cancelButton);
    panel4.add(helpButton);

    this.getContentPane().add(panel2,BorderLayout.CENTER);
    this.getContentPane().add(panel4,BorderLayout.SOUTH);

  }

  /**
   * Builds one row: the label is fixed at 100 by 22 on the left, and the input is 300 by 22
   * filling the rest.
   */
  private JPanel getPanel(JLabel label, JComponent comp){
    JPanel panel = new JPanel( new BorderLayout() ) ;

    label.setPreferredSize(new Dimension(100,22));
    comp.setPreferredSize(new Dimension(300,22));

    panel.add(label,BorderLayout.WEST);
    panel.add(comp,BorderLayout.CENTER);
    return panel;

  }
  public JPanel getInputPanel(){
    return this.panel2;
  }

  /**
   * Snapshots the current inputs; the password's char array becomes a String. Always returns true.
   * An empty combo selection makes toString throw NullPointerException.
   */
  public boolean confirm(){
    String driver = driverComboBox.getSelectedItem().toString();
    String datasource = dsComboBox.getSelectedItem().toString();
    String user = userTextField.getText();
    String password = new String(psTextField.getPassword());

      this.driver = driver;
      this.datasource = datasource;
      this.user = user;
      this.password = password;
      return true;
  }
  /**
   * Hides the dialog, then stores the entered values.
   */
  public void okButton_actionPerformed(ActionEvent e){
    this.setVisible(false);
    this.confirm();
  }
  /**
   * Hides the dialog and clears every stored value, whatever was saved by an earlier OK.
   */
  public void cancelButton_actionPerformed(ActionEvent e){
    this.setVisible(false);
    driver = null;
    datasource = null;
    user = null;
    password = null;
  }
  public void driverComboBox_actionPerformed(ActionEvent e){

  }



  public String getDriver(){
    return this.driver;
  }
  public String getDatasource(){
    return this.datasource;
  }
  public String getUser(){
    return this.user;
  }
  public String getPassword(){
    return this.password;
  }

  /**
   * Gives the combo editor's text field a lowered bevel border.
   */
  class MyEditor extends MetalComboBoxEditor{
    public MyEditor(){
      editor.setBorder(BorderFactory.createLoweredBevelBorder());
    }
   }

}
