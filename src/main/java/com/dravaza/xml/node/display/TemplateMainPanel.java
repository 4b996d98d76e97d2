/*
 * Shows and edits a template's output encoding and header text, and records each change as an
 * undoable step in the shared main frame. The constructor fills a four-entry encoding list and the
 * header area from the template, then wires listeners. Encoding changes are written through at
 * once by encodingComboBox_actionPerformed. Header text is written back only when focus leaves the
 * area (the input verifier) or when stopEditing is called, and both paths use the same undo
 * bookkeeping. Each committed change sets the frame's from counter to the queue size after
 * posting.
 */
package com.dravaza.xml.node.display;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.undo.DisplaySettingUndoEdit;
import com.dravaza.undo.DocumentUndoEdit;
import com.dravaza.ut.PlatformUtil;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.undo.UndoableEdit;

public class TemplateMainPanel extends AbstractDisplayPanel implements LocaleChangeListener {

	  /**
	   * Held in a field so localeChanged can reload it and relabel the widgets.
	   */
	  private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());
	
  public Template template = null;

  private JComboBox encodingComboBox = new JComboBox();
  /**
   * Index 0 is the localized database entry and is stored as an empty encoding; indexes 1 to 3 are
   * literal charset names.
   */
  private DefaultComboBoxModel cbm = new DefaultComboBoxModel();
  public JTextArea headerTextPane = new JTextArea();
  
  JLabel label2 = new JLabel(res.getString("Encoding_"));
  JLabel label3 = new JLabel(res.getString("Header_"));

  public TemplateMainPanel(Template aTemplate) {
	  
	LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    template = aTemplate;

    JScrollPane scroll = new JScrollPane();

    JPanel xPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 3, true, true));
    JPanel b1Panel = new JPanel(new BorderLayout());
    JPanel b2Panel = new JPanel(new BorderLayout());
    JPanel headerPanel = new JPanel(new BorderLayout());
    JPanel headerLabelPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 10, false, false));
    this.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 3, true, true));
    JPanel encodingPanel = new JPanel(new BorderLayout());
    JPanel encodingSizePanel = new JPanel(new BorderLayout());
    
    

    // The localized entry must stay at index 0, because the action handler and localeChanged both
    // rely on that position.
    cbm.addElement(res.getString("Database_Local"));
    cbm.addElement("UTF-8");
    cbm.addElement("UTF-16LE");
    cbm.addElement("UTF-16BE");

    encodingComboBox.setPreferredSize(new Dimension(280, 22));
    encodingComboBox.setMinimumSize(new Dimension(280, 22));
    encodingComboBox.setModel(cbm);
    encodingComboBox.setSelectedItem(template.getEncoding()); 

    headerTextPane.setText(template.getHeader());
    
    
    encodingPanel.add(label2,BorderLayout.WEST);
    encodingSizePanel.setPreferredSize(new Dimension(380, 22));
    encodingPanel.add(encodingComboBox, BorderLayout.CENTER);

    headerTextPane.setBorder(BorderFactory.createLoweredBevelBorder());
    headerLabelPanel.add(label3);
    headerPanel.add(headerLabelPanel, BorderLayout.WEST);
    scroll.getViewport().add(headerTextPane);
    headerPanel.add(scroll, BorderLayout.CENTER);
    scroll.setBorder(null);
   

    xPanel.add(encodingPanel);
    xPanel.add(headerPanel);
    add(xPanel, BorderLayout.CENTER);

    // ReflectionAction is given this object and the method name, so renaming
    // encodingComboBox_actionPerformed breaks this wiring.
    encodingComboBox.addActionListener(new ReflectionAction(this, "encodingComboBox_actionPerformed"));
    
    headerTextPane.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent e) {
        // Typed keys are forwarded only where the platform check allows it, while released keys
        // are always forwarded; the target method has an empty body.
        if (PlatformUtil.isKeyTypedEnabled()) {
          headerTextPane_keyReleased(e);
        }
      }

      public void keyReleased(KeyEvent e) {
        headerTextPane_keyReleased(e);
      }
    });
    
    // Commits the edited header when focus leaves the text area and records an undo step
    headerTextPane.setInputVerifier(new InputVerifier() {
      public boolean verify(JComponent input) {
        JTextArea tf = (JTextArea) input;
        String originalHeader = template.getHeader();
        String inStr = tf.getText();
        // Nothing is posted when the text is unchanged, so moving focus in and out adds no undo
        // steps.
        if (!originalHeader.equals(inStr)) {
          template.setHeader(inStr);
          // Before posting, the queue is trimmed from index from through its last index, or from 0
          // when from is negative.
          if (XTTFrame.frame.from >= 0) {
        	  
            XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
                                   XTTFrame.frame.undoManager.getUndoQueueSize()- 1);
          }
          else{
        	  
        	  XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize()- 1);
          }  

          UndoableEdit edit = new DocumentUndoEdit(template, "header", originalHeader);
          
          XTTFrame.frame.undoSupport.postEdit(edit);
          XTTFrame.frame.menubar.setUndoEnabled(true);

          // Setting from to the new queue size marks where the next trim starts.
          XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
        }
        
        // Always returns true, so focus is never held in the area, even when a change was
        // committed.
        return true;
      }
    });
    
    // Character-level edits in the area's document also reach the frame's undo adapter, separate
    // from the header step posted on commit.
    headerTextPane.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
    
  }

  public void encodingComboBox_actionPerformed(ActionEvent e) {
         
    String originalEncoding = template.getEncoding();
    
    // the current entry re-selected, also by localeChanged re-labelling the "database language" entry
    if ((encodingComboBox.getSelectedIndex() == 0 ? "" : encodingComboBox.getSelectedItem().toString().trim()).equals(originalEncoding))
      return;

    // For example, choosing "UTF-16LE" at index 2 stores "UTF-16LE", while choosing index 0 stores
    // "".
    if (encodingComboBox.getSelectedIndex() == 0){
    	
      template.setEncoding("");
      
    }else{
    	
      template.setEncoding(
          encodingComboBox.getSelectedItem().toString().trim());
    
    }

    
    // Unlike the header commit, no trimming happens here before posting; originalEncoding is
    // captured first so the edit can restore it.
    DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(template, originalEncoding,
                                                 "encoding");
    XTTFrame.frame.undoSupport.postEdit(edit);
    XTTFrame.frame.menubar.setUndoEnabled(true);

    XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();

  }

  public String getTitle() {
    return res.getString("Template");
  }

  void headerTextPane_keyReleased(KeyEvent e) {
  }

  /**
   * Accepts only "encoding" or "header"; any other property leaves focus unchanged.
   */
  public void grabComponentFocus(String property) {
    if (property.equals("encoding")) {
      encodingComboBox.grabFocus();
    } else if (property.equals("header")) {
      headerTextPane.grabFocus();
    }
  }

  /**
   * Applies the same commit and undo steps as the input verifier, for callers that end editing
   * without a focus change.
   */
  public void stopEditing() {
	    
	  String inStr = headerTextPane.getText();
	  String originalHeader = template.getHeader();
	  
	  if (!originalHeader.equals(inStr)) {
	        template.setHeader(inStr);
	        if (XTTFrame.frame.from >= 0) {
	        	
	          XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
	                                 XTTFrame.frame.undoManager.getUndoQueueSize()- 1);
	        }
	        else{
	        	
	        	XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize()- 1);
	        }  

	        UndoableEdit edit = new DocumentUndoEdit(template, "header", originalHeader);
	        
	        XTTFrame.frame.undoSupport.postEdit(edit);
	        XTTFrame.frame.menubar.setUndoEnabled(true);

	        XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
	      }
    
  }

public void localeChanged(LocaleChangeEvent e) {
	
	res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());
	label2.setText(res.getString("Encoding_"));
	label3.setText(res.getString("Header_"));
	
	// Replace the localized first entry of the encoding list
	cbm.insertElementAt(res.getString("Database_Local"), 0);
	cbm.removeElementAt(1);
	
}
}
