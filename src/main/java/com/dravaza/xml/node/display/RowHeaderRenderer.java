package com.dravaza.xml.node.display;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * class RowHeaderRenderer to add header to JTable
 */
class RowHeaderRenderer extends JLabel implements TableCellRenderer {
  /**
   * This bundle is always US English, whatever the current locale.
   */
  static ResourceBundle res = ResourceBundle.
      getBundle("com.dravaza.xml.node.display.resource.Res_en_US");

  /**
   * Constructor for RowHeaderRenderer
   */
  public RowHeaderRenderer() {}

  /**
   * get the component used for drawing the cell. Returns itself
   */
  public Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row, int col) {
    // Made opaque so the label paints its own background. The same instance is returned for every
    // cell.
    setOpaque(true);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    setText(value.toString());

    return this;
  }
}
