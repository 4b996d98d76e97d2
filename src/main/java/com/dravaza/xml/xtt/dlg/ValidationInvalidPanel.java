/*
 * Shows a vector of invalid entries in a single-selection JList and, on a double-click, reveals
 * and selects the matching node in the main frame's tree. Every click on a selected row records
 * that entry, which getResultXTT returns afterwards. A double-click expands the tree down to the
 * node, selects its row and scrolls it into view. For entries whose isJDBC() is true, it also
 * switches the bottom panel to index 1. ValidationResultDlg wraps this panel and reaches the list
 * through getErrorList to add its own selection handling.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.xttobjects.InvalidElementObject;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.tree.TreePath;

public class ValidationInvalidPanel
        extends JPanel {

    /**
     * Built in jbInit; stays null if the constructor's try block fails before that point, and the
     * accessor methods then fail.
     */
    private JList list = null;
    /**
     * Supplies the list rows; each element must be an InvalidElementObject or the casts in
     * list_mouseClicked and in ValidationResultDlg throw ClassCastException.
     */
    Vector invalid_vector = null;
    /**
     * Last entry clicked, kept between clicks so getResultXTT can report it; null until the first
     * click on a selected row.
     */
    InvalidElementObject invalidElementObject = null;

    private MouseAdapter listMouseAdapter = null;

    /**
     * Exceptions from jbInit are only printed, so a failed build still returns a panel, possibly
     * without its list.
     */
    public ValidationInvalidPanel(Vector error) {
        super();
        try {
            invalid_vector = error;
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

   void jbInit() throws Exception {
       this.setLayout(new BorderLayout());
       list = new JList(this.invalid_vector);
       list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       this.add(list, BorderLayout.CENTER);
       // The double-click handler is attached here, so listeners added later through
       // addListMouseListener run alongside it rather than replacing it.
       list.addMouseListener(new java.awt.event.MouseAdapter() {
           public void mouseClicked(MouseEvent e) {
               list_mouseClicked(e);
           }
       });

    }

    void list_mouseClicked(MouseEvent e){

        // A click that leaves no row selected, for example on an empty list, changes nothing.
        if ( list.getSelectedValue() == null)
            return;

        this.invalidElementObject = (InvalidElementObject)list.
                                    getSelectedValue();

        // Only a double-click jumps to the node in the tree
        if ( e.getClickCount() != 2)
            return;


        XTTTreeNodeInterface xtt = this.invalidElementObject.getXTTTreeNodeInterface();
        // Builds the path from the tree root down to the entry's node, so the tree can locate it.
        TreePath tp = new TreePath(xtt.getDefaultMutableTreeNode().getPath() );
        // Expanding the ancestors must come first: getRowForPath returns -1 for a path hidden
        // under a collapsed parent, and the row selection would then miss.
        XTTFrame.frame.getTreeTable().getTree().makeVisible(tp);
        XTTFrame.frame.getTreeTable().getTree().setSelectionRow(XTTFrame.frame.
            getTreeTable().getTree().getRowForPath(tp));
        XTTFrame.frame.getTreeTable().getTree().scrollPathToVisible(tp);
        if (this.invalidElementObject.isJDBC()) {
          XTTFrame.frame.getBottomPanel().setSelectedIndex(1);
        }

    }

    public InvalidElementObject getResultXTT(){
        return invalidElementObject;
    }

    /**
     * The same MouseAdapter instance must later be passed to removeListMouseAdapter for removal to
     * work.
     */
    public void addListMouseListener(MouseAdapter listMouseAdapter) {
      list.addMouseListener(listMouseAdapter);
    }
    public void removeListMouseAdapter(MouseAdapter listMouseAdapter) {
      list.removeMouseListener(listMouseAdapter);
    }
    public JList getErrorList(){
        return list;
    }
}
