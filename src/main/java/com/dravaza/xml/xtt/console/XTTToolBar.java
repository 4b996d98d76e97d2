/*
 * Builds the console's single toolbar of 26x26 icon buttons, image toggle buttons and a stepped
 * combo box, with tooltips from the Res bundle for the current locale. Most controls are bound by
 * method name through ReflectionAction to a public handler in this class. Each handler passes the
 * event unchanged to the method of the same name on the shared XTTFrame.frame. The mode toggles
 * are grouped into mutually exclusive pairs. localeChanged reloads the bundle and resets the
 * tooltips, and setHelpButton attaches a help listener once the frame's help broker exists.
 */
package com.dravaza.xml.xtt.console;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ImageToggleButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.comp.XTTSteppedComboBox;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.help.CSH;
import javax.swing.ButtonGroup;
import javax.swing.JToolBar;

public class XTTToolBar extends JToolBar
{
   /**
    * Read by jbInit at construction and replaced by localeChanged, so tooltips start in whatever
    * locale is current when the toolbar is built.
    */
   private ResourceBundle res = java.util.ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res",LocaleManager.getLocale()); 
   public DbaButton newToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton openToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton saveToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton closeToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton elementToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton attributeToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton runToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton refreshToolButton = new DbaButton(new Dimension(26,26)); 
   public DbaButton helpToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton connectToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton removeToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton upToolButton = new DbaButton(new Dimension(26,26));
   public DbaButton downToolButton = new DbaButton(new Dimension(26,26));
   
   /**
    * These stay null until jbInit creates them; if jbInit throws before reaching them, they remain
    * null and later calls such as localeChanged dereference them.
    */
   public ImageToggleButton elementToggleButton = null;
   public ImageToggleButton attributeToggleButton = null;
   public ImageToggleButton insertAsChildToggleButton = null;
   public ImageToggleButton insertAsNextToggleButton = null;
   public ImageToggleButton replaceToggleButton = null;
   public ImageToggleButton showAgainToggleButton = null;
   public ImageToggleButton addToggleButton = null;
   /**
    * Listened to at the end of jbInit; its selections go straight to the frame's
    * xttComboBox_actionPerformed.
    */
   public XTTSteppedComboBox xttComboBox = new XTTSteppedComboBox();


   /**
    * Remembers the help listener currently on helpToolButton so setHelpButton can remove it before
    * attaching one built for a newer broker.
    */
   private ActionListener cshListener_menuitem = null;

   /**
    * Any exception from jbInit is printed and swallowed, so the constructor can return a toolbar
    * that is only partly built.
    */
   public XTTToolBar()
   {
      try
      {
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Sets icons and tooltips, then adds controls in on-screen order, groups the toggles and binds
    * listeners; the helpToolButton listener is attached separately by setHelpButton.
    */
   private void jbInit() throws Exception
   {
      newToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_xtt.gif"));
      newToolButton.setToolTipText(res.getString("New_a_empty_XTT"));
      openToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/open_xtt.gif"));
      openToolButton.setToolTipText(res.getString("Open"));
      saveToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/save_xtt.gif"));
      saveToolButton.setToolTipText(res.getString("Save"));
      closeToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/close_xtt.gif"));
      closeToolButton.setToolTipText(res.getString("Close"));
      
      elementToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_element.gif"));
      elementToolButton.setToolTipText(res.getString("Add_element_object"));
      attributeToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_attribute.gif"));
      attributeToolButton.setToolTipText(res.getString("Add_attribute_object"));

      connectToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/connect_db.gif"));
      connectToolButton.setToolTipText(res.getString("Connect"));

      elementToggleButton = new ImageToggleButton(new Dimension(26,26), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/all_element_released.gif"), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/all_element_pressed.gif"));
      elementToggleButton.setToolTipText(res.getString("All_as_element"));
      attributeToggleButton = new ImageToggleButton(new Dimension(26,26), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/all_attribute_released.gif"), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/all_attribute_pressed.gif"));
      attributeToggleButton.setToolTipText(res.getString("All_as_attribute"));
      
      runToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/run.gif"));
      runToolButton.setToolTipText(res.getString("Run_transfer"));
      refreshToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/refresh.gif"));
      refreshToolButton.setToolTipText(res.getString("Refresh"));
      helpToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/help.gif"));
      helpToolButton.setToolTipText(res.getString("Help"));
      
      removeToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/remove_treenode.gif"));
      removeToolButton.setToolTipText(res.getString("Remove_tree_node"));
      upToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/pageup.gif"));
      upToolButton.setToolTipText(res.getString("Move_to_up"));
      downToolButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/pagedown.gif"));
      downToolButton.setToolTipText(res.getString("Move_to_down"));
      
      replaceToggleButton = new ImageToggleButton(new Dimension(26,26), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/link_mode_released.gif"), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/link_mode_pressed.gif"));
      replaceToggleButton.setToolTipText(res.getString("Link_by_source"));
      addToggleButton = new ImageToggleButton(new Dimension(26,26), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/add_mode_released.gif"), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/add_mode_pressed.gif"));
      addToggleButton.setToolTipText(res.getString("Add_a_new_node"));
      insertAsChildToggleButton = new ImageToggleButton(new Dimension(26,26), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/as_child_released.gif"), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/as_child_pressed.gif"));
      insertAsChildToggleButton.setToolTipText(res.getString("Insert_as_child"));
      insertAsNextToggleButton = new ImageToggleButton(new Dimension(26,26), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/as_sibling_released.gif"), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/as_sibling_pressed.gif"));
      insertAsNextToggleButton.setToolTipText(res.getString("Insert_as_sibling"));
      showAgainToggleButton = new ImageToggleButton(new Dimension(26,26), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/show_dlg_released.gif"), XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/show_dlg_pressed.gif"));
      showAgainToggleButton.setToolTipText(res.getString("Show_customize_dialog"));
      
      // A fixed preferred size keeps the combo box at 195x22 under FlowLayout, which sizes each
      // component to its preferred size.
      xttComboBox.setPreferredSize(new Dimension(195,22));
      
      // FlowLayout replaces JToolBar's default layout and places controls left to right with
      // 2-pixel horizontal gaps and no vertical gap; a bar too narrow for them wraps onto further
      // rows.
      this.setLayout(new FlowLayout(FlowLayout.LEFT,2,0));
      // Not floatable, so the toolbar cannot be dragged out of its container.
      this.setFloatable(false);
      this.add(newToolButton, null);
      this.add(openToolButton, null);
      this.add(saveToolButton, null);
      this.add(closeToolButton, null);
      
      this.addSeparator();
      
      this.add(attributeToolButton, null);
      this.add(elementToolButton, null);
      
      this.addSeparator();
      this.add(removeToolButton);
      this.addSeparator();
      this.add(upToolButton);
      this.add(downToolButton);
      this.addSeparator();
      this.add(runToolButton);
      this.addSeparator();
      this.add(helpToolButton);
      this.addSeparator();
      
      this.add(xttComboBox);
      // Three separators in a row widen the gap between the combo box and the insert-mode toggles;
      // the same pattern sets off showAgainToggleButton below.
      this.addSeparator();
      this.addSeparator();
      this.addSeparator();
      this.add(insertAsChildToggleButton, null);
      this.add(insertAsNextToggleButton, null);
      this.addSeparator();
      this.add(addToggleButton, null);
      this.add(replaceToggleButton, null);
      this.addSeparator();
      this.add(elementToggleButton, null);
      this.add(attributeToggleButton, null);
      this.addSeparator();
      this.addSeparator();
      this.addSeparator();
      this.add(showAgainToggleButton, null);

      this.addSeparator();
      
      // Each ButtonGroup lets at most one of its pair be selected: choosing element-wide mode
      // clears attribute-wide mode, and the insert and link-or-add pairs work the same way. No
      // toggle in any group is selected until the user or other code selects one.
      ButtonGroup bg = new ButtonGroup();
      bg.add(elementToggleButton);
      bg.add(attributeToggleButton);

      ButtonGroup bbgg = new ButtonGroup();
      bbgg.add(insertAsChildToggleButton);
      bbgg.add(insertAsNextToggleButton);
      
      ButtonGroup bgs = new ButtonGroup();
      bgs.add(replaceToggleButton);
      bgs.add(addToggleButton);
      
      // Each string names a public handler method of this class, so renaming a handler below means
      // updating its string here as well.
      replaceToggleButton.addActionListener(new ReflectionAction(this, "replaceToggleButton_actionPerformed"));
      addToggleButton.addActionListener(new ReflectionAction(this, "addToggleButton_actionPerformed"));
      elementToggleButton.addActionListener(new ReflectionAction(this, "elementToggleButton_actionPerformed"));
      attributeToggleButton.addActionListener(new ReflectionAction(this, "attributeToggleButton_actionPerformed"));
      insertAsChildToggleButton.addActionListener(new ReflectionAction(this, "insertAsChildToggleButton_actionPerformed"));
      insertAsNextToggleButton.addActionListener(new ReflectionAction(this, "insertAsNextToggleButton_actionPerformed"));
      showAgainToggleButton.addActionListener(new ReflectionAction(this, "showAgainToggleButton_actionPerformed"));

      
      // Open, Save, Close, Run and Remove forward to frame methods named for menu items; for
      // example saveToolButton ends in XTTFrame.frame.Save_MenuItem_actionPerformed.
      openToolButton.addActionListener(new ReflectionAction(this, "Open_MenuItem_actionPerformed"));
      newToolButton.addActionListener(new ReflectionAction(this, "newToolButton_actionPerformed"));
      elementToolButton.addActionListener(new ReflectionAction(this, "elementToolButton_actionPerformed"));
      attributeToolButton.addActionListener(new ReflectionAction(this, "attributeToolButton_actionPerformed"));
      saveToolButton.addActionListener(new ReflectionAction(this, "Save_MenuItem_actionPerformed"));
      closeToolButton.addActionListener(new ReflectionAction(this, "Close_MenuItem_actionPerformed"));
      runToolButton.addActionListener(new ReflectionAction(this, "Run_MenuItem_actionPerformed"));
      removeToolButton.addActionListener(new ReflectionAction(this, "Remove_MenuItem_actionPerformed"));
      upToolButton.addActionListener(new ReflectionAction(this, "upToolButton_actionPerformed"));
      downToolButton.addActionListener(new ReflectionAction(this, "downToolButton_actionPerformed"));
      
      // A JComboBox fires an action event when its selection changes, so the frame handler runs on
      // each pick.
      xttComboBox.addActionListener(new ReflectionAction(this, "xttComboBox_actionPerformed"));
   }

   /**
    * XTTFrame.frame is read when the event fires, not when the listener is bound, so it must be
    * set before the user clicks any control.
    */
   public void xttComboBox_actionPerformed(ActionEvent e){
   	XTTFrame.frame.xttComboBox_actionPerformed(e);
   }
   public void upToolButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.upToolButton_actionPerformed(e);
   }
   public void downToolButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.downToolButton_actionPerformed(e);
   }   
   public void replaceToggleButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.replaceToggleButton_actionPerformed(e);
   }
   public void addToggleButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.addToggleButton_actionPerformed(e);
   }
   public void elementToggleButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.elementToggleButton_actionPerformed(e);
   }
   public void attributeToggleButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.attributeToggleButton_actionPerformed(e);
   }
   public void insertAsChildToggleButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.insertAsChildToggleButton_actionPerformed(e);
   }
   public void insertAsNextToggleButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.insertAsNextToggleButton_actionPerformed(e);
   }
   public void showAgainToggleButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.showAgainToggleButton_actionPerformed(e);
   }
   public void Open_MenuItem_actionPerformed(ActionEvent e){
   	XTTFrame.frame.Open_MenuItem_actionPerformed(e);
   }
   public void newToolButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.newToolButton_actionPerformed(e);
   }
   public void elementToolButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.elementToolButton_actionPerformed(e);
   }
   public void attributeToolButton_actionPerformed(ActionEvent e){
   	XTTFrame.frame.attributeToolButton_actionPerformed(e);
   }
   public void Save_MenuItem_actionPerformed(ActionEvent e){
   	XTTFrame.frame.Save_MenuItem_actionPerformed(e);
   }
   public void Close_MenuItem_actionPerformed(ActionEvent e){
   	XTTFrame.frame.Close_MenuItem_actionPerformed(e);
   }
   public void Run_MenuItem_actionPerformed(ActionEvent e){
   	XTTFrame.frame.Run_MenuItem_actionPerformed(e);
   }
   public void Remove_MenuItem_actionPerformed(ActionEvent e){
   	XTTFrame.frame.Remove_MenuItem_actionPerformed(e);
   }
   /**
    * Reloads the bundle for LocaleManager's current locale and resets the same twenty tooltips
    * that jbInit set; icons, button groups, listeners and the combo box contents are left as they
    * are. Because it dereferences every toggle button, it needs jbInit to have completed.
    */
   public void localeChanged(LocaleChangeEvent e){
   	res = ResourceBundle.getBundle("com.dravaza.xml.xtt.console.resource.Res",LocaleManager.getLocale());
      newToolButton.setToolTipText(res.getString("New_a_empty_XTT"));
      openToolButton.setToolTipText(res.getString("Open"));
      saveToolButton.setToolTipText(res.getString("Save"));
      closeToolButton.setToolTipText(res.getString("Close"));
      
      elementToolButton.setToolTipText(res.getString("Add_element_object"));
      attributeToolButton.setToolTipText(res.getString("Add_attribute_object"));

      connectToolButton.setToolTipText(res.getString("Connect"));

      elementToggleButton.setToolTipText(res.getString("All_as_element"));
      attributeToggleButton.setToolTipText(res.getString("All_as_attribute"));
      
      runToolButton.setToolTipText(res.getString("Run_transfer"));
      refreshToolButton.setToolTipText(res.getString("Refresh"));
      helpToolButton.setToolTipText(res.getString("Help"));
      
      removeToolButton.setToolTipText(res.getString("Remove_tree_node"));
      upToolButton.setToolTipText(res.getString("Move_to_up"));
      downToolButton.setToolTipText(res.getString("Move_to_down"));
   
      replaceToggleButton.setToolTipText(res.getString("Link_by_source"));
      addToggleButton.setToolTipText(res.getString("Add_a_new_node"));
      insertAsChildToggleButton.setToolTipText(res.getString("Insert_as_child"));
      insertAsNextToggleButton.setToolTipText(res.getString("Insert_as_sibling"));
      showAgainToggleButton.setToolTipText(res.getString("Show_customize_dialog"));

   }
   /**
    * Returns the same helpToolButton instance on every call.
    */
   public DbaButton getHelpButton()
   {
      return helpToolButton;
   }

   /**
    * The button is enabled only while the frame's broker is non-null and disabled otherwise. Pass
    * first as true on the initial call, which just adds a listener; on later calls pass false,
    * which swaps out the stored listener so one help listener stays attached and targets the
    * current broker. Calling with true twice leaves two listeners attached.
    */
   public void setHelpButton(boolean first)
   {
      if (XTTFrame.frame.mainHB != null)
      {
         helpToolButton.setEnabled(true);
         if (first)
         {
            cshListener_menuitem = new CSH.DisplayHelpFromSource(XTTFrame.frame.mainHB);
            helpToolButton.addActionListener(cshListener_menuitem);
         }
         else
         {
            // The stored listener still refers to the previous broker, so it is removed before one
            // built on the current mainHB is added, and a click opens help only once.
            helpToolButton.removeActionListener(cshListener_menuitem);
            cshListener_menuitem = new CSH.DisplayHelpFromSource(XTTFrame.frame.mainHB);
            helpToolButton.addActionListener(cshListener_menuitem);
         }
      }
      else
      {
         // Disabling does not detach a listener attached earlier; it remains and is reused or
         // replaced on the next call that finds a broker.
         helpToolButton.setEnabled(false);
      }
   }
}
