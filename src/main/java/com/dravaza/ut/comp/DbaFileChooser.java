/*
 * File chooser that remembers where to open and adds the active filter's extension to a typed file
 * name. showDialog takes its start folder from the stored path, else from the
 * dbmaker.filechooser.dir system property, else from user.dir. After approval it writes the
 * selection back to that property so later dialogs start there. getSelectedFile adds the extension
 * only for a DbaFileFilter and a file that does not exist yet.
 */
package com.dravaza.ut.comp;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class DbaFileChooser extends JFileChooser
{
  /** path  */
  private String path = null;

  /*
   * (non-Javadoc)
   * @see javax.swing.JFileChooser#getSelectedFile()
   */
  public File getSelectedFile()
  {
      File file = super.getSelectedFile();
      FileFilter ff = this.getFileFilter();
      if((ff instanceof DbaFileFilter) && file != null)
      {
          if(file.exists())
          {
              return file;
          }
          String extesion = ((DbaFileFilter)ff).getExtesion();
          String fileseparator = System.getProperty("file.separator");
          String path = file.getAbsolutePath();
          int dotIndex = path.lastIndexOf('.');
          int slashIndex = path.lastIndexOf(fileseparator);
          // A dot counts as an extension only after the last separator: "/tmp/a.b/report" gets the
          // extension appended, while "/tmp/report.txt" is kept as is.
          if(dotIndex < 0 || dotIndex < slashIndex)
          {
              file = new File(path + "." + extesion);
          }
      }
      return file;
  }
  
  /*
   * (non-Javadoc)
   * @see javax.swing.JFileChooser#setCurrentDirectory(java.io.File)
   */
  public void setCurrentDirectory(File f)
  {
      super.setCurrentDirectory(f);
      if(f != null)
      {
          path = f.getAbsolutePath();
      }
      else
      {
          path = null;
      }
  }
  
  /**
   * Only stores the path without moving the chooser; it takes effect at the next showDialog.
   */
  public void setCurrentDirectory(String path)
  {
      this.path = path;
  }
  
  /*
   * (non-Javadoc)
   * @see javax.swing.JFileChooser#showDialog(java.awt.Component,
   *      java.lang.String)
   */
  public int showDialog(Component parent, String approveButtonText)
  {
      if(path != null)
      {
          super.setCurrentDirectory(new File(path));
      }
      else
      {
          String tempPath = System.getProperty("dbmaker.filechooser.dir");
          if(tempPath != null)
          {
              super.setCurrentDirectory(new File(tempPath));
          }
          else
          {
              tempPath = System.getProperty("user.dir");
              if(tempPath != null)
              {
                  super.setCurrentDirectory(new File(tempPath));
              }
          }
      }
      int state = super.showDialog(parent, approveButtonText);
      if(state == JFileChooser.APPROVE_OPTION)
      {
          // Stores the selected file's own path, including any extension added by getSelectedFile,
          // not its parent folder.
          System.setProperty("dbmaker.filechooser.dir", getSelectedFile().getPath());
      }
      return state;
  }
}
