/*
 * Renders table cells and rewrites text and colour only in column 1. There, a query element with
 * both a query name and a command shows as name = "display command" in red, while other query
 * elements and attributes show their own text in blue. Every column gets the table's selection or
 * normal background.
 */
package com.dravaza.xml.xtt.console;

import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class QueryBackgroupTableCellRenderer extends DefaultTableCellRenderer {
  static ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res_en_US");

  public QueryBackgroupTableCellRenderer() {
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int col) {
    
    	if(col == 1){
    		String s = "";
    		if(value instanceof QueryElement){
	    		QueryElement qe = (QueryElement)value;
	    		// Both name and command must be non-null and non-empty; a query named q1 with a
	    		// command renders in red, but an empty name falls through to the element's plain
	    		// text value.
	    		if(qe.getQueryName()!=null && qe.getQueryName().length()>0 && qe.getCommand()!=null && qe.getCommand().length()>0)
	    		{
	    			setText(qe.getQueryName() + " = \"" + qe.getDisplayCommand() + "\"");
	    			setForeground(Color.red);
	    		}
	    		else
	    		{
	    			s = qe.getTextValue();
	    			setText(s);
	    			setForeground(Color.blue);
	    		}  	
    		}
    		else if(value instanceof Attribute){
    			Attribute att = (Attribute)value;
    			s = att.getFullDisplay();
    			setText(s);
    			setForeground(Color.blue);
    		}
    		else{
    			// Any other value, including null, renders as empty text, and the foreground stays
    			// as it was last set.
    			setText(s);
    		}	            	          	      
    	}

	if (isSelected) {                              
	     setBackground(table.getSelectionBackground());                               
	} else {
	     setBackground(table.getBackground());
	}	     
	return this;
	}  //end of method getTableCellRendererComponent
}
