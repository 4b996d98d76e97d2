/*
 * Shows a Template's display properties in a two-column table, backed by a DisplayDataTableModel
 * built over the template. Column 1 is edited through a MixedCellEditor built from the model's
 * components. When the locale changes, the model is updated first, then the headers are relabelled
 * and a new editor is built so it matches the model's current components.
 */
package com.dravaza.xml.node.display;

import com.dravaza.table.DisplayDataTableModel;
import com.dravaza.table.MixedCellEditor;
import com.dravaza.table.TableFocusListener;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Template;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
    Display panel for Template
*/

public class TemplateDisplayPanel extends AbstractDisplayPanel implements LocaleChangeListener{
    private ResourceBundle res=ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res",LocaleManager.getLocale());
    private Template template=null;
    public DisplayDataTableModel displayDataTableModel=null;
    public JTable table=null;

    public TemplateDisplayPanel(Template template){
	LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	this.template=template;
	this.setLayout(new BorderLayout());
	
	// The model holds the template; the table and the column 1 editor both read from it.
	displayDataTableModel=new DisplayDataTableModel((short) 0,template);
	table=new JTable(displayDataTableModel);
	table.getTableHeader().setReorderingAllowed(false);
	this.setBorder(BorderFactory.createLoweredBevelBorder());
	JScrollPane scroll=new JScrollPane();
	scroll.getViewport().add(table);
	this.add(scroll,BorderLayout.CENTER);
	table.getColumnModel().getColumn(0).setPreferredWidth(160);
	table.getColumnModel().getColumn(1).setPreferredWidth(320);
	// The editor is built from the components the model returns, so it must be rebuilt whenever
	// the model replaces them, as localeChanged does.
	table.getColumnModel().getColumn(1).setCellEditor(new MixedCellEditor(displayDataTableModel.getComponents()));
	table.setRowHeight(20);

       table.addFocusListener(new TableFocusListener(table));
 } 
    
    public String getTitle(){
	return res.getString("Display_properties"); 
	} 

    /**
    * table shall always receive focus
    */
    public void grabComponentFocus(String property){
	table.grabFocus();
	}

   /**
   * stop the editing of the property in JTable
   */
   public void stopEditing(){
	// JTable.editingStopped commits the value of the active cell editor to the model and removes
	// the editor; when no cell is being edited it does nothing.
	table.editingStopped(null);
	}

    public void localeChanged(LocaleChangeEvent e){
	res=ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res",LocaleManager.getLocale());
	// Column headers come from the table package's bundle, not from res.
	ResourceBundle res2=ResourceBundle.getBundle("com.dravaza.table.resource.Res",LocaleManager.getLocale());
	displayDataTableModel.localeChanged(e);
	TableColumnModel tcm=table.getColumnModel();
	TableColumn tc=tcm.getColumn(0);
	tc.setHeaderValue(res2.getString("Discription"));
	tc=tcm.getColumn(1);
	tc.setHeaderValue(res2.getString("Value"));
	// Built after displayDataTableModel.localeChanged so the editor gets the components as they
	// are after the change.
	tc.setCellEditor(new MixedCellEditor(displayDataTableModel.getComponents()));
	}
    }
