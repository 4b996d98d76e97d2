/*
 * Supplies the US English texts of the XTM editor's menus, file type labels, dialogs and messages
 * as a list resource bundle. ResourceBundle.getBundle picks this class for the en_US locale by
 * adding the locale suffix to the base name com.dravaza.xml.xtm.gui.resource.Res. It then takes
 * the pairs from getContents and answers getString by key. A key absent here is looked up in the
 * parent bundles of the locale chain, and MissingResourceException is thrown if none of them has
 * it.
 */
package com.dravaza.xml.xtm.gui.resource;

import java.util.ListResourceBundle;

/**
 * <p>Title: XTM GUI Message Property</p>
 *
 */

public class Res_en_US extends ListResourceBundle {

  /**
   * Each row pairs a key with its value. Callers pass the key to getString, so it must stay
   * identical in every locale class of this package. Keys must be unique, and neither the key nor
   * the value may be null. The array is created as String[][], so every value is a String for
   * getString, and storing any other type into it throws ArrayStoreException. A % in a value, as
   * in the file-exists question, is returned as stored with no space on either side, so text put
   * in its place must bring its own spacing.
   */
  private static final Object[][] contents = new String[][] {
    {"XML_Transfer_Mapping", "XML Transfer Mapping"},
    {"XML_schema_", "XML schema : "},
    {"Data_source_", "Data source : "},
    {"XTM_file_", "XTM file : "},
    {"File", "File"},
    {"Operations", "Operations"},
    {"Options", "Options"},
    {"Help", "Help"},
    {"New", "New"},
    {"Open", "Open"},
    {"Save", "Save"},
    {"Save_as", "Save as"},
    {"Close", "Close"},
    {"Exit", "Exit"},
    {"Insert", "Insert"},
    {"Remove", "Remove"},
    {"Run", "Run"},
    {"Refresh", "Refresh"},
    {"About", "About"},
    {"Website", "Website"},
    {"Undo", "Undo"},
    {"Redo", "Redo"},
    {"Preferences", "Preferences"},
    {"JDBC_Drivers", "JDBC Drivers"},
    {"Properties", "Properties"},
    {"New_file", "New file"},
    {"Open_file", "Open file"},
    {"Save_file", "Save file"},
    {"Close_file", "Close file"},
    {"Add_new_table", "Add new table"},
    {"Delete_node", "Delete node"},
    {"Refresh_database", "Refresh database"},
    {"XML_Document_Type", "XML Document (*.xml)"},
    {"XSL_Document_Type", "XSL Document (*.xsl)"},
    {"DTD_Document_dtd_", "DTD Document (*.dtd)"},
    {"XSD_Document_xsd_", "XSD Document (*.xsd)"},
    {"SQL_script_sql_", "SQL script (*.sql)"},
    {"Question", "Question"},
    {"Do_you_want_to", "The file%already exists. Do you want to replace it?"},
    {"not_exist_", "The file%does not exist."},
    {"not_valid_xsl_file", "The file%is not a valid XSL file."},
    {"Save_changes_to", "Save changes to "},
    {"Transformation", "Transformation completed."},
    {"Complete_SQL_script", "The SQL script has been completed."},
    {"Connection_fail_", "Connection failed!"},
    {"Ok", "Ok"},
    {"Cancel", "Cancel"},
    {"New_XTM_file", "New XTM file"},
    {"Source_schema", "Source schema"},
    {"File_path_", "File path : "},
    {"Root_element_", "Root element : "},
    {"Database", "Database"},
    {"JDBC_driver_", "JDBC driver : "},
    {"User_name_", "User name : "},
    {"Password_", "Password : "},
    {"Choose_root_element", "Choose root element"},
    {"Language_choice_", "Language choice : "},
    {"Connect_section", "xtm:connect section in saved XTM files"},
    {"Print_xtm_connect", "Write xtm:connect with user name and password"},
    {"Print_xtm_connect1", "Write xtm:connect without user name and password"},
    {"Do_not_print_xtm_connect", "Do not write xtm:connect (only the tables and statements under it)"},
    {"Execute_XTM", "Execute XTM"},
    {"You_can_either_save_in_XTM", "You can either save the mapping as an XTM file and run it on the source XML document, or save the SQL statements it makes from the source XML document as an SQL script."},
    {"Save_as_XTM_and_run", "Save as XTM and run"},
    {"Save_as_SQL_script", "Save as SQL script"},
    {"Source_XML", "Source XML"},
    {"New_XTM_control_node", "New XTM control node"},
    {"XTM_control_node", "XTM control node"},
    {"You_can_select_one_of", "You can select one of the tables (views) of the data source, or enter a customized SQL statement."},
    {"Table_or_view_", "Table or view : "},
    {"Customized_SQL", "Customized SQL"},
    {"Empty_complete_SQL_script", "The SQL statement is empty. Please enter a complete SQL statement."}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * Returns the static array itself, not a copy, so every caller shares it and none may change its
   * rows.
   */
  public Object[][] getContents() {
    return contents;
  }

}
