/*
 * Supplies US English labels for listing JDBC drivers and for a driver's class name, data source
 * URL prefix and class path, under the base name com.dravaza.xml.xtm.jdbc.resource.Res.
 */
package com.dravaza.xml.xtm.jdbc.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM JDBC Driver Message Property</p>
 *
 */

public class Res_en_US extends ListResourceBundle {

  /**
   * Keys must match the other locale classes of this package exactly; only the values are
   * translated.
   */
  private static final Object[][] contents = new String[][] {
    {"JDBC_Drivers", "JDBC Drivers"},
    {"Add", "Add"},
    {"Edit", "Edit"},
    {"Remove", "Remove"},
    {"Ok", "Ok"},
    {"Cancel", "Cancel"},
    {"Help", "Help"},
    {"JDBC_driver_detail", "JDBC driver detail"},
    {"Class_name_", "Class name : "},
    {"Prefix_for_data", "Prefix for data source URL : "},
    {"Class_path_", "Class path : "},
    {"select", "Select"}
      // END OF MATERIAL TO LOCALIZE
  };

  public Object[][] getContents() {
    return contents;
  }

}
