/*
 * Shows an undecorated, screen-centered window holding one image as soon as it is constructed;
 * closing it is left to the caller.
 */
package com.dravaza.ut;

import com.dravaza.ut.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashWindow extends JWindow
{
	private int consoleOption;
	private ImageIcon image = null;

	public SplashWindow(int opt)
	{
		this.consoleOption = opt;
		// Codes other than the two about-box constants leave image null, which gives an empty
		// label.
		switch(opt)
		{
			case DbaUtDef.ABOUTBOX_XTM :
				image = DBAImageResource.getResource(this.getClass(),"/xmlimages/ut/About.gif");
				break;
			case DbaUtDef.ABOUTBOX_XTT :
				image = DBAImageResource.getResource(this.getClass(),"/xmlimages/ut/About.gif");
				break;
		}

		getContentPane().add(new JLabel(image), BorderLayout.CENTER);
		pack();

		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// A 1920x1080 screen and a 400x300 window place the top-left corner at (760, 390).
		setLocation((screenDim.width - getWidth()) / 2, (screenDim.height - getHeight()) / 2);

		setVisible(true);
	}
}
