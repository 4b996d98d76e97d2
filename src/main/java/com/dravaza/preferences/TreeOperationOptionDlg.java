/*
 * Shows a modal dialog with three pairs of radio menu items, each pair in its own ButtonGroup: add
 * or link mode, child or sibling insertion, and element or attribute on drop. jbInit lays out the
 * groups and buttons and preselects each pair from the settings held by XTTFrame.frame.px, so that
 * frame and its preferences must exist before the dialog is built. OK writes each choice back as 1
 * or 0 through updateVariables, mirrors it onto the matching toolbar toggle buttons, saves the
 * preferences to disk and closes. Cancel closes without changing anything.
 */
package com.dravaza.preferences;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

public class TreeOperationOptionDlg extends JDialog {

	/**
	 * Texts come from the Res bundle for LocaleManager's locale; a missing key makes getString
	 * throw while the fields initialize, which is before the constructor's try block, so the
	 * constructor itself fails.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.preferences.resource.Res", LocaleManager
			.getLocale());

	/**
	 * The add and link items form the drag-and-drop pair: selecting add stores add_mode 1, and
	 * link stores 0.
	 */
	private JRadioButtonMenuItem addModelRadioButton = new JRadioButtonMenuItem(res.getString("Add_mode_add_a_new"), XMLImageResource
			.getResource(this.getClass(), "/xmlimages/toolbar/add_mode_released.gif"));

	private JRadioButtonMenuItem linkModelRadioButton = new JRadioButtonMenuItem(res.getString("Link_mode_link_data"), XMLImageResource
			.getResource(this.getClass(), "/xmlimages/toolbar/link_mode_released.gif"));

	/**
	 * Child stores node_as_child 1, sibling stores 0.
	 */
	private JRadioButtonMenuItem asChildRadioButton = new JRadioButtonMenuItem(res.getString("Insert_as_child"), XMLImageResource
			.getResource(this.getClass(), "/xmlimages/toolbar/as_child_released.gif"));

	private JRadioButtonMenuItem asNextSiblingRadioButton = new JRadioButtonMenuItem(res.getString("Insert_as_sibling"),
			XMLImageResource.getResource(this.getClass(), "/xmlimages/toolbar/as_sibling_released.gif"));

	/**
	 * Element stores dnd_as_element 1, attribute stores 0.
	 */
	private JRadioButtonMenuItem allAsElementRadioButton = new JRadioButtonMenuItem(res.getString("Add_as_element"), XMLImageResource
			.getResource(this.getClass(), "/xmlimages/toolbar/as_element_released.gif"));

	private JRadioButtonMenuItem allAsAttributeRadioButton = new JRadioButtonMenuItem(res.getString("Add_as_attribute"),
			XMLImageResource.getResource(this.getClass(), "/xmlimages/toolbar/as_attribute_released.gif"));

	/**
	 * Always modal, with the default localized title; pack runs after jbInit so the size comes
	 * from the laid-out panels, and the size is then fixed. A failure inside is printed and leaves
	 * a partly built dialog.
	 */
	public TreeOperationOptionDlg(Frame frame) {
		super(frame);
		setModal(true);
		try {
			setTitle(res.getString("Tree_Operation"));
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Modality is the caller's choice, and the localized default title is used only when title is
	 * null or empty.
	 */
	public TreeOperationOptionDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			if (title == null || title.length() == 0)
				setTitle(res.getString("Tree_Operation"));
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		DbaButton OK_Button = new DbaButton(res.getString("Ok"), 'O');
		DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C');
		HelpButton Help_Button = new HelpButton();
		// Help for this dialog is registered under the key treeoperationoptiondlg through the main
		// frame, which therefore must already exist.
		XTTFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button, "treeoperationoptiondlg");

		JPanel jPanel3 = new JPanel();
		JPanel jPanel6 = new JPanel();
		JPanel jPanel12 = new JPanel();

		OK_Button.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/ut/ok.gif"));
		Cancel_Button.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/ut/cancel.gif"));
		Help_Button.setIcon(XMLImageResource.getResource(this.getClass(), "/xmlimages/ut/help.gif"));

		GroupBox dndModelGroupBox = new GroupBox(res.getString("Drag_and_Drop_Operation"));
		GroupBox addOperationGroupBox = new GroupBox(res.getString("Add_operation_new"));
		GroupBox insertOperationGroupBox = new GroupBox(res.getString("Insert_operation"));

		// Each ButtonGroup lets only one item of its pair be selected; the group boxes only
		// arrange them on screen.
		ButtonGroup dndModelBG = new ButtonGroup();
		ButtonGroup addBG = new ButtonGroup();
		ButtonGroup insertBG = new ButtonGroup();

		dndModelGroupBox.setLayout(new VerticalFlowLayout());
		addOperationGroupBox.setLayout(new VerticalFlowLayout());
		insertOperationGroupBox.setLayout(new VerticalFlowLayout());

		addModelRadioButton.setBorder(null);
		linkModelRadioButton.setBorder(null);
		asChildRadioButton.setBorder(null);
		asNextSiblingRadioButton.setBorder(null);
		allAsElementRadioButton.setBorder(null);
		allAsAttributeRadioButton.setBorder(null);

		dndModelBG.add(addModelRadioButton);
		dndModelBG.add(linkModelRadioButton);

		addBG.add(allAsElementRadioButton);
		addBG.add(allAsAttributeRadioButton);

		insertBG.add(asChildRadioButton);
		insertBG.add(asNextSiblingRadioButton);

		dndModelGroupBox.add(addModelRadioButton);
		dndModelGroupBox.add(linkModelRadioButton);

		addOperationGroupBox.add(allAsElementRadioButton);
		addOperationGroupBox.add(allAsAttributeRadioButton);

		insertOperationGroupBox.add(asChildRadioButton);
		insertOperationGroupBox.add(asNextSiblingRadioButton);

		jPanel3.setLayout(new VerticalFlowLayout());
		jPanel3.add(addOperationGroupBox, null);
		jPanel3.add(insertOperationGroupBox, null);
		jPanel3.add(dndModelGroupBox, null);

		jPanel12.add(OK_Button, null);
		jPanel12.add(Cancel_Button, null);
		jPanel12.add(Help_Button, null);

		jPanel6.setLayout(new XYLayout());

		// Fixed layout: the options fill a 500 by 350 area at the top and the button row a 500 by
		// 30 strip at y 350, giving a 500 by 380 content area.
		jPanel6.add(jPanel3, new XYConstraints(0, 0, 500, 350));
		jPanel6.add(jPanel12, new XYConstraints(0, 350, 500, 30));

		getContentPane().add(jPanel6);
		// The listeners refer to the handler methods by name strings, so renaming
		// OK_Button_actionPerformed or Cancel_Button_actionPerformed must be matched here.
		OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));

		// Only 0 selects the second item of a pair; any other stored value selects the first.
		// Example: add_mode 2 shows add mode checked, while getAddModeSettingForBoolean returns
		// false for it.
		short data = XTTFrame.frame.px.getAddModeSetting();
		boolean b = true;
		if (data == 0) {
			b = false;
		}

		if (b) {
			addModelRadioButton.setSelected(true);
			linkModelRadioButton.setSelected(false);
		} else {
			addModelRadioButton.setSelected(false);
			linkModelRadioButton.setSelected(true);
		}

		data = XTTFrame.frame.px.getNodeAsChildSetting();
		b = true;
		if (data == 0) {
			b = false;
		}

		if (b) {
			asChildRadioButton.setSelected(true);
			asNextSiblingRadioButton.setSelected(false);
		} else {
			asChildRadioButton.setSelected(false);
			asNextSiblingRadioButton.setSelected(true);
		}

		data = XTTFrame.frame.px.getDndAsElementSetting();
		b = true;
		if (data == 0) {
			b = false;
		}

		if (b) {
			allAsElementRadioButton.setSelected(true);
			allAsAttributeRadioButton.setSelected(false);
		} else {
			allAsElementRadioButton.setSelected(false);
			allAsAttributeRadioButton.setSelected(true);
		}

	}

	/**
	 * Closes and releases the dialog without touching the preferences or the toolbar.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		setVisible(false);
		dispose();
	}

	public void OK_Button_actionPerformed(ActionEvent e) {
		// Each choice is stored and also pushed onto the paired toolbar toggle buttons, so the
		// toolbar shows the same state as the preferences.
		if (addModelRadioButton.isSelected()) {
			XTTFrame.frame.px.updateVariables(PreferencesXml.ADD_MODE, "1");
			XTTFrame.frame.xttToolBar.addToggleButton.setSelected(true);
			XTTFrame.frame.xttToolBar.replaceToggleButton.setSelected(false);
		} else {
			XTTFrame.frame.px.updateVariables(PreferencesXml.ADD_MODE, "0");
			XTTFrame.frame.xttToolBar.addToggleButton.setSelected(false);
			XTTFrame.frame.xttToolBar.replaceToggleButton.setSelected(true);
		}
		if (asChildRadioButton.isSelected()) {
			XTTFrame.frame.px.updateVariables(PreferencesXml.NODE_AS_CHILD, "1");
			XTTFrame.frame.xttToolBar.insertAsChildToggleButton.setSelected(true);
			XTTFrame.frame.xttToolBar.insertAsNextToggleButton.setSelected(false);
		} else {
			XTTFrame.frame.px.updateVariables(PreferencesXml.NODE_AS_CHILD, "0");
			XTTFrame.frame.xttToolBar.insertAsChildToggleButton.setSelected(false);
			XTTFrame.frame.xttToolBar.insertAsNextToggleButton.setSelected(true);
		}
		if (allAsElementRadioButton.isSelected()) {
			XTTFrame.frame.px.updateVariables(PreferencesXml.DND_AS_ELEMENT, "1");
			XTTFrame.frame.xttToolBar.elementToggleButton.setSelected(true);
			XTTFrame.frame.xttToolBar.attributeToggleButton.setSelected(false);
		} else {
			XTTFrame.frame.px.updateVariables(PreferencesXml.DND_AS_ELEMENT, "0");
			XTTFrame.frame.xttToolBar.elementToggleButton.setSelected(false);
			XTTFrame.frame.xttToolBar.attributeToggleButton.setSelected(true);
		}

		// These calls store the same values again; since updateVariables only assigns, the fields
		// end up unchanged.
		if (addModelRadioButton.isSelected()) {
			XTTFrame.frame.px.updateVariables(PreferencesXml.ADD_MODE, "1");
		} else {
			XTTFrame.frame.px.updateVariables(PreferencesXml.ADD_MODE, "0");
		}
		if (asChildRadioButton.isSelected()) {
			XTTFrame.frame.px.updateVariables(PreferencesXml.NODE_AS_CHILD, "1");
		} else {
			XTTFrame.frame.px.updateVariables(PreferencesXml.NODE_AS_CHILD, "0");
		}
		if (allAsElementRadioButton.isSelected()) {
			XTTFrame.frame.px.updateVariables(PreferencesXml.DND_AS_ELEMENT, "1");
		} else {
			XTTFrame.frame.px.updateVariables(PreferencesXml.DND_AS_ELEMENT, "0");
		}

		// save also captures the frame's current geometry and rewrites the config file, so
		// confirming the dialog persists the window state as well as the three options.
		XTTFrame.frame.px.save();

		setVisible(false);
		dispose();

	}

}
