/*
 * Supplies the Traditional Chinese texts for the same keys as the US English class of this
 * package; ResourceBundle.getBundle chooses it for the zh_TW locale.
 */
package com.dravaza.xml.xtm.gui.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM GUI Message Property</p>
 *
 */

public class Res_zh_TW extends ListResourceBundle {

  /**
   * Values here end sentences with ASCII punctuation (. ? !) and use ", " as the comma, unlike the
   * full-width marks of the zh_CN class. Keep to one style when adding entries. Keys must match
   * the English class exactly so that lookups do not fall through to a parent bundle. The % in the
   * file messages follows 檔案 with no space, so text put in its place needs its own spacing. Only
   * non-null String values fit the String[][] array.
   */
  private static final Object[][] contents = new String[][] {
    {"XML_Transfer_Mapping", "XML 轉換對應"},
    {"XML_schema_", "XML 結構描述 : "},
    {"Data_source_", "資料來源 : "},
    {"XTM_file_", "XTM 檔案 : "},
    {"File", "檔案"},
    {"Operations", "操作"},
    {"Options", "選項"},
    {"Help", "輔助"},
    {"New", "新增"},
    {"Open", "開啟"},
    {"Save", "儲存"},
    {"Save_as", "另存新檔"},
    {"Close", "關閉"},
    {"Exit", "結束"},
    {"Insert", "插入"},
    {"Remove", "刪除"},
    {"Run", "執行"},
    {"Refresh", "重新整理"},
    {"About", "關於"},
    {"Website", "網站"},
    {"Undo", "復原"},
    {"Redo", "重做"},
    {"Preferences", "偏好設定"},
    {"JDBC_Drivers", "JDBC 驅動程式"},
    {"Properties", "內容"},
    {"New_file", "新增檔案"},
    {"Open_file", "開啟檔案"},
    {"Save_file", "儲存檔案"},
    {"Close_file", "關閉檔案"},
    {"Add_new_table", "新增資料表"},
    {"Delete_node", "刪除節點"},
    {"Refresh_database", "重新整理資料庫"},
    {"XML_Document_Type", "XML 文件 (*.xml)"},
    {"XSL_Document_Type", "XSL 文件 (*.xsl)"},
    {"DTD_Document_dtd_", "DTD 文件 (*.dtd)"},
    {"XSD_Document_xsd_", "XSD 文件 (*.xsd)"},
    {"SQL_script_sql_", "SQL 指令檔 (*.sql)"},
    {"Question", "詢問"},
    {"Do_you_want_to", "檔案%已經存在, 要取代它嗎?"},
    {"not_exist_", "檔案%不存在."},
    {"not_valid_xsl_file", "檔案%不是有效的 XSL 檔案."},
    {"Save_changes_to", "是否儲存變更至 "},
    {"Transformation", "轉換完成."},
    {"Complete_SQL_script", "SQL 指令檔已完成."},
    {"Connection_fail_", "連接失敗!"},
    {"Ok", "確認"},
    {"Cancel", "取消"},
    {"New_XTM_file", "新增 XTM 檔案"},
    {"Source_schema", "來源結構描述"},
    {"File_path_", "檔案路徑 : "},
    {"Root_element_", "根元素 : "},
    {"Database", "資料庫"},
    {"JDBC_driver_", "JDBC 驅動程式 : "},
    {"User_name_", "使用者名稱 : "},
    {"Password_", "密碼 : "},
    {"Choose_root_element", "選擇根元素"},
    {"Language_choice_", "語言選項 : "},
    {"Connect_section", "儲存 XTM 檔案時的 xtm:connect 區段"},
    {"Print_xtm_connect", "輸出 xtm:connect 並包含使用者名稱與密碼"},
    {"Print_xtm_connect1", "輸出 xtm:connect 但不包含使用者名稱與密碼"},
    {"Do_not_print_xtm_connect", "不輸出 xtm:connect (只輸出其下的資料表與敘述)"},
    {"Execute_XTM", "執行 XTM"},
    {"You_can_either_save_in_XTM", "您可以將對應儲存為 XTM 檔案並對來源 XML 文件執行, 或將由來源 XML 文件產生的 SQL 敘述儲存為 SQL 指令檔."},
    {"Save_as_XTM_and_run", "儲存為 XTM 並執行"},
    {"Save_as_SQL_script", "儲存為 SQL 指令檔"},
    {"Source_XML", "來源 XML"},
    {"New_XTM_control_node", "新增 XTM 控制節點"},
    {"XTM_control_node", "XTM 控制節點"},
    {"You_can_select_one_of", "您可以選擇資料來源中的一個資料表 (檢視表), 或輸入自訂的 SQL 敘述."},
    {"Table_or_view_", "資料表或檢視表 : "},
    {"Customized_SQL", "自訂 SQL"},
    {"Empty_complete_SQL_script", "SQL 敘述是空的, 請輸入完整的 SQL 敘述."}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * Returns the shared static array itself; callers must not change it.
   */
  public Object[][] getContents() {
    return contents;
  }

}
