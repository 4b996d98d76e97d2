/*
 * Modal dialog that binds an XTM tree node to either a database table or a custom SQL statement.
 * The factory picks a constructor by platform, and both constructors run jbInit. jbInit builds the
 * layout, fills the table combo from the children of the shared XtmInfo dbNode, and preloads the
 * controls from the edited node. It also records the original kind in type, sel and command, which
 * the OK handler later compares against. On OK the handler either adds a new child under the
 * tree's selected node, replaces the edited node when its kind or table changed, or updates its
 * statement text. Each change is posted to the frame's undo support before the dialog hides.
 */
package com.dravaza.xml.xtm.gui;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.DmRadioButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.text.DmPlainTextArea;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.node.XtmPreparedStatementNode;
import com.dravaza.xml.xtm.node.XtmTableNode;
import com.dravaza.xml.xtm.undo.AddNodeEdit;
import com.dravaza.xml.xtm.undo.RemoveNodeEdit;
import com.dravaza.xml.xtm.undo.ReplaceNodeEdit;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public class XtmNodeDlg extends JDialog
{
    /**
     * Strings come from the locale chosen by LocaleManager when the dialog is created, so every
     * label and message below follows that choice.
     */
    private ResourceBundle res = ResourceBundle.getBundle(
        "com.dravaza.xml.xtm.gui.resource.Res",LocaleManager.getLocale());

    private DmRadioButton tableRadioButton = new DmRadioButton(res.getString(
        "Table_or_view_"));
    private JComboBox tablesComboBox = new JComboBox();
    private DmRadioButton stmtRadioButton = new DmRadioButton(res.getString(
        "Customized_SQL"));
    private JTextArea stmtTextArea = new JTextArea();
    private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O',
                                               new ReflectionAction(this,
                                                   "okButton_actionPerformed"));
    private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C',
                                                   new ReflectionAction(this, "cancelButton_actionPerformed"));
    private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

    /**
     * Kind codes stored in type: TABLE is the default, and STATEMENT is set only when the edited
     * node is an XtmPreparedStatementNode.
     */
    private static short TABLE = 0;
    private static short STATEMENT = 1;
    /**
     * Node being edited, or null when the dialog creates a new child; the OK handler sets it to
     * null after removing it on a kind change.
     */
    private AbstractXtmMutableTreeNode current = null;
    private short type = TABLE;
    /**
     * Table node that matched the edited table node's text, used on OK to tell whether another
     * table was picked.
     */
    private AbstractDmTransferableTreeNode sel = null;
    /**
     * Original statement text of the edited statement node, compared with the text area on OK to
     * decide whether an update edit is needed.
     */
    private String command = null;

    private XtmNodeDlg(Frame frame, boolean modal,
                       AbstractXtmMutableTreeNode current) {
        super(frame, "", modal);
        this.current = current;
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private XtmNodeDlg(AbstractXtmMutableTreeNode current) {
        super(XTMFrame.frame);
        setModal(true);
        this.current = current;
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //new instance of node dialog
    public static XtmNodeDlg createXtmNodeDlg(AbstractXtmMutableTreeNode current)
    {
        // On Windows the dialog uses the frame-only constructor and is then made modal; elsewhere
        // the three-argument constructor passes modal true with an empty title, which jbInit
        // replaces. Both run jbInit and pack, and any build exception is only printed, so a dialog
        // is always returned.
        XtmNodeDlg dlg = null;
        if(GuiUt.isWindows()){
            dlg = new XtmNodeDlg(current);
        }
        else {
            dlg = new XtmNodeDlg(XTMFrame.frame, true, current);
        }
        return dlg;
    }

    void jbInit() throws Exception {
        setResizable(false);
        okButton.setIcon(DBAImageResource.getResource(getClass(),
                "/images/ut/ok.gif"));
        cancelButton.setIcon(DBAImageResource.getResource(getClass(),
                "/images/ut/cancel.gif"));
        helpButton.setIcon(DBAImageResource.getResource(getClass(),
                "/images/ut/help.gif"));
        // A null current means a new node, so the title and help topic differ from editing an
        // existing one.
        if(current == null)
        {
            setTitle(res.getString("New_XTM_control_node"));
            XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton,
                                            "newxtmnodedlg");
        }
        else
        {
            setTitle(res.getString("XTM_control_node"));
            XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton,
                                            "xtmnodedlg");
        }

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panel2.add(okButton);
        panel2.add(cancelButton);
        panel2.add(helpButton);

        stmtTextArea.setBorder(BorderFactory.createEtchedBorder());
        stmtTextArea.setPreferredSize(new Dimension(400, 100));
        // Must run before the combo is added and before searchTable's result is selected, so that
        // the model already holds the table nodes.
        initTabesComboBox();

        JPanel panel3 = new JPanel(new VerticalFlowLayout(true, false));
        JPanel panel4 = new JPanel(new VerticalFlowLayout(true, false));

        panel3.add(tableRadioButton);
        panel3.add(tablesComboBox);
        panel4.add(stmtRadioButton);
        panel4.add(stmtTextArea);
        panel3.setBorder(BorderFactory.createEtchedBorder());
        panel4.setBorder(BorderFactory.createEtchedBorder());
        DmPlainTextArea text = new DmPlainTextArea(res.getString(
            "You_can_select_one_of"));
        if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH) {
            text.setWrapStyleWord(false);
        }
        JPanel panel1 = new JPanel(new VerticalFlowLayout(true, false));
        panel1.add(text);
        panel1.add(panel3);
        panel1.add(panel4);
        panel1.add(panel2);

        // Grouping makes the two radio buttons exclusive, so exactly one kind is chosen when OK
        // reads isSelected.
        ButtonGroup bg = new ButtonGroup();
        bg.add(tableRadioButton);
        bg.add(stmtRadioButton);

        tableRadioButton.addActionListener(new ReflectionAction(this,
                "radioButtonActionPerformed"));
        stmtRadioButton.addActionListener(new ReflectionAction(this,
                "radioButtonActionPerformed"));

        panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(panel1);
        // Table is the default choice; it is overridden below only for an existing statement node.
        tableRadioButton.setSelected(true);
        if (current != null) {
            if (current instanceof XtmTableNode) {
                type = TABLE;
                tableRadioButton.setSelected(true);

                // The table is found by name among the dbNode children; if none matches, the combo
                // keeps its first item and sel stays null.
                sel = searchTable(current.getText());
                if (sel != null) {
                    tablesComboBox.setSelectedItem(sel);
                }
            }
            else if (current instanceof XtmPreparedStatementNode) {
                type = STATEMENT;
                command = current.getText();

                stmtRadioButton.setSelected(true);

                stmtTextArea.setText(command);
            }
        }
        // Called directly because setSelected does not fire action events; this enables only the
        // combo or only the text area to match the preset choice.
        radioButtonActionPerformed(null);
        pack();

    }

    /**
     * Enables the input belonging to the selected kind and disables the other, so OK reads only
     * the active control.
     */
    public void radioButtonActionPerformed(ActionEvent e) {
        if (tableRadioButton.isSelected()) {
            tablesComboBox.setEnabled(true);
            stmtTextArea.setEnabled(false);
        }
        else {
            tablesComboBox.setEnabled(false);
            stmtTextArea.setEnabled(true);
        }
    }

    /**
     * Linear scan of the dbNode children, comparing text exactly and case-sensitively; for example
     * "ORDERS" does not match "orders". Returns null when there is no dbNode, it has no children,
     * or no name matches.
     */
    private AbstractDmTransferableTreeNode searchTable(String name) {
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        if (info.dbNode == null || info.dbNode.getChildCount() == 0) {
            return null;
        }
        else {
            AbstractDmTransferableTreeNode node = (AbstractDmTransferableTreeNode)
                (info.dbNode).getFirstChild();
            while (node != null) {
                if (node.getText().compareTo(name) == 0) {
                    return node;
                }
                node = (AbstractDmTransferableTreeNode) node.getNextSibling();
            }
            return null;
        }

    }

    private void initTabesComboBox() {
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        if (info.dbNode == null || info.dbNode.getChildCount() == 0) {
            return;
        }
        else {
            // The model lists the dbNode children in tree order. With no dbNode or no children the
            // combo keeps its empty default model, so OK with Table selected returns without doing
            // anything.
            Vector v = new Vector(info.dbNode.getChildCount());
            AbstractDmMutableTreeNode node = (AbstractDmMutableTreeNode) (info.
                    dbNode).getFirstChild();
            while (node != null) {
                v.add(node);

                node = (AbstractDmMutableTreeNode) node.getNextSibling();

            }
            DefaultComboBoxModel model = new DefaultComboBoxModel(v);
            tablesComboBox.setModel(model);

        }
    }

    /**
     * Validates the input, then applies one of three paths: a kind change replaces the node, a
     * null current adds a child, and an unchanged kind edits in place. The dialog hides only when
     * a path completes, so each early return keeps it open.
     */
    public void okButton_actionPerformed(ActionEvent e) {
        XtmInfo info = XTMFrame.frame.getXtmInfo();

        // The selected tree node is the parent for a new child; with nothing selected OK does
        // nothing and the dialog stays open.
        AbstractXtmMutableTreeNode node = info.
                xtmTree.getLastSelectedPathComponent();
        if (node == null) {
            return;
        }

        // A blank or whitespace-only statement is rejected before any tree change.
        if(stmtRadioButton.isSelected() &&
           (stmtTextArea.getText().trim().length() == 0) )
        {
            GuiUt.showErrorDlg(this, res.getString("Empty_complete_SQL_script"));
            return;
        }

        // a new statement is made, and a table found, before the node it replaces is removed
        XtmPreparedStatementNode stmt = null;
        // A statement node is built only when switching from the table kind, or when creating a
        // new node, since type defaults to TABLE. If the new node reports isCatching, the dialog
        // stays open and the tree is unchanged.
        if (stmtRadioButton.isSelected() && type == TABLE)
        {
            String cmd = stmtTextArea.getText();
            stmt = new XtmPreparedStatementNode(cmd);
            if(stmt.isCatching)
            {
                return;
            }
        }
        // Table mode with an empty combo has nothing to add, so it returns before removing
        // anything.
        if (tableRadioButton.isSelected() && tablesComboBox.getSelectedItem() == null)
            return;

        // Holds the compound edit that groups a replace or update, so it can be ended once all of
        // its parts have been posted.
        CompoundEdit edit = null;
        //change the type of node
        if (current != null &&
            ( (type == TABLE && !tableRadioButton.isSelected()) ||
             (type == STATEMENT && tableRadioButton.isSelected()))) {
            node = (AbstractXtmMutableTreeNode) current.getParent();
            // The index is taken before removal so the RemoveNodeEdit can restore the node at the
            // same slot; node now holds the old node's parent, which receives the replacement
            // below.
            int pos = node.getIndex(current);
            info.xtmTree.removeNodeFromParent(current, true);
            edit = new ReplaceNodeEdit();
            postEdit(edit);
            postEdit(new RemoveNodeEdit(info.xtmTree, node, current, pos, true));

            // Clearing current sends the replacement through the add branch, under the former
            // parent.
            current = null;
        }

        if (current == null) {
            if (tableRadioButton.isSelected()) {
                AbstractDmTransferableTreeNode table = (
                        AbstractDmTransferableTreeNode) tablesComboBox.
                        getSelectedItem();
                if (table == null) {
                    return;
                }
                postEdit(node.accept(table, info.xtmTree));
            }
            else {
                // A new statement is appended as the last child; for a parent with 3 children it
                // is inserted at index 3.
                int pos = node.getChildCount();
                info.xtmTree.insertNodeInto(stmt, node, pos, true);
                postEdit(new AddNodeEdit(info.xtmTree, node, stmt, pos, true));
            }

        }
        else {
            if (tableRadioButton.isSelected()) {
                AbstractDmTransferableTreeNode table = (
                        AbstractDmTransferableTreeNode) tablesComboBox.
                        getSelectedItem();
                if (table == null) {
                    return;
                }
                // Picking the same table as before posts no edit, so edit stays null and nothing
                // is ended.
                if (! (table.equals(sel))) {
                    AbstractXtmMutableTreeNode parent = (
                            AbstractXtmMutableTreeNode) current.getParent();
                    int pos = parent.getIndex(current);
                    info.xtmTree.removeNodeFromParent(current, true);
                    edit = new ReplaceNodeEdit();
                    postEdit(edit);
                    postEdit(new RemoveNodeEdit(info.xtmTree, parent, current, pos,
                            true));
                    postEdit(parent.accept(table, info.xtmTree));

                }
            }
            else {
                String value = stmtTextArea.getText();
                // The update path runs only when the text differs from the original command. The
                // new text is set before updateParameters is called.
                if (value.compareTo(command) != 0) {

                    current.setText(value);
                    edit = new UpdateNodeEdit(info.xtmTree, current, command,
                                              value, "text", true);
                    postEdit(edit);

                    try
                    {
                      ((XtmPreparedStatementNode) current).updateParameters(info.xtmTree);

                    } catch (Exception e1)
                    {
                      GuiUt.showErrorDlg(this, e1.getMessage());
                      // the node keeps its statement
                      edit.end();
                      // After an updateParameters failure the open edit is ended and undone
                      // through the menu's undo action, which restores the previous text; the
                      // dialog then stays open.
                      XTMFrame.frame.getXTMMenuBar().undoMenuitem_actionPerformed(null);
                      return;
                    }

                    info.xtmTree.nodeChanged(current);

                }
            }

        }
         // Ending the compound edit closes it, and refreshing the undo and redo menu items exposes
         // it for undo.
         if(edit != null)
        {
            edit.end();
            XTMFrame.frame.getXTMMenuBar().refreshUndoRedo();
        }
        info.xtmTree.revalidate();
        info.xtmTree.repaint();
        // The dialog is only hidden, not disposed, so the caller still holds it.
        setVisible(false);
    }

    public void cancelButton_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

   /**
    * Each undoable change is forwarded to the frame so that the frame's undo history records it.
    */
   private void postEdit(UndoableEdit edit){
     XTMFrame.frame.postEdit(edit);
   }
}
