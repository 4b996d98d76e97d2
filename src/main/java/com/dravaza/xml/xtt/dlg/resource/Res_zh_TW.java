/*
 * Traditional Chinese strings for the dialogs in this package, chosen by ResourceBundle.getBundle
 * for the zh_TW locale under the base name Res. Its keys are the same as those of the other locale
 * bundles here. The text is written as Unicode escapes.
 */
package com.dravaza.xml.xtt.dlg.resource;

import java.util.ListResourceBundle;

public class Res_zh_TW
    extends ListResourceBundle {

  /**
   * Each pair is key then localized value; keep keys in step with Res_en_US, since
   * ValidationResultDlg looks up "Ok" and "Invalid_element" by exact name.
   */
  private static final Object[][] contents = new String[][] {
      {
      "Help", "\u8f14\u52a9"}, {
      "Cancel", "\u53d6\u6d88"}, {
      "Ok", "\u78ba\u8a8d"}, {
      "Element", "\u5143\u7d20"}, {
      "Attribute", "\u5c6c\u6027"}, {
      "Discard", "\u62cb\u68c4"},{
      "Hidden", "\u96b1\u85cf"},
      {"Show_this_dialog_next", "\u4e0b\u6b21\u986f\u793a\u6b64\u8996\u7a97"},
      {"Add_element_object", "\u65b0\u589e\u5143\u7d20\u7bc0\u9ede"}, {
      "Add_attribute_object", "\u65b0\u589e\u5c6c\u6027\u7bc0\u9ede"}, {
      "Cancel_insert_nodes", "\u53d6\u6d88\u7bc0\u9ede"}, {
      "Hidden_insert_nodes", "\u96b1\u85cf\u7bc0\u9ede"}, {
      "Query_object_name_", "\u67e5\u8a62\u7269\u4ef6\u540d\u7a31 : "},
      {
      "Please_select_some", "\u8acb\u81f3\u5c11\u9078\u53d6\u4e00\u500b\u6b04\u4f4d."},
      {
      "The_target_element",
      "\u76ee\u6a19\u5143\u7d20\u7bc0\u9ede\u5df2\u7d93\u64c1\u6709\u67e5\u8a62\u7269\u4ef6\u540d\u7a31, \u4f60\u8981\u66f4\u65b0\u55ce?"},
      {
      "Warning", "\u8b66\u544a"}, {
      "Error", "\u932f\u8aa4"},
      {
      "Login", "\u767b\u5165"}, {
      "Database_name_", "\u8cc7\u6599\u5eab\u540d\u7a31  :"}, {
      "User_name_", "\u4f7f\u7528\u8005\u540d\u7a31  :"}, {
      "Password_", "\u5bc6\u78bc  :"}, {
      "Error_open_dmconfig",
      "\u7121\u6cd5\u958b\u555fdmconfig.ini\u7d93\u7531JdmConfig"}, {
      "Parameter_setting", "\u53c3\u6578\u8a2d\u5b9a"}, {
      "Name_", "\u540d\u7a31 : "}, {
      "Default_", "\u9810\u8a2d\u503c : "}, {
      "Value", "\u503c"}, {
      "Name", "\u540d\u7a31"}, {
      "Query_object_nodes", "\u67e5\u8a62\u7269\u4ef6\u7bc0\u9ede"}, {
      "Invalid_element", "\u932f\u8aa4\u5143\u7d20/\u5c6c\u6027\u5217\u8868"}
  };

  /**
   * Returns the static key/value array that ListResourceBundle indexes on first lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
}
