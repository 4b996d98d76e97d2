package com.dravaza.xml.node.display;

import com.dravaza.table.DisplayDataTableModel;
import com.dravaza.table.MixedCellEditor;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Manages the tabbed pane "Display property" of a selected Attribute
 */
public class AttributeDisplayPanel extends AbstractDisplayPanel implements LocaleChangeListener {
    private ResourceBundle res = ResourceBundle.getBundle(
	"com.dravaza.xml.node.display.resource.Res", LocaleManager
		.getLocale());

    private Attribute attribute = null;

    /**
     * The Table model for this component
     */
    public DisplayDataTableModel displayDataTableModel = null;

    /**
     * The Table
     */
    public JTable table = null;

    /**
     * Creates an instance of AttributeDisplayPanel with the given Attribute
     * 
     * @param attribute
     *            the attribute to view
     */
    public AttributeDisplayPanel(Attribute attribute) {
	// Registered first so every later language switch reaches this panel through localeChanged.
	LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	this.attribute = attribute;
	this.setLayout(new BorderLayout());
	// The model gets 2 here; ElementDisplayPanel passes 1 for an element.
	this.displayDataTableModel = new DisplayDataTableModel(
		(short) 2, attribute);
	this.table = new JTable(this.displayDataTableModel);
	// Columns stay in model order, so getColumn(0) and getColumn(1), here and in localeChanged,
	// always mean the description and value columns.
	this.table.getTableHeader().setReorderingAllowed(false);
	JScrollPane scroll = new JScrollPane();
	scroll.getViewport().add(this.table);
	this.add(scroll, BorderLayout.CENTER);
	// Preferred widths of 160 and 320 give the value column twice the description column's width.
	this.table.getColumnModel().getColumn(0).setPreferredWidth(160);
	this.table.getColumnModel().getColumn(1).setPreferredWidth(320);
	this.table.getColumnModel().getColumn(1).setCellEditor(
		new MixedCellEditor(
			this.displayDataTableModel.getComponents()));
	this.table.setRowHeight(20);
    }

    /**
     * Returns the name of the panel
     * 
     * @return the name of the panel
     */
    public String getTitle() {
	return this.res.getString("Display_properties");
    }

    /**
     * Grabs the input focus for one of the subcomponent of the panel
     * 
     * @param property
     *            identifies the subcomponent to grab focus
     */
    public void grabComponentFocus(String property) {
	this.table.grabFocus();

    }

    /**
     * Stops editing the component
     */
    public void stopEditing() {
	// Writes the active cell editor's value into the model and removes the editor; JTable ignores
	// the call when no cell is being edited.
	this.table.editingStopped(null);
    }

    /**
     * Updates the table to reflect the language change
     * 
     * @param e
     *            the event
     */
    public void localeChanged(LocaleChangeEvent e) {
	this.res = ResourceBundle.getBundle(
		"com.dravaza.xml.node.display.resource.Res", LocaleManager
			.getLocale());
	ResourceBundle res2 = ResourceBundle.getBundle(
		"com.dravaza.table.resource.Res", LocaleManager.getLocale());
	this.displayDataTableModel.localeChanged(e);
	TableColumnModel tcm = this.table.getColumnModel();
	TableColumn tc = tcm.getColumn(0);
	tc.setHeaderValue(res2.getString("Discription"));
	tc = tcm.getColumn(1);
	tc.setHeaderValue(res2.getString("Value"));
	// Rebuilt only after the model's own locale update, so the editor uses the components the
	// model holds now.
	tc.setCellEditor(new MixedCellEditor(this.displayDataTableModel
		.getComponents()));
    }
}
