/*
 * Modal dialog that links the columns of a dropped schema table or view to the attributes and
 * query elements under a target XML node. jbInit fills a combo with one "$queryName.column" entry
 * per column and pre-links same-named children through autoMapValue. The tree table then lets the
 * user change links through that combo. OK gathers the chosen links, builds a "select ... from
 * owner.table" command and stores the query name and command on the target QueryElement. It then
 * copies link values into real values and records every change in the supplied
 * LinkDocumentUndoEdit; Cancel, and a rename of the query object, put link values back to the
 * current values.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.treetable.DropTargetTreeTable;
import com.dravaza.treetable.LinkTableModel;
import com.dravaza.undo.DocumentUndoEdit;
import com.dravaza.undo.LinkDocumentUndoEdit;
import com.dravaza.ut.ComboEditorField;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.ComboBoxCellEditor;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.schema.SchemaTreeNodeInterface;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.schema.node.Table;
import com.dravaza.xml.schema.node.View;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.tree.CheckNode;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class serves as a view, displaying information that the user has entered/is editing.
 */
public class DropTargetLinkDlg extends JDialog
{
  private ResourceBundle res = ResourceBundle.getBundle(
		      "com.dravaza.xml.xtt.dlg.resource.Res",
		      LocaleManager.getLocale());
  /**
   * Dropped schema node; its user object is cast to Table or View, and each child's user object is
   * cast to Column.
   */
  private CheckNode node = null;
  /**
   * Drop target node; its user object is used as the tree root for linking and is cast to
   * QueryElement on OK.
   */
  private DefaultMutableTreeNode dmtn = null;
  private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O');
  private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C');
  private JComboBox combo = new JComboBox();
  /**
   * cbm holds an empty first entry followed by one string per column, while cbmVector holds the
   * matching Column objects without that empty entry, so combo index i pairs with cbmVector index
   * i - 1.
   */
  private DefaultComboBoxModel cbm = new DefaultComboBoxModel();
  private Vector cbmVector = new Vector();
  
  private DropTargetTreeTable treeTable = null;
  private LinkTableModel linkTableModel = null;
  /**
   * Prefix shared by every combo entry and by autoMapValue lookups, so entries are only found
   * while it matches the name they were built with.
   */
  String queryObjectName = "";
  JTextField queryObjectNameTextField = new JTextField();
  
  /**
   * Filled on OK by the child nodes; its entries are matched against cbm by equality to find the
   * chosen columns.
   */
  private Vector linkDataVector = new Vector();
  private LinkDocumentUndoEdit data_undo_edit = null;
  public DropTargetLinkDlg(Frame frame, String title, boolean modal, CheckNode node, DefaultMutableTreeNode dmtn, LinkDocumentUndoEdit edit)
  {
    // Passes true, so this dialog is modal whatever the modal argument holds.
    super(frame, title, true);
    try
    {
      this.node = node;
      this.dmtn = dmtn;
      data_undo_edit = edit;
      // jbInit reads node and dmtn, so both must be assigned before it runs.
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
   public DropTargetLinkDlg(Frame frame, CheckNode node, DefaultMutableTreeNode dmtn, LinkDocumentUndoEdit edit)
  {
    super(frame);
    setModal(true);
    try
    {
      this.node = node;
      this.dmtn = dmtn;
      data_undo_edit = edit;
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
   /**
    * Builds the layout and combo data, pre-links children and wires listeners; an exception thrown
    * here is caught by the constructor, which prints it.
    */
   void jbInit()
  {
     setTitle(node.toString());
     okButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/ut/ok.gif"));
     cancelButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/ut/cancel.gif"));
     okButton.setPreferredSize(new Dimension(80, 20));
     cancelButton.setPreferredSize(new Dimension(80, 20));
     HelpButton helpButton = new HelpButton();// help button
     XTTFrame.frame.enableDialogHelp(this.getRootPane(),helpButton,"droptargetlinkdlg");
     combo.setEditor(new ComboEditorField());
     combo.setEditable(true);
     SchemaTreeNodeInterface userObj = (SchemaTreeNodeInterface)this.node.getUserObject();
     
     // A Table asks the frame for an unused name based on "TABLE_SQL"; any other user object takes
     // the "VIEW_SQL" branch.
     if (userObj instanceof Table)
     {
       queryObjectNameTextField.setText(queryObjectName = XTTFrame.frame.getUnusedQueryObjectName("TABLE_SQL")); 
     }
     else
     {
       queryObjectNameTextField.setText(queryObjectName = XTTFrame.frame.getUnusedQueryObjectName("VIEW_SQL")); 
     }
     Enumeration childEnum = node.children();
     // The empty first entry lets a link be cleared, and it is why combo indexes run one ahead of
     // cbmVector.
     cbm.addElement("");
     String s = "";
     Object obj = null;
     Column column = null;
     
     while (childEnum.hasMoreElements())
     {
       obj = childEnum.nextElement();
       column = (Column)((DefaultMutableTreeNode)obj).getUserObject();
       // An alias name wins over the column node's text; e.g. query name Q1 with alias EMP_ID
       // gives the entry "$Q1.EMP_ID".
       if (column.getColumnAliasName() != null)
       {
         s = "$" + queryObjectName + "." + column.getColumnAliasName();
       }
       else s = "$" + queryObjectName + "." + obj;
       cbm.addElement(s);
       cbmVector.add(column);
       s = "";
     }
     combo.setModel(cbm);
     linkTableModel = new LinkTableModel(dmtn);
     treeTable = new DropTargetTreeTable(linkTableModel);
     
     // Column 1 of the tree table is edited through the shared combo and drawn by
     // LinkDropTableCellRenderer.
     treeTable.getColumnModel().getColumn(1).setCellEditor(new ComboBoxCellEditor(combo));
     treeTable.getColumnModel().getColumn(1).setCellRenderer(new LinkDropTableCellRenderer());
     JScrollPane sp = new JScrollPane(treeTable);
     JPanel topPanel = new JPanel(new BorderLayout());
     
     JPanel queryObjectNamePanel = new JPanel(new BorderLayout());
     JLabel queryObjectNameLabel = new JLabel(res.getString("Query_object_name_"));
     JPanel tmpPanel = new JPanel();
     tmpPanel.setPreferredSize(new Dimension(100, 18));
     queryObjectNamePanel.add(queryObjectNameLabel, BorderLayout.WEST);
     queryObjectNamePanel.add(tmpPanel, BorderLayout.EAST);
     queryObjectNamePanel.add(queryObjectNameTextField, BorderLayout.CENTER);
     
     topPanel.add(queryObjectNamePanel, BorderLayout.NORTH);
     topPanel.add(sp, BorderLayout.CENTER);
   
     JPanel bottomPanel = new JPanel(new BorderLayout());
     JPanel bottomTopPanel = new JPanel(new BorderLayout());
     JPanel bottomBottomPanel = new JPanel(new GridLayout(1,1));
     JPanel bottomBottomTopPanel = new JPanel(new BorderLayout());
     JPanel bottomBottomBottomPanel = new JPanel();
     bottomBottomBottomPanel.add(okButton);
     bottomBottomBottomPanel.add(cancelButton);
     bottomBottomBottomPanel.add(helpButton);
     bottomBottomPanel.add(bottomBottomBottomPanel);
     bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);
     bottomPanel.add(bottomTopPanel, BorderLayout.CENTER);
     this.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
     this.getContentPane().add(topPanel, BorderLayout.CENTER);
     
     // Pre-links children before the listeners are attached, so the setButtonStatus call below
     // sees the auto-mapped values.
     autoMapValue((XTTTreeNodeInterface)dmtn.getUserObject());
     //button handler
     okButton.addActionListener(new ReflectionAction(this, "okButton_actionPerformed"));
     cancelButton.addActionListener(new ReflectionAction(this, "cancelButton_actionPerformed"));
     // Accepts only names that XTTUt.isLegalQueryObjectName allows, and returning false keeps
     // focus in the field. On acceptance the entries are rebuilt with the new prefix, and old
     // links are discarded before auto-mapping runs again. This is needed because links made under
     // the old prefix would no longer match any entry in cbm.
     queryObjectNameTextField.setInputVerifier(new InputVerifier(){
     public boolean verify(JComponent input)
     {
       JTextField tf = (JTextField) input;
       String inStr = tf.getText();
       
       if (XTTUt.isLegalQueryObjectName(inStr))
       {
         queryObjectName = inStr;
         
         //re-build combobox data so that we can get the latest query object name
         Enumeration childEnum = DropTargetLinkDlg.this.node.children();
         // The model and its parallel Column list are cleared together, keeping the index offset
         // of one between them.
         DropTargetLinkDlg.this.cbm.removeAllElements();
         DropTargetLinkDlg.this.cbmVector.removeAllElements();
         DropTargetLinkDlg.this.combo.removeAllItems();
         DropTargetLinkDlg.this.cbm.addElement("");
         String s = "";
         Object obj = null;
         Column column = null;
     
         while (childEnum.hasMoreElements())
         {
           obj = childEnum.nextElement();
           column = (Column)((DefaultMutableTreeNode)obj).getUserObject();
           if (column.getColumnAliasName() != null)
           {
             s = "$" + DropTargetLinkDlg.this.queryObjectName + "." + column.getColumnAliasName();
           }
           else s = "$" + DropTargetLinkDlg.this.queryObjectName + "." + obj;
           DropTargetLinkDlg.this.cbm.addElement(s);
           DropTargetLinkDlg.this.cbmVector.add(column);
           s = "";
           
         }
         DropTargetLinkDlg.this.combo.setModel(DropTargetLinkDlg.this.cbm);
         
         //reset link value
         DropTargetLinkDlg.this.resetLinkValue((XTTTreeNodeInterface)DropTargetLinkDlg.this.dmtn.getUserObject());
         DropTargetLinkDlg.this.autoMapValue((XTTTreeNodeInterface)DropTargetLinkDlg.this.dmtn.getUserObject());
         XTTFrame.frame.refreshXTT();
         return true;
       }
       else return false;
     }
     });
     
     
     
     // OK starts disabled and is enabled only while some row has a nonempty link; the combo
     // listener rechecks after each selection.
     okButton.setEnabled(false);
     setButtonStatus();
     combo.addActionListener(new ReflectionAction(this, "combo_actionPerformed"));

  }
  public void combo_actionPerformed(ActionEvent e)
  {
     setButtonStatus();
  }
  /**
   * Takes the parent of the node in tree-table row 0 and asks each of its children, row 0's node
   * and its siblings, to append their link data to inputVector.
   */
  private void buildLinkDataVector(Vector inputVector)
  {
    XTTTreeNodeInterface rootXTT = ((XTTTreeNodeInterface)((DefaultMutableTreeNode)(treeTable.getTree().getPathForRow(0).getLastPathComponent())).getUserObject()).getParent();
    int children_size = rootXTT.getChildren().size();
    if (children_size <= 0) return;
    XTTTreeNodeInterface childXTT = null;
    for (int j = 0; j < children_size; j++)
    {
      childXTT = (XTTTreeNodeInterface)rootXTT.getChildren().elementAt(j);
      childXTT.buildLinkDataVector(inputVector);
      
    }
   
    return;

  }
  /**
   * Turns the chosen links into a select list. Each entry found in cbm at pos maps to the Column
   * at cbmVector pos - 1, giving "NAME" or "NAME as ALIAS"; entries not in cbm are skipped. An
   * entry chosen for several targets appears once per target. Example: two matches build "ID, NAME
   * as N, ", which trim and the comma cut turn into "ID, NAME as N".
   */
  private String getQueryColumns()
  {
    String s = "";
    
    if (linkDataVector.size() <= 0) return s;
    int size = linkDataVector.size();
    int pos = 0;
    String tmp = "";
    Column column = null;
    for (int i = 0; i < size; i++)
    {
      pos = cbm.getIndexOf(linkDataVector.elementAt(i));
      if (pos >= 0)
      {
        tmp = parseValue(linkDataVector.elementAt(i).toString());
        column = (Column)cbmVector.elementAt(pos - 1);
        
        if (column.getColumnAliasName() != null)
        {
          s = s + column.getColumnName() + " as " + column.getColumnAliasName() + ", ";
        }
        else s = s + column.getColumnName() + ", ";      
      }
    }
    s = s.trim();
    if (s.endsWith(",")) s = s.substring(0, s.length()-1);
    return s;
  }
  /**
   * Returns the text after the first "$queryName." in s; e.g. with query name Q1, "$Q1.ID" gives
   * "ID".
   */
  private String parseValue(String s)
  {
    String tmpStr = "$" + queryObjectName + ".";
    int index = s.indexOf(tmpStr);
    return s.substring(index+tmpStr.length(), s.length());
  }

  
  /**
   * Returns "" when no column was chosen; otherwise a non-Table user object is cast to View.
   * Example: columns "ID, NAME" of table EMP owned by HR give "select ID, NAME from HR.EMP".
   */
  private String buildSQL()
  {
    String tmp = getQueryColumns().trim();
    if (tmp.length() <= 0) return "";
    
    SchemaTreeNodeInterface obj = (SchemaTreeNodeInterface)node.getUserObject();
    
    String command = "select ";
    Table table = null;
    View view = null;
    CheckNode child = null;
    Column schema_column = null;
    QueryElement qe = null;
    Attribute att = null;
    command  = command + tmp + " from ";
    if (obj instanceof Table)
    {
      table = (Table)obj;
      command = command + table.getOwnerName() + "." + table.getTableName();
    }
    else
    {
      view = (View)obj;
      command = command + view.getOwnerName() + "." + view.getTableName();
    }
    
    
    
    return command;
  }
    
  /**
   * The name is read from the field and the SQL is built from the collected links before anything
   * on the target changes.
   */
  public void okButton_actionPerformed(ActionEvent e)
  {
    queryObjectName = queryObjectNameTextField.getText().trim();
    linkDataVector.removeAllElements();
    buildLinkDataVector(linkDataVector);
    
    XTTTreeNodeInterface targetXTT = (XTTTreeNodeInterface)dmtn.getUserObject();
    QueryElement qe = (QueryElement)targetXTT;
    String command = buildSQL();
    
    // A target with no query name or no command takes the new ones without asking. Each setter
    // call is paired with an undo entry holding the old value.
    if (qe.getQueryName().length() <= 0 || qe.getCommand().length() <= 0)
    {
      //save queryName and command
      String old = qe.getQueryName();
      qe.setQueryName(queryObjectName);
      DocumentUndoEdit edit = new DocumentUndoEdit(qe,"queryName",old, true);
      data_undo_edit.addUndo(edit);
    
      old = qe.getCommand();
      qe.setCommand(command);
      edit = new DocumentUndoEdit(qe,"command",old, true);
      data_undo_edit.addUndo(edit);
    }
    
    
    
    else
    {
      //if the target element is associated with query-object, display a warning message
      if (command.length() > 0)
      {
        // A target already tied to a query is only overwritten after a Yes reply, and only when
        // the command is nonempty. Any other reply returns with the dialog still open and nothing
        // applied. With an empty command the existing query stays, but the steps below still run.
        int reply = GuiUt.showOptionDlg(XTTFrame.frame, res.getString("Warning"), res.getString("The_target_element"));
        if (reply != JOptionPane.YES_OPTION)
        {
          return;
        }
        String old = qe.getQueryName();
        qe.setQueryName(queryObjectName);
        DocumentUndoEdit edit = new DocumentUndoEdit(qe,"queryName",old, true);
        data_undo_edit.addUndo(edit);
      
        old = qe.getCommand();
        qe.setCommand(command);
        edit = new DocumentUndoEdit(qe,"command",old, true);
        data_undo_edit.addUndo(edit);
      }
      
    }
    
    
  
    
    // Registers the name with the frame's tree table and then commits link values, so their undo
    // entries follow the query ones.
    XTTFrame.frame.getTreeTable().getQueryObjectVector().add(queryObjectName);
    setLinkValue((XTTTreeNodeInterface)dmtn.getUserObject());
   
    XTTFrame.frame.refreshXTT();
    setVisible(false);
  }
  public void cancelButton_actionPerformed(ActionEvent e)
  {
   
    //reset link value
    resetLinkValue((XTTTreeNodeInterface)dmtn.getUserObject());
    setVisible(false);
    dispose();
  }
 
  /**
   * Walks the whole subtree depth-first. Each Attribute or QueryElement whose link value differs
   * from its value, ignoring case, takes the link value and gets an undo entry with the old value.
   * Values equal apart from case are left unchanged.
   */
  private void setLinkValue(XTTTreeNodeInterface XTT)
  {
    Vector children = XTT.getChildren();
    if (children == null)return;
    XTTTreeNodeInterface xtt = null;
    int size = children.size();
    Attribute att = null;
    QueryElement qe = null;
    DocumentUndoEdit edit = null;
    String old = null;
    for (int i = 0; i < size; i++)
    {
      xtt = (XTTTreeNodeInterface)children.elementAt(i);
      if (xtt instanceof Attribute)
      {
        att = (Attribute)xtt;
        if (!att.getLinkValue().equalsIgnoreCase(att.getValue()))
        {
          old = att.getValue();
          att.setAttributeValue(att.getLinkValue());
          
          edit = new DocumentUndoEdit(att,"attributeValue",old, true);
          data_undo_edit.addUndo(edit);  
        }
      }
      else if (xtt instanceof QueryElement)
      {
        qe = (QueryElement)xtt;
        if (!qe.getLinkTextValue().equalsIgnoreCase(qe.getTextValue()))
        {
          old = qe.getTextValue();
          qe.setTextValue(qe.getLinkTextValue());
          edit = new DocumentUndoEdit(qe,"textValue",old, true);
          data_undo_edit.addUndo(edit); 
        }
      }
       setLinkValue(xtt);
      
    }
    return;
  }
  /**
   * Counterpart of setLinkValue without undo entries: where link and value differ ignoring case,
   * the link is overwritten with the current value, recursing through all descendants.
   */
  private void resetLinkValue(XTTTreeNodeInterface XTT)
  {
    Vector children = XTT.getChildren();
    if (children == null)return;
    XTTTreeNodeInterface xtt = null;
    int size = children.size();
    Attribute att = null;
    QueryElement qe = null;
    for (int i = 0; i < size; i++)
    {
      xtt = (XTTTreeNodeInterface)children.elementAt(i);
      if (xtt instanceof Attribute)
      {
        att = (Attribute)xtt;
        if (!att.getLinkValue().equalsIgnoreCase(att.getValue()))
        {
          att.setLinkValue(att.getValue());  
        }
      }
      else if (xtt instanceof QueryElement)
      {
        qe = (QueryElement)xtt;
        if (!qe.getLinkTextValue().equalsIgnoreCase(qe.getTextValue()))
        {
          qe.setLinkTextValue(qe.getTextValue());  
        }
      }
       resetLinkValue(xtt);
      
    }
    return;
  
  }
  //set button status
  private void setButtonStatus()
  {
    // Ends any cell edit in progress so the combo's pick reaches the model before values are read.
    // Row 0 is expanded so its children count in getRowCount.
    treeTable.editingStopped(null);
    treeTable.getTree().expandPath(treeTable.getTree().getPathForRow(0));
    int rowCount = treeTable.getRowCount();
    boolean b = false;
    XTTTreeNodeInterface xtt = null;
    String value = null;
    
    for (int i = 0; i < rowCount; i++)
    {
      xtt = (XTTTreeNodeInterface)treeTable.getValueAt(i,1);
      
      if (xtt instanceof QueryElement)
      {
        value = ((QueryElement)xtt).getLinkTextValue();
      }
      else if (xtt instanceof Attribute)
      {
        value = ((Attribute)xtt).getLinkValue();
      }
      
      // The first row with a nonempty link enables OK and stops the scan; if none is found, OK is
      // disabled.
      if (value.length() > 0)
      {
        okButton.setEnabled(true);
        b = true;
        break;
      }
    }
    if (!b)okButton.setEnabled(false);
    return;
  }
  /**
   * For each Attribute or QueryElement in the subtree whose current value is empty, links it to
   * the combo entry named after its upper-cased name. E.g. attribute "id" under query name Q1
   * looks for "$Q1.ID". Nodes that already hold a value keep their link as it is.
   */
  private void autoMapValue(XTTTreeNodeInterface XTT)
  {
    Vector children = XTT.getChildren();
    if (children == null)return;
    XTTTreeNodeInterface xtt = null;
    int size = children.size();
    Attribute att = null;
    QueryElement qe = null;
    int cbm_pos = 0;
    for (int i = 0; i < size; i++)
    {
      xtt = (XTTTreeNodeInterface)children.elementAt(i);
      
      if (xtt instanceof Attribute)
      {
        att = (Attribute)xtt;
        //column name and attribute name must be the same
        cbm_pos = cbm.getIndexOf("$" + queryObjectName + "." + att.getName().toUpperCase());
        if (cbm_pos >= 0 && att.getValue().length() <= 0)
        {
          att.setLinkValue(cbm.getElementAt(cbm_pos).toString());
        }
        cbm_pos = 0;
      }
      else if (xtt instanceof QueryElement)
      {
        qe = (QueryElement)xtt;
        //column name and element name must be the same
        cbm_pos = cbm.getIndexOf("$" + queryObjectName + "." + qe.getLocalName().toUpperCase());
        if (cbm_pos >= 0 && qe.getTextValue().length() <= 0)
        {
          qe.setLinkTextValue(cbm.getElementAt(cbm_pos).toString());
        }
        cbm_pos = 0;
      }
       autoMapValue(xtt);
      
    }
    return;
  
  
  }
 
  public class my
  {
  }

}
