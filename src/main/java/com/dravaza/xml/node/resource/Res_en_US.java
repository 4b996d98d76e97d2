/*
 * Holds the English (United States) texts for node editing. These are menu commands such as cut,
 * copy, paste and element/attribute conversion, and error messages about node conversion and SQL
 * queries. Callers fetch each text by key, and ResourceBundle.getBundle picks this class for the
 * en_US locale from its name suffix.
 */
package com.dravaza.xml.node.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle {
                                 
  private static final Object[][] contents = new String[][] {
    {"Cannot_convert_to",        "Cannot convert to element node."},
    {"is_not_matched_in_its",    " % is not matched in its parent element's(attribute's) textvalue(value) data."},
    {"is_not_existed_in_its",    " % is not existed in its parent element's(attribute's) textvalue(value) data."},
    {"Change_to_ELEMENT",        "Change to ELEMENT"},
    {"Remove",                   "Remove"},
    {"Copy",                     "Copy"},
    {"Cut",                      "Cut"},
    {"Cannot_convert_to1",       "Cannot convert to attribute node."},
    {"Please_input_SQL",         "Please input SQL query string."},
    {"is_not_matched_in",        " % is not matched in parent element's(attribute's) textvalue (value) data."},
    {"is_not_existed_in",        " % is not existed in parent element's(attribute's) textvalue (value) data."},
    {"cannot_has_any_SQL",       " % should have SQL command."},
    {"SQL_command_must_be",      "SQL command must be has query name."},
    {"Element",                  "Element"},            
    {"Attribute",                "Attribute"},        
    {"Paste",                    "Paste"},                 
    {"Change_to_ATTRIBUTE",      "Change to ATTRIBUTE"}
  };

  public Object[][] getContents() {
    return contents;
  }

} // Res_en_US
