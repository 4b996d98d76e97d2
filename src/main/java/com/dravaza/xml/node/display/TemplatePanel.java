/*
 * Shows a template's parameters as a two-column name/default table taken from the template's
 * default table model. The model keeps a trailing empty row for entering a new parameter, so the
 * counting and listing code here skips the last row. The Delete key removes the selected row with
 * an undo step, marks the frame as modified and refreshes its combo. Locale changes reload both
 * resource bundles and relabel the model and the column headers.
 */
package com.dravaza.xml.node.display;

import com.dravaza.table.DataTableModel;
import com.dravaza.table.DataTableModelRowInfo;
import com.dravaza.table.TableFocusListener;
import com.dravaza.undo.TableRowRemoveUndoEdit;
import com.dravaza.ut.PlatformUtil;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TemplatePanel extends AbstractDisplayPanel implements LocaleChangeListener {

	private ResourceBundle displayRes = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());
	/**
	 * The table bundle supplies the column headers, and the display bundle supplies the tab title.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.table.resource.Res", LocaleManager.getLocale());
 
  private Template template = null;
  
  private JScrollPane scrollPane = new JScrollPane();
  public DataTableModel dtm = null;
  public JTable table = null;


  public TemplatePanel(Template template) {
	  
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    this.template = template;
    setLayout(new BorderLayout());

    // The panel works on the template's own model object, so row removals here change the
    // template's data.
    dtm = template.get_dtmDefault();

    table = new JTable(dtm);
    table.getTableHeader().setReorderingAllowed(false);
    
    add(scrollPane, BorderLayout.CENTER);
    scrollPane.setBorder(null);
    scrollPane.getViewport().add(table);

    table.setRowHeight(20);
    
    table.addKeyListener(new KeyAdapter() {
        public void keyTyped(KeyEvent e) {
          if(PlatformUtil.isKeyTypedEnabled()){   			  
          table_keyReleased(e);
          }
        }

        // Delete is detected here, because KEY_TYPED events report VK_UNDEFINED as their key code.
        public void keyPressed(KeyEvent e) {
        	table_keyReleased(e);
          }
        
    });

    table.addFocusListener(new TableFocusListener(table));
    
  }

   void table_keyReleased(KeyEvent e) {
       // Delete removes the selected row (with an undo step), keeping at least one row
       if (e.getKeyCode() == KeyEvent.VK_DELETE) {
         if (this.table.getSelectedRowCount() > 0) {
           // the last row is the empty row for a new parameter and stays
           if (this.table.getRowCount() >= 2 && this.table.getSelectedRow() < this.table.getRowCount() - 1) {
             
             // The undo edit is built from the row data before removeSelectedRow runs, while that
             // row still exists in dtm.data.
             TableRowRemoveUndoEdit edit = new TableRowRemoveUndoEdit(template,
                 "addValueAt", dtm, (DataTableModelRowInfo) dtm.data.elementAt(table.getSelectedRow()), table.getSelectedRow());
             XTTFrame.frame.undoSupport.postEdit(edit);
             XTTFrame.frame.menubar.setUndoEnabled(true);

             XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
             
             dtm.removeSelectedRow(this.table.getSelectedRow());    
             
             XTTFrame.setXTTModified(true);
             XTTFrame.frame.refresh_XTTCombo();
           }
         }
       }
       // Runs after every handled key, not only Delete: it ends any cell edit and tells listeners
       // the whole table changed.
       table.editingStopped(null);
       dtm.fireTableChanged(new TableModelEvent(dtm));

   }

  public boolean isParameters() {
    // More than one row means at least one real parameter besides the trailing empty row.
    if (dtm.getRowCount() > 1) {
      return true;
    }
    else
      return false;
  }

  public void grabComponentFocus(String property) {
        // The property is either a row number or "row*rest". For example, "2*Name" selects row 2,
        // and only the part before the asterisk is parsed. A non-numeric row makes parseInt throw
        // NumberFormatException.
        int index = property.indexOf("*");
        String row = null;
        if (index >= 0) {
          row = property.substring(0, index);
          property.substring(index + 1, property.length());
        }
        else {
          row = property;
        }
        table.grabFocus();
        table.setRowSelectionInterval(Integer.parseInt(row),
                                       Integer.parseInt(row));
  }

  public java.util.Vector getParameterObjects() {
    Vector v = new Vector();
    if (dtm.getRowCount() > 1) {
      int rowCount = dtm.getRowCount();
      // Rows "a", "b" and the empty row yield "$a" and "$b"; names are trimmed, and the last row
      // is skipped.
      for (int i = 0; i < rowCount - 1; i++) {
    	  v.add("$" + dtm.getValueAt(i, 0).toString().trim());
      }
    }
    return v;
  }
 
  public String getTitle(){
	  return displayRes.getString("Parameters");
  }

  public void stopEditing() {
    table.editingStopped(null);
  }

public void localeChanged(LocaleChangeEvent e) {
	
	res = ResourceBundle.getBundle("com.dravaza.table.resource.Res", LocaleManager.getLocale());
	displayRes = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());
	
	// The model is relabelled first, then the column headers are set directly, with column 0 as
	// Name and column 1 as Default.
	dtm.localeChanged(e);
    TableColumnModel tcm = table.getColumnModel();
    TableColumn tc = tcm.getColumn(0);                                                
    tc.setHeaderValue(res.getString("Name"));
    tc = tcm.getColumn(1);
    tc.setHeaderValue(res.getString("Default"));
    
}
}
