/*
 * Holds the Traditional Chinese messages for the zh_TW locale, which Locale.TAIWAN denotes. It
 * keeps the same keys as the other Res_ bundles.
 */
package com.dravaza.misc.resource;

import java.util.ListResourceBundle;

/**
 * tw chinese resource bundle
 */
public class Res_zh_TW extends ListResourceBundle
{
    /**
     * Here the query-name messages refer to the XTT query element, but the keys are unchanged, so
     * callers need no locale-specific handling.
     */
    private static final Object[][] contents =
    {
    	{"Element_name_can_not"       , "元素名稱不可為空字串!"},
    	{"Element_name_cannot"        , "元素名稱的開頭字元不可為 "},
    	{"Element_name_cannot1"        , "元素名稱不可有空白字元!"},
    	{"Element_name_cannot2"        , "元素名稱中不可有非法字元 "},
      	{"Attribute_name_can_not"       , "屬性名稱不可為空字串!"},
      	{"Attribute_name_cannot"        , "屬性名稱的開頭字元不可為 "},
        {"Attribute_name_cannot1"        , "屬性名稱不可有空白字元!"},
        {"Attribute_name_cannot2"        , "屬性名稱中不可有非法字元 "},
      	{"This_attribute_name"       , "屬性名稱已經重複!"},
      	{"Query_name_cannot"        , "XTT查詢元素名稱的開頭字元不可為 "},
      	{"Query_name_cannot_has"   , "XTT查詢元素名稱不可有空白字元!"},
      	{"Query_name_cannot_has1"   , "XTT查詢元素名稱中不可有非法字元 "},
      	{"This_query_name_is"       , "XTT查詢元素名稱已經重複!"},
        {"No_any_suitable"       , "沒有任何適合的元素可以加入此欄位物件."},
    };

    /**
     * java.util.ListResourceBundle will invoke this method to get the correlation key-value pair
     * 
     * @return Object[][]
     */
    public Object[][] getContents()
    {
        // ListResourceBundle copies this static table into its own lookup map once for each bundle
        // instance.
        return contents;
    }
}
