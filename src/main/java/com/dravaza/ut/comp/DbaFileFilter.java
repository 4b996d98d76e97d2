/*
 * File chooser filter that accepts every directory, so the user can still navigate, and each file
 * whose name ends in a dot plus the extension, ignoring case.
 */
package com.dravaza.ut.comp;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one extension (given without the dot).
 */
public class DbaFileFilter extends FileFilter
{
  private String extension = null;

  private String description = null;

  public DbaFileFilter(String extension, String description)
  {
      this.extension = extension;
      this.description = description;
  }

  public boolean accept(File f)
  {
      // Both sides are lowercased, so extension "XML" accepts "Data.xml".
      return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
  }

  public String getDescription()
  {
      return description;
  }

  public String getExtesion()
  {
      return extension;
  }
}
