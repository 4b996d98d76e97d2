/*
 * Holds the English (United States) labels for the node display-properties view.
 * ResourceBundle.getBundle picks this class for that locale from the _en_US suffix on its name,
 * and callers fetch each label by its key.
 */
package com.dravaza.xml.node.display.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle {
  /**
   * Each row is a key followed by its text. The array is a String[][], so only strings can be
   * stored, and the trailing spaces in the label texts are returned as part of each value, padding
   * the labels.
   */
  private static final Object[][] contents = new String[][] {
    {"Display_properties",                           "Display properties"},                    
    {"Name_",                                        "Name :           "},
    {"Value_",                                       "Value :           "},    
    {"Attribute",                                     "Attribute"},
    {"Element",                                       "Element"},
    {"Command_",                                     "Command : "},
    {"Name_1",                                        "Name :         "},
    {"Query",                                         "Query"},    
    {"Encoding_",                                    " Encoding :    "},
    {"Header_",                                      " Header :       "},
    {"Database_Local",                                "Database language"},
    {"Template",                                      "Template"},
    {"Parameters",                                    "Parameters"}
  };

  public Object[][] getContents() {
    return contents;
  }
} // Res_en_US
