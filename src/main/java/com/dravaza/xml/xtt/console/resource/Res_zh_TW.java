/*
 * Supplies the Traditional Chinese texts for the console keys. getBundle selects this class for
 * the locale zh_TW, which is Locale.TRADITIONAL_CHINESE, under the base name
 * com.dravaza.xml.xtt.console.resource.Res.
 */
package com.dravaza.xml.xtt.console.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTT Console Message Property</p>
 *
 */

public class Res_zh_TW extends ListResourceBundle {

  /**
   * The keys mirror the en_US list in the same order. Only the texts change, and each % stays at
   * the place where the value is inserted.
   */
  private static final Object[][] contents = new String[][] {
    {"New_a_empty_XTT", "新增空白 XTT"},
    {"Open", "開啟"},
    {"Save", "儲存"},
    {"Close", "關閉"},
    {"Add_element_object", "新增元素節點"},
    {"Add_attribute_object", "新增屬性節點"},
    {"Connect", "連接資料庫"},
    {"All_as_element", "全部為元素 (新節點新增為元素)"},
    {"All_as_attribute", "全部為屬性 (新節點新增為屬性)"},
    {"Run_transfer", "執行轉換"},
    {"Refresh", "重新整理"},
    {"Help", "輔助"},
    {"Remove_tree_node", "刪除樹節點"},
    {"Move_to_up", "上移"},
    {"Move_to_down", "下移"},
    {"Link_by_source", "連接模式 (連接到原有的節點)"},
    {"Add_a_new_node", "新增模式 (新增一個節點)"},
    {"Insert_as_child", "新增為子節點"},
    {"Insert_as_sibling", "新增為兄弟節點"},
    {"Show_customize_dialog", "拖放節點時顯示自訂對話框"},
    // XTTFrame and XTTMenubar
    {"XML_Transfer_Template", "XML 轉換範本"},
    {"Untitled", "未命名"},
    {"XTT_Document_Type", "XTT 範本 (*.xtt)"},
    {"XSD_Document_Type", "XSD 結構描述 (*.xsd)"},
    {"DTD_Document_Type", "DTD (*.dtd)"},
    {"not_exist_", "檔案%不存在。"},
    {"Save_as", "另存新檔"},
    {"Do_you_want_to", "檔案%已經存在。是否要取代它?"},
    {"Question", "問題"},
    {"Save_file", "儲存檔案"},
    {"Save_changes_to", "是否儲存對%的變更?"},
    {"File", "檔案"},
    {"Edit", "編輯"},
    {"Database", "資料庫"},
    {"Options", "選項"},
    {"New", "新增"},
    {"Import_DTD", "匯入 DTD..."},
    {"Import_XSD", "匯入 XSD..."},
    {"Generate_schema", "產生 XSD/DTD..."},
    {"Exit", "結束"},
    {"Undo", "復原"},
    {"Cut", "剪下"},
    {"Copy", "複製"},
    {"Paste", "貼上"},
    {"Remove", "刪除"},
    {"Add_element", "新增元素"},
    {"Add_attribute", "新增屬性"},
    {"Move_up", "上移"},
    {"Move_down", "下移"},
    {"Connect_", "連接..."},
    {"Validate", "驗證"},
    {"No_invalid_node", "範本有效：未發現無效的元素或屬性。"},
    {"Run", "執行"},
    {"Tree_operation", "樹狀操作..."},
    {"Preferences", "偏好設定..."},
    {"About", "關於..."}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * Returns the static table unchanged. ListResourceBundle builds its lookup from it once, the
   * first time it is asked for a key.
   */
  public Object[][] getContents() {
    return contents;
  }

}
