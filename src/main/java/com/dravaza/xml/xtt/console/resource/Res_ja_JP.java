/*
 * Gives the Japanese texts for the same keys as the en_US console bundle. getBundle picks this
 * class for the locale ja_JP under the base name com.dravaza.xml.xtt.console.resource.Res. Callers
 * look texts up only by key, so a key must match the English one exactly, while the text can
 * differ freely.
 */
package com.dravaza.xml.xtt.console.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTT Console Message Property</p>
 *
 */

public class Res_ja_JP extends ListResourceBundle {

  /**
   * Both Move_to_up and Move_up map to the same text here, and so do Move_to_down and Move_down.
   * In messages that contain %, its position follows Japanese word order, so the inserted value
   * can land at the start of the sentence.
   */
  private static final Object[][] contents = new String[][] {
    {"New_a_empty_XTT", "空の XTT を新規作成"},
    {"Open", "開く"},
    {"Save", "保存"},
    {"Close", "閉じる"},
    {"Add_element_object", "エレメントオブジェクトを追加"},
    {"Add_attribute_object", "アトリビュートオブジェクトを追加"},
    {"Connect", "データベースに接続"},
    {"All_as_element", "すべてエレメント (新しいノードをエレメントとして追加)"},
    {"All_as_attribute", "すべてアトリビュート (新しいノードをアトリビュートとして追加)"},
    {"Run_transfer", "転送を実行"},
    {"Refresh", "最新の情報に更新"},
    {"Help", "ヘルプ"},
    {"Remove_tree_node", "ツリーノードを削除"},
    {"Move_to_up", "上へ移動"},
    {"Move_to_down", "下へ移動"},
    {"Link_by_source", "リンク・モード (ターゲット・ツリーノードにデータをリンク)"},
    {"Add_a_new_node", "追加モード (新しいツリーノードを追加)"},
    {"Insert_as_child", "子として挿入"},
    {"Insert_as_sibling", "同階層として挿入"},
    {"Show_customize_dialog", "ノードのドロップ時にカスタマイズダイアログを表示"},
    // XTTFrame and XTTMenubar
    {"XML_Transfer_Template", "XML 転送テンプレート"},
    {"Untitled", "無題"},
    {"XTT_Document_Type", "XTT テンプレート (*.xtt)"},
    {"XSD_Document_Type", "XSD スキーマ (*.xsd)"},
    {"DTD_Document_Type", "DTD (*.dtd)"},
    {"not_exist_", "ファイル%は存在しません。"},
    {"Save_as", "名前を付けて保存"},
    {"Do_you_want_to", "ファイル%は既に存在します。置き換えますか?"},
    {"Question", "確認"},
    {"Save_file", "ファイルの保存"},
    {"Save_changes_to", "%への変更を保存しますか?"},
    {"File", "ファイル"},
    {"Edit", "編集"},
    {"Database", "データベース"},
    {"Options", "オプション"},
    {"New", "新規作成"},
    {"Import_DTD", "DTD のインポート..."},
    {"Import_XSD", "XSD のインポート..."},
    {"Generate_schema", "XSD/DTD の生成..."},
    {"Exit", "終了"},
    {"Undo", "元に戻す"},
    {"Cut", "切り取り"},
    {"Copy", "コピー"},
    {"Paste", "貼り付け"},
    {"Remove", "削除"},
    {"Add_element", "要素の追加"},
    {"Add_attribute", "属性の追加"},
    {"Move_up", "上へ移動"},
    {"Move_down", "下へ移動"},
    {"Connect_", "接続..."},
    {"Validate", "検証"},
    {"No_invalid_node", "テンプレートは有効です。無効な要素または属性は見つかりませんでした。"},
    {"Run", "実行"},
    {"Tree_operation", "ツリー操作..."},
    {"Preferences", "ユーザー設定..."},
    {"About", "バージョン情報..."}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * Returns the shared static array itself. The bundle reads it only the first time a key is
   * looked up.
   */
  public Object[][] getContents() {
    return contents;
  }

}
