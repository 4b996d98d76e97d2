/*
 * File chooser of custom dialog type, made 20 pixels wider than its default preferred size. It has
 * an accessory panel with a label above an encoding combo box. The encodings come from the Vector
 * passed in, and getEncodingItem returns the picked one as text.
 */
package com.dravaza.ut.comp;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.locale.LocaleManager;

import java.awt.Dimension;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class XTTFileChooser extends JFileChooser
{
	private ResourceBundle res = ResourceBundle
	.getBundle("com.dravaza.xml.node.display.resource.Res", LocaleManager.getLocale());

	private JComboBox encoding_combobox = null;
	
	private javax.swing.DefaultComboBoxModel cbm = null;
	
	private String jvm_version = "1.3";
	
	public XTTFileChooser(String currentDirectoryPath, Vector v)
	{
		super(currentDirectoryPath);
		
		// make it wider
		Dimension d = super.getPreferredSize();
		super.setPreferredSize(new Dimension((int)d.getWidth()+20,(int)d.getHeight()));
		
		setDialogType(JFileChooser.CUSTOM_DIALOG);
		
		cbm = new DefaultComboBoxModel(v);
		encoding_combobox = new JComboBox(cbm);
		
		// A specification version that is not a plain decimal number makes parseFloat throw
		// NumberFormatException, which stops construction.
		jvm_version = System.getProperty("java.specification.version");
		float f = Float.parseFloat(jvm_version);
		
		VerticalFlowLayout vfl = new VerticalFlowLayout(2,0,0,true,false);
		JPanel encodingPanel = new JPanel(vfl);
		
		JLabel encodingLabel = new JLabel(res.getString("Encoding_"));
		encodingLabel.setAlignmentX((float)0);
		encodingPanel.add(encodingLabel);
		encodingPanel.add(encoding_combobox);
		
		setAccessory(encodingPanel);
	}
	
	/**
	 * DefaultComboBoxModel selects the first element of a non-empty Vector, so the first encoding
	 * is returned until the user picks another.
	 */
	public String getEncodingItem()
	{
		return cbm.getSelectedItem().toString();
	}
}
