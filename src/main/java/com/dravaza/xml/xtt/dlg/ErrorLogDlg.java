/*
 * Dialog that shows a given error text in a scrollable text area with OK and help buttons.
 * errorStr is copied into the text area at the end of jbInit, so both constructors assign it
 * before calling jbInit. OK hides and disposes the dialog.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class serves as a view, displaying information that the user has entered/is editing.
 */
public class ErrorLogDlg extends JDialog
{
  private ResourceBundle res = ResourceBundle.getBundle(
		      "com.dravaza.xml.xtt.dlg.resource.Res",
		      LocaleManager.getLocale());
  private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O');
  String result = null;
  String errorStr;
  JTextArea textArea = new JTextArea("");
  public ErrorLogDlg(Frame frame, String title, boolean modal, String errorStr)
  {
    // Keeps the caller's modal flag, while the two-argument constructor always sets the dialog
    // modal.
    super(frame, title, modal);
    try
    {
      this.errorStr = errorStr;
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
   public ErrorLogDlg(Frame frame, String errorStr)
  {
    super(frame);
    setModal(true);
    try
    {
      this.errorStr = errorStr;
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
   void jbInit()
  {
     // A title given to the constructor is kept. Only a null or empty title is replaced by the
     // localized "Error" string, as always happens with the two-argument constructor.
     if (getTitle() == null || getTitle().length() == 0)
       setTitle(res.getString("Error"));
     okButton.setIcon(XMLImageResource.getResource(this.getClass(),"/xmlimages/ut/ok.gif"));
     HelpButton helpButton = new HelpButton();// help button
     XTTFrame.frame.enableDialogHelp(this.getRootPane(),helpButton,"errorlogdlg");
     JPanel bottomPanel = new JPanel();
     JPanel centerPanel = new JPanel(new BorderLayout());
     JScrollPane scrollPane = new JScrollPane();
     
     bottomPanel.add(okButton);
     bottomPanel.add(helpButton);
     scrollPane.getViewport().add(textArea);
     centerPanel.add(scrollPane, BorderLayout.CENTER);
     this.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
     this.getContentPane().add(centerPanel, BorderLayout.CENTER);
     
     //button handler
     okButton.addActionListener(new ReflectionAction(this, "okButton_actionPerformed"));
     textArea.setText(errorStr);
  }
 
     
    
  public void okButton_actionPerformed(ActionEvent e)
  {
    setVisible(false);
    dispose();
  }
  
}
