/*
 * Builds the main window: a three-pane split layout with the mapping tree table on the left and
 * two source trees on the right (XML schema above, database schema below), plus a toolbar, a menu
 * bar and a status line. setXtmInfo is the entry point for an opened or new document. It fills the
 * database pane, then the XML pane, then the mapping pane, and the mapping table registers itself
 * as a transfer listener on whichever source trees were built, so that order matters. The static
 * frame field and the shared XtmInfo are the state other code reaches through. Locale changes
 * re-read the resource bundle and relabel the panes, and closing the window first asks the menu
 * bar to close the file.
 */
package com.dravaza.xml.xtm.gui;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.tree.DmTree;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.resource.HelpResourceBundle;
import com.dravaza.xml.treeBuilder.SchemaTreeBuilder;
import com.dravaza.xml.treeBuilder.XtmTreeBuilder;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.node.XslTemplateNode;
import com.dravaza.xml.xtm.node.XtmConnectNode;
import com.dravaza.xml.xtm.treetable.XpathTableCellRenderer;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.treetable.XtmTreeTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeSelectionModel;
import javax.swing.undo.UndoableEdit;

public class XTMFrame
	extends JFrame
	implements LocaleChangeListener {
	
	private ResourceBundle res =
		ResourceBundle.getBundle(
			"com.dravaza.xml.xtm.gui.resource.Res",
			LocaleManager.getLocale());
	/**
	 * Set by the constructor to the frame being built; setXtmInfo reads preferences through it, so
	 * a frame must exist before that call.
	 */
	public static XTMFrame frame = null;

	/**
	 * The current document, or null when nothing is open; clear() resets it to null, and the pane
	 * labels, trees and locale refresh all read from it.
	 */
	private XtmInfo info = null;
	private Preferences pref = Preferences.getPreferences();
	
	private XTMMenubar menubar = null;
	private XTMToolBar toolbar = null;
	
	/**
	 * Despite its name, vertical is a left/right split (mapping pane | horizontal), while
	 * horizontal stacks the XML pane above the database pane.
	 */
	private JSplitPane vertical = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);	
	private JSplitPane horizontal = new JSplitPane(JSplitPane.VERTICAL_SPLIT);	
	private JPanel xtmTPanel = new JPanel(new BorderLayout());
	private JPanel xmlTPanel = new JPanel(new BorderLayout());
	private JPanel dbTPanel = new JPanel(new BorderLayout());
	
	private JLabel statusBar = new JLabel(" ");
	private JLabel xtmFilenameLabel = new JLabel(" ");
	private JLabel xmlSchemaLabel = new JLabel(" ");
	private JLabel dbSchemaLabel = new JLabel(" ");
	
	/**
	 * Both stay null if initHelpSet fails; enableDialogHelp tests mainHB to decide whether help is
	 * available at all.
	 */
	private HelpSet mainHS = null;
	private DefaultHelpBroker mainHB = null;

	private HelpResourceBundle helpres = null;	
	private ActionListener cshListener_menuitem=null;

	/**
	 * The menu bar is created before the toolbar because the toolbar builds its buttons from the
	 * menu bar's actions.
	 */
	public XTMFrame(){
		frame = this;
		setIconImage(DBAImageResource.getResource(getClass(),"/images/tree/xtm/xtm.gif").getImage());
		setSize(pref.getFrameWidth(), pref.getFrameHeight());
		setLocation(pref.getLocation());		
		menubar = new XTMMenubar();
		toolbar = new XTMToolBar(menubar);
		setTitle(res.getString("XML_Transfer_Mapping"));		
		setJMenuBar(menubar);
		
		horizontal.add(xmlTPanel,JSplitPane.TOP);
		horizontal.add(dbTPanel,JSplitPane.BOTTOM);
		vertical.add(xtmTPanel,JSplitPane.LEFT);
		vertical.add(horizontal,JSplitPane.RIGHT);
		
		vertical.setDividerLocation(pref.getVerticalDividerLocation());
		horizontal.setDividerLocation(pref.getHorizontalDividerLocation());	
		// Must run after the menu bar exists, since it wires the menu bar's help item.
		initHelpSet();		
		menubar.setActionStatus();
		getContentPane().add(toolbar,BorderLayout.NORTH);		
		getContentPane().add(vertical,BorderLayout.CENTER);
		getContentPane().add(statusBar,BorderLayout.SOUTH);
		
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}
	
	
	private static String getHelpSetName(){
			
		String filename="JXML.hs";
	
		// the same help set is used for every help file language
		switch (LocaleManager.getHelpFileLanguage()) {
		default:
			break;
		}
		return filename;
	}	
	
	/**
	 * Finds the help set on the classpath through this class's loader, builds a broker, and binds
	 * the help key on the root pane and the help menu item to the topic stored under "home". Any
	 * exception, such as a missing help set or key, is logged and disables the help menu item.
	 */
	private void initHelpSet() {
		String helpsetName = getHelpSetName();
		JMenuItem helpMenuItem = menubar.getHelpButton();
		
		try {
			// Cleared first, so a failure anywhere below leaves mainHB null, which
			// enableDialogHelp treats as help being unavailable.
			mainHS = null;
			mainHB = null;
			helpres = new HelpResourceBundle("com.dravaza.xml.xtm.gui.resource.help");
			String helpid = helpres.getString("home");
			ClassLoader cl = XTMFrame.class.getClassLoader();
	        URL url = HelpSet.findHelpSet(cl, helpsetName);
	        mainHS = new HelpSet(cl, url);
			mainHB = (DefaultHelpBroker) mainHS.createHelpBroker();
			
			mainHB.enableHelpKey(getRootPane(), helpid, null);
			
			cshListener_menuitem = new CSH.DisplayHelpFromSource(mainHB);
			helpMenuItem.addActionListener( cshListener_menuitem);
			helpMenuItem.setEnabled(true);

			CSH.setHelpIDString(this, helpid);
			mainHB.enableHelpKey(helpMenuItem, helpid, null);
			
		} catch (Exception ex) {
			System.out.println("Help Set " + helpsetName + " not found");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			helpMenuItem.setEnabled(false);
		}
	}
	
	/**
	 * Binds a dialog component and/or button to the help topic stored under key id in the help
	 * bundle; either argument may be null. Without a broker, the button is disabled instead.
	 */
	public void enableDialogHelp(Component comp, JButton button, String id) {
		if(mainHB == null){
			if (button != null) {
				button.setEnabled(false);
			}
			return;
		}	
		
		String helpid;
		helpid = helpres.getString(id);
		if (comp != null) {
			mainHB.enableHelpKey(comp, helpid, mainHS);
		}
		if (button != null) {
			mainHB.enableHelpOnButton(button, helpid, mainHS);
		}
	}
	
	/**
	 * Reloads the bundle for the new locale, then refreshes the title, the pane labels and the
	 * first column header. The header is repainted explicitly because changing a column's header
	 * value alone does not redraw it.
	 */
	public void localeChanged(LocaleChangeEvent e) {
		res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res",
				LocaleManager.getLocale());
		setTitle(res.getString("XML_Transfer_Mapping"));
		if(info != null){
			if(info.schemafile != null)
				xmlSchemaLabel.setText(res.getString("XML_schema_")+info.schemafile);
			if(info.datasource != null)
				dbSchemaLabel.setText(res.getString("Data_source_")+info.datasource);
			if(info.xtmTree != null){
				info.xtmTree.getColumnModel().getColumn(0).setHeaderValue(res.getString("XTM_control_node"));
				info.xtmTree.getTableHeader().repaint();
			}
			setXtmFilename();
		}	
	}

	public int getVerticalDividerLocation(){
		return vertical.getDividerLocation();
	}
	
	public int getHorizontalDividerLocation(){
		return horizontal.getDividerLocation();
	}
	
	public XTMMenubar getXTMMenuBar() {
		return menubar;
	}
	
	public Preferences getPreferences(){
		return pref;
	}

	/**
	 * Only WINDOW_CLOSING is handled. Closing goes through the menu bar's close action, whose
	 * returned option decides whether the application exits.
	 */
	protected void processWindowEvent(WindowEvent e){
		if(e.getID() == WindowEvent.WINDOW_CLOSING){		
			
			// closing the window is aborted when the user cancels closing the file
			int state = menubar.closeMenuitem_actionPerformed(null);
			if(state != JOptionPane.CANCEL_OPTION)
				exitOnClose(e);
		}
	}
	
	/**
	 * Preference save failures are only printed, so the document is still closed and the JVM still
	 * exits with status 0.
	 */
	protected void exitOnClose(WindowEvent e) {
		if(e.getID() == WindowEvent.WINDOW_CLOSING){
			try{
				pref.save();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			
			if(info != null)
				info.close();			
		}
		System.exit(0);
	}
	
	/**
	 * Expands level by level. Each pass expands the first count rows, and because expanding a row
	 * shifts the rows after it, a pass can miss nodes. Recursion repeats until the row count stops
	 * changing or cur reaches max. Example: a visible collapsed root with children A and B of
	 * three leaves each. Pass 1 sees 1 row and grows to 3. Pass 2 expands A, which pushes B past
	 * row 2, so B stays closed at 6 rows. Pass 3 expands B, giving 9 rows, and pass 4 sees no
	 * change and stops.
	 */
	private static void expandTree(JTree tree, int max, int cur){
		if(cur>=max){
			return;
		}
		int count = tree.getRowCount();
		for(int i = 0; i< count; i++)
			tree.expandRow(i);
		if(tree.getRowCount() != count){
			expandTree(tree,max,cur+1);
		}	
	}	
	
	public XtmInfo getXtmInfo(){
		return info;
	}
	
	/**
	 * removeAll does not refresh the display, so each pane is revalidated and repainted. Menu
	 * actions and undo history are also reset for the now-empty frame.
	 */
	public void clear(){
		if(info != null){
			info.clear();
			info = null;
		}
		xmlTPanel.removeAll();
		xtmTPanel.removeAll();
		dbTPanel.removeAll();
		xmlTPanel.revalidate();
		xtmTPanel.revalidate();
		dbTPanel.revalidate();
		xmlTPanel.repaint();
		xtmTPanel.repaint();
		dbTPanel.repaint();
		menubar.setActionStatus();
		menubar.removeAllEdits();
	}

	/**
	 * A trailing "*" marks a document with unsaved changes.
	 */
	public void setXtmFilename(){		
		if(info == null)
			return;
		if(info.getDirty())
			xtmFilenameLabel.setText(res.getString("XTM_file_")+info.xtmfile+"*");
		else
			xtmFilenameLabel.setText(res.getString("XTM_file_")+info.xtmfile);
	}
	
	/**
	 * The source trees are built before loadXtm, so the mapping table can register on them. The
	 * incoming dirty flag is captured first and restored at the end, so the caller's value
	 * survives whatever the loading steps do to it.
	 */
	public void setXtmInfo(XtmInfo info){
		
		boolean dirty = info.getDirty();
		this.info = info;
		loadDataSource();
		loadXml();
		// With no file name this is a new document: it gets a generated name and a fresh template
		// root.
		if(info.xtmfile == null){
			info.xtmfile = info.getNextNewEditingFileName();
			newXtm();		
		}else{
			loadXtm();
		}			
		// Names starting with "untitle" are left out of the project list; otherwise the
		// recent-files menu is rebuilt from the updated list.
		if(!info.xtmfile.startsWith("untitle")){
			Preferences pref = frame.getPreferences();
			pref.addProject(info);
			menubar.initPreviousFiles(pref.getProjects());
		}
		
		info.setDirty(dirty);
		repaint();
	}
	
	/**
	 * Builds the XML tree from info.xmlRoot, fully expanded with single selection, and stores it
	 * in info.xmltree for loadXtm. The schema label is replaced by a new JLabel, which
	 * localeChanged later updates.
	 */
	private void loadXml(){		
			DmTree tree = new DmTree(info.xmlRoot,true);
			expandTree(tree,Integer.MAX_VALUE,1);			
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			
			JScrollPane panel = new JScrollPane();
			panel.getViewport().add(tree);
			info.xmltree = tree;
			xmlTPanel.removeAll();
			xmlTPanel.add(panel,BorderLayout.CENTER);
			
			xmlSchemaLabel = new JLabel(res.getString("XML_schema_")+info.schemafile);
			xmlTPanel.add(xmlSchemaLabel,BorderLayout.NORTH);
			xmlTPanel.revalidate();
	}
	
	/**
	 * A new mapping starts as a template node with a single connect node child.
	 */
	private void newXtm(){
		XslTemplateNode templateNode = new XslTemplateNode();
		XtmConnectNode connectNode = new XtmConnectNode(info);		
		templateNode.add(connectNode);
		info.xtmRoot = templateNode;
		loadXtm();
	}
	
	/**
	 * Column and parameter data are set up on the mapping root from the connection before the
	 * table model is built. Selecting row 0 with the root hidden assumes the root has at least one
	 * child, which newXtm guarantees with its connect node.
	 */
	private void loadXtm(){		
			XtmTreeBuilder.initXtmColumn(info.xtmRoot,info.conn);
			XtmTreeBuilder.initXtmSetParameter(info.xtmRoot,info.conn);
			XtmTreeTable treeTable = new XtmTreeTable(new XtmTreeTableModel(info.xtmRoot));
			TableColumn col = treeTable.getColumnModel().getColumn(0);
			col.setWidth(300);
			col = treeTable.getColumnModel().getColumn(1);
			col.setWidth(100);
			col.setCellRenderer(new XpathTableCellRenderer());	
			
			treeTable.getTree().setRootVisible(false);
			expandTree(treeTable.getTree(),Integer.MAX_VALUE,1);
			treeTable.setRowSelectionInterval(0,0);
			
			info.xtmTree = treeTable;
			// Source trees that were not built (for example, with no database connection) are
			// skipped.
			if(info.xmltree != null)
				info.xmltree.addTransferableUpdateListener(treeTable);
			if(info.dbtree != null)
				info.dbtree.addTransferableUpdateListener(treeTable);
			
			// Menu action states are refreshed only once a selection change settles, skipping
			// intermediate adjusting events.
			treeTable.getSelectionModel ().addListSelectionListener(new ListSelectionListener() {																															
						public void valueChanged(ListSelectionEvent e) {
						   if (e.getValueIsAdjusting() == false) {										
							menubar.setActionStatus();
						   }
						}
			});

			xtmTPanel.removeAll();
			JScrollPane panel = new JScrollPane();
			panel.getViewport().add(treeTable);
			// The label is filled in before it is added, so the pane shows the current name and
			// dirty marker at once.
			setXtmFilename();
			xtmTPanel.add(xtmFilenameLabel,BorderLayout.NORTH);
			xtmTPanel.add(panel,BorderLayout.CENTER);
			xtmTPanel.revalidate();
	}
	
	public void setActionStatus(){
		menubar.setActionStatus();
	}
	
	/**
	 * Leaves the database pane untouched when there is no document or connection, or when
	 * getSchema returns null. Otherwise it rebuilds the pane from the schema read with the
	 * document's connection details.
	 */
	public void loadDataSource(){	
		AbstractDmMutableTreeNode sNode = null;
	
		if(info==null || info.conn==null)
			return;					
		
		
		sNode = SchemaTreeBuilder.getSchema(info.conn,info.driver,info.datasource,info.user,info.password);
		if (sNode != null) {
		
			DmTree tree = new DmTree(sNode,true);
	
			info.dbNode = sNode;
			dbTPanel.removeAll();
			JScrollPane panel = new JScrollPane();
			panel.getViewport().add(tree);
			info.dbtree = tree;
			dbTPanel.add(panel,BorderLayout.CENTER);
			
			dbSchemaLabel = new JLabel(res.getString("Data_source_")+info.datasource);
			dbTPanel.add(dbSchemaLabel,BorderLayout.NORTH);
			
			dbTPanel.revalidate();			
			dbTPanel.repaint();			
		}
			
	}
	
	/**
	 * Shows text in the status bar and beeps; the text stays until the next call.
	 */
	public void setWarning(String text){
		statusBar.setText(text);
		getToolkit().beep();		
	}

	/**
	 * The undo methods below delegate to the menu bar, which holds the undo history.
	 */
	public void postEdit(UndoableEdit edit){
		menubar.postEdit(edit);
	}
	
	public UndoableEditListener getUndoableEditListener(){
		return menubar.getUndoableEditListener();
	}
	
	public void startDocumentEdit(){
		menubar.startDocumentEdit();
	}
	
	public void endDocumentEdit(){
		menubar.endDocumentEdit();
	}
			
}
