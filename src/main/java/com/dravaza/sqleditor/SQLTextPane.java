package com.dravaza.sqleditor;

import com.dravaza.ut.editorPanel.ColorEditorKit;

import javax.swing.JEditorPane;

/**
 * The SQL command editor: plain text, wrapped, with SQL keywords coloured.
 */
public class SQLTextPane extends JEditorPane {
	public SQLTextPane() {
		setEditorKit(new ColorEditorKit());
	}
}
