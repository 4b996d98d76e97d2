/*
 * Lets the user turn a table or view's columns into a new query element. Each child of the shown
 * CheckNode is marked as element, attribute, hidden or discarded, and can be linked through a
 * combo to a column or parameter taken from the target tree node. jbInit fills the combo, builds
 * the AddTreeTable, presets links by matching names in mapTableValue and proposes an unused query
 * object name. The toolbar buttons and the right-click popup both set the mark on the selected
 * rows, and the popup handlers simply delegate to the button handlers. okButton_actionPerformed
 * turns the marks and links into a QueryElement with child nodes and a select command, then hides
 * the dialog so the caller can read getResult and getQueryObjectName.
 */
package com.dravaza.xml.xtt.dlg;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.treetable.AddTableModel;
import com.dravaza.treetable.AddTreeTable;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.ComboBoxCellEditor;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.schema.SchemaTreeNodeInterface;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.schema.node.Table;
import com.dravaza.xml.schema.node.View;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.tree.CheckNode;
import com.dravaza.xml.xtt.xttobjects.ColumnObject;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Dialog showing a table or view node as a CheckNode tree, where each column
 * is chosen to become an element, an attribute, a hidden column or be discarded.
 */

public class CheckNodeTreeDlg extends JDialog {

    /**
     * Declared before the button and radio fields because their initializers read labels from it,
     * and Java runs field initializers in textual order.
     */
    private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res", LocaleManager.getLocale());

    /**
     * Table or view node being mapped; its user object decides the table or view naming and the
     * from clause.
     */
    private CheckNode node = null;

    /**
     * Tree node whose user object, a Template, QueryElement or Attribute, supplies the entries
     * offered in the combo; it must not be null when jbInit runs.
     */
    private DefaultMutableTreeNode target_dmtn = null;

    private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O');

    private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C');

    private DbaButton elementButton = new DbaButton(true);

    private DbaButton attributeButton = new DbaButton(true);

    private DbaButton discardButton = new DbaButton(true);

    private DbaButton hiddenButton = new DbaButton(true);

    /**
     * Built by okButton_actionPerformed and cleared by cancelButton_actionPerformed.
     */
    private QueryElement result = null;

    /**
     * Edited by the user and read, trimmed, each time okButton_actionPerformed builds a value or
     * the command.
     */
    public JTextField queryObjectNameTextField = new JTextField();

    /**
     * Mirrors the text field: it is set to the proposed name in jbInit, to each accepted entry by
     * the input verifier, and to the trimmed text on OK, and it is the name added to the frame's
     * query object list.
     */
    private String queryObjectName = "";

    /**
     * Holds the four radio buttons in one ButtonGroup, so at most one of them is selected at a
     * time.
     */
    private JPopupMenu popupMenu = new JPopupMenu();

    private JRadioButton popupElementRadioButton = new JRadioButton(res.getString("Element"), true);

    private JRadioButton popupAttributeRadioButton = new JRadioButton(res.getString("Attribute"), false);

    private JRadioButton popupDiscardRadioButton = new JRadioButton(res.getString("Discard"), false);

    private JRadioButton popupHiddenRadioButton = new JRadioButton(res.getString("Hidden"), false);

    /**
     * Mirrors the show-customized-dialog preference: it is loaded in jbInit and written back on
     * OK.
     */
    private JCheckBoxMenuItem customizeCheckBox = new JCheckBoxMenuItem(res.getString("Show_this_dialog_next"), XMLImageResource.getResource(this.getClass(), "/xmlimages/toolbar/show_dlg_released.gif"), true);

    private AddTreeTable addTreeTable = null;

    private AddTableModel addTableModel = null;

    /**
     * Shared editor for column 1 of the tree table; cbm is its model, and index 0 always holds a
     * blank entry.
     */
    private JComboBox combo = new JComboBox();

    private DefaultComboBoxModel cbm = null;

    /**
     *  Constructor to create the dialog; it is always modal.
     * @param frame 
     * @param title 
     * @param modal 
     * @param node 
     * @param target_dmtn 
     */
    public CheckNodeTreeDlg(Frame frame, String title, boolean modal, CheckNode node, DefaultMutableTreeNode target_dmtn) {
        // The modal argument is ignored and the dialog is always modal. Any exception from jbInit
        // is only printed, so the caller can get a dialog that is only partly built.
        super(frame, title, true);
        try {
            this.node = node;
            this.target_dmtn = target_dmtn;
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *  Constructor to create the modal dialog titled with the node name.
     * @param frame 
     * @param node 
     * @param target_dmtn 
     */
    public CheckNodeTreeDlg(Frame frame, CheckNode node, DefaultMutableTreeNode target_dmtn) {
        // Passes no title, so jbInit falls back to the node's toString as the title.
        super(frame);
        this.setModal(true);
        try {
            this.node = node;
            this.target_dmtn = target_dmtn;
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *  UI componenets decorate.
     */
    void jbInit() {
        // Only an empty or null title is replaced, so a title given to the first constructor is
        // kept.
        if (this.getTitle() == null || this.getTitle().length() == 0)
            this.setTitle(this.node.toString());
        okButton.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/ut/ok.gif"));
        cancelButton.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/ut/cancel.gif"));
        HelpButton helpButton = new HelpButton();
        // Relies on the static XTTFrame.frame being set before the dialog is built; this also
        // holds for the preference reads further down.
        XTTFrame.frame.enableDialogHelp(this.getRootPane(), helpButton, "checknodetreedlg");
        okButton.setPreferredSize(new Dimension(80, 20));
        cancelButton.setPreferredSize(new Dimension(80, 20));

        elementButton.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/element.gif"));
        elementButton.setToolTipText(res.getString("Add_element_object"));

        attributeButton.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/attribute.gif"));
        attributeButton.setToolTipText(res.getString("Add_attribute_object"));

        discardButton.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/remove.gif"));
        discardButton.setToolTipText(res.getString("Cancel_insert_nodes"));

        hiddenButton.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/hidden.gif"));
        hiddenButton.setToolTipText(res.getString("Hidden_insert_nodes"));

        // The combo list v is filled from the target node's user object; for any other type it
        // holds only the blank entry added next.
        customizeCheckBox.setBorder(null);
        Vector v = new Vector();
        Object obj = this.target_dmtn.getUserObject();
        QueryElement qe = null;
        Template template = null;
        Attribute attribute = null;
        if (obj instanceof Template) {
            template = (Template) obj;
            template.getParameterObject(v);
        } else if (obj instanceof QueryElement) {
            qe = (QueryElement) obj;
            qe.getColumnData(v, true, false);
        } else if (obj instanceof Attribute) {
            attribute = (Attribute) obj;
            attribute.getColumnData(v, true, false);
        }
        // The blank first entry stands for no reference. This is why mapTableValue starts scanning
        // at index 1 and never maps a column to it.
        v.insertElementAt("", 0);
        cbm = new DefaultComboBoxModel(v);
        combo.setModel(cbm);
        addTableModel = new AddTableModel(this.node);
        addTreeTable = new AddTreeTable(addTableModel);
        // Column 0 of the tree table holds the CheckNode itself, which other methods read back
        // with getValueAt(row, 0). Column 1 shows and edits the chosen reference through the
        // combo.
        addTreeTable.getColumnModel().getColumn(1).setCellEditor(new ComboBoxCellEditor(combo));
        addTreeTable.getColumnModel().getColumn(1).setCellRenderer(new AddTableCellRenderer());
        addTreeTable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                tree_mousePressed(e);
            }
        });
        addTreeTable.getTree().addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                addTreeTable_valueChanged(e);
            }
        });
        // Must run after the tree table and cbm exist, because it reads row 0 of the table's tree
        // and scans the combo model.
        mapTableValue();
        JScrollPane sp = new JScrollPane(addTreeTable);
        JPanel topLeftPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
        topLeftPanel.add(elementButton);
        topLeftPanel.add(attributeButton);
        topLeftPanel.add(discardButton);
        topLeftPanel.add(hiddenButton);

        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(topLeftPanel, java.awt.BorderLayout.WEST);
        topPanel.add(sp, java.awt.BorderLayout.CENTER);

        JPanel queryObjectNamePanel = new JPanel(new BorderLayout());
        JLabel queryObjectNameLabel = new JLabel(res.getString("Query_object_name_"));
        // Any user object that is not a Table, such as a View, gets a proposed name based on
        // VIEW_SQL.
        SchemaTreeNodeInterface userObj = (SchemaTreeNodeInterface) node.getUserObject();
        if (userObj instanceof Table)
            queryObjectNameTextField.setText(this.queryObjectName = XTTFrame.frame.getUnusedQueryObjectName("TABLE_SQL"));
        else
            queryObjectNameTextField.setText(this.queryObjectName = XTTFrame.frame.getUnusedQueryObjectName("VIEW_SQL"));

        JPanel tmpPanel = new JPanel();
        tmpPanel.setPreferredSize(new Dimension(100, 18));
        queryObjectNamePanel.add(queryObjectNameLabel, BorderLayout.WEST);
        queryObjectNamePanel.add(tmpPanel, BorderLayout.EAST);
        queryObjectNamePanel.add(queryObjectNameTextField, BorderLayout.CENTER);

        topPanel.add(queryObjectNamePanel, BorderLayout.NORTH);

        JPanel bottomPanel = new JPanel(new BorderLayout());
        JPanel bottomTopPanel = new JPanel(new BorderLayout());
        JPanel bottomBottomPanel = new JPanel(new GridLayout(2, 1));
        JPanel bottomBottomTopPanel = new JPanel(new BorderLayout());
        JPanel bottomBottomBottomPanel = new JPanel();
        JPanel tmpPanelx = new JPanel(new BorderLayout());
        tmpPanelx.setPreferredSize(new Dimension(220, 20));
        tmpPanelx.add(new JPanel(), BorderLayout.WEST);
        tmpPanelx.add(customizeCheckBox, BorderLayout.CENTER);
        bottomBottomTopPanel.add(tmpPanelx, BorderLayout.WEST);
        bottomBottomTopPanel.add(new JLabel(""), BorderLayout.CENTER);
        bottomBottomPanel.add(bottomBottomTopPanel);
        bottomBottomBottomPanel.add(okButton);
        bottomBottomBottomPanel.add(cancelButton);
        bottomBottomBottomPanel.add(helpButton);
        bottomBottomPanel.add(bottomBottomBottomPanel);

        bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);
        bottomPanel.add(bottomTopPanel, BorderLayout.CENTER);

        this.getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);
        this.getContentPane().add(topPanel, BorderLayout.CENTER);

        elementButton.addActionListener(new ReflectionAction(this, "elementButton_actionPerformed"));
        attributeButton.addActionListener(new ReflectionAction(this, "attributeButton_actionPerformed"));
        discardButton.addActionListener(new ReflectionAction(this, "discardButton_actionPerformed"));
        hiddenButton.addActionListener(new ReflectionAction(this, "hiddenButton_actionPerformed"));
        okButton.addActionListener(new ReflectionAction(this, "okButton_actionPerformed"));
        cancelButton.addActionListener(new ReflectionAction(this, "cancelButton_actionPerformed"));

        ButtonGroup bg = new ButtonGroup();
        bg.add(popupElementRadioButton);
        bg.add(popupAttributeRadioButton);
        bg.add(popupDiscardRadioButton);
        bg.add(popupHiddenRadioButton);
        popupMenu.add(popupElementRadioButton);
        popupMenu.addSeparator();
        popupMenu.add(popupAttributeRadioButton);
        popupMenu.addSeparator();
        popupMenu.add(popupDiscardRadioButton);
        popupMenu.addSeparator();
        popupMenu.add(popupHiddenRadioButton);

        popupElementRadioButton.addActionListener(new ReflectionAction(this, "popupElementRadioButton_actionPerformed"));
        popupAttributeRadioButton.addActionListener(new ReflectionAction(this, "popupAttributeRadioButton_actionPerformed"));
        popupDiscardRadioButton.addActionListener(new ReflectionAction(this, "popupDiscardRadioButton_actionPerformed"));
        popupHiddenRadioButton.addActionListener(new ReflectionAction(this, "popupHiddenRadioButton_actionPerformed"));

        // Copies the stored preference onto the check box; okButton_actionPerformed writes the
        // box's state back.
        if (XTTFrame.frame.px.getShowCustomizedNodeForBoolean()) {
            customizeCheckBox.setSelected(true);
        } else {
            customizeCheckBox.setSelected(false);
        }

        // When the drag-and-drop-as-element setting is off, row 0 is selected and each of its
        // direct children is preset with -2, the same code the attribute button applies to
        // non-parent rows.
        if (!XTTFrame.frame.px.getDndAsElementSettingForBoolean()) {
            TreePath path = this.addTreeTable.getTree().getPathForRow(0);
            this.addTreeTable.getTree().setSelectionPath(path);
            CheckNode snode = (CheckNode) this.addTreeTable.getTree().getSelectionPath().getLastPathComponent();
            CheckNode child = null;
            for (int i = 0; i < snode.getChildCount(); i++) {
                child = (CheckNode) snode.getChildAt(i);
                child.setPopupMenuItemPosition(-2);
            }
        }

        // A name that isXTTUt.isLegalQueryObjectName rejects makes the verifier return false, so
        // Swing keeps focus in the field; only accepted text is copied into queryObjectName.
        this.queryObjectNameTextField.setInputVerifier(new InputVerifier() {
            public boolean verify(JComponent input) {
                JTextField tf = (JTextField) input;
                String inStr = tf.getText();
                if (XTTUt.isLegalQueryObjectName(inStr)) {
                    queryObjectName = inStr;
                    return true;
                }
                return false;
            }
        });
        // Leaves the first row selected when the dialog opens, so the buttons act on that row
        // until the user picks another.
        this.addTreeTable.getTree().setSelectionRow(0);
    }

    /**
     * Each popup handler calls the matching button handler with a null event, which those handlers
     * never read, and then closes the menu.
     */
    public void popupElementRadioButton_actionPerformed(ActionEvent e) {
        elementButton_actionPerformed(null);
        this.popupMenu.setVisible(false);
    }

    public void popupAttributeRadioButton_actionPerformed(ActionEvent e) {
        attributeButton_actionPerformed(null);
        this.popupMenu.setVisible(false);
    }

    public void popupDiscardRadioButton_actionPerformed(ActionEvent e) {
        discardButton_actionPerformed(null);
        this.popupMenu.setVisible(false);
    }

    public void popupHiddenRadioButton_actionPerformed(ActionEvent e) {
        hiddenButton_actionPerformed(null);
        this.popupMenu.setVisible(false);
    }

    /**
     *  Shows the popup menu on a right mouse press, preset to the selected node's position.
     * @param e 
     */
    void tree_mousePressed(MouseEvent e) {
        // The modifiers must equal BUTTON3_MASK exactly, so a right press with Shift or Ctrl held
        // does nothing. The node used is the selected row, not the row under the pointer.
        if (e.getModifiers() == InputEvent.BUTTON3_MASK && this.addTreeTable.getSelectedRow() >= 0) {
            TreePath path = new TreePath(((DefaultMutableTreeNode) this.addTreeTable.getValueAt(this.addTreeTable.getSelectedRow(), 0)).getPath());
            if (path == null)
                return;

            CheckNode node = (CheckNode) path.getLastPathComponent();
            if (node == null) {
                path = null;
                return;
            } else {
                // itemPosition 0 to 3 selects Element, Attribute, Discard or Hidden, the same
                // order okButton_actionPerformed uses; any other value shows Element.
                switch (node.itemPosition) {
                case 0:

                    popupElementRadioButton.setSelected(true);
                    popupAttributeRadioButton.setSelected(false);
                    popupDiscardRadioButton.setSelected(false);
                    popupHiddenRadioButton.setSelected(false);
                    break;
                case 1:

                    popupElementRadioButton.setSelected(false);
                    popupAttributeRadioButton.setSelected(true);
                    popupDiscardRadioButton.setSelected(false);
                    popupHiddenRadioButton.setSelected(false);
                    break;
                case 2:

                    popupElementRadioButton.setSelected(false);
                    popupAttributeRadioButton.setSelected(false);
                    popupDiscardRadioButton.setSelected(true);
                    popupHiddenRadioButton.setSelected(false);
                    break;
                case 3:

                    popupElementRadioButton.setSelected(false);
                    popupAttributeRadioButton.setSelected(false);
                    popupDiscardRadioButton.setSelected(false);
                    popupHiddenRadioButton.setSelected(true);
                    break;
                default:

                    popupElementRadioButton.setSelected(true);
                    popupAttributeRadioButton.setSelected(false);
                    popupDiscardRadioButton.setSelected(false);
                    popupHiddenRadioButton.setSelected(false);
                    break;

                }
            }

            // The menu opens at the press point; choosing an item then goes through the popup
            // handlers, which re-mark all selected rows.
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
            this.addTreeTable.getTree().revalidate();
            this.addTreeTable.getTree().repaint();
            this.addTreeTable.revalidate();
            this.addTreeTable.repaint();
        }

    }

    /**
     *  Presets each column's where reference to the combo entry with the same name.
     */
    private void mapTableValue() {
        // Row 0 is the table or view node, and its direct children are the columns mapped here;
        // deeper nodes are not visited.
        CheckNode root = (CheckNode) this.addTreeTable.getTree().getPathForRow(0).getLastPathComponent();
        CheckNode child = null;
        Column schema_column = null;
        int root_child_count = root.getChildCount();
        int cbm_size = this.cbm.getSize();
        Object obj = null;
        String tmpStr = "";
        for (int i = 0; i < root_child_count; i++) // Handle with children node 
        {
            child = (CheckNode) root.getChildAt(i);
            schema_column = (Column) child.getUserObject();
            // For each column, the first combo entry whose name matches wins, and its toString
            // becomes the column's fake where reference. A column with no match keeps whatever
            // fake reference it already had.
            for (int j = 1; j < cbm_size; j++) {
                obj = cbm.getElementAt(j);
                if (obj instanceof ColumnObject)
                    tmpStr = ((ColumnObject) obj).getColumnName();
                else
                    tmpStr = obj.toString();
                // Matching ignores case. For example, a column shown as DEPTNO matches a
                // ColumnObject whose getColumnName is deptno, but the stored value is that entry's
                // toString, which may differ from the bare name.
                if (schema_column.toString().equalsIgnoreCase(tmpStr)) {
                    schema_column.setFakeWhereReference(this.cbm.getElementAt(j).toString());
                    break;
                }
            }
        }
    }

    /**
     * Null before OK succeeds and after Cancel. Once OK has run, it is the element built there,
     * even if OK then stopped at an error message.
     */
    public XTTTreeNodeInterface getResult() {
        return this.result;
    }

    /**
     * Reads the field directly, so the result can differ from the queryObjectName field if the
     * verifier rejected the last edit.
     */
    public String getQueryObjectName() {
        return this.queryObjectNameTextField.getText().trim();
    }

    /**
     *  Builds the resulting query element and its SQL command from the chosen columns.
     * @param e 
     */
    public void okButton_actionPerformed(ActionEvent e) {
        // The name is read first because every value string built below embeds it, as in
        // $NAME.COLUMN.
        this.queryObjectName = this.queryObjectNameTextField.getText().trim();

        // Columns are taken from the current tree's row 0 node, not from the node field, so they
        // reflect the marks the user has just set.
        CheckNode root = (CheckNode) this.addTreeTable.getTree().getPathForRow(0).getLastPathComponent();
        SchemaTreeNodeInterface obj = (SchemaTreeNodeInterface) root.getUserObject();
        String command = "select ";
        String where_clause = "";
        Table table = null;
        View view = null;
        result = new QueryElement();
        CheckNode child = null;
        Column schema_column = null;
        QueryElement qe = null;
        Attribute att = null;
        Vector qeVector = new Vector();
        Vector attVector = new Vector();
        int root_child_count = root.getChildCount();
        for (int i = 0; i < root_child_count; i++) // handle with children node 
        {
            child = (CheckNode) root.getChildAt(i);
            schema_column = (Column) child.getUserObject();

            // A where reference the user set explicitly wins. The fake one from mapTableValue is
            // promoted only when no explicit one exists.
            if (schema_column.getWhereReference().length() <= 0 && schema_column.getFakeWhereReference().length() > 0)
                schema_column.setWhereReference(schema_column.getFakeWhereReference());

            // Every column with a reference adds a condition, whatever its mark, so even a
            // discarded column can filter rows. For example, ID with reference :P adds the
            // identifier string, then = :P and, with a trailing space.
            if (schema_column.getWhereReference().length() > 0) {
                if (!schema_column.isChars())
                    where_clause += GuiUt.getIDString(schema_column.toString()) + " = " + schema_column.getWhereReference() + " and ";
                else
                    where_clause += GuiUt.getIDString(schema_column.toString()) + " = " + schema_column.getWhereReference() + " and ";
            }
            // 0 adds a child QueryElement, 1 adds an Attribute, 2 leaves the column out of the
            // select list, and 3 selects the column without creating any child node.
            switch (child.itemPosition) {
            case 0:
                qe = new QueryElement();
                qe.setLocalName(schema_column.toString());
                if (schema_column.getColumnAliasName() != null) {
                    // The value points at the alias, since the select renames the column. For
                    // example, with name Q and alias D, the text is $Q.D and the select piece is
                    // the identifier, then as D, then a comma.
                    qe.setTextValue("$" + this.getQueryObjectName() + "." + schema_column.getColumnAliasName());
                    command += GuiUt.getIDString(schema_column.toString()) + " as " + schema_column.getColumnAliasName() + ", ";
                } else {
                    qe.setTextValue("$" + this.getQueryObjectName() + "." + qe.getLocalName());
                    command += GuiUt.getIDString(schema_column.toString()) + ", ";
                }
                qeVector.add(qe);
                qe = null;
                break;
            case 1:
                att = new Attribute();
                att.setName(schema_column.toString());
                if (schema_column.getColumnAliasName() != null) {
                    att.setAttributeValue("$" + this.getQueryObjectName() + "." + schema_column.getColumnAliasName());
                    command += GuiUt.getIDString(schema_column.toString()) + " as " + schema_column.getColumnAliasName() + ", ";
                } else {
                    att.setAttributeValue("$" + this.getQueryObjectName() + "." + att.getName());
                    command += GuiUt.getIDString(schema_column.toString()) + ", ";
                }
                attVector.add(att);
                att = null;
                break;
            case 2:
                break;
            case 3:
                if (schema_column.getColumnAliasName() != null)
                    command += GuiUt.getIDString(schema_column.toString()) + " as " + schema_column.getColumnAliasName() + ", ";
                else
                    command += GuiUt.getIDString(schema_column.toString()) + ", ";
                break;
            default:
            }
        }
        // Hidden-only or discard-only choices count as nothing selected. The error shows and the
        // dialog stays open with the references already promoted.
        if (attVector.size() <= 0 && qeVector.size() <= 0) {
            GuiUt.showErrorDlg(XTTFrame.frame, this.res.getString("Please_select_some"), null);
            return;
        }

        // Attributes are added before elements, whatever order the columns have in the tree.
        if (attVector.size() > 0) {
            int attVector_size = attVector.size();
            for (int j = 0; j < attVector_size; j++)
                result.addChild((XTTTreeNodeInterface) attVector.elementAt(j));
        }
        if (qeVector.size() > 0) {
            int qeVector_size = qeVector.size();
            for (int j = 0; j < qeVector_size; j++)
                result.addChild((XTTTreeNodeInterface) qeVector.elementAt(j));
        }
        result.setQueryName(this.getQueryObjectName());
        // The trim removes the trailing space and the substring then removes the trailing comma.
        // For example, select A, B as X, followed by a space becomes select A, B as X.
        command = command.trim();

        // delete last character
        command = command.substring(0, command.length() - 1);

        command += " from ";
        // Owner and table name are joined as they are, without passing through GuiUt.getIDString
        // the way column names do.
        if (obj instanceof Table) {
            table = (Table) obj;
            result.setLocalName(table.getTableName());
            command += table.getOwnerName() + "." + table.getTableName();
        } else {
            view = (View) obj;
            result.setLocalName(view.getTableName());
            command += view.getOwnerName() + "." + view.getTableName();
        }
        // Trimming leaves the text ending in and, and cutting three characters removes that word.
        // For example, A = :p and B = :q and becomes A = :p and B = :q followed by one space,
        // which then follows where.
        where_clause = where_clause.trim();
        if (where_clause.length() > 0) {
            // delete last "and"
            where_clause = where_clause.substring(0, where_clause.length() - 3);
            command += " where " + where_clause;
        }
        result.setCommand(command);
        // The command is handed to prepareSQL once the children are in place. If the element then
        // has no children list, the same error as above is shown and the dialog stays open.
        result.prepareSQL(result.getCommand(), false);
        if (result.getChildren() == null) {
            GuiUt.showErrorDlg(XTTFrame.frame, this.res.getString("Please_select_some"), null);
            return;
        }
        // the where references are kept until the element is made
        XTTFrame.frame.getTreeTable().getQueryObjectVector().add(this.queryObjectName);
        // The references are cleared on both explicit and fake fields of every column, only on
        // this success path; the early returns above leave them set.
        for (int i = 0; i < root_child_count; i++) {
            schema_column = (Column) ((CheckNode) root.getChildAt(i)).getUserObject();
            schema_column.setWhereReference("");
            schema_column.setFakeWhereReference("");
        }

        // Keeps the toolbar toggle and the SHOW_CUSTOMIZED_DLG preference in step with the check
        // box, storing 1 or 0.
        if (this.customizeCheckBox.isSelected()) {
            XTTFrame.frame.xttToolBar.showAgainToggleButton.setSelected(true);
            XTTFrame.frame.px.updateVariables(PreferencesXml.SHOW_CUSTOMIZED_DLG, "1");
        } else {
            XTTFrame.frame.xttToolBar.showAgainToggleButton.setSelected(false);
            XTTFrame.frame.px.updateVariables(PreferencesXml.SHOW_CUSTOMIZED_DLG, "0");
        }

        // A failed save is only printed; the dialog still closes with its result.
        try {
            XTTFrame.frame.px.save();
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        // Hidden but not disposed, so the caller can still read getResult and getQueryObjectName
        // afterwards.
        this.setVisible(false);
    }

    public void cancelButton_actionPerformed(ActionEvent e) {
        // Clearing result makes getResult report that nothing was built, even if an earlier OK
        // attempt had left one.
        this.result = null;
        this.setVisible(false);
        this.dispose();
    }

    public void elementButton_actionPerformed(ActionEvent e) {

        // Every selected row is re-marked. A node at level 1 always gets -1, and deeper rows get
        // the mode code, which for this button is also -1.
        int rows[] = this.addTreeTable.getSelectedRows();
        int size = rows.length;
        int mode = -1;
        CheckNode node = null;
        for (int i = 0; i < size; i++) {
            node = (CheckNode) this.addTreeTable.getValueAt(rows[i], 0);

            if (node.getLevel() == 1)
                node.setPopupMenuItemPosition(-1);
            else
                node.setPopupMenuItemPosition(mode);
        }
        this.addTreeTable.getTree().revalidate();
        this.addTreeTable.getTree().repaint();
        this.addTreeTable.revalidate();
        this.addTreeTable.repaint();
    }

    /**
     * Same loop as the element handler, but rows below level 1 get -2, while level-1 nodes still
     * get -1.
     */
    public void attributeButton_actionPerformed(ActionEvent e) {

        int rows[] = this.addTreeTable.getSelectedRows();
        int mode = -2;
        int size = rows.length;
        CheckNode node = null;
        for (int i = 0; i < size; i++) {
            node = (CheckNode) this.addTreeTable.getValueAt(rows[i], 0);

            if (node.getLevel() == 1)
                node.setPopupMenuItemPosition(-1);
            else
                node.setPopupMenuItemPosition(mode);
        }
        this.addTreeTable.getTree().revalidate();
        this.addTreeTable.getTree().repaint();
        this.addTreeTable.revalidate();
        this.addTreeTable.repaint();
    }

    /**
     * Rows below level 1 get -3; a level-1 node is still given -1, so it cannot be discarded.
     */
    public void discardButton_actionPerformed(ActionEvent e) {
        int mode = -3;
        CheckNode node = null;
        int[] rows = this.addTreeTable.getSelectedRows();
        int size = rows.length;
        for (int i = 0; i < size; i++) {
            node = (CheckNode) this.addTreeTable.getValueAt(rows[i], 0);
            if (node.getLevel() == 1)
                node.setPopupMenuItemPosition(-1);
            else
                node.setPopupMenuItemPosition(mode);
        }
        this.addTreeTable.getTree().revalidate();
        this.addTreeTable.getTree().repaint();
        this.addTreeTable.revalidate();
        this.addTreeTable.repaint();
    }

    /**
     * Rows below level 1 get -4; level-1 nodes again get -1.
     */
    public void hiddenButton_actionPerformed(ActionEvent e) {
        int mode = -4;
        CheckNode node = null;
        int[] rows = this.addTreeTable.getSelectedRows();
        int size = rows.length;
        for (int i = 0; i < size; i++) {
            node = (CheckNode) this.addTreeTable.getValueAt(rows[i], 0);
            if (node.getLevel() == 1)
                node.setPopupMenuItemPosition(-1);
            else
                node.setPopupMenuItemPosition(mode);
        }
        this.addTreeTable.getTree().revalidate();
        this.addTreeTable.getTree().repaint();
        this.addTreeTable.revalidate();
        this.addTreeTable.repaint();
    }

    /**
     * Works like addTreeTable_valueChanged: level-1 nodes allow only the element choice, and
     * deeper nodes allow all four.
     */
    public void tree_valueChanged(TreeSelectionEvent e) {
        TreePath treePath = e.getNewLeadSelectionPath();
        // The new lead path is null when the selection is cleared, and then the button states are
        // left as they are.
        if (treePath == null)
            return;
        CheckNode node = (CheckNode) treePath.getLastPathComponent();
        if (node.getLevel() == 1) // parent node 
        {
            attributeButton.setEnabled(false);
            discardButton.setEnabled(false);
            hiddenButton.setEnabled(false);
            this.popupElementRadioButton.setSelected(true);
            this.popupAttributeRadioButton.setSelected(false);
            this.popupDiscardRadioButton.setSelected(false);
            this.popupHiddenRadioButton.setSelected(false);
            popupAttributeRadioButton.setEnabled(false);
            popupDiscardRadioButton.setEnabled(false);
            popupHiddenRadioButton.setEnabled(false);
        } else // Leaf node 
        {
            attributeButton.setEnabled(true);
            discardButton.setEnabled(true);
            hiddenButton.setEnabled(true);
            popupAttributeRadioButton.setEnabled(true);
            popupDiscardRadioButton.setEnabled(true);
            popupHiddenRadioButton.setEnabled(true);
        }
    }

    /**
     *  Method to tree selection lisener.
     * @param e 
     */
    public void addTreeTable_valueChanged(TreeSelectionEvent e) {
        // Registered in jbInit on the table's tree. It runs on each change of lead selection, and
        // the element button and radio stay enabled in both branches.
        TreePath treePath = e.getNewLeadSelectionPath();
        if (treePath == null)
            return;
        CheckNode node = (CheckNode) treePath.getLastPathComponent();
        // A level-1 lead node also forces the Element radio on, so the popup opened next starts on
        // that choice.
        if (node.getLevel() == 1) // parent node 
        {
            attributeButton.setEnabled(false);
            discardButton.setEnabled(false);
            hiddenButton.setEnabled(false);
            this.popupElementRadioButton.setSelected(true);
            this.popupAttributeRadioButton.setSelected(false);
            this.popupDiscardRadioButton.setSelected(false);
            this.popupHiddenRadioButton.setSelected(false);
            popupAttributeRadioButton.setEnabled(false);
            popupDiscardRadioButton.setEnabled(false);
            popupHiddenRadioButton.setEnabled(false);
        } else // Leaf node 
        {
            attributeButton.setEnabled(true);
            discardButton.setEnabled(true);
            hiddenButton.setEnabled(true);
            popupAttributeRadioButton.setEnabled(true);
            popupDiscardRadioButton.setEnabled(true);
            popupHiddenRadioButton.setEnabled(true);
        }
    }
}
