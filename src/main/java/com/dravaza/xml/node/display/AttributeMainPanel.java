/*
 * Shows an editable name field and value area for one attribute and writes edits back to it,
 * recording each change in the undo queue of the shared XTTFrame.frame. Changes are committed by
 * two input verifiers, which run when focus leaves a field or when Enter is pressed in the name
 * field, and by stopEditing. Every commit follows the same order: update the attribute, trim the
 * undo queue from frame.from to its end, post a DocumentUndoEdit holding the old text, enable the
 * undo menu, move frame.from to the new queue size, then refresh the tree. The browse button
 * inserts a dialog result into the value text at the caret position saved by the last value
 * commit. XTTFrame.frame must exist before construction, because its undoAdapter is used here.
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
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.dlg.ReferenceQueryObjectDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

/**
 * Manages the tabbed pane "Attribute Main" of a selected Attribute
 */
public class AttributeMainPanel extends AbstractDisplayPanel implements
	LocaleChangeListener {
    /**
     * Reloaded in localeChanged so the labels can be retitled in the new language.
     */
    private ResourceBundle res = ResourceBundle.getBundle(
	"com.dravaza.xml.node.display.resource.Res", LocaleManager
		.getLocale());

    private Attribute attribute = null;

    private JButton queryObjectButton = new JButton("");

    /**
     * The text field of the attribute name
     */
    public JTextField attributeNameTextField = new JTextField();

    private JLabel label1 = new JLabel(this.res.getString("Name_"));

    /**
     * The attribute value text area
     */
    public JTextArea valueTextArea = new JTextArea();

    private JLabel label3 = new JLabel(this.res.getString("Value_"));

    /**
     * Updated by the value verifier and by stopEditing, and read by the browse button as the
     * insertion offset.
     */
    private int caret_pos = 0;

    private boolean isLegalAttributeName = true;

    /**
     * Creates an instance of AttributeMainPanel with the given Attribute
     * 
     * @param attribute
     *            the attribute to view
     */
    public AttributeMainPanel(Attribute attribute) {
	// Registering here lets localeChanged relabel the two labels whenever the application locale
	// changes.
	LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	this.attribute = attribute;
	this.setLayout(new BorderLayout());
	JScrollPane scroll = new JScrollPane();
	this.queryObjectButton.setIcon(XMLImageResource.getResource(this
		.getClass(), "/xmlimages/Browse.gif"));
	// Stacks the name row above the value row.
	JPanel xPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5,
		3, true, true));
	JPanel panel1 = new JPanel(new BorderLayout());
	JPanel panel2 = new JPanel(new BorderLayout());
	JPanel panel3 = new JPanel(new BorderLayout());
	JPanel panel4 = new JPanel(new BorderLayout());
	JPanel panel5 = new JPanel(new BorderLayout());
	// Puts the value label above the browse button, to the left of the value area.
	JPanel panel6 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0,
		10, false, false));
	this.queryObjectButton.setPreferredSize(new Dimension(30, 30));
	this.queryObjectButton.setBorder(BorderFactory
		.createRaisedBevelBorder());
	this.attributeNameTextField.setPreferredSize(new Dimension(280, 22));
	this.attributeNameTextField.setMinimumSize(new Dimension(280, 22));
	panel1.add(this.label1, BorderLayout.WEST);
	panel1.add(this.attributeNameTextField, BorderLayout.CENTER);
	scroll.getViewport().add(this.valueTextArea);
	panel3.add(scroll, BorderLayout.CENTER);
	this.attributeNameTextField.setBorder(BorderFactory
		.createLoweredBevelBorder());
	this.valueTextArea.setBorder(BorderFactory.createLoweredBevelBorder());
	panel6.add(this.label3, null);
	panel6.add(this.queryObjectButton, null);
	panel3.add(panel6, BorderLayout.WEST);
	panel2.add(panel1, BorderLayout.WEST);
	panel2.add(panel4, BorderLayout.CENTER);
	panel5.add(panel3, BorderLayout.CENTER);
	xPanel.add(panel2);
	xPanel.add(panel5);
	scroll.setBorder(null);
	this.add(xPanel, BorderLayout.CENTER);
	this.attributeNameTextField.setText(attribute.getName());
	// Enter in the name field commits the name; keyTyped forwards to the same handler only when
	// the platform flag allows it.
	this.attributeNameTextField.addKeyListener(new KeyAdapter() {
	    public void keyTyped(KeyEvent e) {
		if (PlatformUtil.isKeyTypedEnabled()) {
		    attributeNameTextField_keyReleased(e);
		}
	    }

	    public void keyReleased(KeyEvent e) {
		attributeNameTextField_keyReleased(e);
	    }
	});
	// Returning false keeps focus in the name field, so the user cannot leave while the name is
	// illegal; in that case the attribute is left unchanged and the tree is frozen and refreshed.
	this.attributeNameTextField.setInputVerifier(new InputVerifier() {
	    public boolean verify(JComponent input) {
		boolean result = false;
		JTextField tf = (JTextField) input;
		String inStr = tf.getText();
		isLegalAttributeName = XTTUt.isLegalElementName(inStr,
			AttributeMainPanel.this.attribute);
		String originalAttributeName = AttributeMainPanel.this.attribute
			.getName();
		if (isLegalAttributeName) {
		    // An unchanged name records no undo edit, but the tree is still refreshed and focus
		    // may leave.
		    if (!originalAttributeName.equals(inStr)) {
			AttributeMainPanel.this.attribute.setName(inStr);
			// Drops any edits at or after frame.from before posting, and a negative from clears
			// the whole queue. Example: from=3 and queue size 5 give trimEdits(3,4), which leaves
			// 3 edits; posting makes the size 4, so from becomes 4.
			if (XTTFrame.frame.from >= 0) {
			    XTTFrame.frame.undoManager.trimEdits(
				    XTTFrame.frame.from,
				    XTTFrame.frame.undoManager
					    .getUndoQueueSize() - 1);
			} else {
			    XTTFrame.frame.undoManager.trimEdits(0,
				    XTTFrame.frame.undoManager
					    .getUndoQueueSize() - 1);
			}
			// The edit keeps the previous name so that undo can restore it.
			UndoableEdit edit = new DocumentUndoEdit(
				AttributeMainPanel.this.attribute, "name",
				originalAttributeName);
			XTTFrame.frame.undoSupport.postEdit(edit);
			XTTFrame.frame.menubar.setUndoEnabled(true);
			XTTFrame.frame.from = XTTFrame.frame.undoManager
				.getUndoQueueSize();
		    }
		    XTTFrame.frame.refreshXTT(AttributeMainPanel.this.attribute);
		    result = true;
		} else {
		    XTTFrame.frame.getTreeTable().setFreezeTree(true);
		    XTTFrame.frame.refreshXTT(AttributeMainPanel.this.attribute);
		    result = false;
		}
		return result;
	    }
	});
	// The initial text comes from getFullDisplay, while commits compare the text against getValue.
	this.valueTextArea.setText(attribute.getFullDisplay());
	this.valueTextArea.addKeyListener(new KeyAdapter() {
	    public void keyTyped(KeyEvent e) {
		if (PlatformUtil.isKeyTypedEnabled()) {
		    valueTextArea_keyReleased(e);
		}
	    }

	    public void keyReleased(KeyEvent e) {
		valueTextArea_keyReleased(e);
	    }
	});
	// Always returns true, so focus can always leave the value area.
	this.valueTextArea.setInputVerifier(new InputVerifier() {
	    public boolean verify(JComponent input) {
		JTextArea tf = (JTextArea) input;
		String originalValue = AttributeMainPanel.this.attribute
			.getValue();
		// The caret is saved before focus moves to the browse button, so the inserted reference
		// lands where the user was typing.
		AttributeMainPanel.this.caret_pos = tf.getCaretPosition();
		String inStr = tf.getText();
		if (!originalValue.equals(inStr)) {
		    AttributeMainPanel.this.attribute
			    .setAttributeValue(inStr);
		    if (XTTFrame.frame.from >= 0) {
			XTTFrame.frame.undoManager.trimEdits(
				XTTFrame.frame.from,
				XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
		    } else {
			XTTFrame.frame.undoManager.trimEdits(0,
				XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
		    }
		    UndoableEdit edit = new DocumentUndoEdit(
			    AttributeMainPanel.this.attribute, "value",
			    originalValue);
		    XTTFrame.frame.undoSupport.postEdit(edit);
		    XTTFrame.frame.menubar.setUndoEnabled(true);
		    XTTFrame.frame.from = XTTFrame.frame.undoManager
			    .getUndoQueueSize();
		}
		XTTFrame.frame.refreshXTT(AttributeMainPanel.this.attribute);
		return true;
	    }
	});
	// The handler is passed by its name as a string, so renaming queryObjectButton_actionPerformed
	// breaks this link.
	this.queryObjectButton.addActionListener(new ReflectionAction(this,
		"queryObjectButton_actionPerformed"));
	// Tab from the name field moves to the value area.
	this.attributeNameTextField.setNextFocusableComponent(this.valueTextArea);
	// Typing in either field is reported to the frame's undoAdapter as document edits.
	this.attributeNameTextField.getDocument().addUndoableEditListener(
		XTTFrame.frame.undoAdapter);
	this.valueTextArea.getDocument().addUndoableEditListener(
		XTTFrame.frame.undoAdapter);
    }

    /**
     * Runs the name verifier directly and ignores its result, then sends focus to the tree table.
     */
    void attributeNameTextField_keyReleased(KeyEvent e) {
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    this.attributeNameTextField.getInputVerifier().verify(
		    this.attributeNameTextField);
	    XTTFrame.frame.getTreeTable().grabFocus();
	}
    }

    void valueTextArea_keyReleased(KeyEvent e) {
    }

    /**
     * Collects the attribute's column data and offers it in the reference dialog; the result is
     * read after show returns.
     */
    public void queryObjectButton_actionPerformed(ActionEvent e) {
	Vector vv = new Vector();
	this.attribute.getColumnData(vv, true, false);
	ReferenceQueryObjectDlg dlg = null;
	dlg = new ReferenceQueryObjectDlg(XTTFrame.frame, vv);
	GuiUt.setCenterLocation(XTTFrame.frame, dlg);
	dlg.setSize(300, 420);
	dlg.show();
	// A null or empty result leaves the value text unchanged.
	if (dlg.getResult() != null && dlg.getResult().length() > 0) {
	    String content = this.valueTextArea.getText();
	    // With existing text, the result is inserted at caret_pos; padding it with spaces and then
	    // trimming means the result is inserted without surrounding whitespace. If caret_pos is
	    // past the end of the text, the insert fails and the exception is only printed.
	    if (content != null && content.length() > 0) {
		try {
		    this.valueTextArea.getDocument().insertString(
			    this.caret_pos,
			    new String(" " + dlg.getResult() + " ").trim(),
			    null);
		} catch (BadLocationException ble) {
		    System.out.println(ble.getMessage());
		    ble.printStackTrace();
		}
	    } else {
		// With empty text, the result is inserted at offset 0 and caret_pos is not used.
		try {
		    this.valueTextArea.getDocument().insertString(0,
			    dlg.getResult(), null);
		} catch (BadLocationException ble) {
		    System.out.println(ble.getMessage());
		    ble.printStackTrace();
		}
	    }
	}
	dlg.dispose();
    }

    /**
     * Returns the name of the tab
     * 
     * @return the name of the tab
     */
    public String getTitle() {
	return this.res.getString("Attribute");
    }

    /**
     * Grabs the input focus for one of the subcomponent of the tab
     * 
     * @param property
     *            identifies the subcomponent to grab focus
     */
    public void grabComponentFocus(String property) {
	// A null property throws here, and any other property name leaves focus where it is.
	if (property.equals("name")) {
	    this.attributeNameTextField.grabFocus();
	} else if (property.equals("value")) {
	    this.valueTextArea.grabFocus();
	}
    }

    /**
     * Commits the edited name and value to the attribute
     */
    public void stopEditing() {
	// Commits the name and then the value on every call; an illegal name skips only the name
	// commit, and the value is still committed.
	String inStr = this.attributeNameTextField.getText();
	this.isLegalAttributeName = XTTUt.isLegalElementName(inStr,
		this.attribute);
	if (!this.isLegalAttributeName) {
	    // Freezes the tree and asks the frame to return focus to the name field instead of
	    // rejecting the call.
	    XTTFrame.frame.getTreeTable().setFreezeTree(true);
	    XTTFrame.frame.setNextFocus(this.attributeNameTextField);
	} else {
	    String originalAttributeName = this.attribute.getName();
	    if (!originalAttributeName.equals(inStr)) {
		this.attribute.setName(inStr);
		if (XTTFrame.frame.from >= 0) {
		    XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
			    XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
		} else {
		    XTTFrame.frame.undoManager.trimEdits(0,
			    XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
		}
		UndoableEdit edit = new DocumentUndoEdit(this.attribute,
			"name", originalAttributeName);
		XTTFrame.frame.undoSupport.postEdit(edit);
		XTTFrame.frame.menubar.setUndoEnabled(true);
		XTTFrame.frame.from = XTTFrame.frame.undoManager
			.getUndoQueueSize();
	    }
	    XTTFrame.frame.refreshXTT(this.attribute);
	}
	// The value commit repeats the value verifier's steps, including saving the caret for the
	// browse button.
	inStr = this.valueTextArea.getText();
	String originalValue = this.attribute.getValue();
	this.caret_pos = this.valueTextArea.getCaretPosition();
	if (!originalValue.equals(inStr)) {
	    this.attribute.setAttributeValue(inStr);
	    if (XTTFrame.frame.from >= 0) {
		XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from,
			XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
	    } else {
		XTTFrame.frame.undoManager.trimEdits(0,
			XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
	    }
	    UndoableEdit edit = new DocumentUndoEdit(this.attribute, "value",
		    originalValue);
	    XTTFrame.frame.undoSupport.postEdit(edit);
	    XTTFrame.frame.menubar.setUndoEnabled(true);
	    XTTFrame.frame.from = XTTFrame.frame.undoManager
		    .getUndoQueueSize();
	}
	// Runs even when nothing changed, so the tree always shows the attribute's current state.
	XTTFrame.frame.refreshXTT(this.attribute);
    }

    /**
     * Updates the tabs to reflect the language change
     * 
     * @param e
     *            the event
     */
    public void localeChanged(LocaleChangeEvent e) {
	// Only the two labels carry text, so they are the only components retitled; the browse button
	// shows just an icon.
	this.res = ResourceBundle.getBundle(
		"com.dravaza.xml.node.display.resource.Res", LocaleManager
			.getLocale());
	this.label1.setText(this.res.getString("Name_"));
	this.label3.setText(this.res.getString("Value_"));
    }
}
