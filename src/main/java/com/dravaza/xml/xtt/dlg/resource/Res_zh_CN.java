/*
 * Simplified Chinese strings for the dialogs in this package, chosen by ResourceBundle.getBundle
 * for the zh_CN locale under the base name Res. It has the same keys as Res_en_US. Values are
 * Unicode escapes, so the source stays ASCII.
 */
package com.dravaza.xml.xtt.dlg.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN
    extends ListResourceBundle {

  /**
   * Declared as String[][], so only strings can be stored; keys must match the other bundles
   * exactly, or getString falls back or throws MissingResourceException. Some label values use a
   * full-width colon escape, followed by a space.
   */
  private static final Object[][] contents = new String[][] {
      {
      "Help", "\u5e2e\u52a9"}, {
      "Cancel", "\u53d6\u6d88"}, {
      "Ok", "\u786e\u5b9a"}, {
      "Element", "\u5143\u7d20"}, {
      "Attribute", "\u5c5e\u6027"}, {
      "Discard", "\u4e22\u5f03"},{
      "Hidden", "\u9690\u85cf"},
      {"Show_this_dialog_next", "\u663e\u793a\u8fd9\u4e2a\u5bf9\u8bdd\u6846\u7684\u4e0b\u4e00\u4e2a\u65f6\u95f4"},
      {
      "Add_element_object", "\u6dfb\u52a0\u5143\u7d20\u5bf9\u8c61"}, {
      "Add_attribute_object", "\u6dfb\u52a0\u5c5e\u6027\u5bf9\u8c61"}, {
      "Cancel_insert_nodes", "\u53d6\u6d88\u63d2\u5165\u8282\u70b9"}, {
      "Hidden_insert_nodes", "\u9690\u85cf\u63d2\u5165\u8282\u70b9"}, {
      "Query_object_name_", "\u67e5\u8be2\u5bf9\u8c61\u540d\u79f0\uff1a "}, {
      "Please_select_some", "\u81f3\u5c11\u9009\u62e9\u4e00\u5217\u3002"}, {
      "The_target_element",
      "\u6b64\u76ee\u6807\u5143\u7d20\u5e26\u6709\u67e5\u8be2\u5bf9\u8c61\u540d\u79f0, \u60a8\u8981\u66f4\u65b0\u5b83\u5417\uff1f"}, {
      "Warning", "\u8b66\u544a"}, {
      "Error", "\u9519\u8bef"},
      { "Login", "\u767b\u5f55"}, {
      "Database_name_", "\u6570\u636e\u5e93\u540d\u79f0\uff1a"}, {
      "User_name_", "\u7528\u6237\u540d\uff1a"}, {
      "Password_", "\u5bc6\u7801\uff1a"}, {
      "Error_open_dmconfig",
      "\u901a\u8fc7JdmConfig\u6253\u5f00dmconfig.ini\u51fa\u9519"}, {
      "Parameter_setting", "\u53c2\u6570\u8bbe\u7f6e"}, {
      "Name_", "\u540d\u79f0\uff1a "}, {
      "Default_", "\u9ed8\u8ba4\u503c\uff1a "}, {
      "Value", "\u503c"}, { "Name", "\u540d\u79f0"}, {
      "Query_object_nodes", "\u67e5\u8be2\u5bf9\u8c61\u8282\u70b9"}, {
      "Invalid_element", "\u65e0\u6548\u7684\u5143\u7d20/\u5c5e\u6027\u5217\u8868"}
  };

  /**
   * Supplies the key/value pairs from which ListResourceBundle builds its lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
}
