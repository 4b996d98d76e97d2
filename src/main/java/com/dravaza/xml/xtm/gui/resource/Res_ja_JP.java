/*
 * Supplies the Japanese texts for the same keys as the US English class of this package;
 * ResourceBundle.getBundle chooses it for the ja_JP locale. A key missing here is looked up in the
 * parent bundles of the locale chain.
 */
package com.dravaza.xml.xtm.gui.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM GUI Message Property</p>
 *
 */

public class Res_ja_JP extends ListResourceBundle {

  /**
   * Only the values are translated. Each key must match the English class exactly, or the Japanese
   * lookup falls through to a parent bundle. The % in the file messages follows ファイル directly with
   * no space, so any text put in its place needs its own spacing. Label values keep the same
   * trailing " : " as the English ones. Some values, such as Ok and the JDBC, XML and XTM terms,
   * stay in Latin letters. Only String values fit the String[][] array; anything else throws
   * ArrayStoreException.
   */
  private static final Object[][] contents = new String[][] {
    {"XML_Transfer_Mapping", "XML 転送マッピング"},
    {"XML_schema_", "XML スキーマ : "},
    {"Data_source_", "データソース : "},
    {"XTM_file_", "XTM ファイル : "},
    {"File", "ファイル"},
    {"Operations", "操作"},
    {"Options", "オプション"},
    {"Help", "ヘルプ"},
    {"New", "新規作成"},
    {"Open", "開く"},
    {"Save", "保存"},
    {"Save_as", "名前を付けて保存"},
    {"Close", "閉じる"},
    {"Exit", "終了"},
    {"Insert", "挿入"},
    {"Remove", "削除"},
    {"Run", "実行"},
    {"Refresh", "最新の情報に更新"},
    {"About", "バージョン情報"},
    {"Website", "Web サイト"},
    {"Undo", "元に戻す"},
    {"Redo", "やり直し"},
    {"Preferences", "環境設定"},
    {"JDBC_Drivers", "JDBC ドライバ"},
    {"Properties", "プロパティ"},
    {"New_file", "新規ファイル"},
    {"Open_file", "ファイルを開く"},
    {"Save_file", "ファイルを保存"},
    {"Close_file", "ファイルを閉じる"},
    {"Add_new_table", "新しいテーブルを追加"},
    {"Delete_node", "ノードを削除"},
    {"Refresh_database", "データベースを最新の情報に更新"},
    {"XML_Document_Type", "XML ドキュメント (*.xml)"},
    {"XSL_Document_Type", "XSL ドキュメント (*.xsl)"},
    {"DTD_Document_dtd_", "DTD ドキュメント (*.dtd)"},
    {"XSD_Document_xsd_", "XSD ドキュメント (*.xsd)"},
    {"SQL_script_sql_", "SQL スクリプト (*.sql)"},
    {"Question", "確認"},
    {"Do_you_want_to", "ファイル%は既に存在します。置き換えますか?"},
    {"not_exist_", "ファイル%は存在しません。"},
    {"not_valid_xsl_file", "ファイル%は有効な XSL ファイルではありません。"},
    {"Save_changes_to", "次のファイルへの変更を保存しますか: "},
    {"Transformation", "変換が完了しました。"},
    {"Complete_SQL_script", "SQL スクリプトが完成しました。"},
    {"Connection_fail_", "接続に失敗しました。"},
    {"Ok", "Ok"},
    {"Cancel", "取消"},
    {"New_XTM_file", "新規 XTM ファイル"},
    {"Source_schema", "ソーススキーマ"},
    {"File_path_", "ファイルパス : "},
    {"Root_element_", "ルートエレメント : "},
    {"Database", "データベース"},
    {"JDBC_driver_", "JDBC ドライバ : "},
    {"User_name_", "ユーザー名 : "},
    {"Password_", "パスワード : "},
    {"Choose_root_element", "ルートエレメントの選択"},
    {"Language_choice_", "言語の選択 : "},
    {"Connect_section", "保存する XTM ファイルの xtm:connect セクション"},
    {"Print_xtm_connect", "xtm:connect をユーザー名とパスワード付きで出力"},
    {"Print_xtm_connect1", "xtm:connect をユーザー名とパスワードなしで出力"},
    {"Do_not_print_xtm_connect", "xtm:connect を出力しない (その下のテーブルと文のみ)"},
    {"Execute_XTM", "XTM の実行"},
    {"You_can_either_save_in_XTM", "マッピングを XTM ファイルとして保存してソース XML ドキュメントに対して実行するか、ソース XML ドキュメントから生成される SQL 文を SQL スクリプトとして保存することができます。"},
    {"Save_as_XTM_and_run", "XTM として保存して実行"},
    {"Save_as_SQL_script", "SQL スクリプトとして保存"},
    {"Source_XML", "ソース XML"},
    {"New_XTM_control_node", "新規 XTM 制御ノード"},
    {"XTM_control_node", "XTM 制御ノード"},
    {"You_can_select_one_of", "データソースのテーブル (ビュー) を一つ選択するか、カスタマイズ SQL 文を入力することができます。"},
    {"Table_or_view_", "テーブルまたはビュー : "},
    {"Customized_SQL", "カスタマイズ SQL"},
    {"Empty_complete_SQL_script", "SQL 文が空です。完全な SQL 文を入力してください。"}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * Returns the shared static array itself, so callers must not modify its rows.
   */
  public Object[][] getContents() {
    return contents;
  }

}
