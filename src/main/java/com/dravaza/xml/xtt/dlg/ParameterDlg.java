/*
 * Shows a template's parameters as a two-column Name/Value table in a modal dialog. On OK it joins
 * the rows into a comma-separated list of name="value" pairs, which getResult returns. The
 * template must be set before jbInit runs, since jbInit fills the table model from it; exceptions
 * during construction are only printed.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.table.DataTableModel;
import com.dravaza.table.DataTableModelRowInfo;
import com.dravaza.table.TableFocusListener;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;

public class ParameterDlg extends JDialog {
     private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res", LocaleManager.getLocale());
    Template template = null;
    /**
     * Starts empty and is appended to by okButton_actionPerformed; getResult returns it once the
     * dialog has closed.
     */
    String result = "";
    JTable table = null;
    public DataTableModel dtm = null;
    /**
     * The modal argument is ignored; the dialog is always modal.
     */
    public ParameterDlg(Frame frame, String title, boolean modal, Template t) {
    super(frame, title, true);
    try {
      template = t;
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  public ParameterDlg(Frame frame, Template t) {
    super(frame);
    setModal(true);
    try {
      template = t;
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  void jbInit() {
    setTitle(res.getString("Parameter_setting"));
    JScrollPane scroll = new JScrollPane();
    getContentPane().setLayout(new BorderLayout());
    JLabel parameterNameLabel = new JLabel(res.getString("Name_"));
    JLabel parameterDefaultLabel = new JLabel(res.getString("Default_"));
    DbaButton okButton = new DbaButton(res.getString("Ok"),'O');
    HelpButton helpButton = new HelpButton();
    XTTFrame.frame.enableDialogHelp(getRootPane(), helpButton, "parameterdlg");

    okButton.setIcon(XMLImageResource.getResource(getClass(),"/xmlimages/ut/ok.gif"));
    helpButton.setIcon(XMLImageResource.getResource(getClass(),"/xmlimages/ut/help.gif"));
    JPanel panel1 = new JPanel(new GridLayout(2, 2));
    JPanel panel2 = new JPanel();
    panel1.add(parameterNameLabel);
    panel1.add(new JTextField());
    panel1.add(parameterDefaultLabel);
    panel1.add(new JTextField());

    panel2.add(okButton);
    panel2.add(helpButton);

    getContentPane().add(panel2, BorderLayout.SOUTH);


    // Construct tableModel
    dtm = template.get_dtmValue();
    // The model from template.get_dtmValue() is cleared and refilled with trimmed name/value pairs
    // from the template's default model. The loop stops at size-1, so the last default row is not
    // copied: with three default rows, only rows 0 and 1 are.
    dtm.removeAll();
        int size= template.get_dtmDefault().getRowCount();
    for (int i = 0; i < size-1; i++) {
      dtm.addValue(new DataTableModelRowInfo(template.get_dtmDefault().getValueAt(i, 0).toString().trim(), template.get_dtmDefault().getValueAt(i, 1).toString().trim()));
    }
    dtm.setTableColumnNames(res.getString("Name"), res.getString("Value"));
    // Cells are set read-only, so the table shows the values without offering edits.
    dtm.setCellEditable(false);
    table = new JTable(dtm);
    table.getTableHeader().setReorderingAllowed(false);
    scroll.getViewport().add(table);
    table.addFocusListener(new TableFocusListener(table));
    getContentPane().add(scroll, BorderLayout.CENTER);

    okButton.addActionListener(new ReflectionAction(this,"okButton_actionPerformed"));
}
/**
 * Commits any cell still being edited, then builds the result. A row counts only if both its
 * trimmed name and value are non-empty, so rows (a,"1"), (b,""), (c,"2") give a="1",c="2". A comma
 * follows every counted row except the last table row, which leaves a trailing comma when the last
 * row is skipped; the trim and endsWith check remove it.
 */
public void okButton_actionPerformed(ActionEvent e) {
     if (table.isEditing())
       table.getCellEditor().stopCellEditing();
     dtm.fireTableChanged(new TableModelEvent(dtm));
     int rowCount = table.getRowCount();
     String tmpStr = "";
  for (int i = 0; i < rowCount; i++) {
          tmpStr = table.getValueAt(i, 1).toString().trim();
          if (tmpStr.length() > 0) {
            if (i == rowCount-1) {
              if (table.getValueAt(i, 0).toString().trim().length() > 0)
          result = result + table.getValueAt(i, 0).toString().trim()+"=\"" + tmpStr + "\"";
            } else {
              if (table.getValueAt(i, 0).toString().trim().length() > 0)
          result = result + table.getValueAt(i, 0).toString().trim()+"=\"" + tmpStr + "\"" + ",";
            }
          }
  }
        result = result.trim();
    if (result.endsWith(","))
      result = result.substring(0, result.length() - 1);
        setVisible(false);
   }
  public String getResult() {
    return result;
  }

}
