/*
 * Supplies the Simplified Chinese versions of the XTM placement and JDBC parameter metadata error
 * messages, chosen for the zh_CN locale.
 */
package com.dravaza.xml.xtm.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM Message Property</p>
 *
 */

public class Res_zh_CN extends ListResourceBundle {

  /**
   * Values end with the full-width 。, and the % sits between the colon and 不能 with no space. The
   * keys stay as in the English class.
   */
  private static final Object[][] contents = new String[][] {
    {"conversion_fail_cannot_be_under_xtt_connect", "转换失败:%不能位于 xtm:connect 之下。"},
    {"parse_failed_cannot_be_under_xtt_table", "解析失败:%不能位于 xtm:table 之下。"},
    {"parse_failed_cannot_be_under_xtt_preparedstatement", "解析失败:%不能位于 xtm:preparedStatement 之下。"},
    {"no_parametermetadata_available", "JDBC 驱动程序没有提供参数元数据。"},
    {"fail_to_get_parameter_count", "无法获取参数个数。"},
    {"fail_to_get_parameter_type", "无法获取参数类型。"}
      // END OF MATERIAL TO LOCALIZE
  };

  public Object[][] getContents() {
    return contents;
  }

}
