package com.dravaza.treetable;

/**
 * Tree table of the database object and its columns in CheckNodeTreeDlg.
 */
public class AddTreeTable extends TreeTable {

	public AddTreeTable(AddTableModel model) {
		super(model);
	}
}
