/*
 * Starts the application by sending console output to a temporary log file and setting UI defaults
 * and fonts. It then loads preferences and applies the saved language. Finally it builds the main
 * frame behind a splash window, positions it and shows it. The order matters because dialogs read
 * the locale and UI defaults when they are constructed.
 */
import com.dravaza.ut.DbaUtDef;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.SplashWindow;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.preference.CorePreferences;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.UIManager;

/**
 * XTT Application 的主程序入口
 */

public class xtt
{
    private boolean packFrame = false;
    private SplashWindow sw = null;
    public xtt()
    {
        try
        {
            PrintStream ps = new PrintStream
                    (new FileOutputStream
                     (File.createTempFile("javatool", ".log")));

            // From here on printStackTrace and System.out write to the temp file. If creating it
            // fails, the original streams stay in use.
            System.setOut(ps);
            System.setErr(ps);
        }

        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        UIManager.
                put("ToolBarUI", "com.dravaza.lookandfeel.DmxttToolBarUI");
        UIManager.put("ToggleButton.select", new Color(220, 220, 220));
        //初始化图形界面字体
        GuiUt.initFont();
        //cereate CorePreferences ,Prepare configuration files

        CorePreferences.getCorePreferences();
       
        // Must run before any dialog is built, since dialogs load resource bundles with
        // LocaleManager.getLocale() at construction.
        LocaleManager.getLocaleManager(CorePreferences.getLanguageChoice()).
        		localeChanged(new LocaleChangeEvent(this, LocaleManager.getLocale()));
        sw = new SplashWindow(DbaUtDef.ABOUTBOX_XTT);

        XTTFrame frame = new XTTFrame();

        //Validate frames that have preset sizes
        //Pack frames that have useful preffered size info, e.g. from their layout
        if (packFrame)
        {
            frame.pack();
        }
        else
        {
            frame.validate();
        }

        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // getSize returns a copy, so clipping only affects centering. A 1280x800 screen with an
        // 800x600 frame gives (240, 100); a 1400x900 frame is clipped to the screen and placed at
        // (0, 0).
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        // A location of (0, 0) on frame.px means the window is centered; otherwise that location
        // is reused.
        if (frame.px.getLocation().getX() ==0 && frame.px.getLocation().getY()==0)
        {
            frame.setLocation( (screenSize.width - frameSize.width) / 2,
                              (screenSize.height - frameSize.height) / 2);
        }
        else
        {
            frame.setLocation(frame.px.getLocation());
        }
        sw.setVisible(false);
        sw.dispose();

        frame.setVisible(true);

        frame.connectMenuitem_actionPerformed(null);

    }

    public static void main(String[] args)
    {
        new xtt();
    }
}
