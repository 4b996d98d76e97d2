/*
 * Supplies the Simplified Chinese labels for the same keys as the US English JDBC driver bundle,
 * chosen for the zh_CN locale.
 */
package com.dravaza.xml.xtm.jdbc.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM JDBC Driver Message Property</p>
 *
 */

public class Res_zh_CN extends ListResourceBundle {

  /**
   * Keys must match the English class exactly; a key missing here is looked up in the parent
   * bundles.
   */
  private static final Object[][] contents = new String[][] {
    {"JDBC_Drivers", "JDBC 驱动程序"},
    {"Add", "添加"},
    {"Edit", "编辑"},
    {"Remove", "删除"},
    {"Ok", "确定"},
    {"Cancel", "取消"},
    {"Help", "帮助"},
    {"JDBC_driver_detail", "JDBC 驱动程序详细信息"},
    {"Class_name_", "类名 : "},
    {"Prefix_for_data", "数据源 URL 前缀 : "},
    {"Class_path_", "类路径 : "},
    {"select", "选择"}
      // END OF MATERIAL TO LOCALIZE
  };

  public Object[][] getContents() {
    return contents;
  }

}
