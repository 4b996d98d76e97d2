/*
 * US English strings for the dialogs in this package, found by ResourceBundle.getBundle under the
 * base name com.dravaza.xml.xtt.dlg.resource.Res for the en_US locale.
 */
package com.dravaza.xml.xtt.dlg.resource;

import java.util.ListResourceBundle;

public class Res_en_US
    extends ListResourceBundle {

  /**
   * The array is created as String[][] behind an Object[][] type, so storing a non-String value at
   * runtime would throw ArrayStoreException. Each pair is key then text, and the other locale
   * bundles in this package use this same key set. Values ending in ':' or ': ' keep their
   * trailing spacing for use as field labels.
   */
  private static final Object[][] contents = new String[][] {
      {
      "Help", "Help"}, {
      "Cancel", "Cancel"}, {
      "Ok", "Ok"}, {
      "Element", "Element"}, {
      "Attribute", "Attribute"}, {
      "Discard", "Discard"},{
      "Hidden", "Hidden"},
      {"Show_this_dialog_next", "Show this dialog next time"},
      {"Add_element_object", "Add element object"}, {
      "Add_attribute_object", "Add attribute object"},
      {"Cancel_insert_nodes", "Cancel insert nodes"}, {
      "Hidden_insert_nodes", "Hidden insert nodes"},
      {
      "Query_object_name_", "Query object name : "},
      {
      "Please_select_some", "Please select at least one column."},
      {
      "The_target_element",
      "The target element has query object name, do you want to update it?"},
      {
      "Warning", "Warning"},
      {
      "Error", "Error"},
      {"Login", "Login"}, {"Database_name_", "Database name  :"}, {"User_name_",
      "User name  :"}, {"Password_", "Password  :"}, {"Error_open_dmconfig",
      "Error open dmconfig.ini via JdmConfig"}
     , {"Parameter_setting", "Parameter setting"}, {"Name_", "Name : "}, {"Default_", "Default : "}, {"Value", "Value"}, {"Name", "Name"}, {"Query_object_nodes", "Query object nodes"}, { "Invalid_element", "Invalid element/attribute list"}
  };

  /**
   * Returns the shared static array itself, so ListResourceBundle builds its lookup table from
   * these pairs.
   */
  public Object[][] getContents() {
    return contents;
  }
}
