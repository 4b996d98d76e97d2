package com.dravaza.table;

import com.dravaza.undo.TableUndoEdit;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The class is the model of parameter set table
 */
public class DataTableModel extends AbstractTableModel implements
		LocaleChangeListener {

	private ResourceBundle res = ResourceBundle.getBundle(
			"com.dravaza.table.resource.Res", LocaleManager.getLocale());
	/**
	 * Built once from the bundle. localeChanged reloads the bundle but not these names.
	 */
	private String[] columnNames = { res.getString("Name"),
			res.getString("Default") };
	/**
	 * Every element must be a DataTableModelRowInfo, because all readers cast to it.
	 */
	public Vector data = new Vector();

	private boolean isCellEditable = true;
	private Template template = null;
	private boolean isRun = false;
	private boolean first = false;

	/**
	 * the constructor
	 */
	public DataTableModel(Template template, boolean b) {
		// LocaleChangeListener ,add this Listener first
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
		this.template = template;
		isRun = b;
	}

	/**
	 * set first and second column name
	 */
	public void setTableColumnNames(String col1, String col2) {
		columnNames[0] = col1;
		columnNames[1] = col2;
	}

	/**
	 * set cells editable
	 */
	public void setCellEditable(boolean b) {
		isCellEditable = b;
	}

	/**
	 * get first row is empty
	 */
	public boolean isEmptyRowInfoFirstRow() {
		// Requires at least one row, because elementAt(0) throws on an empty vector. Only the
		// first two columns are checked.
		DataTableModelRowInfo rowInfo = (DataTableModelRowInfo) data
				.elementAt(0);
		if ((rowInfo.getValueAt(0).toString().trim().length() <= 0)
				&& (rowInfo.getValueAt(1).toString().trim().length() <= 0))
			return true;
		else
			return false;
	}

	// implements java.swing.tableModel interface

	/**
	 * get number of columns
	 */
	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * get number of rows
	 */
	public int getRowCount() {
		return data.size();
	}

	/**
	 * get column by number
	 */
	public String getColumnName(int col) {
		return (columnNames[col]).toString();
	}

	/**
	 * get object in table by number of row and column
	 */
	public Object getValueAt(int row, int col) {
		DataTableModelRowInfo rowData = (DataTableModelRowInfo) data
				.elementAt(row);
		return rowData.getValueAt(col);
	}

	/**
	 * get the Class of column
	 */
	public Class getColumnClass(int c) {
		// The type comes from row 0, so the table must hold a row before JTable asks.
		DataTableModelRowInfo rowData = (DataTableModelRowInfo) data
				.elementAt(0);
		return rowData.getValueAt(c).getClass();
	}

	/**
	 * if cell is Editable
	 */
	public boolean isCellEditable(int row, int col) {
		// When editing is turned off, only column 1, the default value, stays editable.
		if (this.isCellEditable) {
			return true;
		} else {
			if (col == 1) {
				return true;
			}
			return false;
		}
	}

	public void addValue(DataTableModelRowInfo newData) {
		data.addElement(newData);
	}

	// add at the row of the model
	public void addValueAt(DataTableModelRowInfo newData, int pos) {
		// pos must lie from 0 to the current row count.
		data.insertElementAt(newData, pos);
	}

	/**
	 * add a empty row in model for new one
	 */
	public void addEmptyRow() {
		DataTableModelRowInfo myRowInfo = new DataTableModelRowInfo("", "");
		addValue(myRowInfo);
	}

	/*
	 * if this name is existed in the table already
	 * 
	 * @param data :input name
	 */
	private boolean isDublicateParaName(String data) {
		boolean b = false;
		int rowCount = getRowCount();
		String value = null;
		// the last row is a empty row which do not need to be counted
		for (int i = 0; i < rowCount - 1; i++) {
			value = getValueAt(i, 0).toString();
			if (data.equals(value)) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * set Value At this cell
	 */
	public void setValueAt(Object value, int row, int col) {
		if (value == null) { // ignore null values
			return;
		}
		// An unchanged value returns here, so no undo edit, row append or table event follows.
		if (value.toString().equals(getValueAt(row, col).toString())) { // unchanged
			return;
		}

		if (col == 0) {
			// The last row is skipped in the check. Unchanged values have already returned, so a
			// match can only come from another row.
			if (isDublicateParaName(value.toString())) {
				if (!first) {
					first = true;
					String msg = GuiUt.mapStringForProperty(res.getString("Template_parameter"),value.toString());
					GuiUt.showErrorDlg(XTTFrame.frame, msg, null);

				}
				// first is cleared on every path, so the error dialog is shown for each duplicate
				// entry.
				first = false;
				return;
			}
		}

		// Taken before the overwrite so the undo edit can restore the previous cell value.
		Object old_value = getValueAt(row, col);

		DataTableModelRowInfo rowData = (DataTableModelRowInfo) data
				.elementAt(row);
		rowData.setValueAt(value, col);

		// the values of a run (ParameterDlg) are no change of the document
		if (!isRun) {
			TableUndoEdit edit = new TableUndoEdit(template, "parameterObject",
					old_value, this, row, col);
			XTTFrame.frame.undoSupport.postEdit(edit);
			XTTFrame.frame.menubar.setUndoEnabled(true);

			// Records the undo queue size right after this edit is posted.
			XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
		}

		// add a empty row if input the name of a parameter,otherwise do nothing
		int rowNumber = 0;
		rowNumber = data.size();
		// A trailing empty row is added only when a non-empty name is entered and the last row's
		// name is not blank. Example: rows "a" and "" with "b" typed into row 1 gives three rows.
		// Retyping row 0 while row 1 is still blank adds none.
		if ((col == 0)
				&& (value.toString().length() > 0)
				&& (rowNumber == 1 || (getValueAt(rowNumber - 1, 0).toString()
						.trim().length()) > 0)) {

			addEmptyRow();
			fireTableChanged(new TableModelEvent(this));
			if (!isRun) {
				XTTFrame.setXTTModified(true);
			}
			XTTFrame.frame.refresh_XTTCombo();
		}

		fireTableChanged(new TableModelEvent(this));

		if (!isRun) {
			// After each edit outside a run, the template receives this whole model.
			template.set_dtmDefault(this);
		}

		if (!isRun) {
			XTTFrame.setXTTModified(true);
		}
		XTTFrame.frame.refresh_XTTCombo();
	}

	/**
	 * remove all
	 */
	public void removeAll() {
		data.removeAllElements();
	}

	/**
	 * Return the name of the parameter.
	 */
	public String getParameterName(int row) {
		DataTableModelRowInfo rowData = (DataTableModelRowInfo) data
				.elementAt(row);
		return rowData.getParameterName();
	}

	/**
	 * Return the default value of the parameter.
	 */
	public String getParameterDefaultValue(int row) {
		DataTableModelRowInfo rowData = (DataTableModelRowInfo) data
				.elementAt(row);
		return rowData.getParameterDefaultValue();
	}

	/**
	 * remove selected row by row number
	 */
	public void removeSelectedRow(int row) {
		data.remove(row);
	}

	public void localeChanged(LocaleChangeEvent e) {
		res = ResourceBundle.getBundle("com.dravaza.table.resource.Res",
				LocaleManager.getLocale());

	}

}
