/*
 * Supplies the Japanese labels for the same keys as the US English JDBC driver bundle, chosen for
 * the ja_JP locale.
 */
package com.dravaza.xml.xtm.jdbc.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM JDBC Driver Message Property</p>
 *
 */

public class Res_ja_JP extends ListResourceBundle {

  /**
   * Ok stays in Latin letters, and label values keep the trailing " : " of the English ones.
   */
  private static final Object[][] contents = new String[][] {
    {"JDBC_Drivers", "JDBC ドライバ"},
    {"Add", "追加"},
    {"Edit", "編集"},
    {"Remove", "削除"},
    {"Ok", "Ok"},
    {"Cancel", "取消"},
    {"Help", "ヘルプ"},
    {"JDBC_driver_detail", "JDBC ドライバの詳細"},
    {"Class_name_", "クラス名 : "},
    {"Prefix_for_data", "データソース URL のプレフィックス : "},
    {"Class_path_", "クラスパス : "},
    {"select", "選択"}
      // END OF MATERIAL TO LOCALIZE
  };

  public Object[][] getContents() {
    return contents;
  }

}
