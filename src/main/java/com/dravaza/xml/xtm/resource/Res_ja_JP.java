/*
 * Supplies the Japanese versions of the XTM placement and JDBC parameter metadata error messages,
 * chosen for the ja_JP locale.
 */
package com.dravaza.xml.xtm.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM Message Property</p>
 *
 */

public class Res_ja_JP extends ListResourceBundle {

  /**
   * The % follows the colon with no space and precedes は, so any text put in its place needs its
   * own spacing; the keys stay as in the English class.
   */
  private static final Object[][] contents = new String[][] {
    {"conversion_fail_cannot_be_under_xtt_connect", "変換に失敗しました:%は xtm:connect の下に置けません。"},
    {"parse_failed_cannot_be_under_xtt_table", "解析に失敗しました:%は xtm:table の下に置けません。"},
    {"parse_failed_cannot_be_under_xtt_preparedstatement", "解析に失敗しました:%は xtm:preparedStatement の下に置けません。"},
    {"no_parametermetadata_available", "JDBC ドライバからパラメータのメタデータを取得できません。"},
    {"fail_to_get_parameter_count", "パラメータ数の取得に失敗しました。"},
    {"fail_to_get_parameter_type", "パラメータの型の取得に失敗しました。"}
      // END OF MATERIAL TO LOCALIZE
  };

  public Object[][] getContents() {
    return contents;
  }

}
