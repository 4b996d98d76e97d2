/*
 * Holds the Simplified Chinese messages for the zh_CN locale. It keeps the key set of the other
 * Res_ bundles, so a caller's key works whichever bundle getBundle picks.
 */
package com.dravaza.misc.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN extends ListResourceBundle
{
    /**
     * A key missing from this table is looked up in the parent bundle that getBundle chose. If no
     * bundle in the chain has the key, getString throws MissingResourceException.
     */
    private static final Object[][] contents =
    {
    	{"Element_name_can_not"       , "元素名不能为空字符串！"},
    	{"Element_name_cannot"        , "不能用元素名启动 "},
    	{"Element_name_cannot1"        , "元素名中不能存在空格字符。"},
    	{"Element_name_cannot2"        , "元素名中不能存在非法字符 "},
      	{"Attribute_name_can_not"       , "属性名不能为空字符串！"},
      	{"Attribute_name_cannot"        , "不能用属性名启动 "},
        {"Attribute_name_cannot1"        , "属性名中不能存在空格字符。"},
        {"Attribute_name_cannot2"        , "元素名中不能存在非法字符 "},
      	{"This_attribute_name"       , "此属性名是复制的"},
      	{"Query_name_cannot"        , "不能用查询名启动 "},
      	{"Query_name_cannot_has"   , "查询名中不能存在空格字符。"},
      	{"Query_name_cannot_has1"   , "查询名中不能存在非法字符 "},
      	{"This_query_name_is"       , "此查询名是复制的"},
        {"No_any_suitable"       , "没有合适的元素可以添加到此列中。"},
    };
    
    /**
     * java.util.ListResourceBundle will invoke this method to get the correlation key-value pair
     * 
     * @return Object[][]
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
