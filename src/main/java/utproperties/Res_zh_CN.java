/*
 * Simplified Chinese (zh_CN) strings for the utproperties Res bundle. getBundle chooses this class
 * for Locale.CHINA by its class-name suffix, and keys not found here are looked up in its parent
 * bundle, if any.
 */
package utproperties;

import java.util.ListResourceBundle;

/**
 * <p>Title: Utility Message Property</p>
 *
 */

public class Res_zh_CN extends ListResourceBundle {

  /**
   * Uses the same 34 keys as the Japanese and Traditional Chinese tables. A key missing here falls
   * back to the parent bundle, or getString throws MissingResourceException.
   */
  private static final Object[][] contents = new String[][] {
    {"OK", "确定"},
    {"Cancel", "取消"},
    {"Yes", "是"},
    {"No", "否"},
    {"Retry", "重试"},
    {"Error", "错误"},
    {"Information", "信息"},
    {"More_Info", "详细信息"},
    {"Copyright_c_1995_2001", "Copyright (c) 1995-"},
    {"Copyright_c_1995_2001_2", ". "},
    {"All_Rights_Reserved", "版权所有，保留所有权利。"},
    {"Technical_Support", "技术支持: "},
    {"Build_NO", "构建编号: "},
    {"English", "英语"},
    {"Chinese", "繁体中文"},
    {"Japanese", "日语"},
    {"China", "简体中文"},
    {"Look_in", "查找范围:"},
    {"File_name", "文件名:"},
    {"File_of_types", "文件类型:"},
    {"upFolderToolTipText", "向上一级"},
    {"homeFolderToolTipText", "主目录"},
    {"newFolderToolTipText", "新建文件夹"},
    {"listViewButtonToolTipText", "列表"},
    {"detailsViewButtonToolTipText", "详细信息"},
    {"acceptAllFileFilterText", "所有文件"},
    {"saveButtonText", "保存"},
    {"openButtonText", "打开"},
    {"saveDialogTitleText", "保存"},
    {"openDialogTitleText", "打开"},
    {"cancelButtonText", "取消"},
    {"saveButtonToolTipText", "保存所选文件"},
    {"openButtonToolTipText", "打开所选文件"},
    {"cancelButtonToolTipText", "关闭文件选择对话框"}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * Returning the static field means every instance shares the same table, and any writer changes
   * it for all of them.
   */
  public Object[][] getContents() {
    return contents;
  }

}
