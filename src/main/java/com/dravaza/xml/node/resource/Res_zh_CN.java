/*
 * Holds the Simplified Chinese (China) texts for the node editing menus and for node and SQL error
 * messages, keyed exactly as the English node bundle.
 */
package com.dravaza.xml.node.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN extends ListResourceBundle {
  
  private static final Object[][] contents = new String[][] {
    {"Cannot_convert_to",        "无法转换元素节点。"},
    {"is_not_matched_in_its",    " %在双亲节点中不匹配's(属性's) 文本值(值) 数据。"},
    {"is_not_existed_in_its",    " %在双亲节点中不存在's(属性's) 文本值(值) 数据。"},
    {"Change_to_ELEMENT",        "变成ELEMENT"},
    {"Remove",                   "删除"},
    {"Copy",                     "复制"},
    {"Cut",                      "剪切"},
    {"Cannot_convert_to1",       "无法转换属性节点。"},
    {"Please_input_SQL",         "清输入SQL查询字符串。"},
    {"is_not_matched_in",        " %在双亲节点中不匹配's(属性's) 文本值 (值) 数据。"},
    {"is_not_existed_in",        " %在双亲节点中不存在's(属性's) 文本值(值) 数据。"},
    {"cannot_has_any_SQL",       " %应该带有SQL命令。"},
    {"SQL_command_must_be",      "SQL命令必须带有查询名。"},
    {"Element",                  "元素"},
    {"Attribute",                "属性"},
    {"Paste",                    "粘贴"},
    {"Change_to_ATTRIBUTE",      "变成ATTRIBUTE"}
  };
  /**
   * ListResourceBundle calls this to load its lookup table. Because contents is a String array,
   * every value retrieved is a String, so the cast inside getString cannot fail for these entries.
   */
  public Object[][] getContents() {
    return contents;
  }
  
} // Res_zh_CN
