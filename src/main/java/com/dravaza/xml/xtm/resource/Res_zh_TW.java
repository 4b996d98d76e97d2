/*
 * Supplies the Traditional Chinese versions of the XTM placement and JDBC parameter metadata error
 * messages, chosen for the zh_TW locale.
 */
package com.dravaza.xml.xtm.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM Message Property</p>
 *
 */

public class Res_zh_TW extends ListResourceBundle {

  /**
   * Values end with an ASCII full stop, and the % sits between the colon and 不能 with no space. The
   * keys stay as in the English class.
   */
  private static final Object[][] contents = new String[][] {
    {"conversion_fail_cannot_be_under_xtt_connect", "轉換失敗:%不能位於 xtm:connect 之下."},
    {"parse_failed_cannot_be_under_xtt_table", "解析失敗:%不能位於 xtm:table 之下."},
    {"parse_failed_cannot_be_under_xtt_preparedstatement", "解析失敗:%不能位於 xtm:preparedStatement 之下."},
    {"no_parametermetadata_available", "JDBC 驅動程式沒有提供參數中繼資料."},
    {"fail_to_get_parameter_count", "無法取得參數個數."},
    {"fail_to_get_parameter_type", "無法取得參數型態."}
      // END OF MATERIAL TO LOCALIZE
  };

  public Object[][] getContents() {
    return contents;
  }

}
