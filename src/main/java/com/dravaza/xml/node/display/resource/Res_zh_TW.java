/*
 * Holds the Traditional Chinese (Taiwan) labels for the node display-properties view, with the
 * same thirteen keys as the other display bundles.
 */
package com.dravaza.xml.node.display.resource;

import java.util.ListResourceBundle;

public class Res_zh_TW extends ListResourceBundle {
  
  /**
   * Keys must stay identical to those in the other locales' bundles. A key renamed in only one of
   * them finds no entry here and falls back to the parent bundle, if there is one, before the
   * lookup fails.
   */
  private static final Object[][] contents = new String[][] {
    {"Display_properties",                           "顯示屬性"},       
    {"Name_",                                        "名稱 :       "},
    {"Value_",                                       "值 :           "},    
    {"Attribute",                                     "屬性"},
    {"Element",                                       "元素"},
    {"Command_",                                     "命令 : "},
    {"Name_1",                                        "名稱 : "},
    {"Query",                                         "查詢"},    
    {"Encoding_",                                    " 字集碼 :    "},
    {"Header_",                                      " 標頭 :       "},
    {"Database_Local",                                "資料庫語言"},
    {"Template",                                      "樣板"},
    {"Parameters",                                    "參數"}
  };
  public Object[][] getContents() {
    return contents;
  }  
} // Res_zh_TW
