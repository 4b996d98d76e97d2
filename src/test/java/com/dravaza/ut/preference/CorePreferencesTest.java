package com.dravaza.ut.preference;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class CorePreferencesTest
{
    /** The shared settings are rewritten in place; each tool's own section survives. */
    @Test
    public void saveKeepsToolSections() throws Exception
    {
        File file = File.createTempFile("dravaza", ".xml");
        Files.writeString(file.toPath(), "<dravaza language=\"2\" login_db=\"OLD\"><xtt selected_directory=\"/tmp\"/></dravaza>");
        String before = System.getProperty("dravaza.config");
        System.setProperty("dravaza.config", file.getPath());
        try
        {
            CorePreferences cp = new CorePreferences();
            cp.resetDOM(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file));
            assertEquals(2, CorePreferences.getLanguageChoice());
            assertEquals("OLD", CorePreferences.getLoginDbName());

            CorePreferences.setLoginDbName("XTTDB");
            CorePreferences.setLanguageChoice((short) 1);
            cp.save();

            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            assertEquals("XTTDB", doc.getDocumentElement().getAttribute("login_db"));
            assertEquals("1", doc.getDocumentElement().getAttribute("language"));
            assertEquals("/tmp", ((org.w3c.dom.Element) doc.getElementsByTagName("xtt").item(0)).getAttribute("selected_directory"));
        }
        finally
        {
            CorePreferences.setLanguageChoice((short) 0);
            if (before == null)
                System.clearProperty("dravaza.config");
            else
                System.setProperty("dravaza.config", before);
            file.delete();
        }
    }
}
