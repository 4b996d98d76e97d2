/*
 * Holds the Japanese labels for the node display-properties view, under the same thirteen keys as
 * the other display bundles, so a caller's key resolves in every locale.
 */
package com.dravaza.xml.node.display.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle {
  private static final Object[][] contents = new String[][] {
    {"Display_properties",                           "ディスプレイ・プロパティ"},                    
    {"Name_",                                        "名前 :           "},
    {"Value_",                                       "値 :           "},    
    {"Attribute",                                     "アトリビュート"},
    {"Element",                                       "エレメント"},
    {"Command_",                                     "コマンド : "},
    {"Name_1",                                        "名前 :         "},
    {"Query",                                         "クエリー"},    
    {"Encoding_",                                    " エンコーディング :    "},
    {"Header_",                                      " ヘッダ :       "},
    {"Database_Local",                                "データベース・ローカル"},
    {"Template",                                      "テンプレート"},
    {"Parameters",                                    "パラメータ"}
  };
  /**
   * ListResourceBundle calls this to build its key table. A key missing here is then looked up in
   * the parent bundle, and getString throws MissingResourceException if no bundle has it.
   */
  public Object[][] getContents() {
    return contents;
  }  
} // Res_ja_JP
