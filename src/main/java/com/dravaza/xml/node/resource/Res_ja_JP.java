/*
 * Holds the Japanese texts for the node editing menus and for node and SQL error messages, under
 * the same seventeen keys as the other node bundles.
 */
package com.dravaza.xml.node.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle {
  private static final Object[][] contents = new String[][] {
    {"Cannot_convert_to",        "エレメントノードに変換することができません。"},
    {"is_not_matched_in_its",    " %は、その親エレメント(アトリビュート)のテキスト値(値)のデータと一致しません。"},
    {"is_not_existed_in_its",    " %は、その親エレメント(アトリビュート)のテキスト値(値)のデータに存在しません。"},
    {"Change_to_ELEMENT",        "エレメントへ変更"},
    {"Remove",                   "削除"},
    {"Copy",                     "コピー"},
    {"Cut",                      "カット"},
    {"Cannot_convert_to1",       "アトリビュートノードに変換することができません。"},
    {"Please_input_SQL",         "SQLクエリー・ストリングを入力してください。"},
    {"is_not_matched_in",        " %は、親エレメント(アトリビュート)のテキスト値(値)のデータと一致しません。"},
    {"is_not_existed_in",        " %は、親エレメント(アトリビュート)のテキスト値(値)のデータに存在しません。"},
    {"cannot_has_any_SQL",       " %は必ずSQLコマンドを持たなければなりません。"},
    {"SQL_command_must_be",      "SQLコマンドはクエリー名を持ってなければいけません。"},
    {"Element",                  "エレメント"},
    {"Attribute",                "アトリビュート"},
    {"Paste",                    "貼り付け"},
    {"Change_to_ATTRIBUTE",      "アトリビュートへ変更"}
  };

  public Object[][] getContents() {
    return contents;
  }
  
} // Res_ja_JP
