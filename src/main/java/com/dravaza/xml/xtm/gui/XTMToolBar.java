/*
 * Builds a fixed, non-floating toolbar whose buttons are created from the menu bar's own actions,
 * grouped into file operations, editing, and run/refresh. Tooltips come from the locale resource
 * bundle and are re-read whenever the locale changes. The menu bar passed in must already be
 * constructed with its actions.
 */
package com.dravaza.xml.xtm.gui;

import com.dravaza.ut.comp.DmToolBarButton;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;

import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JToolBar;

public class XTMToolBar
	extends JToolBar
	implements LocaleChangeListener {
	private ResourceBundle res =
		ResourceBundle.getBundle(
			"com.dravaza.xml.xtm.gui.resource.Res",
			LocaleManager.getLocale());

	/**
	 * Source of every button's action; it must not be null, because jbInit calls getAction on it.
	 */
	private XTMMenubar menubar = null;
	
	DmToolBarButton closeFileButton = null;
    DmToolBarButton saveFileButton = null;
    DmToolBarButton openFileButton = null;
    DmToolBarButton newFileButton = null;	
	
	DmToolBarButton addStmtButton = null; 
	DmToolBarButton deleteButton=null;
	DmToolBarButton runButton = null; 
	DmToolBarButton refreshButton = null; 
	DmToolBarButton undoButton = null;
	DmToolBarButton redoButton = null;
	
	
	/**
	 * Construction failures are only printed, so any buttons not yet created stay null.
	 */
	public XTMToolBar(XTMMenubar menubar){
		this.menubar = menubar;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
	private void jbInit() throws Exception {
		// the buttons share the menu bar's actions, looked up by action index
		closeFileButton = new DmToolBarButton(menubar.getAction(XTMMenubar.CLOSE_FILE));
		saveFileButton = new DmToolBarButton(menubar.getAction(XTMMenubar.SAVE_FILE));
		openFileButton = new DmToolBarButton(menubar.getAction(XTMMenubar.OPEN_FILE));
		newFileButton = new DmToolBarButton(menubar.getAction(XTMMenubar.NEW_FILE));
	
		addStmtButton = new DmToolBarButton(menubar.getAction(XTMMenubar.INSERT)); 
		deleteButton = new DmToolBarButton(menubar.getAction(XTMMenubar.REMOVE));
		runButton = new DmToolBarButton(menubar.getAction(XTMMenubar.RUN)); 
		refreshButton = new DmToolBarButton(menubar.getAction(XTMMenubar.REFRESH)); 	
		undoButton = new DmToolBarButton(menubar.getAction(XTMMenubar.UNDO));
		redoButton = new DmToolBarButton(menubar.getAction(XTMMenubar.REDO));	
			
		// The same keys are set again in localeChanged; a new button needs its tooltip in both
		// places.
		closeFileButton.setToolTipText(res.getString("Close_file"));
 		saveFileButton.setToolTipText(res.getString("Save_file"));
		openFileButton.setToolTipText(res.getString("Open_file"));
		newFileButton.setToolTipText(res.getString("New_file"));
		addStmtButton.setToolTipText(res.getString("Add_new_table"));
		deleteButton.setToolTipText(res.getString("Delete_node"));
		runButton.setToolTipText(res.getString("Run"));
		refreshButton.setToolTipText(res.getString("Refresh_database"));
		undoButton.setToolTipText(res.getString("Undo"));
		redoButton.setToolTipText(res.getString("Redo"));
		
		// Separators split the buttons into file, edit and run groups; add order is display order.
		this.setFloatable(false);
		this.setLayout(new FlowLayout(FlowLayout.LEFT,2,2));
		this.add(newFileButton, null);
		this.add(openFileButton, null);
		this.add(saveFileButton, null);
		this.add(closeFileButton, null);
		this.addSeparator();
		this.add(addStmtButton, null);
		this.add(deleteButton, null);
		this.add(undoButton, null);
		this.add(redoButton, null);
		this.addSeparator();
		this.add(runButton, null);
		this.add(refreshButton,null);
		
		// Registered only after every button exists, so a successful build never hands
		// localeChanged a null button.
		LocaleManager.getLocaleManager().addLocaleChangeListener(this); 
	}

	/**
	 * Reloads the bundle for the new locale and resets every tooltip with the same keys used in
	 * jbInit.
	 */
	public void localeChanged(LocaleChangeEvent e) {
		res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res",LocaleManager.getLocale());
		closeFileButton.setToolTipText(res.getString("Close_file"));
 		saveFileButton.setToolTipText(res.getString("Save_file"));
		openFileButton.setToolTipText(res.getString("Open_file"));
		newFileButton.setToolTipText(res.getString("New_file"));
		addStmtButton.setToolTipText(res.getString("Add_new_table"));
		deleteButton.setToolTipText(res.getString("Delete_node"));
		runButton.setToolTipText(res.getString("Run"));
		refreshButton.setToolTipText(res.getString("Refresh_database"));
		undoButton.setToolTipText(res.getString("Undo"));
		redoButton.setToolTipText(res.getString("Redo"));
	}

}
