package com.dravaza.xml.xtm.treetable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the XPath column: an XPath the node does not let the user edit
 * is shown greyed.
 */
public class XpathTableCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// This runs after the superclass has set the text and colours, so the disabled look
		// overrides them whenever the model refuses to edit the cell.
		setEnabled(table.isCellEditable(row, column));
		return this;
	}
}
