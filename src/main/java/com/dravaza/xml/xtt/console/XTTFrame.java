package com.dravaza.xml.xtt.console;

import com.dravaza.datatransfer.XTTDatatransfer;
import com.dravaza.importxsddtd.ImportPartXSDDTDDlg;
import com.dravaza.importxsddtd.XSDDTDDisabledTreeNode;
import com.dravaza.importxsddtd.XSDDTDTree;
import com.dravaza.importxsddtd.xsd.XSDParser;
import com.dravaza.misc.DTDHandler;
import com.dravaza.misc.XTTTabbedPane;
import com.dravaza.misc.XTTUt;
import com.dravaza.preferences.PreferencesDlg;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.preferences.TreeOperationOptionDlg;
import com.dravaza.treetable.DropTargetTreeTable;
import com.dravaza.treetable.XTTTableModel;
import com.dravaza.undo.XTTUndoManager;
import com.dravaza.ut.DatabaseConnection;
import com.dravaza.ut.DbaUtDef;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.WebBrowser;
import com.dravaza.ut.comp.DbaFileChooser;
import com.dravaza.ut.comp.DbaFileFilter;
import com.dravaza.ut.dialog.AboutBox;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.HelpResourceBundle;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xtt.dlg.ErrorLogDlg;
import com.dravaza.xml.xtt.dlg.LoginDlg;
import com.dravaza.xml.xtt.dlg.ParameterDlg;
import com.dravaza.xml.xtt.dlg.ValidationInvalidPanel;
import com.dravaza.xml.xtt.dlg.ValidationResultDlg;
import com.dravaza.xml.xtt.tree.DatabaseDropTarget;
import com.dravaza.xml.xtt.tree.TableSchemaViewerTree;
import com.dravaza.xml.xtt.tree.XTTTree;
import com.dravaza.xml.xtt.xttobjects.DocumentInfoObject;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEditSupport;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The main window of XTT, the XML Transfer Template editor: the toolbar, the
 * menu bar, the tree table of the open template beside the database pane, and
 * below them the display panels of the selected node.
 */
public class XTTFrame
	extends JFrame
	implements LocaleChangeListener {

	private ResourceBundle res =
		ResourceBundle.getBundle(
			"com.dravaza.xml.xtt.console.resource.Res",
			LocaleManager.getLocale());
	private ResourceBundle treeRes =
		ResourceBundle.getBundle(
			"com.dravaza.treetable.resource.Res",
			LocaleManager.getLocale());

	/**
	 * Set by the constructor; the static helpers do nothing while it is null.
	 */
	public static XTTFrame frame = null;

	public PreferencesXml px = null;
	public DatabaseConnection conn = null;
	public boolean isConnect = false;

	public XTTMenubar menubar = null;
	public XTTToolBar xttToolBar = null;

	public XTTUndoManager undoManager = new XTTUndoManager();
	public UndoableEditSupport undoSupport = new UndoableEditSupport();
	public UndoAdapter undoAdapter = new UndoAdapter();
	// index of the undo queue where the edits of the field being typed in start
	public int from = -1;

	// the open template, null when none is open
	public Template root = null;

	public DefaultHelpBroker mainHB = null;
	private HelpSet mainHS = null;
	private HelpResourceBundle helpres = null;
	private ActionListener cshListener_menuitem = null;

	private DropTargetTreeTable treeTable = null;
	private XTTTabbedPane bottomPanel = null;

	private JSplitPane vertical = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private JSplitPane horizontal = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	private JPanel bottomContainer = new JPanel(new BorderLayout());
	private JPanel databasePanel = new JPanel(new BorderLayout());

	// file of the open template, null while untitled
	private String fileName = null;
	private boolean xttModified = false;
	// true while the frame itself changes the selection
	private boolean isSelecting = false;
	private Clipboard clipboard = new Clipboard("XTT");

	public XTTFrame() {
		frame = this;
		px = PreferencesXml.getPreferencesXml();
		setSize(px.getFrameWidth(), px.getFrameHeight());

		// A negative limit keeps every edit in the queue.
		undoManager.setLimit(-1);
		undoSupport.addUndoableEditListener(undoAdapter);

		menubar = new XTTMenubar();
		setJMenuBar(menubar);
		xttToolBar = new XTTToolBar();

		// A model with a null root, so the table exists before any template is open.
		treeTable = new DropTargetTreeTable(new XTTTableModel(null));
		initTreeTable();

		vertical.add(new JScrollPane(treeTable), JSplitPane.LEFT);
		vertical.add(databasePanel, JSplitPane.RIGHT);
		horizontal.add(vertical, JSplitPane.TOP);
		horizontal.add(bottomContainer, JSplitPane.BOTTOM);
		vertical.setDividerLocation(px.getVerticalDividerLocation());
		horizontal.setDividerLocation(px.getHorizontalDividerLocation());

		initHelpSet();
		xttToolBar.setHelpButton(true);
		initToggleButtons();
		menubar.initRecentFiles(px.getRecents());
		menubar.setActionStatus(false);

		getContentPane().add(xttToolBar, BorderLayout.NORTH);
		getContentPane().add(horizontal, BorderLayout.CENTER);
		refresh_XTTCombo();

		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}

	private void initTreeTable() {
		treeTable.getColumnModel().getColumn(1).setCellRenderer(new QueryBackgroupTableCellRenderer());
		treeTable.getTree().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				treeTable_valueChanged(e);
			}
		});
		treeTable.getTree().addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent e) {
				xttOf(e.getPath()).setExpand(true);
			}

			public void treeCollapsed(TreeExpansionEvent e) {
				xttOf(e.getPath()).setExpand(false);
			}
		});
		treeTable.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				treeTable_mouse(e);
			}

			public void mouseReleased(MouseEvent e) {
				treeTable_mouse(e);
			}
		});
	}

	/**
	 * Every tree node holds its XTT node as user object.
	 */
	private static XTTTreeNodeInterface xttOf(TreePath path) {
		return (XTTTreeNodeInterface) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
	}

	private void initHelpSet() {
		String helpsetName = "JXTT.hs";
		JMenuItem helpMenuItem = menubar.getHelpMenuItem();

		try {
			// Reset first so that a failure leaves no help broker, and the old listener is removed
			// so that a locale change does not add a second one.
			mainHS = null;
			mainHB = null;
			if (cshListener_menuitem != null)
				helpMenuItem.removeActionListener(cshListener_menuitem);
			helpres = new HelpResourceBundle("com.dravaza.xml.xtt.console.resource.help");
			String helpid = helpres.getString("home");
			ClassLoader cl = XTTFrame.class.getClassLoader();
			URL url = HelpSet.findHelpSet(cl, helpsetName);
			mainHS = new HelpSet(cl, url);
			mainHB = (DefaultHelpBroker) mainHS.createHelpBroker();

			mainHB.enableHelpKey(getRootPane(), helpid, null);

			cshListener_menuitem = new CSH.DisplayHelpFromSource(mainHB);
			helpMenuItem.addActionListener(cshListener_menuitem);
			helpMenuItem.setEnabled(true);

			CSH.setHelpIDString(this, helpid);
			mainHB.enableHelpKey(helpMenuItem, helpid, null);

		} catch (Exception ex) {
			// Without a help set the help menu item is disabled and enableDialogHelp disables the
			// dialog buttons.
			System.out.println("Help Set " + helpsetName + " not found");
			System.out.println(ex.getMessage());
			mainHB = null;
			helpMenuItem.setEnabled(false);
		}
	}

	public void enableDialogHelp(Component comp, JButton button, String id) {
		// No help set: the dialog's help button is disabled and no key is bound.
		if (mainHB == null) {
			if (button != null) {
				button.setEnabled(false);
			}
			return;
		}

		String helpid;
		// id is a key of the help bundle, not a help ID itself.
		helpid = helpres.getString(id);
		if (comp != null) {
			mainHB.enableHelpKey(comp, helpid, mainHS);
		}
		if (button != null) {
			mainHB.enableHelpOnButton(button, helpid, mainHS);
		}
	}

	public void localeChanged(LocaleChangeEvent e) {
		// Both bundles are read again, then the headers and the combo are set from them.
		res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale());
		treeRes = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());
		xttToolBar.localeChanged(e);
		treeTable.getColumnModel().getColumn(0).setHeaderValue(treeRes.getString("XTT"));
		treeTable.getColumnModel().getColumn(1).setHeaderValue(treeRes.getString("Content"));
		treeTable.getTableHeader().repaint();
		initHelpSet();
		xttToolBar.setHelpButton(false);
		refresh_XTTCombo();
	}

	public int getVerticalDividerLocation() {
		return vertical.getDividerLocation();
	}

	public int getHorizontalDividerLocation() {
		return horizontal.getDividerLocation();
	}

	public DropTargetTreeTable getTreeTable() {
		return treeTable;
	}

	/**
	 * The tabs of the display panels of the selected node, null when no node is selected.
	 */
	public XTTTabbedPane getBottomPanel() {
		return bottomPanel;
	}

	protected void processWindowEvent(WindowEvent e) {
		// Closing is handled by Exit, which ends the process unless the user cancels; returning
		// without super keeps the window when cancelled.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// closing the window is aborted when the user cancels closing the file
			Exit_MenuItem_actionPerformed(null);
			return;
		}
		super.processWindowEvent(e);
	}

	// ---------------------------------------------------------------- state of the document

	/**
	 * Marks the open template as changed (or saved); the title and the combo
	 * show it after xttRefresh_xttCombo.
	 */
	public static void setXTTModified(boolean modified) {
		if (frame != null)
			frame.xttModified = modified;
	}

	public static void xttRefresh_xttCombo() {
		if (frame != null)
			frame.refresh_XTTCombo();
	}

	/**
	 * The combo of the toolbar shows the open template, with "*" when it is
	 * modified; so does the title.
	 */
	public void refresh_XTTCombo() {
		// No template gives an empty combo and the plain title.
		String name = "";
		if (root != null)
			name = ((fileName == null) ? res.getString("Untitled") : fileName) + (xttModified ? "*" : "");
		// The model is only replaced when the text shown differs.
		if (!name.equals(xttToolBar.xttComboBox.getSelectedItem()))
			xttToolBar.xttComboBox.setModel(new DefaultComboBoxModel(root == null ? new Object[0] : new Object[] { name }));
		if (root == null)
			setTitle(res.getString("XML_Transfer_Template"));
		else
			setTitle(res.getString("XML_Transfer_Template") + " - " + name);
	}

	/**
	 * The combo holds only the open template, which is already the one shown.
	 */
	public void xttComboBox_actionPerformed(ActionEvent e) {
	}

	// ---------------------------------------------------------------- tree table and display panels

	/**
	 * Repaints the tree table after data of the nodes changed; the selection
	 * and the display panels stay.
	 */
	public void refreshXTT() {
		int rows = treeTable.getRowCount();
		// With no rows the range 0..-1 is not fired.
		if (rows > 0)
			((AbstractTableModel) treeTable.getModel()).fireTableRowsUpdated(0, rows - 1);
		treeTable.getTree().repaint();
	}

	/**
	 * Refreshes the row of one node after its name or value changed.
	 */
	public void refreshXTT(XTTTreeNodeInterface xtt) {
		DefaultMutableTreeNode dmtn = xtt.getDefaultMutableTreeNode();
		if (dmtn != null)
			getTreeModel().nodeChanged(dmtn);
		treeTable.repaint();
	}

	/**
	 * Builds the tree nodes under node again from the children of its XTT
	 * node, after a node was changed into an element or an attribute.
	 * The old node left the document, so the undo history is discarded.
	 */
	public void refreshTree(DefaultMutableTreeNode node, DefaultMutableTreeNode parent) {
		XTTTreeNodeInterface xtt = (XTTTreeNodeInterface) node.getUserObject();
		Vector children = xtt.getChildren();
		// The nodes are collected before removeAllChildren, which detaches them, so the test of
		// getParent still sees the old tree. A child whose tree node is still under node keeps it
		// with its subtree; the others get a new one.
		Vector nodes = new Vector();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				XTTTreeNodeInterface child = (XTTTreeNodeInterface) children.elementAt(i);
				DefaultMutableTreeNode childNode = child.getDefaultMutableTreeNode();
				if (childNode == null || childNode.getParent() != node)
					childNode = XTTTree.getShortTree(child);
				nodes.add(childNode);
			}
		}
		node.removeAllChildren();
		for (int i = 0; i < nodes.size(); i++)
			node.add((DefaultMutableTreeNode) nodes.elementAt(i));
		getTreeModel().nodeStructureChanged(node);
		// The expanded state is taken from the XTT nodes, starting at parent.
		expandNodes(parent);
		discardUndo();
	}

	public void setNextFocus(final JComponent c) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				c.grabFocus();
			}
		});
	}

	/**
	 * Selects the node and shows its display panels at once; the panels of
	 * the node selected before are dropped without committing them (an undo
	 * has just set the node back).
	 */
	public void setSelectedNode(DefaultMutableTreeNode dmtn) {
		TreePath p = new TreePath(dmtn.getPath());
		JTree tree = treeTable.getTree();
		// isSelecting keeps treeTable_valueChanged from committing the old panels for this change;
		// finally resets it even when the selection throws.
		isSelecting = true;
		try {
			tree.makeVisible(p);
			tree.setSelectionPath(p);
			int row = tree.getRowForPath(p);
			// A row of -1 means the path is not shown, so nothing is scrolled.
			if (row >= 0)
				treeTable.scrollRectToVisible(treeTable.getCellRect(row, 0, true));
		} finally {
			isSelecting = false;
		}
		showDisplayPanel(dmtn);
	}

	/**
	 * The selection protocol: the display panels of the node selected before
	 * commit their fields; when they refuse (an illegal name) the tree keeps
	 * the old selection, otherwise the panels of the new node are shown.
	 */
	void treeTable_valueChanged(TreeSelectionEvent e) {
		// Selections the frame makes itself skip the protocol.
		if (isSelecting)
			return;
		if (bottomPanel != null) {
			// A refused commit sets the freeze flag, which the next test reads.
			if (!treeTable.getFreezeTree())
				((AbstractDisplayPanel) bottomPanel.getSelectedComponent()).stopEditing();
			if (treeTable.getFreezeTree()) {
				// Putting the old selection back would run this method again, hence the flag.
				isSelecting = true;
				try {
					treeTable.getTree().setSelectionPath(e.getOldLeadSelectionPath());
				} finally {
					isSelecting = false;
				}
				return;
			}
			// typing that was not committed (the text came back unchanged)
			int start = (from < 0) ? 0 : from;
			if (start < undoManager.getUndoQueueSize())
				undoManager.trimEdits(start, undoManager.getUndoQueueSize() - 1);
			menubar.setUndoEnabled(undoManager.canUndo());
		}
		TreePath p = treeTable.getTree().getSelectionPath();
		showDisplayPanel(p == null ? null : (DefaultMutableTreeNode) p.getLastPathComponent());
	}

	private void showDisplayPanel(DefaultMutableTreeNode dmtn) {
		// The old panels go first; a null node leaves the bottom area empty.
		disposeBottomPanel();
		if (dmtn != null) {
			XTTTreeNodeInterface xtt = (XTTTreeNodeInterface) dmtn.getUserObject();
			bottomPanel = new XTTTabbedPane(xtt.getDisplayComponent());
			bottomContainer.add(bottomPanel, BorderLayout.CENTER);
		}
		bottomContainer.revalidate();
		bottomContainer.repaint();
	}

	/**
	 * Removes the display panels. Their fields are already committed or no
	 * longer valid, so their input verifiers must not run again when the
	 * focused field goes away.
	 */
	private void disposeBottomPanel() {
		if (bottomPanel == null)
			return;
		dropInputVerifiers(bottomPanel);
		bottomContainer.remove(bottomPanel);
		bottomPanel = null;
	}

	/**
	 * Every component under c, at any depth, loses its verifier.
	 */
	private static void dropInputVerifiers(Container c) {
		if (c instanceof JComponent)
			((JComponent) c).setInputVerifier(null);
		for (int i = 0; i < c.getComponentCount(); i++)
			if (c.getComponent(i) instanceof Container)
				dropInputVerifiers((Container) c.getComponent(i));
	}

	/**
	 * Commits the fields of the display panels; false when they refuse.
	 */
	private boolean stopEditing() {
		if (bottomPanel == null)
			return true;
		// A commit already refused stays refused.
		if (treeTable.getFreezeTree())
			return false;
		((AbstractDisplayPanel) bottomPanel.getSelectedComponent()).stopEditing();
		return !treeTable.getFreezeTree();
	}

	/**
	 * Right mouse button: selects the row and shows the popup menu of its node.
	 */
	void treeTable_mouse(MouseEvent e) {
		// The popup trigger may come with the press or with the release, depending on the
		// platform, so both are passed here.
		if (!e.isPopupTrigger())
			return;
		int row = treeTable.rowAtPoint(e.getPoint());
		if (row < 0)
			return;
		treeTable.getSelectionModel().setSelectionInterval(row, row);
		// The selection protocol can keep the old row; then no popup is shown for a row that is
		// not selected.
		if (treeTable.getTree().getLeadSelectionRow() != row)
			return;
		xttOf(treeTable.getTree().getPathForRow(row)).showPopup(e);
	}

	private DefaultTreeModel getTreeModel() {
		return (DefaultTreeModel) treeTable.getTree().getModel();
	}

	private DefaultMutableTreeNode getSelectedTreeNode() {
		TreePath p = treeTable.getTree().getSelectionPath();
		return (p == null) ? null : (DefaultMutableTreeNode) p.getLastPathComponent();
	}

	/**
	 * Expands the nodes under node that were expanded.
	 */
	private void expandNodes(DefaultMutableTreeNode node) {
		XTTTreeNodeInterface xtt = (XTTTreeNodeInterface) node.getUserObject();
		// The template node is always expanded.
		if (xtt.isExpand() || xtt instanceof Template)
			treeTable.getTree().expandPath(new TreePath(node.getPath()));
		for (int i = 0; i < node.getChildCount(); i++)
			expandNodes((DefaultMutableTreeNode) node.getChildAt(i));
	}

	// ---------------------------------------------------------------- undo

	/**
	 * Adds the keystroke edits of the display panels and the edits posted to
	 * undoSupport to the undo queue.
	 */
	public class UndoAdapter implements UndoableEditListener {
		public void undoableEditHappened(UndoableEditEvent e) {
			undoManager.addEdit(e.getEdit());
			menubar.setUndoEnabled(true);
		}
	}

	public void Undo_MenuItem_actionPerformed(ActionEvent e) {
		if (undoManager.canUndo())
			undoManager.undo();
		menubar.setUndoEnabled(undoManager.canUndo());
	}

	private void discardUndo() {
		// discardAllEdits would replace the vector XTTUndoManager.edits shares
		undoManager.trimEdits(0, undoManager.getUndoQueueSize() - 1);
		// from is reset, as the queue it pointed into is gone.
		from = -1;
		menubar.setUndoEnabled(false);
	}

	// ---------------------------------------------------------------- query object names

	/**
	 * A query object name made from baseName that the template does not use yet.
	 */
	public String getUnusedQueryObjectName(String baseName) {
		// baseName itself is tried first, then "q1", "q2"… for baseName "q".
		String name = baseName;
		int i = 1;
		while (treeTable.getQueryObjectVector().contains(name)
				|| (root != null && XTTUt.isDuplicateQueryObjectName(name, root, null))) {
			name = baseName + i;
			i++;
		}
		return name;
	}

	private void collectQueryNames(XTTTreeNodeInterface xtt, Vector v) {
		// Query elements without a name are not collected.
		if (xtt instanceof QueryElement && ((QueryElement) xtt).getQueryName().length() > 0)
			v.add(((QueryElement) xtt).getQueryName());
		Vector children = xtt.getChildren();
		if (children != null)
			for (int i = 0; i < children.size(); i++)
				collectQueryNames((XTTTreeNodeInterface) children.elementAt(i), v);
	}

	// ---------------------------------------------------------------- file menu

	public void newToolButton_actionPerformed(ActionEvent e) {
		// The new template only replaces the open one once that one is closed.
		if (Close_MenuItem_actionPerformed(null) == JOptionPane.CANCEL_OPTION)
			return;
		openTemplate(new Template(), null);
	}

	public void Open_MenuItem_actionPerformed(ActionEvent e) {
		if (Close_MenuItem_actionPerformed(null) == JOptionPane.CANCEL_OPTION)
			return;
		DbaFileChooser chooser = chooseFile(new DbaFileFilter[] { new DbaFileFilter("xtt", res.getString("XTT_Document_Type")) }, null, null);
		if (chooser != null)
			open(chooser.getSelectedFile().getAbsolutePath());
	}

	/**
	 * Asks for a file in the folder (else the folder used last), which then
	 * becomes the folder used last. A file to write that exists is only taken
	 * when the user agrees to replace it.
	 * @param filters the file types, the first one chosen
	 * @param approve the text of the button that writes the file, null to open one
	 * @return the chooser with the file (and type) chosen, null when there is none
	 */
	private DbaFileChooser chooseFile(DbaFileFilter filters[], String approve, File folder) {
		DbaFileChooser chooser = new DbaFileChooser();
		for (int i = 0; i < filters.length; i++)
			chooser.addChoosableFileFilter(filters[i]);
		// The first filter is the one selected; filters must not be empty.
		chooser.setFileFilter(filters[0]);
		if (folder != null)
			chooser.setCurrentDirectory(folder);
		else if (px.getSelectedDirectory() != null)
			chooser.setCurrentDirectory(new File(px.getSelectedDirectory()));
		GuiUt.setCenterLocation(this, chooser);
		int state = (approve == null) ? chooser.showOpenDialog(this) : chooser.showDialog(this, approve);
		if (state != JFileChooser.APPROVE_OPTION)
			return null;
		File f = chooser.getSelectedFile();
		if (approve != null && f.exists()) {
			String s = GuiUt.mapStringForProperty(res.getString("Do_you_want_to"), f.getAbsolutePath());
			if (GuiUt.showOptionDlg(this, res.getString("Question"), s) != JOptionPane.YES_OPTION)
				return null;
		}
		// The folder of the chosen file is kept for the next chooser.
		px.updateVariables(PreferencesXml.SELECTED_DIRECTORY, f.getAbsoluteFile().getParent());
		return chooser;
	}

	/**
	 * Shows a modal dialog in the middle of the window and disposes of it.
	 */
	private void showDialog(Dialog dlg) {
		GuiUt.setCenterLocation(this, dlg);
		// show blocks until the modal dialog closes, so dispose runs after it.
		dlg.show();
		dlg.dispose();
	}

	public void RecentFile_MenuItem_actionPerformed(ActionEvent e) {
		// The path is read before closing, since closing may save, and saving moves the saved file
		// to the front of the list this index points into.
		String path = px.getRecents()[Integer.parseInt(e.getActionCommand())];
		if (Close_MenuItem_actionPerformed(null) == JOptionPane.CANCEL_OPTION)
			return;
		open(path);
	}

	/**
	 * Opens an .xtt file.
	 */
	public void open(String path) {
		File f = new File(path);
		if (!f.exists()) {
			GuiUt.showErrorDlg(this, GuiUt.mapStringForProperty(res.getString("not_exist_"), f.getAbsolutePath()), null);
			return;
		}
		try {
			// Any read error shows its message; the open template is already closed then.
			Template template = readTemplate(f);
			openTemplate(template, f.getAbsolutePath());
			addRecent(f.getAbsolutePath());
		} catch (Exception ex) {
			ex.printStackTrace();
			GuiUt.showErrorDlg(this, ex.getMessage(), null);
		}
	}

	/**
	 * Reads an .xtt file as Template.write writes it: the template element
	 * with its header, its parameters and its root element; each element
	 * holds its xtt:attribute children and its child elements. Template.write
	 * writes no DOCTYPE, so none is read (no entity or DTD is resolved).
	 */
	private static Template readTemplate(File f) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// With this feature a DOCTYPE makes parse throw; a parser without it throws here, and the
		// error is shown by open.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element elm = factory.newDocumentBuilder().parse(f).getDocumentElement();
		Template template = new Template(elm);
		// Only element children count; text and comments between them are skipped.
		for (Node n = elm.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element child = (Element) n;
			if (isXTTElement(child, "header"))
				template.setHeader(child.getTextContent());
			else if (isXTTElement(child, "parameter"))
				template.addParameterObject(child.getAttribute("name"), child.getAttribute("default"));
			else
				template.addChild(readElement(child));
		}
		template.refresh();
		return template;
	}

	private static XTTTreeNodeInterface readElement(Element elm) {
		if (isXTTElement(elm, "attribute"))
			return new Attribute(elm);
		QueryElement qe = new QueryElement(elm);
		for (Node n = elm.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				qe.addChild(readElement((Element) n));
		return qe;
	}

	private static boolean isXTTElement(Element elm, String localName) {
		// The prefix "xtt" is matched, not the namespace URI it is bound to.
		return "xtt".equals(elm.getPrefix()) && localName.equals(elm.getLocalName());
	}

	/**
	 * Shows a template that was made new or read from a file.
	 */
	private void openTemplate(Template template, String file) {
		root = template;
		fileName = file;
		DefaultMutableTreeNode rootNode = XTTTree.getShortTree(template);
		// The new model replaces the old rows; the flag keeps the selection protocol from running
		// for the panels of a template just dropped.
		isSelecting = true;
		try {
			treeTable.setTreeTableModel(new XTTTableModel(rootNode));
		} finally {
			isSelecting = false;
		}
		treeTable.getQueryObjectVector().removeAllElements();
		collectQueryNames(template, treeTable.getQueryObjectVector());
		// getRowCount is read each pass and grows as rows expand, so the loop reaches and expands
		// every row.
		for (int i = 0; i < treeTable.getTree().getRowCount(); i++)
			treeTable.getTree().expandRow(i);
		setSelectedNode(rootNode);
		discardUndo();
		xttModified = false;
		menubar.setActionStatus(true);
		refresh_XTTCombo();
	}

	public void Save_MenuItem_actionPerformed(ActionEvent e) {
		save();
	}

	public void SaveAs_MenuItem_actionPerformed(ActionEvent e) {
		if (root != null && stopEditing())
			saveAs();
	}

	private boolean save() {
		// Nothing is saved while the fields of the panels are refused.
		if (root == null || !stopEditing())
			return false;
		// An untitled template asks for a file.
		if (fileName == null)
			return saveAs();
		return save(new File(fileName));
	}

	private boolean saveAs() {
		DbaFileChooser chooser = chooseFile(new DbaFileFilter[] { new DbaFileFilter("xtt", res.getString("XTT_Document_Type")) },
				res.getString("Save_as"), (fileName == null) ? null : new File(fileName).getParentFile());
		return chooser != null && save(chooser.getSelectedFile());
	}

	/**
	 * The XML declaration of a document written in the encoding ("" is the
	 * encoding of the platform).
	 */
	static String getXMLDeclaration(String encoding) {
		String declared = encoding;
		// An empty encoding declares the platform's charset; "UTF-16LE" or "UTF-16BE" declares
		// "UTF-16". encoding must not be null.
		if (encoding.trim().length() == 0)
			declared = Charset.defaultCharset().name();
		else if (encoding.startsWith("UTF-16"))
			declared = "UTF-16";
		return "<?xml version=\"1.0\" encoding=\"" + declared + "\"?>";
	}

	/**
	 * Writes the template in its encoding.
	 */
	private boolean save(File f) {
		String content = getXMLDeclaration(root.getEncoding()) + "\n" + root.write(0);
		// A nonzero result is a failed write: the name and the modified flag stay as they were.
		if (XTTUt.writeXTTFileContent(f, root.getEncoding(), content) != 0)
			return false;
		fileName = f.getAbsolutePath();
		xttModified = false;
		addRecent(fileName);
		refresh_XTTCombo();
		return true;
	}

	private void addRecent(String path) {
		String recents[] = px.getRecents();
		int i = 0;
		// i stops at the path's slot or at the last slot, so e.g. [a,b,c,d] with c gives
		// [c,a,b,d], and with e gives [e,a,b,c]; the array must not be empty.
		while (i < recents.length - 1 && !path.equals(recents[i]))
			i++;
		for (; i > 0; i--)
			recents[i] = recents[i - 1];
		recents[0] = path;
		menubar.initRecentFiles(recents);
		savePreferences();
	}

	/**
	 * Closes the template, asking first to save it when it is modified.
	 * @return JOptionPane.YES_OPTION (saved), NO_OPTION (not saved) or CANCEL_OPTION (still open)
	 */
	public int Close_MenuItem_actionPerformed(ActionEvent e) {
		// No open template counts as closed.
		if (root == null)
			return JOptionPane.YES_OPTION;
		if (!stopEditing())
			return JOptionPane.CANCEL_OPTION;
		int state = JOptionPane.YES_OPTION;
		if (xttModified) {
			String name = (fileName == null) ? res.getString("Untitled") : fileName;
			state = GuiUt.showOption3Dlg(this, res.getString("Save_file"),
					GuiUt.mapStringForProperty(res.getString("Save_changes_to"), name));
			// Any answer but YES or NO, closing the dialog too, cancels.
			if (state == JOptionPane.YES_OPTION) {
				// A failed save or a cancelled chooser keeps the template open.
				if (!save())
					return JOptionPane.CANCEL_OPTION;
			} else if (state != JOptionPane.NO_OPTION)
				return JOptionPane.CANCEL_OPTION;
		}
		root = null;
		fileName = null;
		disposeBottomPanel();
		bottomContainer.revalidate();
		bottomContainer.repaint();
		// Setting the empty model would otherwise run the selection protocol on panels already
		// gone.
		isSelecting = true;
		try {
			treeTable.setTreeTableModel(new XTTTableModel(null));
		} finally {
			isSelecting = false;
		}
		treeTable.getQueryObjectVector().removeAllElements();
		discardUndo();
		xttModified = false;
		menubar.setActionStatus(false);
		refresh_XTTCombo();
		// The caller tells by CANCEL_OPTION whether the template is still open.
		return state;
	}

	public void Exit_MenuItem_actionPerformed(ActionEvent e) {
		if (Close_MenuItem_actionPerformed(null) == JOptionPane.CANCEL_OPTION)
			return;
		savePreferences();
		if (conn != null)
			conn.disconnect();
		// The process ends here, so processWindowEvent never lets the frame close itself.
		System.exit(0);
	}

	private void savePreferences() {
		try {
			px.save();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- edit menu

	public void elementToolButton_actionPerformed(ActionEvent e) {
		insertNode(new QueryElement("element"));
	}

	public void attributeToolButton_actionPerformed(ActionEvent e) {
		insertNode(new Attribute("attribute"));
	}

	/**
	 * Inserts a new node as child or as sibling of the selected node, as the
	 * toolbar toggle sets, and selects it.
	 */
	public void insertNode(XTTTreeNodeInterface node) {
		if (root == null || !stopEditing())
			return;
		DefaultMutableTreeNode selected = getSelectedTreeNode();
		if (selected == null)
			selected = root.getDefaultMutableTreeNode();
		XTTTreeNodeInterface target = (XTTTreeNodeInterface) selected.getUserObject();
		XTTTreeNodeInterface parent = null;
		if (px.getNodeAsChildSettingForBoolean()) {
			if (target instanceof Attribute) {
				GuiUt.showErrorDlg(this, treeRes.getString("Tree_ATTRIBUTE_node"), null);
				return;
			}
			if (target instanceof Template) {
				// The template takes a single child, an element.
				if (node instanceof Attribute || (root.getChildren() != null && root.getChildren().size() > 0)) {
					GuiUt.showErrorDlg(this, GuiUt.mapStringForProperty(treeRes.getString("Only_one_sub_element"), target.toString()), null);
					return;
				}
				target.addChild(node);
			} else {
				QueryElement qe = (QueryElement) target;
				int index = 0;
				Vector children = qe.getChildren();
				// An attribute goes after the last attribute and an element at the end, so
				// attributes stay before elements; children [a1, a2, e1] give index 2 for an
				// attribute, 3 for an element.
				if (children != null && node instanceof Attribute) {
					while (index < children.size() && children.elementAt(index) instanceof Attribute)
						index++;
				} else if (children != null)
					index = children.size();
				qe.addChildAt(node, index);
			}
			parent = target;
		} else {
			if (target instanceof Template) {
				GuiUt.showErrorDlg(this, treeRes.getString("XTT_template_node"), null);
				return;
			}
			// The only child of the template is its root element, which takes no sibling.
			if (target.getParent() instanceof Template) {
				GuiUt.showErrorDlg(this, GuiUt.mapStringForProperty(treeRes.getString("Only_one_sub_element"), target.toString()), null);
				return;
			}
			target.addNextSibling(node);
			parent = target.getParent();
		}
		if (node instanceof Attribute) {
			Attribute att = (Attribute) node;
			String name = att.getName();
			// Each try appends a number to the first name: "attribute", then "attribute1",
			// "attribute2"…
			for (int i = 1; XTTUt.isDuplicateAttributeName(att.getName(), att); i++)
				att.setName(name + i);
		}
		collectQueryNames(node, treeTable.getQueryObjectVector());
		DefaultMutableTreeNode dmtn = XTTTree.getShortTree(node);
		// The index comes from the XTT children, so the tree keeps their order.
		getTreeModel().insertNodeInto(dmtn, parent.getDefaultMutableTreeNode(), parent.getChildren().indexOf(node));
		expandNodes(dmtn);
		setSelectedNode(dmtn);
		((AbstractDisplayPanel) bottomPanel.getSelectedComponent()).grabComponentFocus(node instanceof Attribute ? "name" : "localName");
		setXTTModified(true);
		refresh_XTTCombo();
	}

	public void Remove_MenuItem_actionPerformed(ActionEvent e) {
		DefaultMutableTreeNode dmtn = getSelectedTreeNode();
		if (dmtn == null || dmtn.getUserObject() instanceof Template)
			return;
		removeNode(dmtn);
	}

	/**
	 * Removes a node; the undo history is discarded, since its edits may
	 * belong to the removed nodes.
	 */
	private void removeNode(DefaultMutableTreeNode dmtn) {
		XTTTreeNodeInterface xtt = (XTTTreeNodeInterface) dmtn.getUserObject();
		// The next selection is the next sibling, else the previous one, else the parent.
		DefaultMutableTreeNode next = dmtn.getNextSibling();
		if (next == null)
			next = dmtn.getPreviousSibling();
		if (next == null)
			next = (DefaultMutableTreeNode) dmtn.getParent();
		// The panels go before the node leaves, as their fields belong to it.
		disposeBottomPanel();
		xtt.getParent().remove(xtt);
		Vector names = new Vector();
		collectQueryNames(xtt, names);
		// removeAll drops every copy of those names from the vector.
		treeTable.getQueryObjectVector().removeAll(names);
		isSelecting = true;
		try {
			getTreeModel().removeNodeFromParent(dmtn);
		} finally {
			isSelecting = false;
		}
		setSelectedNode(next);
		discardUndo();
		setXTTModified(true);
		refresh_XTTCombo();
	}

	public void Copy_MenuItem_actionPerformed(ActionEvent e) {
		DefaultMutableTreeNode dmtn = getSelectedTreeNode();
		if (dmtn == null || dmtn.getUserObject() instanceof Template || !stopEditing())
			return;
		// duplicateSelf goes through the setters, which mark the template modified
		boolean modified = xttModified;
		clipboard.setContents((Transferable) ((XTTTreeNodeInterface) dmtn.getUserObject()).duplicateSelf(), null);
		xttModified = modified;
	}

	public void Cut_MenuItem_actionPerformed(ActionEvent e) {
		DefaultMutableTreeNode dmtn = getSelectedTreeNode();
		if (dmtn == null || dmtn.getUserObject() instanceof Template || !stopEditing())
			return;
		// Copy checks again, and the fields are already committed.
		Copy_MenuItem_actionPerformed(e);
		removeNode(dmtn);
	}

	/**
	 * Inserts a copy of the node on the clipboard as child or sibling.
	 */
	public void Paste_MenuItem_actionPerformed(ActionEvent e) {
		Transferable t = clipboard.getContents(this);
		if (t == null)
			return;
		try {
			XTTTreeNodeInterface xtt = (XTTTreeNodeInterface) t.getTransferData(XTTDatatransfer.XTT_FLAVOR);
			// A second copy is inserted, so the clipboard keeps one for another paste.
			insertNode(xtt.duplicateSelf());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void upToolButton_actionPerformed(ActionEvent e) {
		moveSelectedNode(-1);
	}

	public void downToolButton_actionPerformed(ActionEvent e) {
		moveSelectedNode(1);
	}

	/**
	 * Swaps the selected node with its previous (-1) or next (1) sibling of
	 * the same kind: attributes stay before the elements.
	 */
	private void moveSelectedNode(int delta) {
		DefaultMutableTreeNode dmtn = getSelectedTreeNode();
		if (dmtn == null || dmtn.getUserObject() instanceof Template)
			return;
		XTTTreeNodeInterface xtt = (XTTTreeNodeInterface) dmtn.getUserObject();
		Vector v = xtt.getParent().getChildren();
		int i = v.indexOf(xtt);
		int j = i + delta;
		// An attribute only swaps with an attribute, an element with an element; fields are only
		// committed when the move can happen.
		if (j < 0 || j >= v.size() || v.elementAt(j).getClass() != xtt.getClass() || !stopEditing())
			return;
		// The XTT children are swapped first, then the tree node is moved to the same index.
		v.set(i, v.elementAt(j));
		v.set(j, xtt);
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) dmtn.getParent();
		isSelecting = true;
		try {
			getTreeModel().removeNodeFromParent(dmtn);
			getTreeModel().insertNodeInto(dmtn, parentNode, j);
		} finally {
			isSelecting = false;
		}
		expandNodes(dmtn);
		setSelectedNode(dmtn);
		setXTTModified(true);
		refresh_XTTCombo();
	}

	// ---------------------------------------------------------------- toolbar toggles

	/**
	 * Sets the toggle buttons from the preferences. The button chosen is set
	 * first, since setting the other one off then updates its icon.
	 */
	private void initToggleButtons() {
		setToggle(xttToolBar.addToggleButton, xttToolBar.replaceToggleButton, px.getAddModeSettingForBoolean());
		setToggle(xttToolBar.insertAsChildToggleButton, xttToolBar.insertAsNextToggleButton, px.getNodeAsChildSettingForBoolean());
		setToggle(xttToolBar.elementToggleButton, xttToolBar.attributeToggleButton, px.getDndAsElementSettingForBoolean());
		xttToolBar.showAgainToggleButton.setSelected(px.getShowCustomizedNodeForBoolean());
	}

	private static void setToggle(JToggleButton on, JToggleButton off, boolean b) {
		// With b false the roles swap, so off is the button selected.
		if (!b) {
			JToggleButton t = on;
			on = off;
			off = t;
		}
		on.setSelected(true);
		off.setSelected(false);
	}

	private void setTreeOption(int option, boolean b) {
		// The preference takes "1" or "0"; the buttons are set again from it.
		px.updateVariables(option, b ? "1" : "0");
		initToggleButtons();
		savePreferences();
	}

	public void addToggleButton_actionPerformed(ActionEvent e) {
		setTreeOption(PreferencesXml.ADD_MODE, true);
	}

	public void replaceToggleButton_actionPerformed(ActionEvent e) {
		setTreeOption(PreferencesXml.ADD_MODE, false);
	}

	public void insertAsChildToggleButton_actionPerformed(ActionEvent e) {
		setTreeOption(PreferencesXml.NODE_AS_CHILD, true);
	}

	public void insertAsNextToggleButton_actionPerformed(ActionEvent e) {
		setTreeOption(PreferencesXml.NODE_AS_CHILD, false);
	}

	public void elementToggleButton_actionPerformed(ActionEvent e) {
		setTreeOption(PreferencesXml.DND_AS_ELEMENT, true);
	}

	public void attributeToggleButton_actionPerformed(ActionEvent e) {
		setTreeOption(PreferencesXml.DND_AS_ELEMENT, false);
	}

	public void showAgainToggleButton_actionPerformed(ActionEvent e) {
		setTreeOption(PreferencesXml.SHOW_CUSTOMIZED_DLG, xttToolBar.showAgainToggleButton.isSelected());
	}

	// ---------------------------------------------------------------- database

	/**
	 * Shows the login dialog; it connects and calls initDatabaseTree.
	 */
	public void connectMenuitem_actionPerformed(ActionEvent e) {
		showDialog(new LoginDlg(this));
	}

	/**
	 * Shows the tables and views of the connection LoginDlg made, as the
	 * source of what is dragged onto the template. A failed login keeps the
	 * connection and the tree before it.
	 */
	public void initDatabaseTree() {
		// Nothing is shown until LoginDlg has connected.
		if (!isConnect || conn == null || conn.dbconn == null)
			return;
		TableSchemaViewerTree tree = new TableSchemaViewerTree();
		databasePanel.removeAll();
		databasePanel.add(new JScrollPane(tree), BorderLayout.CENTER);
		databasePanel.revalidate();
		databasePanel.repaint();
		new DatabaseDropTarget(treeTable, tree);
	}

	// ---------------------------------------------------------------- run menu

	/**
	 * Lists the invalid nodes of the template, or says that there is none.
	 */
	public void Validate_MenuItem_actionPerformed(ActionEvent e) {
		if (isValidTemplate())
			GuiUt.showInformationDlg(this, res.getString("No_invalid_node"));
	}

	/**
	 * Checks the template on the database, connecting first when there is no
	 * connection; ValidationResultDlg lists the invalid nodes.
	 * @return true when the template is valid
	 */
	private boolean isValidTemplate() {
		if (root == null || !stopEditing())
			return false;
		// A cancelled or failed login still has no connection, and the check returns false.
		if (conn == null || conn.dbconn == null)
			connectMenuitem_actionPerformed(null);
		if (conn == null || conn.dbconn == null)
			return false;
		Vector v = new Vector();
		root.findInvalidNode(v);
		if (v.size() == 0)
			return true;
		showDialog(new ValidationResultDlg(this, new ValidationInvalidPanel(v)));
		return false;
	}

	/**
	 * Runs a valid template, with the parameter values ParameterDlg asks for,
	 * into a file shown in the browser or the text editor of the system (the
	 * preference "View run result"); an error goes to ErrorLogDlg.
	 */
	public void Run_MenuItem_actionPerformed(ActionEvent e) {
		if (!isValidTemplate())
			return;
		// No parameters give an empty string.
		String parameters = "";
		if (root.isParameters()) {
			ParameterDlg dlg = new ParameterDlg(this, root);
			showDialog(dlg);
			parameters = dlg.getResult();
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			// Each run writes a new temporary file.
			File f = File.createTempFile("xtt", ".xml");
			String result = new XTTTransfer(root, conn.dbconn, parameters, f).run();
			// A failed write returns; finally still resets the cursor.
			if (XTTUt.writeXTTFileContent(f, root.getEncoding(), result) != 0)
				return;
			if (px.getViewRunningResultForBoolean())
				WebBrowser.displayURL(this, f.toURI().toString());
			else if (Desktop.getDesktop().isSupported(Desktop.Action.EDIT))
				Desktop.getDesktop().edit(f);
			else
				Desktop.getDesktop().open(f);
		} catch (Exception ex) {
			showDialog(new ErrorLogDlg(this, ex.getMessage()));
		} finally {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	// ---------------------------------------------------------------- schema

	/**
	 * Writes the XSD or the DTD (as the file name or the chosen file type
	 * says) of the documents the template produces.
	 */
	public void GenerateSchema_MenuItem_actionPerformed(ActionEvent e) {
		if (root == null || !stopEditing())
			return;
		DbaFileFilter xsdFilter = new DbaFileFilter("xsd", res.getString("XSD_Document_Type"));
		DbaFileFilter dtdFilter = new DbaFileFilter("dtd", res.getString("DTD_Document_Type"));
		DbaFileChooser chooser = chooseFile(new DbaFileFilter[] { xsdFilter, dtdFilter }, res.getString("Save"), null);
		if (chooser == null)
			return;
		File f = chooser.getSelectedFile();
		String name = f.getName().toLowerCase();
		// The filter chosen decides unless the name ends in .xsd or .dtd; e.g. "a.dtd" with the
		// XSD filter gives a DTD.
		boolean isXSD = (chooser.getFileFilter() != dtdFilter);
		if (name.endsWith(".xsd") || name.endsWith(".dtd"))
			isXSD = name.endsWith(".xsd");

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Vector v = new Vector();
		root.scanTree4Generate(v);
		// The schema is declared in the encoding of the template and written in it.
		StringBuffer content = new StringBuffer(getXMLDeclaration(root.getEncoding()) + "\n");
		if (isXSD)
			content.append("<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n");
		for (int i = 0; i < v.size(); i++)
			content.append(((DocumentInfoObject) v.elementAt(i)).writeDuplicate(isXSD));
		if (isXSD)
			content.append("</xsd:schema>\n");
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// The result of the write is not checked here.
		XTTUt.writeXTTFileContent(f, root.getEncoding(), content.toString());
	}

	public void ImportDTD_MenuItem_actionPerformed(ActionEvent e) {
		importPart(true);
	}

	public void ImportXSD_MenuItem_actionPerformed(ActionEvent e) {
		importPart(false);
	}

	/**
	 * Reads a DTD or an XSD, lets the user choose one of its global
	 * declarations, and inserts it as child or sibling of the selected node.
	 * A file that does not parse shows the parser's error and changes nothing.
	 */
	private void importPart(boolean isDTD) {
		if (root == null || !stopEditing())
			return;
		DbaFileFilter filter = isDTD ? new DbaFileFilter("dtd", res.getString("DTD_Document_Type"))
				: new DbaFileFilter("xsd", res.getString("XSD_Document_Type"));
		DbaFileChooser chooser = chooseFile(new DbaFileFilter[] { filter }, null, null);
		if (chooser == null)
			return;
		String path = chooser.getSelectedFile().getAbsolutePath();

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		XSDDTDDisabledTreeNode node = null;
		try {
			// DTDHandler shows the parser's error itself and gives null
			node = isDTD ? new DTDHandler().getTreeNode(path) : XSDParser.getTreeNode(path);
		} catch (Exception ex) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			GuiUt.showErrorDlg(this, ex.getMessage(), null);
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		if (node == null)
			return;
		ImportPartXSDDTDDlg dlg = new ImportPartXSDDTDDlg(this, new XSDDTDTree(node),
				res.getString(isDTD ? "Import_DTD" : "Import_XSD"), isDTD);
		showDialog(dlg);
		// Nothing is inserted when the dialog gives no result.
		if (dlg.getResult() != null)
			insertNode(dlg.getResult());
	}

	/**
	 * Maps a JDBC column type name to the XSD built-in type ("xsd:...") of
	 * its values; "xsd:string" for the rest.
	 */
	public static String mapDB2XSD(String dbColumnTypeName) {
		if (dbColumnTypeName == null)
			return "xsd:string";
		// Trimmed and upper-cased, e.g. " double precision " becomes "DOUBLE PRECISION", which
		// gives xsd:double.
		String type = dbColumnTypeName.trim().toUpperCase();
		if (type.equals("SMALLINT") || type.equals("TINYINT"))
			return "xsd:short";
		if (type.equals("INTEGER") || type.equals("INT") || type.equals("SERIAL"))
			return "xsd:int";
		if (type.equals("BIGINT") || type.equals("BIGSERIAL"))
			return "xsd:long";
		if (type.equals("DECIMAL") || type.equals("NUMERIC") || type.equals("DECFLOAT"))
			return "xsd:decimal";
		if (type.equals("FLOAT") || type.startsWith("DOUBLE"))
			return "xsd:double";
		if (type.equals("REAL"))
			return "xsd:float";
		if (type.equals("DATE"))
			return "xsd:date";
		// a run writes these as getString gives them ("2022-01-01 10:00:00", "10:00:00+01"), not as xsd:dateTime/xsd:time
		if (type.startsWith("TIMESTAMP") || type.endsWith("TIME ZONE"))
			return "xsd:string";
		if (type.startsWith("TIME"))
			return "xsd:time";
		// characters, BOOLEAN ("TRUE"/"FALSE"), and large objects, which may go to an external file (LO mode)
		return "xsd:string";
	}

	// ---------------------------------------------------------------- options and help

	public void TreeOperation_MenuItem_actionPerformed(ActionEvent e) {
		showDialog(new TreeOperationOptionDlg(this));
	}

	public void Preferences_MenuItem_actionPerformed(ActionEvent e) {
		showDialog(new PreferencesDlg(this));
	}

	public void About_MenuItem_actionPerformed(ActionEvent e) {
		showDialog(new AboutBox(this, DbaUtDef.ABOUTBOX_XTT));
	}
}
