package com.dravaza.ut.preference;

import com.dravaza.XmlXPathUt;
import com.dravaza.ut.locale.LocaleManager;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The settings shared by all the tools, kept in one XML file with the root
 * &lt;dravaza&gt;. The language choice and the last login are attributes of the
 * root: &lt;dravaza language="0" login_db="..." login_user="..."&gt;. Each tool
 * keeps its own settings in a child of the root (&lt;xtt&gt;, &lt;xtm&gt;) and
 * overrides save() to write it.
 */
public class CorePreferences {
	/**
	 * The settings are static fields, so values set before the first getCorePreferences call can
	 * be replaced by the file's values.
	 */
	private static CorePreferences self = null;

	private static short language_choice = LocaleManager.ENGLISH;
	private static String login_db = null;
	private static String login_id = null;

	/**
	 * Returns the singleton; the first call reads the config file, or creates it.
	 */
	public static CorePreferences getCorePreferences() {
		if (self == null) {
			self = new CorePreferences();
			File file = new File(getConfigName());
			try {
				if (file.exists()) {
					// Attributes present in the file replace the static values, and absent ones
					// keep them.
					self.resetDOM(newDocumentBuilder().parse(file));
				} else {
					// Only a newly created file takes the system language. An existing file
					// without a language attribute keeps ENGLISH.
					language_choice = LocaleManager.getDefaultSystemLanguage();
					// getAbsoluteFile gives a bare file name a parent, since getParentFile of
					// "config.xml" alone is null.
					file.getAbsoluteFile().getParentFile().mkdirs();
					self.save();
				}
			} catch (Exception e) {
				// A read or write failure is only printed, and the singleton is still returned
				// with the values held so far.
				e.printStackTrace();
			}
		}
		return self;
	}

	/**
	 * The path of the config file: the system property "dravaza.config", else
	 * .dravaza/config.xml in the user's home.
	 */
	public static String getConfigName() {
		// For example, -Ddravaza.config=c.xml makes the file c.xml in the working directory.
		String name = System.getProperty("dravaza.config");
		if (name == null) {
			name = System.getProperty("user.home") + File.separator + ".dravaza" + File.separator + "config.xml";
		}
		return name;
	}

	public static short getLanguageChoice() {
		return language_choice;
	}

	public static void setLanguageChoice(short choice) {
		language_choice = choice;
	}

	public static String getLoginDbName() {
		return login_db;
	}

	public static void setLoginDbName(String name) {
		login_db = name;
	}

	public static String getLoginIdName() {
		return login_id;
	}

	public static void setLoginIdName(String name) {
		login_id = name;
	}

	/**
	 * Writes the shared settings into the root of doc, creating &lt;dravaza&gt; when doc is empty.
	 */
	public void setDOM(Document doc) {
		Element dravaza = doc.getDocumentElement();
		// A new, empty document has no root yet.
		if (dravaza == null) {
			dravaza = doc.createElement("dravaza");
			doc.appendChild(dravaza);
		}
		dravaza.setAttribute("language", Short.toString(language_choice));
		// A null login leaves any attribute already in the document as it was, and it is never
		// removed.
		if (login_db != null) {
			dravaza.setAttribute("login_db", login_db);
		}
		if (login_id != null) {
			dravaza.setAttribute("login_user", login_id);
		}
	}

	/**
	 * Reads the shared settings from the root of a parsed config file.
	 */
	public void resetDOM(Document doc) {
		Element dravaza = doc.getDocumentElement();
		// getAttribute returns "" for an absent attribute, hence the length checks.
		String temp = dravaza.getAttribute("language");
		if (temp.length() > 0) {
			// A non-numeric value throws here. getCorePreferences catches it, and the login
			// attributes are then not read.
			language_choice = Short.parseShort(temp);
		}
		temp = dravaza.getAttribute("login_db");
		if (temp.length() > 0) {
			login_db = temp;
		}
		temp = dravaza.getAttribute("login_user");
		if (temp.length() > 0) {
			login_id = temp;
		}
	}

	/**
	 * Writes the shared settings into the config file, keeping the tools' children.
	 */
	public void save() {
		File file = new File(getConfigName());
		try {
			DocumentBuilder builder = newDocumentBuilder();
			Document doc = null;
			try {
				// Parsing the existing file keeps the tools' children. A missing or unparsable
				// file starts an empty document instead.
				doc = builder.parse(file);
			} catch (Exception pe) {
				doc = builder.newDocument();
			}
			setDOM(doc);

			// Opening the stream truncates the file, so this must come after the parse above.
			try (FileOutputStream out = new FileOutputStream(file)) {
				Transformer tf = XmlXPathUt.newTransformerFactory().newTransformer();
				tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				tf.transform(new DOMSource(doc), new StreamResult(out));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static DocumentBuilder newDocumentBuilder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder();
	}
}
