/*
 * Japanese (ja_JP) strings for the Res bundle family in utproperties. ResourceBundle.getBundle
 * selects this class by its name suffix for a Japanese locale, looks each key up here first and
 * asks its parent bundle, if any, for keys missing here.
 */
package utproperties;

import java.util.ListResourceBundle;

/**
 * <p>Title: Utility Message Property</p>
 *
 */

public class Res_ja_JP extends ListResourceBundle {

  /**
   * One {key, value} row per entry. The array is really a String[][], so putting a non-String into
   * a row would throw ArrayStoreException. Values ending in ': ' or '-' are prefixes that need
   * other text after them.
   */
  private static final Object[][] contents = new String[][] {
    {"OK", "OK"},
    {"Cancel", "取消"},
    {"Yes", "はい"},
    {"No", "いいえ"},
    {"Retry", "再試行"},
    {"Error", "エラー"},
    {"Information", "情報"},
    {"More_Info", "詳細情報"},
    {"Copyright_c_1995_2001", "Copyright (c) 1995-"},
    {"Copyright_c_1995_2001_2", ". "},
    {"All_Rights_Reserved", "無断複写・転載を禁じます。"},
    {"Technical_Support", "テクニカルサポート: "},
    {"Build_NO", "ビルド番号: "},
    {"English", "英語"},
    {"Chinese", "中国語 (繁体字)"},
    {"Japanese", "日本語"},
    {"China", "中国語 (簡体字)"},
    {"Look_in", "参照:"},
    {"File_name", "ファイル名:"},
    {"File_of_types", "ファイルのタイプ:"},
    {"upFolderToolTipText", "1 レベル上へ"},
    {"homeFolderToolTipText", "ホーム"},
    {"newFolderToolTipText", "新規フォルダの作成"},
    {"listViewButtonToolTipText", "リスト"},
    {"detailsViewButtonToolTipText", "詳細"},
    {"acceptAllFileFilterText", "すべてのファイル"},
    {"saveButtonText", "保存"},
    {"openButtonText", "開く"},
    {"saveDialogTitleText", "保存"},
    {"openDialogTitleText", "開く"},
    {"cancelButtonText", "取消"},
    {"saveButtonToolTipText", "選択したファイルを保存"},
    {"openButtonToolTipText", "選択したファイルを開く"},
    {"cancelButtonToolTipText", "ファイル選択ダイアログを中止"}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * Hands back the static array itself, not a copy.
   */
  public Object[][] getContents() {
    return contents;
  }

}
