/*
 * Holds the Simplified Chinese (China) labels for the node display-properties view, keyed exactly
 * as the English bundle so that lookups agree across locales.
 */
package com.dravaza.xml.node.display.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN extends ListResourceBundle {
  /**
   * Name_ and Name_1 are separate keys with the same text but different trailing padding, so a
   * caller using one never gets the other's spacing.
   */
  private static final Object[][] contents = new String[][] {
    {"Display_properties",                           "显示属性"},                    
    {"Name_",                                        "名称：           "},
    {"Value_",                                       "值：           "},    
    {"Attribute",                                     "属性"},
    {"Element",                                       "元素"},
    {"Command_",                                     "命令： "},
    {"Name_1",                                        "名称：         "},
    {"Query",                                         "查询"},    
    {"Encoding_",                                    "编码：    "},
    {"Header_",                                      "标题：       "},
    {"Database_Local",                                "数据库语言"},
    {"Template",                                      "模板"},
    {"Parameters",                                    "参数"}
  };
  public Object[][] getContents() {
    return contents;
  }
  
} // Res_zh_CN
