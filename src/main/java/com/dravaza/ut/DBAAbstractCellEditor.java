package com.dravaza.ut;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

/**
 * Base of the table cell editors: listener handling comes from AbstractCellEditor.
 */
public abstract class DBAAbstractCellEditor extends AbstractCellEditor implements TableCellEditor
{
}
