/*
 * Supplies the United States English text for the preferences screen as a ListResourceBundle,
 * where each key maps to a display string. The Res_zh_CN and Res_zh_TW bundles in this package
 * reuse the same keys.
 */
package com.dravaza.preferences.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: Preferences Message Property</p>
 *
 */

public class Res_en_US extends ListResourceBundle {

  /**
   * Holds key and value rows. Keys are case-sensitive and must be non-null Strings, and a repeated
   * key would overwrite the earlier row when the bundle builds its lookup table.
   */
  private static final Object[][] contents = new String[][] {
    {"View_running_result", "View result in browser"},
    {"View_running_result1", "View result in text editor"},
    {"Ok", "Ok"},
    {"Cancel", "Cancel"},
    {"Help", "Help"},
    {"User_preferences", "User preferences"},
    {"View_running_result2", "View run result"},
    {"Language_Choice", "Language choice:"},
    {"Add_mode_add_a_new", "Add mode (add a new tree node)"},
    {"Link_mode_link_data", "Link mode (link data to target tree node) "},
    {"Insert_as_child", "Insert as child (always child node)"},
    {"Insert_as_sibling", "Insert as sibling (next or previous)"},
    {"Add_as_element", "Add as element"},
    {"Add_as_attribute", "Add as attribute"},
    {"Tree_Operation", "Tree Operation Options"},
    {"Drag_and_Drop_Operation", "Drag and Drop Operation"},
    {"Add_operation_new", "Add operation - new nodes always as ELEMENT or ATTRIBUTE"},
    {"Insert_operation", "Insert operation - insert node as CHILD or SIBLING"}
      // END OF MATERIAL TO LOCALIZE
  };

  public Object[][] getContents() {
    return contents;
  }

}
