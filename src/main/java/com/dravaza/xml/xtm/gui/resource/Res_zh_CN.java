/*
 * Supplies the Simplified Chinese texts for the same keys as the US English class of this package;
 * ResourceBundle.getBundle chooses it for the zh_CN locale.
 */
package com.dravaza.xml.xtm.gui.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM GUI Message Property</p>
 *
 */

public class Res_zh_CN extends ListResourceBundle {

  /**
   * Values here use full-width Chinese punctuation such as ，。？！. The keys stay exactly as in the
   * English class, so that each lookup finds its translation here rather than in a parent bundle.
   * The % in the three file messages sits right after 文件 with no space, so whatever is put in its
   * place must supply any spacing. Label values end with " : " as in English. Keys must be unique
   * and values non-null, and only String values fit the String[][] array.
   */
  private static final Object[][] contents = new String[][] {
    {"XML_Transfer_Mapping", "XML 传输映射"},
    {"XML_schema_", "XML 架构 : "},
    {"Data_source_", "数据源 : "},
    {"XTM_file_", "XTM 文件 : "},
    {"File", "文件"},
    {"Operations", "操作"},
    {"Options", "选项"},
    {"Help", "帮助"},
    {"New", "新建"},
    {"Open", "打开"},
    {"Save", "保存"},
    {"Save_as", "另存为"},
    {"Close", "关闭"},
    {"Exit", "退出"},
    {"Insert", "插入"},
    {"Remove", "删除"},
    {"Run", "运行"},
    {"Refresh", "刷新"},
    {"About", "关于"},
    {"Website", "网站"},
    {"Undo", "撤销"},
    {"Redo", "重做"},
    {"Preferences", "首选项"},
    {"JDBC_Drivers", "JDBC 驱动程序"},
    {"Properties", "属性"},
    {"New_file", "新建文件"},
    {"Open_file", "打开文件"},
    {"Save_file", "保存文件"},
    {"Close_file", "关闭文件"},
    {"Add_new_table", "添加新表"},
    {"Delete_node", "删除节点"},
    {"Refresh_database", "刷新数据库"},
    {"XML_Document_Type", "XML 文档 (*.xml)"},
    {"XSL_Document_Type", "XSL 文档 (*.xsl)"},
    {"DTD_Document_dtd_", "DTD 文档 (*.dtd)"},
    {"XSD_Document_xsd_", "XSD 文档 (*.xsd)"},
    {"SQL_script_sql_", "SQL 脚本 (*.sql)"},
    {"Question", "询问"},
    {"Do_you_want_to", "文件%已存在，要替换它吗？"},
    {"not_exist_", "文件%不存在。"},
    {"not_valid_xsl_file", "文件%不是有效的 XSL 文件。"},
    {"Save_changes_to", "是否保存更改到 "},
    {"Transformation", "转换完成。"},
    {"Complete_SQL_script", "SQL 脚本已完成。"},
    {"Connection_fail_", "连接失败！"},
    {"Ok", "确定"},
    {"Cancel", "取消"},
    {"New_XTM_file", "新建 XTM 文件"},
    {"Source_schema", "源架构"},
    {"File_path_", "文件路径 : "},
    {"Root_element_", "根元素 : "},
    {"Database", "数据库"},
    {"JDBC_driver_", "JDBC 驱动程序 : "},
    {"User_name_", "用户名 : "},
    {"Password_", "密码 : "},
    {"Choose_root_element", "选择根元素"},
    {"Language_choice_", "语言选择 : "},
    {"Connect_section", "保存 XTM 文件时的 xtm:connect 段"},
    {"Print_xtm_connect", "输出 xtm:connect 并包含用户名和密码"},
    {"Print_xtm_connect1", "输出 xtm:connect 但不包含用户名和密码"},
    {"Do_not_print_xtm_connect", "不输出 xtm:connect (只输出其下的表和语句)"},
    {"Execute_XTM", "执行 XTM"},
    {"You_can_either_save_in_XTM", "您可以将映射保存为 XTM 文件并对源 XML 文档运行，或者将由源 XML 文档生成的 SQL 语句保存为 SQL 脚本。"},
    {"Save_as_XTM_and_run", "保存为 XTM 并运行"},
    {"Save_as_SQL_script", "保存为 SQL 脚本"},
    {"Source_XML", "源 XML"},
    {"New_XTM_control_node", "新建 XTM 控制节点"},
    {"XTM_control_node", "XTM 控制节点"},
    {"You_can_select_one_of", "您可以选择数据源中的一个表 (视图)，或者输入自定义的 SQL 语句。"},
    {"Table_or_view_", "表或视图 : "},
    {"Customized_SQL", "自定义 SQL"},
    {"Empty_complete_SQL_script", "SQL 语句为空，请输入完整的 SQL 语句。"}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * Returns the shared static array itself; callers must not change it.
   */
  public Object[][] getContents() {
    return contents;
  }

}
