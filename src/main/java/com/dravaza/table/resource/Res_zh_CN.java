/*
 * Maps the shared label and option keys to Simplified Chinese text, chosen by
 * ResourceBundle.getBundle for the zh_CN locale.
 */
package com.dravaza.table.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN extends ListResourceBundle {

    /**
     * Option labels come in numbered groups, such as the three NULL handling choices 0, 1 and 2;
     * the number in each text matches the digit that starts its key, and the spacing inside each
     * value, including trailing spaces, is returned unchanged.
     */
    private static final Object[][] contents = new String[][] {
        { "Default", "默认" },
        { "Name", "名称" },
        { "Template_parameter", "模板参数名称%是复制的。" },
        { "Value", "值" },

        { "Discription", "说明" },

        { "Empty_abbreviation", " 缩写为空" },
        { "Indent", "  缩进" },
        { "Line_break", "  换行" },
        { "Line_break_character", "  换行符" },
        { "Display_mode", "  显示模式" },
        { "NULL_handling", "  无效操作" },
        { "LO_export_mode", "  LO 导出模式" },
        { "0always_show_start", "0 - 始终显示启动和结束标签" },
        { "1reduce_the_end_tag", "1 - 如果没有子元素，减少结束标签" },
        { "2hide_the_start_and", "2 - 如果元素内容为空,隐藏启动和结束标签" },
        { "0do_not_add_any_line", "0 - 不增加任何一个换行" },
        { "1add_line_break_after", "1 - 结束标签后添加换行 " },
        { "2add_line_break_after", "2 - 启动和结束标签后添加换行" },
        { "0display_XML_text", "0 - 显示带有转义字符的XML文本内容" },
        { "1use_CDATA_section_to", "1 - 使用CDATA区段去封装文本值" },
        { "2the_content_is", "2 - 内容为本身自己产生的XML文本" },
        { "0skip_null_data", "0 - 忽略空数据" },
        { "1show_empty_element", "1 - 显示空的元素内容" },
        { "2display_NULL_text", "2 - 显示'NULL' 文本" },
        { "0dump_large_object", "0 - 转储大对象到XML文件中" },
        { "1store_large_object", "1 - 存储大对象到外部文件中" },
        { "system_default", "系统默认值" },
        { "follow_template", "遵循模板设置" },
    };

    /**
     * ListResourceBundle requires non-null keys and values here; a null in either throws
     * NullPointerException when the table is loaded.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
