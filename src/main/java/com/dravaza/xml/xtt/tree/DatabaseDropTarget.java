package com.dravaza.xml.xtt.tree;

import com.dravaza.misc.XTTUt;
import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.treetable.DropTargetTreeTable;
import com.dravaza.undo.DnDDocumentUndoEdit;
import com.dravaza.undo.LinkDocumentUndoEdit;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.schema.node.Table;
import com.dravaza.xml.schema.node.View;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.dlg.CheckNodeTreeDlg;
import com.dravaza.xml.xtt.dlg.DropTargetLinkDlg;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEdit;

/**
 * Drop target of the document tree table for the tables, views and columns
 * dragged from the TableSchemaViewerTree. What a drop does follows the tree
 * operation options (px): in add mode a table or view is turned into an
 * element by CheckNodeTreeDlg (shown or not), and a column goes under the
 * nearest element whose query can take it; in link mode DropTargetLinkDlg
 * binds the element dropped on to the table. New nodes are inserted as
 * child or sibling of the node dropped on.
 */
public class DatabaseDropTarget extends DropTargetAdapter {

	/**
	 * The locale is read once, when this target is created.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());

	private DropTargetTreeTable treeTable = null;

	// the source: its selected node is the one being dragged
	private TableSchemaViewerTree schemaTree = null;

	public DatabaseDropTarget(DropTargetTreeTable treeTable, TableSchemaViewerTree schemaTree) {
		this.treeTable = treeTable;
		this.schemaTree = schemaTree;
		// Registers this adapter on the tree table itself; the caller need not keep the
		// DropTarget.
		new DropTarget(treeTable, DnDConstants.ACTION_COPY_OR_MOVE, this);
	}

	public void drop(DropTargetDropEvent e) {
		Object obj = null;
		try {
			// Any failure to read the data leaves obj null, so the drop is rejected.
			obj = e.getTransferable().getTransferData(AbstractDmTransferableTreeNode.TREE_NODE_FLAVOR);
		} catch (Exception ex) {
		}
		if (!(obj instanceof Table || obj instanceof View || obj instanceof Column)) {
			e.rejectDrop();
			return;
		}
		// Accepted as a copy, so the node stays in the schema tree.
		e.acceptDrop(DnDConstants.ACTION_COPY);
		e.dropComplete(true);
		final Object dropped = obj;
		// The row is taken while the event's location is still at hand.
		final int row = treeTable.rowAtPoint(e.getLocation());
		// the dialogs are modal: they open after the drag has ended
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				drop(dropped, row);
			}
		});
	}

	void drop(Object obj, int row) {
		XTTFrame frame = XTTFrame.frame;
		// A drop below the last row gives row -1, and getPathForRow then returns null.
		TreePath path = treeTable.getTree().getPathForRow(row);
		if (path == null) {
			GuiUt.showErrorDlg(frame, res.getString("Please_select_a_node"), null);
			return;
		}
		TreePath source = schemaTree.getSelectionPath();
		// The transfer carries only the user object. The CheckNode comes from the schema tree's
		// selection, which must still hold that same object (compared by identity).
		if (source == null || ((CheckNode) source.getLastPathComponent()).getUserObject() != obj) {
			GuiUt.showErrorDlg(frame, res.getString("Invalid_drop_location"), null);
			return;
		}
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) path.getLastPathComponent();
		String refusal = getRefusal(obj, (XTTTreeNodeInterface) dmtn.getUserObject());
		if (refusal != null) {
			GuiUt.showErrorDlg(frame, refusal, null);
			return;
		}
		// the display panels of the node selected before commit their input
		treeTable.getTree().setSelectionPath(path);
		// A selection listener may keep the old node selected; the drop is then dropped silently.
		if (!path.equals(treeTable.getTree().getSelectionPath()))
			return;
		CheckNode node = (CheckNode) source.getLastPathComponent();
		if (!frame.px.getAddModeSettingForBoolean())
			linkTable(node, dmtn);
		else if (obj instanceof Column)
			addColumn((Column) obj, dmtn);
		else
			addTable(node, dmtn);
	}

	/**
	 * @return the message refusing the drop on xtt, null when it is taken
	 */
	private String getRefusal(Object obj, XTTTreeNodeInterface xtt) {
		// Link mode takes only a table or view, dropped on a QueryElement.
		if (!XTTFrame.frame.px.getAddModeSettingForBoolean()) {
			if (obj instanceof Column)
				return res.getString("Please_change_tree");
			if (xtt instanceof Attribute)
				return res.getString("Tree_ATTRIBUTE_node1");
			if (!(xtt instanceof QueryElement))
				return res.getString("Invalid_drop_location");
			return null;
		}
		// a column finds its own place (XTTUt.searchSuitableElement)
		if (obj instanceof Column)
			return null;
		if (XTTFrame.frame.px.getNodeAsChildSettingForBoolean()) {
			if (xtt instanceof Attribute)
				return res.getString("Tree_ATTRIBUTE_node");
			// A Template holds at most one child element. As child, a second one is refused; as
			// sibling, a node beside the Template or beside its only child is refused.
			if (xtt instanceof Template && xtt.getChildren() != null && xtt.getChildren().size() > 0)
				return GuiUt.mapStringForProperty(res.getString("Only_one_sub_element"), xtt.toString());
		} else {
			if (xtt instanceof Template)
				return res.getString("XTT_template_node");
			if (xtt.getParent() instanceof Template)
				return GuiUt.mapStringForProperty(res.getString("Only_one_sub_element"), xtt.toString());
		}
		return null;
	}

	/**
	 * Add mode, a table or view: the element CheckNodeTreeDlg builds. When
	 * the dialog is not to be shown, its preset choices are taken.
	 */
	private void addTable(CheckNode node, DefaultMutableTreeNode dmtn) {
		XTTFrame frame = XTTFrame.frame;
		CheckNodeTreeDlg dlg = new CheckNodeTreeDlg(frame, node, dmtn);
		if (frame.px.getShowCustomizedNodeForBoolean()) {
			GuiUt.setCenterLocation(frame, dlg);
			dlg.show();
		} else {
			// Applies the dialog's preset choices without showing it.
			dlg.okButton_actionPerformed(null);
		}
		XTTTreeNodeInterface result = dlg.getResult();
		dlg.dispose();
		if (result == null)
			return;
		frame.insertNode(result);
		post(new DnDDocumentUndoEdit(result));
	}

	/**
	 * Add mode, a column: an element or attribute (DND_AS_ELEMENT) with the
	 * value $query.column, under the nearest element whose query has the
	 * column or takes it. As a sibling it goes next to the node dropped on,
	 * or next to its ancestor that is a child of that element.
	 */
	private void addColumn(Column column, DefaultMutableTreeNode dmtn) {
		XTTFrame frame = XTTFrame.frame;
		boolean asChild = frame.px.getNodeAsChildSettingForBoolean();
		String name = column.toString();
		XTTTreeNodeInterface xtt = null;
		if (frame.px.getDndAsElementSettingForBoolean())
			xtt = new QueryElement(name);
		else
			xtt = new Attribute(name);
		DnDDocumentUndoEdit edit = new DnDDocumentUndoEdit(xtt);
		// The search starts at the node dropped on when inserting as child, at its parent when
		// inserting as sibling. A null result inserts nothing and posts no edit.
		DefaultMutableTreeNode found = XTTUt.searchSuitableElement(asChild ? dmtn : (DefaultMutableTreeNode) dmtn.getParent(), column, edit);
		if (found == null)
			return;
		// For query "q1" and column "NAME": "$q1.NAME"; with alias "N": "$q1.N".
		String value = "$" + ((QueryElement) found.getUserObject()).getQueryName() + "."
				+ (column.getColumnAliasName() != null ? column.getColumnAliasName() : name);
		if (xtt instanceof QueryElement)
			((QueryElement) xtt).setTextValue(value);
		else
			((Attribute) xtt).setAttributeValue(value);
		DefaultMutableTreeNode anchor = found;
		if (!asChild) {
			anchor = dmtn;
			// Climbs from the drop node to the child of found. When found is the drop node's own
			// parent, the anchor stays dmtn.
			while (anchor.getParent() != found)
				anchor = (DefaultMutableTreeNode) anchor.getParent();
		}
		// insertNode places the new node relative to the selected node.
		frame.setSelectedNode(anchor);
		frame.insertNode(xtt);
		post(edit);
	}

	/**
	 * Link mode: DropTargetLinkDlg maps the nodes under the element to the
	 * columns and binds the element to the new query.
	 */
	private void linkTable(CheckNode node, DefaultMutableTreeNode dmtn) {
		XTTFrame frame = XTTFrame.frame;
		LinkDocumentUndoEdit edit = new LinkDocumentUndoEdit((XTTTreeNodeInterface) dmtn.getUserObject());
		DropTargetLinkDlg dlg = new DropTargetLinkDlg(frame, node, dmtn, edit);
		GuiUt.setCenterLocation(frame, dlg);
		dlg.show();
		dlg.dispose();
		// Not significant when the dialog linked nothing.
		if (!edit.isSignificant())
			return;
		// the panels show the new query
		frame.setSelectedNode(dmtn);
		post(edit);
	}

	private void post(UndoableEdit edit) {
		XTTFrame.frame.undoSupport.postEdit(edit);
		// postEdit comes first, so the stored queue size counts this edit.
		XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
	}
}
