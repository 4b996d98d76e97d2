/*
 * Maps the shared label and option keys to Japanese text; ResourceBundle.getBundle loads this
 * class when the requested locale is ja_JP.
 */
package com.dravaza.table.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle {

    /**
     * Keys are compared exactly, so each one must be spelled here as in the other bundles; a
     * missing key makes getString throw MissingResourceException unless a parent bundle has it.
     * The two leading spaces on several labels are part of the text and are returned with it.
     */
    private static final Object[][] contents = new String[][] {
        { "Default", "デフォルト" },
        { "Name", "名前" },
        { "Template_parameter", "テンプレート・パラメータ名 % は重複しています。" },
        { "Value", "値" },

        { "Discription", "記述" },

        { "Empty_abbreviation", "  空の省略" },
        { "Indent", "  インデント" },
        { "Line_break", "  改行" },
        { "Line_break_character", "  改行キャラクタ" },
        { "Display_mode", "  表示モード" },
        { "NULL_handling", "  NULLハンドリング" },
        { "LO_export_mode", "  LOエクスポート・モード" },
        { "0always_show_start", "0 - 常にスタートタグとエンドタグを表示" },
        { "1reduce_the_end_tag", "1 - 子エレメントがない場合、エンドタグを省略" },
        { "2hide_the_start_and", "2 - エレメントが空の場合、スタートタグとエンドタグを隠す" },
        { "0do_not_add_any_line", "0 - 改行しない" },
        { "1add_line_break_after", "1 - エンドタグの後、改行する" },
        { "2add_line_break_after", "2 - スタートタグとエンドタグの後、改行する" },
        { "0display_XML_text", "0 - XMLテキストコンテンツをエスケープキャラクタと共に表示" },
        { "1use_CDATA_section_to", "1 - CDATA セクションを使用してテキスト値を囲む" },
        { "2the_content_is", "2 - コンテンツをネイティブXMLテキストに" },
        { "0skip_null_data", "0 - NULLデータをスキップする" },
        { "1show_empty_element", "1 -  空エレメント・コンテンツを表示" },
        { "2display_NULL_text", "2 - 'NULL' テキストを表示" },
        { "0dump_large_object", "0 - ラージオブジェクトをXML ファイルにダンプ" },
        { "1store_large_object", "1 - ラージオブジェクトを外部ファイルに保存" },
        { "system_default", "システム・デフォルト" },
        { "follow_template", "テンプレート設定に従う" },
    };

    /**
     * Returns the shared array itself, not a copy; ListResourceBundle reads it when it first
     * builds its lookup table.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
