/*
 * Supplies the Traditional Chinese labels for the same keys as the US English JDBC driver bundle,
 * chosen for the zh_TW locale.
 */
package com.dravaza.xml.xtm.jdbc.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM JDBC Driver Message Property</p>
 *
 */

public class Res_zh_TW extends ListResourceBundle {

  /**
   * Keys stay as in the English class and only the values are translated; each value must be a
   * String to fit the String[][] array.
   */
  private static final Object[][] contents = new String[][] {
    {"JDBC_Drivers", "JDBC 驅動程式"},
    {"Add", "新增"},
    {"Edit", "編輯"},
    {"Remove", "刪除"},
    {"Ok", "確認"},
    {"Cancel", "取消"},
    {"Help", "輔助"},
    {"JDBC_driver_detail", "JDBC 驅動程式詳細資料"},
    {"Class_name_", "類別名稱 : "},
    {"Prefix_for_data", "資料來源 URL 前置字串 : "},
    {"Class_path_", "類別路徑 : "},
    {"select", "選擇"}
      // END OF MATERIAL TO LOCALIZE
  };

  public Object[][] getContents() {
    return contents;
  }

}
