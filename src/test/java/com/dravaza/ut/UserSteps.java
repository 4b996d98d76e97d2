package com.dravaza.ut;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.help.JHelp;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * What a user does in the tests of both programs.
 */
public class UserSteps
{
    /** Does the action on the EDT, inside the loop of a modal dialog, once a window of the class shows. */
    public static void answer(final Class type, final Consumer<Window> action)
    {
        // Polls every 50 ms, 200 times, about 10 seconds, then gives up silently. It acts once, on
        // the first showing window of the type, through the modal dialog's event loop. Exceptions
        // are only printed.
        new Thread()
        {
            public void run()
            {
                try
                {
                    for (int wait = 0; wait < 200; wait++)
                    {
                        Thread.sleep(50);
                        for (final Window w : Window.getWindows())
                            if (type.isInstance(w) && w.isShowing())
                            {
                                SwingUtilities.invokeAndWait(() -> action.accept(w));
                                return;
                            }
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A rule (@ClassRule) closing each modal dialog that stays open for the seconds, since
     * nobody answers it, and failing with its title: the tests go on instead of hanging.
     */
    public static TestRule closeUnansweredDialogs(final int seconds)
    {
        return (base, description) -> new Statement()
        {
            public void evaluate() throws Throwable
            {
                final List<String> closed = new ArrayList<String>();
                // Weak keys, so disposed dialogs are not held by the map.
                final Map<Window, Long> shownSince = new WeakHashMap<Window, Long>();
                // Runs on the EDT every 500 ms, so a 30-second limit closes a dialog after 30 to
                // 30.5 seconds. The multiply uses long to avoid int overflow.
                Timer timer = new Timer(500, e -> {
                    long now = System.currentTimeMillis();
                    for (Window w : Window.getWindows())
                        if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing())
                        {
                            shownSince.putIfAbsent(w, now);
                            if (now - shownSince.get(w) > seconds * 1000L)
                            {
                                closed.add(w.getClass().getSimpleName() + " \"" + ((Dialog) w).getTitle() + "\"");
                                w.dispose();
                            }
                        }
                        else
                            shownSince.remove(w);
                });
                timer.start();
                try
                {
                    base.evaluate();
                }
                finally
                {
                    timer.stop();
                    // Thrown from finally, so it replaces any exception the test itself threw.
                    if (!closed.isEmpty())
                        throw new AssertionError("unanswered dialogs closed: " + closed);
                }
            }
        };
    }

    /** Chooses the file in the next file dialog. */
    public static void choose(final File file)
    {
        answer(JDialog.class, w -> {
            // Takes the first showing JDialog. If it holds no chooser, find returns null and the
            // step fails with a printed trace.
            JFileChooser chooser = find(w, JFileChooser.class, c -> true);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** The first component under c of the type that passes the test. */
    public static <T> T find(Component c, Class<T> type, Predicate<T> test)
    {
        // Depth-first, c itself before its children.
        if (type.isInstance(c) && test.test(type.cast(c)))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
            {
                T found = find(child, type, test);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The help viewer on screen; its window is closed, so the next help shown is a new one. */
    public static JHelp shownHelp()
    {
        // Hidden, not disposed. Returns null when no help viewer is showing.
        for (Window w : Window.getWindows())
        {
            JHelp help = w.isShowing() ? find(w, JHelp.class, h -> true) : null;
            if (help != null)
            {
                w.setVisible(false);
                return help;
            }
        }
        return null;
    }

    /** "home" and every key the code passes to frameClass.frame.enableDialogHelp. */
    public static List<String> helpKeys(String frameClass) throws Exception
    {
        List<String> keys = new ArrayList<String>();
        keys.add("home");
        // The key must be a quoted literal just before the closing parenthesis.
        // XTMFrame.frame.enableDialogHelp(this, "preferencesdlg") gives "preferencesdlg". Source
        // paths are relative, so run from the project root. Duplicates stay.
        Pattern call = Pattern.compile(frameClass + "\\.frame\\.enableDialogHelp\\([^;]*?\"([^\"]+)\"\\s*\\)", Pattern.DOTALL);
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java")))
        {
            for (Object f : files.filter(p -> p.toString().endsWith(".java")).toArray())
            {
                Matcher m = call.matcher(new String(Files.readAllBytes((Path) f), StandardCharsets.UTF_8));
                while (m.find())
                    keys.add(m.group(1));
            }
        }
        return keys;
    }
}
