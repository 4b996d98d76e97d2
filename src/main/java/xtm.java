/*
 * Starts the XML Transfer Mapping Editor. The constructor sends console output to a temporary log,
 * sets Swing and font defaults, and loads the core preferences and the language they hold. It then
 * builds the main frame behind a splash window and places it before showing it. The order matters:
 * the locale is set before XTMFrame is constructed, and the splash is dismissed only after the
 * frame is laid out and positioned.
 */
import com.dravaza.ut.DbaUtDef;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.SplashWindow;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.preference.CorePreferences;
import com.dravaza.xml.xtm.gui.XTMFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.UIManager;

/**
 * XTM Application (XML Transfer Mapping Editor) main entry
 */

public class xtm
{
    /**
     * Fixed at false, so the frame is validated at its preset size rather than packed.
     */
    private boolean packFrame = false;
    private SplashWindow sw = null;
    public xtm()
    {
        try
        {
            // Each run writes to a fresh javatool*.log file in the system temp folder. If creating
            // it fails, the trace goes to the original stderr and startup continues.
            PrintStream ps = new PrintStream
                    (new FileOutputStream
                     (File.createTempFile("javatool", ".log")));

            System.setOut(ps);
            System.setErr(ps);
        }

        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        // Set before any component is created, so toggle buttons built afterwards take this
        // selected colour from the defaults.
        UIManager.put("ToggleButton.select", new Color(220, 220, 220));
        GuiUt.initFont();
        //create CorePreferences, prepare configuration files
        CorePreferences.getCorePreferences();

        // the bundles of XTMFrame are loaded with this locale
        LocaleManager.getLocaleManager(CorePreferences.getLanguageChoice()).
        		localeChanged(new LocaleChangeEvent(this, LocaleManager.getLocale()));
        sw = new SplashWindow(DbaUtDef.ABOUTBOX_XTM);

        XTMFrame frame = new XTMFrame();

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
        // getSize returns a copy, so the clamping below only bounds the centering arithmetic and
        // never resizes the frame.
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        // A saved location of (0,0) counts as none. For example, an 800x600 frame on a 1920x1080
        // screen is then placed at (560, 240).
        if (frame.getPreferences().getLocation().getX() == 0 && frame.getPreferences().getLocation().getY() == 0)
        {
            frame.setLocation( (screenSize.width - frameSize.width) / 2,
                              (screenSize.height - frameSize.height) / 2);
        }
        else
        {
            frame.setLocation(frame.getPreferences().getLocation());
        }
        sw.setVisible(false);
        sw.dispose();

        frame.setVisible(true);
    }

    public static void main(String[] args)
    {
        new xtm();
    }
}
