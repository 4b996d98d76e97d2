/*
 * Supplies the Simplified Chinese texts for the console keys. getBundle returns this class for the
 * locale zh_CN, which is the same as Locale.SIMPLIFIED_CHINESE, under the base name
 * com.dravaza.xml.xtt.console.resource.Res.
 */
package com.dravaza.xml.xtt.console.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTT Console Message Property</p>
 *
 */

public class Res_zh_CN extends ListResourceBundle {

  /**
   * The keys match the en_US bundle one for one. Only the second column is translated. The % in
   * the file and save messages is moved to where Chinese grammar puts the value, with no spaces
   * around it.
   */
  private static final Object[][] contents = new String[][] {
    {"New_a_empty_XTT", "新建空白 XTT"},
    {"Open", "打开"},
    {"Save", "保存"},
    {"Close", "关闭"},
    {"Add_element_object", "添加元素对象"},
    {"Add_attribute_object", "添加属性对象"},
    {"Connect", "连接数据库"},
    {"All_as_element", "全部作为元素 (新节点作为元素添加)"},
    {"All_as_attribute", "全部作为属性 (新节点作为属性添加)"},
    {"Run_transfer", "运行转换"},
    {"Refresh", "刷新"},
    {"Help", "帮助"},
    {"Remove_tree_node", "删除树节点"},
    {"Move_to_up", "上移"},
    {"Move_to_down", "下移"},
    {"Link_by_source", "链接模式 (链接数据到目标树节点)"},
    {"Add_a_new_node", "添加模式 (添加一个新树节点)"},
    {"Insert_as_child", "作为子节点插入"},
    {"Insert_as_sibling", "作为兄弟节点插入"},
    {"Show_customize_dialog", "拖放节点时显示自定义对话框"},
    // XTTFrame and XTTMenubar
    {"XML_Transfer_Template", "XML 转换模板"},
    {"Untitled", "未命名"},
    {"XTT_Document_Type", "XTT 模板 (*.xtt)"},
    {"XSD_Document_Type", "XSD 架构 (*.xsd)"},
    {"DTD_Document_Type", "DTD (*.dtd)"},
    {"not_exist_", "文件%不存在。"},
    {"Save_as", "另存为"},
    {"Do_you_want_to", "文件%已经存在。是否要替换它?"},
    {"Question", "问题"},
    {"Save_file", "保存文件"},
    {"Save_changes_to", "是否保存对%的更改?"},
    {"File", "文件"},
    {"Edit", "编辑"},
    {"Database", "数据库"},
    {"Options", "选项"},
    {"New", "新建"},
    {"Import_DTD", "导入 DTD..."},
    {"Import_XSD", "导入 XSD..."},
    {"Generate_schema", "生成 XSD/DTD..."},
    {"Exit", "退出"},
    {"Undo", "撤销"},
    {"Cut", "剪切"},
    {"Copy", "复制"},
    {"Paste", "粘贴"},
    {"Remove", "删除"},
    {"Add_element", "添加元素"},
    {"Add_attribute", "添加属性"},
    {"Move_up", "上移"},
    {"Move_down", "下移"},
    {"Connect_", "连接..."},
    {"Validate", "验证"},
    {"No_invalid_node", "模板有效：未发现无效的元素或属性。"},
    {"Run", "运行"},
    {"Tree_operation", "树操作..."},
    {"Preferences", "首选项..."},
    {"About", "关于..."}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * The bundle copies these pairs into its map on the first lookup. A null entry throws
   * NullPointerException at that point, and if a key appears twice, the later row wins.
   */
  public Object[][] getContents() {
    return contents;
  }

}
