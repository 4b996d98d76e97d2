/*
 * Modal dialog that lets the user pick a root element from a schema tree supplied by the caller,
 * limited to the tree's top two levels. The caller's JTree itself is placed in the dialog and
 * altered: its selection is set, and a selection listener and a new cell renderer are added. The
 * renderer greys out nodes deeper than level 1, and the listener reverts any deeper selection to
 * the last allowed path. Ok stores the selected node as the result, Cancel stores null, and
 * getSelection returns it once the dialog is hidden.
 */
package com.dravaza.xml.xtm.gui;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/** Dialog used for choosing the root element when there are multiple options. */
public class SchemaChooseRootDlg extends JDialog {
  private ResourceBundle res =
    ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());

  private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O');

  private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C');

  private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

  /**
   * Outcome read by getSelection: the chosen node after Ok, and null after Cancel or before either
   * button is pressed.
   */
  private AbstractXmlMutableTreeNode result = null;

  // for schema tree
  private JTree tree = null;

  /**
   * Last allowed selection path, restored when the user selects a node deeper than level 1.
   */
  private TreePath previous = null;
  /**
   * Optional node to preselect, as passed to the factory.
   */
  private DefaultMutableTreeNode selection = null;

  /** Create a dialog Box wrt. dialog / platform. */
  public static SchemaChooseRootDlg createSchemaChooseRootDlg(
    Dialog parent,
    JTree tree,
    DefaultMutableTreeNode selection) {
    SchemaChooseRootDlg dlg = null;
    // Both platform branches build a modal dialog on the given parent.
    if (GuiUt.isWindows())
      dlg = new SchemaChooseRootDlg(parent, tree, selection);
    else
      dlg = new SchemaChooseRootDlg(parent, true, tree, selection);
    return dlg;
  }

  private SchemaChooseRootDlg(
    Dialog parent,
    boolean modal,
    JTree tree,
    DefaultMutableTreeNode selection) {
    super(parent, "", modal);
    try {
      this.tree = tree;
      this.selection = selection;
      jbInit();
      pack();
      // The fixed 350x350 size replaces the size computed by pack.
      setSize(350, 350);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private SchemaChooseRootDlg(
    Dialog parent,
    JTree tree,
    DefaultMutableTreeNode selection) {
    super(parent);

    setModal(true);
    try {
      this.tree = tree;
      this.selection = selection;
      jbInit();
      pack();
      setSize(350, 350);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() {
    setResizable(false);
    setTitle(res.getString("Choose_root_element"));

    okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
    cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/cancel.gif"));
    helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));

    // Preselects the given node, or the first visible row when none is given, and keeps that path
    // in previous for later reverts. If the tree has no rows, getPathForRow returns null and the
    // selection is cleared.
    if (selection != null)
      previous = new TreePath(selection.getPath());
    else
      previous = tree.getPathForRow(0);
    tree.setSelectionPath(previous);

    XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton, "schemachooserootdlg");
    JPanel centerPanel = new JPanel(new BorderLayout());
    JScrollPane scrollPane = new JScrollPane();
    JPanel bottomPanel = new JPanel();

    bottomPanel.add(okButton);
    bottomPanel.add(cancelButton);
    bottomPanel.add(helpButton);

    // The caller's tree is added to this viewport; a Swing component has one parent, so it leaves
    // any container it was in before.
    scrollPane.getViewport().add(tree);
    centerPanel.add(scrollPane, BorderLayout.CENTER);

    getContentPane().add(bottomPanel, BorderLayout.SOUTH);
    getContentPane().add(centerPanel, BorderLayout.CENTER);

    okButton.addActionListener(new ReflectionAction(this, "okButton_actionPerformed"));
    cancelButton.addActionListener(new ReflectionAction(this, "cancelButton_actionPerformed"));

    // The listener is registered after the initial selection is set, so the preselection is not
    // filtered by tree_valueChanged.
    tree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        tree_valueChanged(e);
      }
    }
    );

    // The tree keeps this renderer after the dialog closes, since nothing here restores the
    // previous one.
    tree.setCellRenderer(new RootTreeCellRenderer());
  }

  public class RootTreeCellRenderer extends DefaultTreeCellRenderer {
    public Component getTreeCellRendererComponent(
      JTree tree,
      Object value,
      boolean sel,
      boolean expanded,
      boolean leaf,
      int row,
      boolean hasFocus) {

      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

      // Every node in the tree must be an AbstractDmMutableTreeNode, or this cast throws
      // ClassCastException.
      AbstractDmMutableTreeNode xNode = (AbstractDmMutableTreeNode) value;

      setText(xNode.getText());

      // Disable subelement
      if (xNode.getLevel() > 1) {
        // getLevel counts the root as 0, so the root and its children render normally, while
        // grandchildren and deeper nodes render grey with the disabled icon, matching the rule in
        // tree_valueChanged.
        setIcon(xNode.getDisableImageIcon());
        setForeground(Color.gray);
      } else {
        setIcon(xNode.getImageIcon());
        setForeground(Color.black);
      }
      return this;
    }
  }

  /** Action performed on a tree.
   * Only the top two levels can be selected; selecting a subelement
   * restores the previous selection.
   */
  public void tree_valueChanged(TreeSelectionEvent e) {
    TreePath path = e.getPath();
    // The path array holds one element per level starting at the root, so length 2 is a child of
    // the root and length 3 or more is rejected. Example: root/schema is kept, while
    // root/schema/element reverts to previous. The revert fires this listener again with the
    // allowed path, which is simply stored again.
    if (path.getPath().length > 2) { //only allow the 0,1
      tree.setSelectionPath(previous);
      return;
    }
    previous = path;
  }

  /** Action peformed on ok button. */
  public void okButton_actionPerformed(ActionEvent e) {
    // The selected node must be an AbstractXmlMutableTreeNode for this cast to succeed; with
    // nothing selected, the result is null.
    result = (AbstractXmlMutableTreeNode) tree.getLastSelectedPathComponent();
    setVisible(false);
  }

  /** Action performed on cancel button. */
  public void cancelButton_actionPerformed(ActionEvent e) {
    result = null;
    setVisible(false);
  }

  /** Returns user choice. */
  public AbstractXmlMutableTreeNode getSelection() {
    return result;
  }

}
