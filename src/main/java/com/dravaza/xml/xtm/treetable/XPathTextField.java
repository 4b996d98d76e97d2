/*
 * A text field for XPath expressions with a right-click popup of XPath and xtm function names,
 * grouped by category. Choosing a name wraps the selected text in a call to that function, or
 * inserts an empty call at the caret. The popup is rebuilt from the functions table on each
 * right-button release. Each item carries its function name as its action command to
 * menuitem_actionPerformed.
 */
package com.dravaza.xml.xtm.treetable;

import com.dravaza.ut.comp.ReflectionAction;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class XPathTextField extends JTextField
{
  private String[] xtmFunctions = new String[]
  { "xtm:copy-of" };

  private String[] nsFunctions = new String[]
  { "count", "id", "last", "local-name", "name", "namespace-uri", "position" };

  private String[] strFunctions = new String[]
  { "concat", "contains", "normalize-space", "starts-with", "string",
      "string-length", "substring", "substring-after", "substring-before",
      "translate" };

  private String[] numFunctions = new String[]
  { "ceiling", "floor", "number", "round", "sum" };

  /**
   * Each row pairs a group label with its name array; only the array at index 1 is read when
   * building the menu, so the labels never appear.
   */
  private Object functions[][] =
  { 
    { "XTM functions", xtmFunctions },
    { "NodeSet functions", nsFunctions },
    { "String functions", strFunctions },
    { "Number functions", numFunctions } 
  };

  public XPathTextField()
  {
    super();

    final XPathTextField field = this;
    final MouseListener mouseListener = new MouseAdapter()
    {
      public void mouseReleased( MouseEvent e )
      {
        // Exact equality opens the popup only for a plain right-click; holding Shift or Ctrl adds
        // modifier bits and the release is ignored.
        if (e.getModifiers() == MouseEvent.BUTTON3_MASK)
        {
          JPopupMenu popupmenu = new JPopupMenu();

          JMenuItem item = null;
          ReflectionAction action = null;
          int i = 0;
          int size_1 = functions.length;
          int size_2 = 0;
          String[] func = null;
          int j = 0;
          for (i = 0; i < size_1; i++)
          {
            func = (String[]) functions[i][1];
            size_2 = func.length;
            for (j = 0; j < size_2; j++)
            {
              // The action calls menuitem_actionPerformed on this field by name, so renaming that
              // method leaves every item without a handler.
              action = new ReflectionAction(field, "menuitem_actionPerformed",
                  func[j], null);
              item = new JMenuItem(action);
              item.setActionCommand(func[j]);
              popupmenu.add(item);
            }
            // Separators go between groups only, none after the last.
            if (i + 1 != size_1)
            {
              popupmenu.addSeparator();
            }
          }
          
          Point p = e.getComponent().getLocationOnScreen();
          int menuHeight = (int) popupmenu.getPreferredSize().getHeight();
          Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
          int screenHeight = (int) (s.getHeight() - 40.0); // keep space at the bottom of the screen
          
          // If the menu's bottom, measured from the component's top on screen, passes the limit,
          // it is shifted up by the overflow: top at 900, menu 300 high, screen 1080 gives limit
          // 1040, overflow 160.
          if (p.getY() + menuHeight > screenHeight)
          {
            int adjust = (int)(p.getY() + menuHeight) - screenHeight;
            popupmenu.show(e.getComponent(), e.getX(), e.getY() - adjust);
          }
          else
          {
            popupmenu.show(e.getComponent(), e.getX(), e.getY());
          }
        }
      }
    };

    addMouseListener(mouseListener);
  }

  /**
   * Wraps the selection in the chosen function, or inserts an empty call at
   * the caret when nothing is selected.
   */
  public void menuitem_actionPerformed( ActionEvent e )
  {
    try
    {
      Document doc = getDocument();
      String function = e.getActionCommand();
      String selection = getSelectedText();
      if (selection != null && selection.length() > 0)
      {
        // With "a/b" selected and "count" chosen, the selection becomes "count(a/b)".
        replaceSelection(function + "(" + selection + ")");
      }
      else
      {
        doc.insertString(getCaretPosition(), function + "()", null);
      }
    }
    catch (BadLocationException ble)
    {
      // A bad caret offset is only printed; the text is left unchanged.
      System.out.println(ble.getMessage());
    }
  }

}
