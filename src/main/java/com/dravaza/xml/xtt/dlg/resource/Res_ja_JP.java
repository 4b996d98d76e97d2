/*
 * Japanese strings for the dialogs in this package, chosen by ResourceBundle.getBundle for the
 * ja_JP locale under the base name Res. Each key matches one in Res_en_US, so lookups such as "Ok"
 * and "Invalid_element" from ValidationResultDlg resolve the same way under either locale.
 * Non-ASCII text is written as Unicode escapes, which keeps the source file ASCII whatever
 * encoding the compiler assumes.
 */
package com.dravaza.xml.xtt.dlg.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP
    extends ListResourceBundle {

  /**
   * Key then value in each pair; keys must stay identical to the other locale bundles, because a
   * key missing here and in every fallback bundle makes getString throw MissingResourceException.
   * "Ok" is kept as Latin text rather than an escape, and the label values keep their trailing
   * colon spacing.
   */
  private static final Object[][] contents = new String[][] {
      {
      "Help", "\u30d8\u30eb\u30d7"}, {
      "Cancel", "\u53d6\u6d88"}, {
      "Ok", "Ok"}, {
      "Element", "\u30a8\u30ec\u30e1\u30f3\u30c8"}, {
      "Attribute", "\u30a2\u30c8\u30ea\u30d3\u30e5\u30fc\u30c8"}, {
      "Discard", "\u5ec3\u68c4"},{
      "Hidden", "\u96a0\u308c\u305f"},
      {"Show_this_dialog_next", "\u6b21\u56de\u3053\u306e\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u8868\u793a"},
      {"Add_element_object",
      "\u30a8\u30ec\u30e1\u30f3\u30c8\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u8ffd\u52a0"},
      {"Add_attribute_object",
      "\u30a2\u30c8\u30ea\u30d3\u30e5\u30fc\u30c8\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u8ffd\u52a0"},
      {"Cancel_insert_nodes",
      "\u30ce\u30fc\u30c9\u306e\u633f\u5165\u3092\u30ad\u30e3\u30f3\u30bb\u30eb"},
      {
      "Hidden_insert_nodes", "\u96a0\u308c\u30ce\u30fc\u30c9\u3068\u3057\u3066\u633f\u5165"},
      {
      "Query_object_name_", "\u30af\u30a8\u30ea\u30fc\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u540d: "},
      {
      "Please_select_some",
      "\u30ab\u30e9\u30e0\u3092\u4e00\u3064\u4ee5\u4e0a\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044"},
      {
      "The_target_element",
      "\u30bf\u30fc\u30b2\u30c3\u30c8\u30a8\u30ec\u30e1\u30f3\u30c8\u306f\u30af\u30a8\u30ea\u30fc\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u540d\u3092\u6301\u3063\u3066\u3044\u307e\u3059\u3002\u305d\u308c\u3092\u66f4\u65b0\u3057\u307e\u3059\u304b?"},
      {
      "Warning", "\u8b66\u544a"},
      {
      "Error", "\u30a8\u30e9\u30fc"},
      {
      "Login", "\u30ed\u30b0\u30a4\u30f3"}, {
      "Database_name_", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u540d  :"}, {
      "User_name_", "\u30e6\u30fc\u30b6\u540d  :"}, {
      "Password_", "\u30d1\u30b9\u30ef\u30fc\u30c9  :"}, {
      "Error_open_dmconfig",
      "JdmConfig\u3067dmconfig.ini\u3092\u958b\u304f\u306e\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002"}, {
      "Parameter_setting", "\u30d1\u30e9\u30e1\u30fc\u30bf\u8a2d\u5b9a"}, {
      "Name_", "\u540d\u524d : "}, {
      "Default_", "\u30c7\u30d5\u30a9\u30eb\u30c8 : "}, {"Value", "\u5024"}, {
      "Name", "\u540d\u524d"}, {
      "Query_object_nodes", "\u30af\u30a8\u30ea\u30fc\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u30ce\u30fc\u30c9"}, {
      "Invalid_element",
      "\u7121\u52b9\u306a\u30a8\u30ec\u30e1\u30f3\u30c8 (\u30a2\u30c8\u30ea\u30d3\u30e5\u30fc\u30c8) \u30ea\u30b9\u30c8"}
  };

  /**
   * Hands ListResourceBundle the static array, from which it builds its key lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
}
