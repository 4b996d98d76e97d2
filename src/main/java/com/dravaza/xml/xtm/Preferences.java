/*
 * Keeps the editor's settings in one shared instance: window size, position and divider locations,
 * the connect-section print choice, a most-recent-first project list, and the JDBC driver list.
 * The private constructor seeds two built-in drivers and then loads the file named by
 * getConfigName. save writes everything back as an xtm element under that file's root, replacing
 * any earlier xtm element and keeping the rest of a file it can parse. initPreferences or
 * getPreferences create the instance on first use, and save reads the window geometry from
 * XTMFrame.frame, so that frame must exist before save is called.
 */
package com.dravaza.xml.xtm;

import com.dravaza.XmlXPathUt;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.jdbc.JdbcDriverDetail;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The class to record and store the Preferences of XMLTemplateEditor.
 */
//------------------------------------------------------------------------------

public class Preferences extends dbmaker.xml.Preferences {

    /**
     * These are the values of print_connect_sec_choice, persisted as the connect_section number
     * under options; init takes any short from the file without checking it against these three.
     */
    public static final short PRT_CONNECT_SEC_ALL = 0;
    public static final short PRT_CONNECT_SEC_WITHOUT_USER_PSW = 1;
    public static final short OMIT_CONNECT_SEC = 2;

    private short print_connect_sec_choice = PRT_CONNECT_SEC_WITHOUT_USER_PSW;
    private int frame_width = 900;
    private int frame_height = 690;
    private int vertical = 600;
    private int horizontal = 320;
    private Point position = new Point(0, 0);
    private Vector projects = new Vector(); 
    private Vector jdbcDrivers = null;

    /**
     * The single shared instance, created on the first call to initPreferences or getPreferences.
     */
    private static Preferences myself = null;

    /** 
     * Initialize the preferences object. It should be called when system starts 
     * up.
     */
    public static void initPreferences() {
        if (myself == null)
            myself = new Preferences();
    }

    /** 
     * Return the handle of this class.
     * @return The preferences object.
     */
    public static Preferences getPreferences() {
        // Building the instance here reads the config file, so the first call does file I/O.
        if (myself == null)
            myself = new Preferences();
        return myself;
    }

    private Preferences() {
        super();

        jdbcDrivers = new Vector();
        // The two built-in drivers start the list. save skips them by class name, and init appends
        // the drivers from the file after them, so they are not duplicated across a save and a
        // load.
        jdbcDrivers.add(new JdbcDriverDetail(JdbcDriverDetail
            .DBMAKER_JDBC_DRIVER, JdbcDriverDetail.DBMAKER_PREFIX, null));
        jdbcDrivers.add(new JdbcDriverDetail(JdbcDriverDetail
            .SUN_JDBC_ODBC_DRIVER, JdbcDriverDetail.SUN_PREFIX, null));

        // Any failure while loading is swallowed, leaving defaults for whatever had not been read
        // yet.
        try {
            init();
        } catch(Exception e) {}
    }

    /**
     * Return the last operating XTMInfo object.
     * @return The last XTMInfo object.
     */
    public XtmInfo getLastProject() {
        // Index 0 is the most recently added project, because addProject inserts at the front and
        // save writes the list in order.
        if (projects.size() > 0)
            return (XtmInfo)projects.elementAt(0);
        else
            return null;
    }

    /**
     * Assign the selected choice of printing connect section.
     * @param choice The choice of connect section
     */
    public void setPrintConnectSection(short choice) {
        print_connect_sec_choice = choice;
    }

    /**
     * Return the selected choice of printing connect section.
     * @return The choice of connect section
     */
    public short getPrintConnectSection() {
        return print_connect_sec_choice;
    }

    /**
     * Return the projects array.
     * @return The projects array.
     */
    public Vector getProjects() {
        return projects;
    }

    /**
     * Return the position of the Frame.
     * @return The position of the Frame.
     */
    public Point getLocation() {
        return position;
    }

    /**
     * Return the frame width of the MainFrame object.
     * @return The frame width of the MainFrame object.
     */
    public int getFrameWidth() {
        return frame_width;
    }

    /**
     * Return the frame height of the MainFrame object.
     * @return The frame height of the MainFrame object.
     */
    public int getFrameHeight() {
        return frame_height;
    }

    /**
     * Return the vertical location of the divider in JSplitPane
     * @return The vertical location of the divider in JSplitPane
     */
    public int getVerticalDividerLocation() {
        return vertical;
    }

    /**
     * Return the horizontal location of the divider in JSplitPane
     * @return The horizontal location of the divider in JSplitPane
     */
    public int getHorizontalDividerLocation() {
        return horizontal;
    }

    /**
     * Return the users set jdbc drivers.
     * @return The jdbcDrivers.
     */
    public Vector getJdbcDrivers() {
        return jdbcDrivers;
    }

    /**
     * Assign the new JDBC drivers.
     */
    public void setJdbcDrivers(Vector jdbcDrivers) {
        // The vector is stored as given, not copied; save later casts each element to
        // JdbcDriverDetail.
        this.jdbcDrivers = jdbcDrivers;
    }

    /**
     * Search for the project.
     * @return The project object with the given xtm filename.
     */
    public XtmInfo searchProject(String xtmfile) {
        XtmInfo info = null;
        int size = projects.size();
        for (int i = 0; i < size; i++) {
            info = (XtmInfo)projects.elementAt(i);
            // Matches on an exact, case-sensitive comparison of xtmfile, and the first match in
            // list order wins.
            if (info.xtmfile.compareTo(xtmfile) == 0)
                  return info;
        }
        return null;
    }

    /**
     * Add the project.
     * @param project The project object to be added.
     */
    public void addProject(XtmInfo project) {
        // Re-adding a known file moves it to the front instead of duplicating it, and the tail is
        // cut so that at most four remain. Example: [A, B, C, D] plus C gives [C, A, B, D]; adding
        // E then gives [E, C, A, B, D], trimmed to [E, C, A, B].
        XtmInfo temp = searchProject(project.xtmfile);
        if (temp != null) {
            int index = projects.indexOf(temp);
            projects.remove(index);
        }
        projects.insertElementAt(project, 0);
        // Remove redundant elements
        while (projects.size() > 4)
            projects.remove(projects.size() - 1);
    }

    /** 
     * Add an attribute to XmlElement.
     * @param out The output stream object.
     * @param name The name of the attribute.
     * @param value The attribute value.
     */ 
    public static void writeXmlAttribute(Writer out, String name,
            String value) throws IOException {
        // A null value writes nothing, not even the name, so the attribute is simply absent from
        // the output.
        if (value == null)
            return;

        // Entitize the value of attribute.
        out.write(" " + name + "=\"");
        // Each of the five XML special characters becomes its entity, so the value cannot close
        // the double-quoted attribute early. For example, a"<b is written as a&quot;&lt;b; all
        // other characters are written unchanged.
        char[] chars = value.toCharArray();
        int size = chars.length;
        for (int i = 0; i < size; i++) {
            switch (chars[i]) {
                case '<':  out.write("&lt;"); break;
                case '>':  out.write("&gt;"); break;
                case '&':  out.write("&amp;"); break;
                case '"':  out.write("&quot;"); break;
                case '\'': out.write("&apos;"); break;
                default: out.write(chars[i]);
            }
        }
        out.write("\"");
    }

    //--------------------------------------------------------------------------
    // Write project to the Preferences.
    //--------------------------------------------------------------------------
    public void save() {
        save(getConfigName());
    }

    //--------------------------------------------------------------------------
    // Write configure into preferences.
    //--------------------------------------------------------------------------
    private void save(String filename) {
        // The live window geometry is captured first, so the saved values reflect the frame at
        // save time rather than what was loaded.
        frame_width = XTMFrame.frame.getWidth();
        frame_height = XTMFrame.frame.getHeight();
        vertical = XTMFrame.frame.getVerticalDividerLocation();
        horizontal = XTMFrame.frame.getHorizontalDividerLocation();
        position = XTMFrame.frame.getLocationOnScreen();    
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringElementContentWhitespace(true);
        factory.setNamespaceAware(true);
 
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = null;
            Element dravaza = null;
            File file = null;

            file = new File(filename);
            // An existing file that fails to parse is replaced by an empty document instead of
            // aborting the save.
            if (file.exists()) {
                try {
                    doc = builder.parse(file);
                 } catch (Exception e) {
                    e.printStackTrace();
                    doc = builder.newDocument();
                 }
            } else {
                doc = builder.newDocument();
            }
            super.setDOM(doc);
            dravaza = doc.getDocumentElement();
            // If the document still has no root element after setDOM, the exception is caught at
            // the end and the file is never opened for writing.
            if (dravaza == null)
                throw new Exception("CorePreferences fails to save <dravaza>");

            // A fresh xtm element is built in full on every save, holding one frame element, one
            // options element, then the project and jdbc elements.
            Element xtm = doc.createElement("xtm");
            Element frame = doc.createElement("frame");
            frame.setAttribute("width", Integer.toString(frame_width));
            frame.setAttribute("height", Integer.toString(frame_height));
            frame.setAttribute("vertical", Integer.toString(vertical));
            frame.setAttribute("horizontal", Integer.toString(horizontal));
            frame.setAttribute("xpos", Integer.toString((int)position.getX()));
            frame.setAttribute("ypos", Integer.toString((int)position.getY()));

            Element options = doc.createElement("options");
            options.setAttribute("connect_section",
                Short.toString(print_connect_sec_choice));

            xtm.appendChild(frame);
            xtm.appendChild(options);

            Element project = null;
            XtmInfo info = null;
            int size = projects.size();
            // At most four projects are written, even if the list holds more after a load.
            size = (size > 4) ? 4 : size;
            for (int i = 0; i < size; i++) {
                info = (XtmInfo)projects.elementAt(i);
                project = doc.createElement("project");
                project.setAttribute("xtmfile", info.xtmfile);
                project.setAttribute("xmlfile", info.schemafile);
                project.setAttribute("type", Short.toString(info.type));
                // xmlRootName is taken from the text of the loaded xmlRoot node, so a project
                // whose root node is not loaded is saved without it.
                if (info.xmlRoot != null)
                    project.setAttribute("xmlRootName", info.xmlRoot.getText());
                project.setAttribute("driver", info.driver);
                project.setAttribute("datasource", info.datasource);
                project.setAttribute("user", info.user);
                project.setAttribute("password", info.password);
                xtm.appendChild(project);
            }

            Element jdbc = null;
            JdbcDriverDetail detail = null;
            String classname = null;
            Enumeration drivers = jdbcDrivers.elements();
            while (drivers.hasMoreElements()) {
                detail = (JdbcDriverDetail)drivers.nextElement();
                classname = detail.getClassname();
                // The two built-in drivers are left out because the constructor adds them again at
                // every start.
                if ((classname.compareTo(JdbcDriverDetail
                        .DBMAKER_JDBC_DRIVER) != 0) && (classname.compareTo(
                        JdbcDriverDetail.SUN_JDBC_ODBC_DRIVER) != 0)) 
                {
                    jdbc = doc.createElement("jdbc");
                    jdbc.setAttribute("name", detail.getClassname());
                    jdbc.setAttribute("prefix", detail.getPrefix());
                    jdbc.setAttribute("path", detail.getClasspath());
                    xtm.appendChild(jdbc);
                 }
             }

            // An existing xtm child is replaced in place, so its position and the file's other
            // children stay as they were; otherwise the new element is appended.
            Node orig = XmlXPathUt.selectSingleNode(dravaza, "xtm");
            if ((orig != null) && (orig.getNodeType() == Node.ELEMENT_NODE))
                dravaza.replaceChild(xtm, orig);
            else
                dravaza.appendChild(xtm);

            // The file is opened only after the document is complete, so an earlier failure leaves
            // the old file as it was; the stream is closed even if the transform fails.
            FileOutputStream out = new FileOutputStream(file);
            try {
                Transformer tf = XmlXPathUt.newTransformerFactory().newTransformer();
                tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                tf.transform(new DOMSource(doc), new StreamResult(out));
            } finally {
                out.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------
    // Read configure from preferences.
    //--------------------------------------------------------------------------
    private void init() {
        init(getConfigName());
    }

    private void init(String filename) {
        try {
            File file = new File(filename);
            if (file.exists() == false)
                return;

            DocumentBuilderFactory factory = DocumentBuilderFactory
                .newInstance();
            factory.setIgnoringElementContentWhitespace(true);
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new File(filename));
            // The parsed document is handed to the superclass before the xtm section is read.
            super.resetDOM(doc);

            Transformer serializer = XmlXPathUt.newTransformerFactory()
                .newTransformer();
            serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, 
                "yes");

            // Without a /dravaza/xtm element, the defaults from the field initializers and the
            // constructor stay in force.
            Node xtm = XmlXPathUt.selectSingleNode(doc, "/dravaza/xtm");
            if ((xtm == null) || (xtm.getNodeType() != Node.ELEMENT_NODE))
                return;

            String temp = null;

            Node node = XmlXPathUt.selectSingleNode(xtm, "frame");
            if((node != null) && (node.getNodeType() == Node.ELEMENT_NODE)) {
                Element elm = (Element)node;
                temp = elm.getAttribute("width");
                // An empty attribute keeps the current value. A non-numeric one throws, which ends
                // the whole init through the catch below, so later settings, projects and drivers
                // are not loaded.
                if ((temp != null) && (temp.length() > 0)) {
                    frame_width = Integer.parseInt(temp);
                    // Negative values fall back to fixed numbers: width 900, height 600, vertical
                    // 600, horizontal 320.
                    if (frame_width < 0)
                        frame_width = 900;
                }
                temp = elm.getAttribute("height");
                if ((temp != null) && (temp.length() > 0)) {
                    frame_height = Integer.parseInt(temp);
                    if (frame_height < 0)
                        frame_height = 600;
                }
                temp = elm.getAttribute("vertical");
                if ((temp != null) && (temp.length() > 0)) {
                    vertical = Integer.parseInt(temp);
                    if (vertical < 0)
                        vertical = 600;
                }
                temp = elm.getAttribute("horizontal");
                if ((temp != null) && (temp.length() > 0)) {
                    horizontal = Integer.parseInt(temp);
                    if (horizontal < 0)
                        horizontal = 320;
                }
                Dimension screenSize = Toolkit.getDefaultToolkit()
                    .getScreenSize();
                int xpos = 0, ypos = 0;
                temp = elm.getAttribute("xpos");
                if ((temp != null) && (temp.length() > 0)) {
                    xpos = Integer.parseInt(temp);
                    // A saved position is kept only if it lies within the current screen size, so
                    // a window saved on a larger screen reopens at 0 rather than off screen.
                    // Example: xpos 2500 on a screen 1920 pixels wide becomes 0.
                    if ((xpos < 0) || (xpos > screenSize.getWidth()))
                        xpos = 0;
                }
                temp = elm.getAttribute("ypos");
                if ((temp != null) && (temp.length() > 0)) {
                    ypos = Integer.parseInt(temp);
                    if ((ypos < 0) || (ypos > screenSize.getHeight()))
                        ypos = 0;
                }
                position = new Point(xpos, ypos);
            }

            node = XmlXPathUt.selectSingleNode(xtm, "options");
            if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE)) {
                temp = ((Element)node).getAttribute("connect_section");
                if ((temp != null) && (temp.length() > 0))            
                    print_connect_sec_choice = Short.parseShort(temp);
            }

            // Parse Projects.
            XtmInfo project = null;
            // Projects are appended in file order, which save wrote most recent first, so
            // getLastProject returns the last one used; no cap of four is applied while loading.
            NodeList nl = XmlXPathUt.selectNodeList(xtm, "project");
            for (int pi = 0; pi < nl.getLength(); pi++) {
                node = nl.item(pi);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    project = new XtmInfo();
                    project.xtmfile = ((Element)node).getAttribute("xtmfile");   
                    project.schemafile = ((Element)node).getAttribute(
                        "xmlfile");
                    temp = ((Element)node).getAttribute("type");
                    if ((temp != null) && (temp.length() > 0))
                        project.type = Short.parseShort(temp);
                    project.xmlRootName = ((Element)node).getAttribute(
                        "xmlRootName");
                    project.driver = ((Element)node).getAttribute("driver");
                    project.datasource = ((Element)node).getAttribute(
                        "datasource");
                    project.user = ((Element)node).getAttribute("user");
                    project.password = ((Element)node).getAttribute("password");
                    projects.add(project);
                }
            }

            // Parse JDBC Drivers.
            String classpath = null, classname = null, prefix = null;
            int nlist_size = 0;
            NodeList nlist = null;
            // Drivers from the file are appended after the two built-ins that the constructor
            // added.
            nl = XmlXPathUt.selectNodeList(xtm, "jdbc");
            for (int ji = 0; ji < nl.getLength(); ji++) {
                node = nl.item(ji);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    classname = ((Element)node).getAttribute("name");
                    prefix = ((Element)node).getAttribute("prefix");
                    classpath = ((Element)node).getAttribute("path");
                    jdbcDrivers.add(new JdbcDriverDetail(classname, prefix, 
                        classpath));
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
