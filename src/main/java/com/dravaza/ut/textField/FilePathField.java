/*
 * Builds a path editor from a border-less text field with a browse button on its east side. The
 * button opens a file chooser set up with the filters and the folder of the current path. A chosen
 * file replaces the text and is posted as an action event, the same event that Enter raises. Each
 * text edit is passed on as a "text" property change.
 */
package com.dravaza.ut.textField;

import com.dravaza.ut.comp.DbaFileChooser;
import com.dravaza.ut.comp.ReflectionAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

/**
 * A file path field with a button that browses for the file. Action listeners
 * hear Enter in the field and a file chosen with the button; property change
 * listeners hear "text" on every change of the path.
 */
public class FilePathField extends JPanel {
	private Component owner = null;
	private FileFilter[] filters = null;
	/**
	 * Read only when the button is pressed, so a new mode from setFileSelectionMode applies from
	 * the next browse on.
	 */
	private int mode = JFileChooser.FILES_ONLY;
	private JTextField field = new JTextField();
	private JButton button = new JButton();

	public FilePathField(Component owner, String buttonText, FileFilter[] filters) {
		super(new BorderLayout());
		this.owner = owner;
		this.filters = filters;
		button.setText(buttonText != null ? buttonText : "...");
		button.setMargin(new Insets(2, 2, 2, 2));
		button.addActionListener(new ReflectionAction(this, "button_actionPerformed"));
		field.setBorder(null);
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// The old value is null, so firePropertyChange never finds old and new equal and
				// every edit is reported.
				firePropertyChange("text", null, getText());
			}

			public void removeUpdate(DocumentEvent e) {
				firePropertyChange("text", null, getText());
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		add(field, BorderLayout.CENTER);
		add(button, BorderLayout.EAST);
	}

	public void button_actionPerformed(ActionEvent e) {
		DbaFileChooser chooser = new DbaFileChooser();
		chooser.setFileSelectionMode(mode);
		if (filters != null) {
			for (int i = 0; i < filters.length; i++) {
				chooser.addChoosableFileFilter(filters[i]);
			}
			// The first filter starts selected, so a non-null filters array needs at least one
			// entry.
			chooser.setFileFilter(filters[0]);
		}
		if (getText().length() > 0) {
			// A relative path resolves against the working directory: "data/in.csv" opens the
			// chooser in the absolute data folder.
			chooser.setCurrentDirectory(new File(getText()).getAbsoluteFile().getParentFile());
		}
		if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
			setText(chooser.getSelectedFile().getPath());
			field.postActionEvent();
		}
	}

	public void addActionListener(ActionListener l) {
		field.addActionListener(l);
	}

	public void setFileSelectionMode(int mode) {
		this.mode = mode;
	}

	public String getText() {
		return field.getText();
	}

	public void setText(String text) {
		field.setText(text);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		field.setEnabled(b);
		button.setEnabled(b);
	}

	public void requestFocus() {
		field.requestFocus();
	}
}
