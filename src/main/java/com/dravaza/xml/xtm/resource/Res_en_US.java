/*
 * Supplies US English error messages, under the base name com.dravaza.xml.xtm.resource.Res. They
 * cover elements placed under xtm:connect, xtm:table or xtm:preparedStatement where they cannot
 * be, and JDBC parameter metadata that cannot be read.
 */
package com.dravaza.xml.xtm.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM Message Property</p>
 *
 */

public class Res_en_US extends ListResourceBundle {

  /**
   * In the first three values the % sits directly between the colon and "cannot", so any text put
   * in its place must carry its own spaces. Keys must match the other locale classes exactly.
   */
  private static final Object[][] contents = new String[][] {
    {"conversion_fail_cannot_be_under_xtt_connect", "Conversion failed:%cannot be under xtm:connect."},
    {"parse_failed_cannot_be_under_xtt_table", "Parse failed:%cannot be under xtm:table."},
    {"parse_failed_cannot_be_under_xtt_preparedstatement", "Parse failed:%cannot be under xtm:preparedStatement."},
    {"no_parametermetadata_available", "No parameter metadata is available from the JDBC driver."},
    {"fail_to_get_parameter_count", "Failed to get the parameter count."},
    {"fail_to_get_parameter_type", "Failed to get the parameter type."}
      // END OF MATERIAL TO LOCALIZE
  };

  public Object[][] getContents() {
    return contents;
  }

}
