/*
 * Holds the US English texts of the XTT console's toolbar, menus, file filters and dialog
 * messages. ResourceBundle.getBundle selects this class for the base name
 * com.dravaza.xml.xtt.console.resource.Res and the locale en_US. The Japanese and Chinese bundles
 * in this package use the same keys, so a key added here needs an entry there too. Otherwise
 * getString in those locales searches their parent bundles and throws MissingResourceException
 * when none has the key.
 */
package com.dravaza.xml.xtt.console.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTT Console Message Property</p>
 *
 */

public class Res_en_US extends ListResourceBundle {

  /**
   * Each row is a key followed by its text. The array is created as String[][], so storing a
   * non-String in it would throw ArrayStoreException. A % marks where a value is put into the
   * text, and there are no spaces around it.
   */
  private static final Object[][] contents = new String[][] {
    {"New_a_empty_XTT", "New empty XTT"},
    {"Open", "Open"},
    {"Save", "Save"},
    {"Close", "Close"},
    {"Add_element_object", "Add element object"},
    {"Add_attribute_object", "Add attribute object"},
    {"Connect", "Connect to database"},
    {"All_as_element", "All as element (new nodes are added as elements)"},
    {"All_as_attribute", "All as attribute (new nodes are added as attributes)"},
    {"Run_transfer", "Run transfer"},
    {"Refresh", "Refresh"},
    {"Help", "Help"},
    {"Remove_tree_node", "Remove tree node"},
    {"Move_to_up", "Move up"},
    {"Move_to_down", "Move down"},
    {"Link_by_source", "Link by source (link data to target tree node)"},
    {"Add_a_new_node", "Add a new node (add mode)"},
    {"Insert_as_child", "Insert as child"},
    {"Insert_as_sibling", "Insert as sibling"},
    {"Show_customize_dialog", "Show customize dialog when dropping nodes"},
    // XTTFrame and XTTMenubar
    {"XML_Transfer_Template", "XML Transfer Template"},
    {"Untitled", "Untitled"},
    {"XTT_Document_Type", "XTT template (*.xtt)"},
    {"XSD_Document_Type", "XSD schema (*.xsd)"},
    {"DTD_Document_Type", "DTD (*.dtd)"},
    {"not_exist_", "The file%does not exist."},
    {"Save_as", "Save As"},
    {"Do_you_want_to", "The file%already exists. Do you want to replace it?"},
    {"Question", "Question"},
    {"Save_file", "Save File"},
    {"Save_changes_to", "Save changes to%?"},
    {"File", "File"},
    {"Edit", "Edit"},
    {"Database", "Database"},
    {"Options", "Options"},
    {"New", "New"},
    {"Import_DTD", "Import DTD..."},
    {"Import_XSD", "Import XSD..."},
    {"Generate_schema", "Generate XSD/DTD..."},
    {"Exit", "Exit"},
    {"Undo", "Undo"},
    {"Cut", "Cut"},
    {"Copy", "Copy"},
    {"Paste", "Paste"},
    {"Remove", "Remove"},
    {"Add_element", "Add Element"},
    {"Add_attribute", "Add Attribute"},
    {"Move_up", "Move Up"},
    {"Move_down", "Move Down"},
    {"Connect_", "Connect..."},
    {"Validate", "Validate"},
    {"No_invalid_node", "The template is valid: no invalid element or attribute was found."},
    {"Run", "Run"},
    {"Tree_operation", "Tree Operation..."},
    {"Preferences", "Preferences..."},
    {"About", "About..."}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
   * map. A null key or text throws NullPointerException there, and a repeated key keeps its last
   * text.
   */
  public Object[][] getContents() {
    return contents;
  }

}
