/*
 * Renders the second table column for cells holding Column objects, picking text and colour from
 * the column's where-reference and fake where-reference. Every column of the row gets the table's
 * selection background when selected and its normal background otherwise.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.xml.schema.node.Column;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class AddTableCellRenderer extends DefaultTableCellRenderer {
   static ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res_en_US"); // default bundle

  public AddTableCellRenderer() {
  }
  public Component getTableCellRendererComponent(
      JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int col) {
        // Text and foreground are set only for column index 1; the background step below runs for
        // every column.
        if (col == 1)
        {
          if (value instanceof Column)
          {
            Column column = (Column)value;
            // Cases are checked in order. Both references empty gives blank text in the selection
            // foreground. Only a fake reference shows it in blue. A real where-reference wins over
            // the fake one and shows in red.
            if (column.getWhereReference().length() <= 0 && column.getFakeWhereReference().length() <= 0)
            {
              setText("");
              setForeground(table.getSelectionForeground());
            }
            else if (column.getWhereReference().length() <= 0 && column.getFakeWhereReference().length() > 0)
            {
              setText(column.getFakeWhereReference());
              setForeground(Color.blue);
            }
            else if (column.getWhereReference().length() > 0)
            {
              setText(column.getWhereReference());
              setForeground(Color.red);
            }
            else setText("");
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
