/*
 * Builds a Swing panel that edits a QueryElement's local name and text value and commits each
 * change to the element. A change is committed when focus leaves a field (through its
 * InputVerifier), when Enter is pressed in the name field, or when stopEditing is called. Each
 * commit calls trimEdits on XTTFrame.frame's undoManager, posts a DocumentUndoEdit holding the old
 * value, enables the Undo menu, moves frame.from to the queue size and refreshes the tree. A
 * browse button opens a modal dialog and inserts the chosen text at the caret position last
 * recorded when the value was committed.
 */
package com.dravaza.xml.node.display;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.undo.DocumentUndoEdit;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.PlatformUtil;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.dlg.ReferenceQueryObjectDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.undo.UndoableEdit;

public class ElementMainPanel extends AbstractDisplayPanel
		implements LocaleChangeListener
{
	/**
	 * Replaced in localeChanged, so later getTitle calls and label texts follow the current
	 * locale.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res",LocaleManager.getLocale());
	public QueryElement qelm = null;
	public JTextArea textValueTextArea = new JTextArea();
	private JButton queryObjectButton = new JButton("");	
	public JTextField elementNameTextField = new JTextField();
	/**
	 * Set each time the value is committed, by the value verifier or by stopEditing, and read by
	 * queryObjectButton_actionPerformed as the insert offset.
	 */
	private int caret_pos = 0;
	/**
	 * Holds the result of the most recent XTTUt.isLegalElementName check from the name verifier or
	 * from stopEditing.
	 */
	private boolean isLegalElementName = true; 

	private JLabel label1 = new JLabel(res.getString("Name_"));
	private JLabel label3 = new JLabel(res.getString("Value_"));
	
	public ElementMainPanel(QueryElement element)
	{
		//adding the Locale Change Listener
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
		this.qelm = element;
		JPanel xPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		this.setLayout(new java.awt.BorderLayout());
		JScrollPane scroll = new JScrollPane();
		xPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 3, true, true));
		JPanel panel1 = new JPanel(new BorderLayout());
		
		
		JPanel panel2 = new JPanel(new BorderLayout());
		JPanel panel3 = new JPanel(new BorderLayout());
		JPanel panel4 = new JPanel(new BorderLayout());
		JPanel panel5 = new JPanel(new BorderLayout());
		// Stacks the Value label above the browse button with a 10 pixel vertical gap, to the left
		// of the value area.
		JPanel panel6 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 10, false, false));

		queryObjectButton.setIcon(XMLImageResource.getResource(this.
				getClass(), "/xmlimages/Browse.gif"));

		elementNameTextField.setPreferredSize(new Dimension(280, 22));
		panel1.add(label1, BorderLayout.WEST);
		panel1.add(elementNameTextField, BorderLayout.CENTER);

		scroll.getViewport().add(textValueTextArea);
		panel3.add(scroll, BorderLayout.CENTER);
		
		elementNameTextField.setBorder(BorderFactory.
				createLoweredBevelBorder());
		textValueTextArea.setBorder(BorderFactory.createLoweredBevelBorder());
			
		
		panel6.add(label3);
		panel6.add(queryObjectButton);
		panel3.add(panel6, BorderLayout.WEST);
	
		panel2.add(panel1, BorderLayout.WEST);
		// panel1 sits at WEST, so BorderLayout gives the name field its preferred 280 pixel width,
		// and this empty panel takes the remaining width.
		panel2.add(panel4, BorderLayout.CENTER);

		panel5.add(panel3, BorderLayout.CENTER);
		queryObjectButton.setPreferredSize(new Dimension(30, 30));
		queryObjectButton.setBorder(BorderFactory.createRaisedBevelBorder());
		scroll.setBorder(null);

		xPanel.add(panel2);
		xPanel.add(panel5);
		this.add(xPanel, BorderLayout.CENTER);
		
		elementNameTextField.setText(qelm.toString());
		// Swing gives KEY_TYPED events the key code VK_UNDEFINED, so only the keyReleased path can
		// pass the handler's Enter check.
		elementNameTextField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if(PlatformUtil.isKeyTypedEnabled())
				elementNameTextField_keyReleased(e);
			}
			public void keyReleased(KeyEvent e) {
				elementNameTextField_keyReleased(e);
			}
		});
		// Returning false keeps focus in the name field. An illegal name therefore freezes the
		// tree and holds the user here until the name is valid.
		elementNameTextField.setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent input) {
				System.out.println("name field verify : start");
				boolean result = false;
				JTextField tf = (JTextField) input;
				String originalElementName = qelm.getLocalName();
				String inStr = tf.getText();
				isLegalElementName = XTTUt.isLegalElementName(inStr,qelm);
				if (isLegalElementName) {
					if (!originalElementName.equals(inStr)) {
						qelm.setLocalName(inStr);
						// Drops queued edits from frame.from through the last index before the new
						// edit is posted. For example, with from 3 and queue size 5 the call is
						// trimEdits(3, 4). A negative from trims from index 0 instead.
						if (XTTFrame.frame.from >= 0) {
							XTTFrame.frame.undoManager.trimEdits(
									XTTFrame.frame.from,
									XTTFrame.frame.undoManager.
									getUndoQueueSize() - 1);
						} else {
							XTTFrame.frame.undoManager.trimEdits(0,
									XTTFrame.frame.undoManager.
									getUndoQueueSize() - 1);
						}
						// The property string "localName" is the same one grabComponentFocus
						// matches to find this field.
						UndoableEdit edit = new
								DocumentUndoEdit(qelm,
										"localName", originalElementName);
						XTTFrame.frame.undoSupport.postEdit(edit);
						XTTFrame.frame.menubar.setUndoEnabled(true);
						// Records the queue size after posting, which marks where the next commit
						// starts trimming.
						XTTFrame.frame.
								from = XTTFrame.frame.undoManager.
								getUndoQueueSize();
					}

					// Runs for every legal name, changed or not.
					XTTFrame.frame.refreshXTT(qelm);
					result = true;
				}else {
					XTTFrame.frame.getTreeTable().setFreezeTree(true);
					result = false;

				}
				System.out.println("name field verify : end : " + result);
				return result;
			}
		});

		// value field
		textValueTextArea.setText(qelm.getTextValue());
		textValueTextArea.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if(PlatformUtil.isKeyTypedEnabled())
				textValueTextArea_keyReleased(e);
			}

			public void keyReleased(KeyEvent e) {
				textValueTextArea_keyReleased(e);
			}

		});
		// Always returns true, so focus can always leave the value area. It records the caret
		// position before comparing, so that the browse button has an insert point.
		textValueTextArea.setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent input) {
				JTextArea tf = (JTextArea) input;
				String originalTextValue = qelm.getTextValue();
				String inStr = tf.getText();
				caret_pos = tf.getCaretPosition();
				if (!originalTextValue.equals(inStr)) {
					qelm.setTextValue(inStr);
					if (XTTFrame.frame.from >= 0) {
						XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
								XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
					}
					else {
						XTTFrame.frame.undoManager.trimEdits(0,
								XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
					}
					UndoableEdit edit = new DocumentUndoEdit(qelm, "textValue", originalTextValue);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				XTTFrame.frame.refreshXTT(qelm);
				return true;
			}
		});

		// The handler is passed as a string, so the string must match the public method's name
		// exactly.
		queryObjectButton.addActionListener(new ReflectionAction(this, "queryObjectButton_actionPerformed"));

		elementNameTextField.setNextFocusableComponent(textValueTextArea);
		elementNameTextField.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
		textValueTextArea.getDocument().addUndoableEditListener(XTTFrame.frame.undoAdapter);
	}

	/**
	 * Runs the name verifier directly on Enter, which commits a legal name. It ignores the
	 * verifier's result and then asks the tree table to take focus.
	 */
	void elementNameTextField_keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			elementNameTextField.getInputVerifier().verify(elementNameTextField);
			XTTFrame.frame.getTreeTable().grabFocus();
		}
	}

   /**
    * Key events from the value area end here and have no effect.
    */
   void textValueTextArea_keyReleased(KeyEvent e) {
	}
	
	public void queryObjectButton_actionPerformed(ActionEvent e) {
		Vector vv = new Vector();
		// Fills vv with the element's column data, which becomes the list of choices in the
		// dialog.
		qelm.getColumnData(vv, true, false);
		ReferenceQueryObjectDlg dlg = null;
		dlg = new ReferenceQueryObjectDlg(XTTFrame.frame, vv);
		GuiUt.setCenterLocation(XTTFrame.
				frame, dlg);
		dlg.setModal(true);
		dlg.setSize(300, 420);
		// The dialog is modal, so show() blocks until the user closes it. getResult is only read
		// after that.
		dlg.show();
		// A null or empty result leaves the text unchanged, but the dialog is still disposed.
		if (dlg.getResult() != null && dlg.getResult().length() > 0) {
			String content = textValueTextArea.getText();
			if (content != null && content.length() > 0) {
				try {
					// Adding the spaces and then calling trim strips them again. A result of " id
					// " is therefore inserted as "id" at caret_pos. If the text has shrunk below
					// caret_pos since the last commit, the BadLocationException is caught and
					// printed.
					textValueTextArea.getDocument().
							insertString(caret_pos,
									(new String(" " + dlg.getResult() + " ")).
									trim(), null);
				}
				catch (BadLocationException ble) {
					System.out.println(ble.getMessage());
					ble.printStackTrace();
				}
			}
			else {
				try {
					// An empty area takes the result untrimmed at offset 0.
					textValueTextArea.getDocument().
							insertString(0,
									dlg.getResult(), null);
				}
				catch (BadLocationException ble) {
					System.out.println(ble.getMessage());
					ble.printStackTrace();
				}
			}
			textValueTextArea.grabFocus();
		}
		dlg.dispose();
	}


  public String getTitle() {
	return res.getString("Element");
  }
  
  /**
   * Matches the property names given to DocumentUndoEdit. Any other name does nothing, and a null
   * property throws NullPointerException.
   */
  public void grabComponentFocus(String property) {
	if (property.equals("localName")) {
		elementNameTextField.grabFocus();
	}else if (property.equals("textValue")) {
		textValueTextArea.grabFocus();
	}
  }
  
  /**
   * Commits both fields in the same way as the verifiers, without blocking focus. An illegal name
   * is not applied: the tree is frozen and the frame is told to move focus back to the name field.
   */
  public void stopEditing() {
	System.out.println("stopEditing : start");
	String inStr = elementNameTextField.getText();
	isLegalElementName = XTTUt.isLegalElementName(inStr,qelm);
	if (!isLegalElementName) {
	    XTTFrame.frame.getTreeTable().setFreezeTree(true);
		XTTFrame.frame.setNextFocus(elementNameTextField);
	 }else  {
		String originalElementName = qelm.getLocalName();
		if (!originalElementName.equals(inStr)) {
			qelm.setLocalName(inStr);
			if (XTTFrame.frame.from >= 0) {
				XTTFrame.frame.undoManager.trimEdits(
						XTTFrame.frame.from,
						XTTFrame.frame.undoManager.
						getUndoQueueSize() - 1);
			} else {
				XTTFrame.frame.undoManager.trimEdits(0,
						XTTFrame.frame.undoManager.
						getUndoQueueSize() - 1);
			}
			UndoableEdit edit = new
					DocumentUndoEdit(qelm,
							"localName", originalElementName);
			XTTFrame.frame.undoSupport.postEdit(edit);
			XTTFrame.frame.menubar.setUndoEnabled(true);
			XTTFrame.frame.
					from = XTTFrame.frame.undoManager.
					getUndoQueueSize();
		}
	 }

	  //value 
		String originalTextValue = qelm.getTextValue();
		// The value is committed, and refreshXTT runs, whether or not the name was legal.
		inStr = textValueTextArea.getText();
		caret_pos = textValueTextArea.getCaretPosition();
		if (!originalTextValue.equals(inStr)) {
			qelm.setTextValue(inStr);
			if (XTTFrame.frame.from >= 0) {
				XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
						XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
			}
			else {
				XTTFrame.frame.undoManager.trimEdits(0,
						XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
			}
			UndoableEdit edit = new DocumentUndoEdit(qelm, "textValue", originalTextValue);
			XTTFrame.frame.undoSupport.postEdit(edit);
			XTTFrame.frame.menubar.setUndoEnabled(true);
			XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
		}
		XTTFrame.frame.refreshXTT(qelm);
		System.out.println("stopEditing : end");
	  }

  	  public void localeChanged(LocaleChangeEvent e)
  	  {
			// Only the two labels are re-texted; the button shows just an icon.
			res = ResourceBundle.getBundle("com.dravaza.xml.node.display.resource.Res",LocaleManager.getLocale());
			label1.setText(res.getString("Name_"));
			label3.setText(res.getString("Value_"));
  	
  	  }
  	  // localeChanged
}
