package dbmaker.xml;

import com.dravaza.ut.JdmConfig;
import com.dravaza.ut.preference.CorePreferences;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A class to manage all the preferences.
 */
public class Preferences extends CorePreferences
{

    /**
     * get the directory path of the dmconfig.ini file
    */
    public static String getConfigPath()
    {
        String s;
        String file_name;
        int index;
        
        s = System.getProperty("file.separator");

        file_name = (new JdmConfig()).filePath("dmconfig.ini");
        index = file_name.lastIndexOf(s);
        // The trailing separator is kept, so callers can append a file name. For example,
        // "dir/dmconfig.ini" gives "dir/". A name with no separator, or one only at position 0,
        // gives "".
        if(index > 0) {
            return file_name.substring(0, index + 1);
        }
        else {
            return "";
        }
    
    }

    /**
     * get driver path from driver name (looked up in the config file)
    */
    public static String getDriverPath(String driver_name)
    {
        String            config_name;

        // names with quotes cannot be matched safely in the XPath expression
        if (driver_name != null && driver_name.indexOf('\'') >= 0) {
            return null;
        }

        // config_name is in CorePreferences.
        try {
            // get DocumentBuilderFactory and Document
            config_name = getConfigName();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringElementContentWhitespace(true);
            factory.setNamespaceAware(true);

            DocumentBuilder builder = factory.newDocumentBuilder();
            // The config file is parsed again on every call. Nothing is cached.
            Document d = builder.parse(new File(config_name));

            TransformerFactory transformerfactory = TransformerFactory.newInstance();
            Transformer transformer = transformerfactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            // get driver path
            Node node;
            // Matches the jdbc element whose name attribute equals the driver class name.
            node = XPathAPI.selectSingleNode(d, "/dravaza/xtm/jdbc[@name='" + driver_name + "']");
            // A missing match, or a node that is not an element, both give null before the cast.
            if (node == null || node.getNodeType() != Node.ELEMENT_NODE) {
                return null;
            }

            return ((Element) node).getAttribute("path");
        }
        catch(Exception e) {
            return null;
        }
    }
}
