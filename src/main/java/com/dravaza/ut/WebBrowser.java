/*
 * Opens a URL in the system browser through java.awt.Desktop when browsing is supported, else by
 * running xdg-open; any failure, such as a malformed URI, shows an error dialog.
 */
package com.dravaza.ut;

import java.awt.Component;
import java.awt.Desktop;
import java.net.URI;

/**
 * Opens web pages in the system's browser.
 */
public class WebBrowser
{
	public static boolean isWindowsPlatform()
	{
		return PlatformUtil.isWindows();
	}

	public static void displayURL(Component owner, String url)
	{
		try
		{
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(url));
			else
				Runtime.getRuntime().exec(new String[] {"xdg-open", url});
		}
		catch (Exception e)
		{
			GuiUt.showErrorDlg(owner, e.toString());
		}
	}
}
