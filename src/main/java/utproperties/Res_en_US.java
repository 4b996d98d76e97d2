/*
 * Holds the US English texts shared by utility dialogs: the common button captions, the about-box
 * pieces, the language names and the file chooser labels and tooltips. getBundle selects this
 * class for the base name utproperties.Res and the locale en_US.
 */
package utproperties;

import java.util.ListResourceBundle;

/**
 * <p>Title: Utility Message Property</p>
 *
 */

public class Res_en_US extends ListResourceBundle {

  private static final Object[][] contents = new String[][] {
    {"OK", "OK"},
    {"Cancel", "Cancel"},
    {"Yes", "Yes"},
    {"No", "No"},
    {"Retry", "Retry"},
    {"Error", "Error"},
    {"Information", "Information"},
    {"More_Info", "More Info"},
    {"Copyright_c_1995_2001", "Copyright (c) 1995-"},
    {"Copyright_c_1995_2001_2", ". "},
    {"All_Rights_Reserved", "All rights reserved."},
    {"Technical_Support", "Technical support: "},
    {"Build_NO", "Build No.: "},
    {"English", "English"},
    {"Chinese", "Traditional Chinese"},
    {"Japanese", "Japanese"},
    {"China", "Simplified Chinese"},
    {"Look_in", "Look in:"},
    {"File_name", "File name:"},
    {"File_of_types", "Files of type:"},
    {"upFolderToolTipText", "Up one level"},
    {"homeFolderToolTipText", "Home"},
    {"newFolderToolTipText", "Create new folder"},
    {"listViewButtonToolTipText", "List"},
    {"detailsViewButtonToolTipText", "Details"},
    {"acceptAllFileFilterText", "All files"},
    {"saveButtonText", "Save"},
    {"openButtonText", "Open"},
    {"saveDialogTitleText", "Save"},
    {"openDialogTitleText", "Open"},
    {"cancelButtonText", "Cancel"},
    {"saveButtonToolTipText", "Save selected file"},
    {"openButtonToolTipText", "Open selected file"},
    {"cancelButtonToolTipText", "Abort file chooser dialog"}
      // END OF MATERIAL TO LOCALIZE
  };

  /**
   * The pairs are read once, when the first key is looked up.
   */
  public Object[][] getContents() {
    return contents;
  }

}
