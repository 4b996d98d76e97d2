/*
 * Builds a localized help button whose label and tooltip come from the Res bundle. It reads the
 * main frame's help broker once, at construction; with a broker, a click opens context-sensitive
 * help for the button, and without one the button stays disabled.
 */
package com.dravaza.xml.xtt.console;

import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;

public class HelpButton extends DbaButton {
	ResourceBundle res = ResourceBundle.getBundle(
	"com.dravaza.xml.xtt.console.resource.Res", LocaleManager.getLocale());
	/**
	 * Field initializers run after super(d) and before the constructor body, so XTTFrame.frame
	 * must already exist when any HelpButton is built.
	 */
	DefaultHelpBroker broker = XTTFrame.frame.mainHB;

	public HelpButton(Dimension d) {
		super(d);
		broker = broker;
		setText(res.getString("Help"));
		setMnemonic('H');
		setIcon(DBAImageResource.getResource(this.getClass(),
				"/xmlimages/ut/help.gif"));
		setToolTipText(res.getString("Help"));
		//We must disable button if broker is not initialized.
		if (broker == null) {
			setEnabled(false);
		} else {
			super.addActionListener(new CSH.DisplayHelpFromSource(broker));
		}
	}

	public HelpButton() {
		this(new Dimension(80, 20));
	}
}
