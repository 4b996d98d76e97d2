/*
 * Maps the shared label and option keys to Traditional Chinese text, loaded by
 * ResourceBundle.getBundle for the zh_TW locale.
 */
package com.dravaza.table.resource;

import java.util.ListResourceBundle;

public class Res_zh_TW extends ListResourceBundle {

    /**
     * The final row's trailing comma is legal in a Java array initializer, so a row can be
     * appended after it without other edits. As in the other bundles, the % in the
     * Template_parameter text is left for the caller to substitute.
     */
    private static final Object[][] contents = new String[][] {
        { "Default", "預設值" },
        { "Name", "名稱" },
        { "Template_parameter", "樣板參數名稱%重複." },
        { "Value", "設定值" },

        { "Discription", "說明" },

        { "Empty_abbreviation", "  縮寫控制" },
        { "Indent", "  縮排" },
        { "Line_break", "  斷行" },
        { "Line_break_character", "  斷行字元" },
        { "Display_mode", "  顯示模式" },
        { "NULL_handling", "  空值(NULL)管理" },
        { "LO_export_mode", "  大型物件輸出模式" },
        { "0always_show_start", "0 - 永遠顯示出開始及結束標籤" },
        { "1reduce_the_end_tag", "1 - 當元素沒有子元素時,不顯示結束標籤" },
        { "2hide_the_start_and", "2 - 當元素沒有資料值時,不顯示此元素" },
        { "0do_not_add_any_line", "0 - 不新增任何斷行" },
        { "1add_line_break_after", "1 - 在每一個結束標籤後新增斷行" },
        { "2add_line_break_after", "2 - 在每一個開始及結束標籤後新增斷行" },
        { "0display_XML_text", "0 - 使用脫逸字元功能來顯示XML本文內容" },
        { "1use_CDATA_section_to", "1 - 使用CDATA段落來圈住文字內容" },
        { "2the_content_is", "2 - 內容是原生性XML文字資料" },
        { "0skip_null_data", "0 - 略過空(NULL)值" },
        { "1show_empty_element", "1 - 顯示空白元素內容" },
        { "2display_NULL_text", "2 - 顯示'NULL'來作為資料內容" },
        { "0dump_large_object", "0 - 直接顯示大型物件內容在輸出XML檔案中" },
        { "1store_large_object", "1 - 把大型物件另存為一個外部檔案" },
        { "system_default", "系統預設值" },
        { "follow_template", "跟隨樣板元素設定" },
    };

    /**
     * Returns the same static array on every call, so code holding the result sees any change made
     * to its rows.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
