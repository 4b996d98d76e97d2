/*
 * Holds the Traditional Chinese (Taiwan) texts for the node editing menus and for node and SQL
 * error messages, under the same keys as the other node bundles.
 */
package com.dravaza.xml.node.resource;

import java.util.ListResourceBundle;

public class Res_zh_TW extends ListResourceBundle {
  
  /**
   * The is_not_matched_in and is_not_matched_in_its keys, like the is_not_existed pair, are
   * distinct keys. Here each pair maps to identical text, but both keys must remain so that
   * callers of either one still resolve.
   */
  private static final Object[][] contents = new String[][] {
    {"Cannot_convert_to",        "無法轉換成元素節點."},
    {"is_not_matched_in_its",    " % 的所有父元素(屬性)節點的文字值都無法符合."},
    {"is_not_existed_in_its",    " % 的所有父元素(屬性)節點的文字值都不存在."},
    {"Change_to_ELEMENT",        "轉換成元素"},
    {"Remove",                   "刪除"},
    {"Copy",                     "複製"},
    {"Cut",                      "剪下"},
    {"Cannot_convert_to1",       "無法轉換成屬性節點."},
    {"Please_input_SQL",         "請輸入SQL查詢語法."},
    {"is_not_matched_in",        " % 的所有父元素(屬性)節點的文字值都無法符合."},
    {"is_not_existed_in",        " % 的所有父元素(屬性)節點的文字值都不存在."},
    {"cannot_has_any_SQL",       " % 必須擁有SQL查詢語法命令."},
    {"SQL_command_must_be",      "SQL查詢命令語法必須擁有名稱."},
    {"Element",                  "元素"},
    {"Attribute",                "屬性"},
    {"Paste",                    "貼上"},
    {"Change_to_ATTRIBUTE",      "轉換成屬性"}
  };
  public Object[][] getContents() {
    return contents;
  }
  
} // Res_zh_TW
