package com.dravaza.ut.preference;

import static org.junit.Assert.assertEquals;

import com.dravaza.ut.locale.LocaleManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;

public class CorePreferencesTest
{
    /** The language kept in the shared config file is the one a program starts in. */
    @Test
    public void theNextStartIsInTheLanguageKept() throws Exception
    {
        File file = File.createTempFile("dravaza", ".xml");
        // Language "2" must give Locale.JAPAN.
        Files.writeString(file.toPath(), "<dravaza language=\"2\"><xtt/></dravaza>");
        // Set before CorePreferences is first used, so it reads this file.
        System.setProperty("dravaza.config", file.getPath());
        try
        {
            // the first steps of xtt.java and xtm.java
            CorePreferences.getCorePreferences();
            LocaleManager.getLocaleManager(CorePreferences.getLanguageChoice());
            assertEquals(Locale.JAPAN, LocaleManager.getLocale());
        }
        finally
        {
            file.delete();
        }
    }
}
