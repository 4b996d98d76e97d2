/*
 * Supplies the US English messages for the naming rules on element, attribute and query names. It
 * is a ListResourceBundle whose class name is the base name Res plus the en_US suffix, so
 * ResourceBundle.getBundle with base com.dravaza.misc.resource.Res and that locale loads it.
 */
package com.dravaza.misc.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle
{
    /**
     * Each row pairs a String key with its message, and the keys must stay the same as in the
     * other Res_ bundles. Messages that end in a space leave a gap before any text a caller joins
     * after them.
     */
    private static final Object[][] contents =
    {
    	{"Element_name_can_not"       , "Element name can not be empty string !"},
    	{"Element_name_cannot"        , "Element name cannot start with "},
    	{"Element_name_cannot1"        , "Element name cannot has space character."},
    	{"Element_name_cannot2"        , "Element name cannot has illegal character "},
      	{"Attribute_name_can_not"       , "Attribute name can not be empty string !"},
      	{"Attribute_name_cannot"        , "Attribute name cannot start with "},
        {"Attribute_name_cannot1"        , "Attribute name cannot has space character."},
        {"Attribute_name_cannot2"        , "Attribute name cannot has illegal character "},
      	{"This_attribute_name"       , "This attribute name is duplicate"},
      	{"Query_name_cannot"        , "Query name cannot start with "},
      	{"Query_name_cannot_has"   , "Query name cannot has space character."},
      	{"Query_name_cannot_has1"   , "Query name cannot has illegal character "},
      	{"This_query_name_is"       , "This query name is duplicate"},
        {"No_any_suitable"       , "No any suitable element can add this column."},
    };
    
    /**
     * java.util.ListResourceBundle will invoke this method to get the correlation key-value pair
     * 
     * @return Object[][]
     */
    public Object[][] getContents()
    {
        // ListResourceBundle loads this table into its lookup map the first time a key is
        // requested.
        return contents;
    }
}
