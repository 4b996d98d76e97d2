/*
 * Holds the Japanese messages for the ja_JP locale, found by getBundle through the Res_ja_JP class
 * name. It has the same fourteen keys as the other Res_ bundles, so a key used under one locale
 * also resolves under this one.
 */
package com.dravaza.misc.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle
{
    /**
     * ListResourceBundle reads this table on the first lookup, and a null key or value in any row
     * makes that lookup throw NullPointerException.
     */
    private static final Object[][] contents =
    {
    	{"Element_name_can_not"       , "エレメント名は空ストリングではいけません!"},
    	{"Element_name_cannot"        , "エレメント名は以下の句で開始することはできません "},
    	{"Element_name_cannot1"        , "エレメント名はスペースキャラクタを含むことはできません"},
    	{"Element_name_cannot2"        , "エレメント名は以下の禁止キャラクタを含むことはできません "},
      	{"Attribute_name_can_not"       , "アトリビュート名は空ストリングではいけません!"},
      	{"Attribute_name_cannot"        , "アトリビュート名は以下の句で開始することはできません "},
        {"Attribute_name_cannot1"        , "アトリビュート名はスペースキャラクタを含むことはできません"},
        {"Attribute_name_cannot2"        , "アトリビュート名は以下の禁止キャラクタを含むことはできません "},
      	{"This_attribute_name"       , "このアトリビュート名は重複しています"},
      	{"Query_name_cannot"        , "クエリー名は以下の句で開始することはできません "},
      	{"Query_name_cannot_has"   , "クエリー名はスペースキャラクタを含むことはできません"},
      	{"Query_name_cannot_has1"   , "クエリー名は以下の禁止キャラクタを含むことはできません "},
      	{"This_query_name_is"       , "このクエリー名は重複しています"},
        {"No_any_suitable"       , "いかなる適切なエレメントもこのカラムに追加することができません。"},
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
