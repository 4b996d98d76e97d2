/*
 * Traditional Chinese (zh_TW) strings for the utproperties Res bundle. ResourceBundle.getBundle
 * picks the class for Locale.TAIWAN by its name and falls back to a parent bundle for absent keys.
 */
package utproperties;

import java.util.ListResourceBundle;

/**
 * <p>Title: Utility Message Property</p>
 *
 */

public class Res_zh_TW extends ListResourceBundle {

  private static final Object[][] contents = new String[][] {
    {"OK", "確認"},
    {"Cancel", "取消"},
    {"Yes", "是"},
    {"No", "否"},
    {"Retry", "重試"},
    {"Error", "錯誤"},
    {"Information", "訊息"},
    {"More_Info", "詳細資訊"},
    {"Copyright_c_1995_2001", "Copyright (c) 1995-"},
    {"Copyright_c_1995_2001_2", ". "},
    {"All_Rights_Reserved", "版權所有，翻印必究。"},
    {"Technical_Support", "技術支援: "},
    {"Build_NO", "建置編號: "},
    {"English", "英文"},
    {"Chinese", "繁體中文"},
    {"Japanese", "日文"},
    {"China", "簡體中文"},
    {"Look_in", "查詢位置:"},
    {"File_name", "檔案名稱:"},
    {"File_of_types", "檔案類型:"},
    {"upFolderToolTipText", "往上一層"},
    {"homeFolderToolTipText", "個人目錄"},
    {"newFolderToolTipText", "建立新資料夾"},
    {"listViewButtonToolTipText", "清單"},
    {"detailsViewButtonToolTipText", "詳細資料"},
    {"acceptAllFileFilterText", "所有檔案"},
    {"saveButtonText", "儲存"},
    {"openButtonText", "開啟"},
    {"saveDialogTitleText", "儲存"},
    {"openDialogTitleText", "開啟"},
    {"cancelButtonText", "取消"},
    {"saveButtonToolTipText", "儲存選取的檔案"},
    {"openButtonToolTipText", "開啟選取的檔案"},
    {"cancelButtonToolTipText", "關閉檔案選擇對話框"}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * The same static array is returned on each call, with no copy made.
   */
  public Object[][] getContents() {
    return contents;
  }

}
