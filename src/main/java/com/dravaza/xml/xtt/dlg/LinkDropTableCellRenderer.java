/*
 * Renders column 1 of the link tree table for QueryElement and Attribute rows. It compares each
 * node's current value with its pending link value, ignoring case. Both empty shows blank text in
 * the selection foreground; equal and nonempty shows the value in blue; any difference shows the
 * link value in red. Other values in column 1 show blank text, and every column gets the selection
 * or normal background.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class LinkDropTableCellRenderer extends DefaultTableCellRenderer {
  static ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res_en_US"); // default bundle

  public LinkDropTableCellRenderer() {
  }
  public Component getTableCellRendererComponent(
      JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int col) {
        if (col == 1)
        {
          if (value instanceof QueryElement)
          {
            QueryElement qe = (QueryElement)value;
            if (qe.getTextValue().length() <= 0 && qe.getLinkTextValue().length() <= 0)
            {
              setText("");
              setForeground(table.getSelectionForeground());
            }
            else if (qe.getTextValue().equalsIgnoreCase(qe.getLinkTextValue()) && qe.getTextValue().length() > 0)
            {
              // Example: value "abc" with link "ABC" counts as equal and shows "abc" in blue.
              setText(qe.getTextValue());
              setForeground(Color.blue);
            }
            else
            {
              // This also covers an empty link on a nonempty value, which shows blank text in red.
              setText(qe.getLinkTextValue());
              setForeground(Color.red);
            }
          }
          else if (value instanceof Attribute)
          {
            Attribute att = (Attribute)value;
            if (att.getValue().length() <= 0 && att.getLinkValue().length() <= 0)
            {
              setText("");
              setForeground(table.getSelectionForeground());
            }
            else if (att.getValue().equalsIgnoreCase(att.getLinkValue()) && att.getValue().length() > 0)
            {
              setText(att.getValue());
              setForeground(Color.blue);
            }
            else
            {
              // Same rule as for query elements: a nonempty value with an empty link shows blank
              // red text.
              setText(att.getLinkValue());
              setForeground(Color.red);
            }
          }
          else
          {
            setText("");
          }
        }
        if (isSelected)
           setBackground(table.getSelectionBackground());
        else
           setBackground(table.getBackground());
        return this;
   }
}
