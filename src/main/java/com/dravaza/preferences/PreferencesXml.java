/*
 * Loads and saves the XTT editor's window geometry, tree-operation options, chosen directory and
 * four recent-file paths, all kept under /dravaza/xtt in the XML config file named by
 * CorePreferences. One shared instance is reached through getPreferencesXml, whose constructor
 * parses the file once into the fields. Other code reads the fields through getters and changes
 * options through updateVariables with the index constants. save rereads the file, takes the
 * current size, divider places and position from XTTFrame.frame, rebuilds the xtt element from the
 * fields and writes the whole document back, so XTTFrame.frame must exist before save is called.
 */
package com.dravaza.preferences;

import com.dravaza.XmlXPathUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.preference.CorePreferences;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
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
import org.w3c.dom.Node;

public class PreferencesXml extends CorePreferences {

	/**
	 * Members concerning dravaza/xtt/frame
	 */
	private int frame_width = 900;
	/**
	 * Like frame_width, these are defaults kept when the frame element or an attribute is missing,
	 * or when a read value is negative; vertical and horizontal are divider locations.
	 */
	private int frame_height = 690;
	private int vertical = 500;
	private int horizontal = 370;
	/**
	 * Top-left corner of the frame; init replaces it only when a frame element exists, keeping
	 * each coordinate between 0 and the screen size.
	 */
	private Point position = new Point(0, 0);

	/**
	 * Members concerning dravaza/xtt/options
	 */
	private short add_mode = 1;
	/**
	 * Option flags are stored as shorts and written back as numbers; the boolean getters treat
	 * only 1 as on, so any other value, such as 2, reads as off.
	 */
	private short node_as_child = 1;
	private short dnd_as_element = 1;
	private short view_running_result = 1;
	private short show_customized_node = 1;
	/**
	 * Stays null until the xtt element carries a non-empty selected_directory attribute or
	 * updateVariables sets it; save writes it only when it is non-empty.
	 */
	private String selected_directory = null;

	/**
	 * Only save assigns and reads this, holding the root element of the document it is rebuilding.
	 */
	private Element dravaza = null;

	/**
	 * Members concerning editing XTT templates
	 */
	public final static short XTT_TEMPLATE = 0;
	public final static short XTT_QUERYELEMENT = 1;
	public final static short XTT_ATTRIBUTE = 2;
	public String orString = null;
	public boolean isWindows = true;
	/**
	 * Four slots for recent_file1 to recent_file4, with index 0 holding recent_file1; a slot
	 * without a non-empty attribute stays null and save skips it.
	 */
	public String[] editing_xtt = new String[4];

	/**
	 * Constants pre-defined for accessibility from other modules.
	 */
	public String user_dir = null;
	public String file_separator = null;
	public static final int ADD_MODE = 0;
	public static final int NODE_AS_CHILD = 1;
	public static final int DND_AS_ELEMENT = 2;
	public static final int VIEW_RUNNING_RESULT_BY_BROWSER = 3;
	public static final int SHOW_CUSTOMIZED_DLG = 4;
	public static final int SELECTED_DIRECTORY = 5;

	/**
	 * The sigleton object
	 */
	private static PreferencesXml self = null;

	public static void initPreferencesXml() {
		if (self == null) {
			self = new PreferencesXml();
		}
	}

	/**
	 * Lazily creates the shared instance on first use, which parses the config file once; later
	 * calls return that same object.
	 */
	public static PreferencesXml getPreferencesXml() {
		if (self == null) {
			self = new PreferencesXml();
		}
		return self;
	}

	/**
	 * Any failure while reading, including a missing file or a non-numeric attribute that makes
	 * parseInt or parseShort throw, is printed and swallowed, so fields read before the failure
	 * keep their new values and the rest keep their defaults.
	 */
	public PreferencesXml() {
		try {
			init();
		} catch (Exception e) {
			LocaleManager.getLocaleManager(CorePreferences.getLanguageChoice());
			e.printStackTrace();
		}
	}

	private void init() throws Exception {
		file_separator = System.getProperty("file.separator");
		user_dir = System.getProperty("user.dir");
		// isWindows follows the platform file separator, a backslash meaning Windows.
		if (file_separator.equals("\\"))
			isWindows = true;
		else
			isWindows = false;

		init(CorePreferences.getConfigName());
	}

	private void init(String fileName) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware(true);
		DocumentBuilder builder = null;

		builder = factory.newDocumentBuilder();

		Document doc = builder.parse(new File(fileName));

		Transformer serializer = XmlXPathUt.newTransformerFactory().newTransformer();
		serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

		String temp = null;
		Node node = null;

		resetDOM(doc);

		// Each lookup below is optional: a missing node, or one that is not an element, leaves
		// that group of fields at its current values.
		node = XmlXPathUt.selectSingleNode(doc, "/dravaza/xtt");
		if ((node != null) && (node.getNodeType() == Element.ELEMENT_NODE)) {
			temp = ((Element) node).getAttribute("selected_directory");
			if ((temp != null) && (temp.length() > 0)) {
				selected_directory = temp;
			}
		}

		node = XmlXPathUt.selectSingleNode(doc, "/dravaza/xtt/frame");
		if ((node != null) && (node.getNodeType() == Element.ELEMENT_NODE)) {
			Element elm = (Element) node;
			temp = elm.getAttribute("width");
			if ((temp != null) && (temp.length() > 0)) {
				// A non-numeric width makes parseInt throw and ends init at this point, so every
				// later field keeps its default.
				frame_width = Integer.parseInt(temp);
				// Here I just double-check the frame_width to ensure it is a valid value.
				if (frame_width < 0) {
					// Set the default value.
					frame_width = 900;
				}
			}

			temp = elm.getAttribute("height");
			if ((temp != null) && (temp.length() > 0)) {
				frame_height = Integer.parseInt(temp);
				// Here I just double-check the frame_height to ensure it is a valid value.
				if (frame_height < 0) {
					// Set the default value.
					frame_height = 690;
				}
			}

			temp = elm.getAttribute("vertical");
			if ((temp != null) && (temp.length() > 0)) {
				vertical = Integer.parseInt(temp);
				// Here I just double-check the vertical divider location to ensure it is a valid value.
				if (vertical < 0) {
					// Set the default value.
					vertical = 500;
				}
			}

			temp = elm.getAttribute("horizontal");
			if ((temp != null) && (temp.length() > 0)) {
				horizontal = Integer.parseInt(temp);
				// Here I just double-check the horizontal divider location to ensure it is a valid value.
				if (horizontal < 0) {
					// Set the default value.
					horizontal = 370;
				}
			}

			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Frame position; values outside the screen fall back to 0.
			int xpos = 0, ypos = 0;
			// Example: on a 1920-pixel-wide screen, xpos 2000 is beyond the width and becomes 0,
			// while 1920 itself is kept because the test is strictly greater.
			temp = elm.getAttribute("xpos");
			if ((temp != null) && (temp.length() > 0)) {
				xpos = Integer.parseInt(temp);
				// Here I just double-check the xpos to ensure it is a valid value.
				if ((xpos < 0) || (xpos > screenSize.getWidth())) {
					xpos = 0;
				}
			}

			temp = elm.getAttribute("ypos");
			if ((temp != null) && (temp.length() > 0)) {
				ypos = Integer.parseInt(temp);
				// Here I just double-check the ypos to ensure it is a valid value.
				if ((ypos < 0) || (ypos > screenSize.getHeight())) {
					ypos = 0;
				}
			}
			// position is replaced only here, so without a frame element it stays at its previous
			// value, which is (0,0) at startup.
			position = new Point(xpos, ypos);
		}

		node = XmlXPathUt.selectSingleNode(doc, "/dravaza/xtt/options");
		if ((node != null) && (node.getNodeType() == Element.ELEMENT_NODE)) {
			/*
			 * get the value of options - add_mode
			 */
			temp = ((Element) node).getAttribute("add_mode");
			if ((temp != null) && (temp.length() > 0)) {
				// Short.parseShort accepts -32768 to 32767 and the value is stored as read; a
				// value out of that range or non-numeric throws and ends init.
				add_mode = Short.parseShort(temp);
			}

			/*
			 * get the value of options - node_as_child
			 */
			temp = ((Element) node).getAttribute("node_as_child");
			if ((temp != null) && (temp.length() > 0)) {
				node_as_child = Short.parseShort(temp);
			}

			/*
			 * get the value of options - dnd_as_element
			 */
			temp = ((Element) node).getAttribute("dnd_as_element");
			if ((temp != null) && (temp.length() > 0)) {
				dnd_as_element = Short.parseShort(temp);
			}

			/*
			 * get the value of options - view_running_result_by_browser
			 */
			temp = ((Element) node).getAttribute("view_running_result_by_browser");
			if ((temp != null) && (temp.length() > 0)) {
				view_running_result = Short.parseShort(temp);
			}

			/*
			 * get the value of options - show_customized_dlg
			 */
			temp = ((Element) node).getAttribute("show_customized_dlg");
			if ((temp != null) && (temp.length() > 0)) {
				show_customized_node = Short.parseShort(temp);
			}
		}

		// ///////////////////////////// Recent files ///////////////////////////////////////////////////////////////
		// remember last opened xtt editing files
		node = XmlXPathUt.selectSingleNode(doc, "/dravaza/xtt/recents");
		if ((node != null) && (node.getNodeType() == Element.ELEMENT_NODE)) {
			// Reads exactly four attributes, recent_file1 through recent_file4, so names with
			// higher numbers are ignored.
			for (int i = 0; i < 4; i++) {
				temp = ((Element) node).getAttribute("recent_file" + Integer.toString(i + 1));
				if ((temp != null) && (temp.length() > 0)) {
					editing_xtt[i] = temp;
				}
			}
		}
	}

	/**
	 * Parses value into the field named by options. An unknown index is ignored, and for the first
	 * five indices a non-numeric value throws NumberFormatException from parseShort, leaving the
	 * field unchanged. Changes stay in memory until save is called.
	 */
	public void updateVariables(int options, String value) {
		switch (options) {
			case ADD_MODE:
				add_mode = Short.parseShort(value);
				break;

			case NODE_AS_CHILD:
				node_as_child = Short.parseShort(value);
				break;

			case DND_AS_ELEMENT:
				dnd_as_element = Short.parseShort(value);
				break;

			case VIEW_RUNNING_RESULT_BY_BROWSER:
				view_running_result = Short.parseShort(value);
				break;

			case SHOW_CUSTOMIZED_DLG:
				show_customized_node = Short.parseShort(value);
				break;

			case SELECTED_DIRECTORY:
				selected_directory = value;
				break;

			default:
				break;
		}
	}

	public String[] getRecents() {
		// Returns the field's array itself, so a caller that writes into it changes what save
		// writes as recents.
		return editing_xtt;
	}

	public Point getLocation() {
		return position;
	}

	public int getFrameWidth() {
		return frame_width;
	}

	public int getFrameHeight() {
		return frame_height;
	}

	public int getVerticalDividerLocation() {
		return vertical;
	}

	public int getHorizontalDividerLocation() {
		return horizontal;
	}

	public short getAddModeSetting() {
		return add_mode;
	}

	/**
	 * True only when add_mode is exactly 1; 0 and any other value, such as 2, give false. The
	 * other ForBoolean getters follow the same rule.
	 */
	public boolean getAddModeSettingForBoolean() {
		boolean b = true;
		if (add_mode == 1) {
			b = true;
		} else {
			b = false;
		}
		return b;
	}

	public short getNodeAsChildSetting() {
		return node_as_child;
	}

	public boolean getNodeAsChildSettingForBoolean() {
		boolean b = true;
		if (node_as_child == 1) {
			b = true;
		} else {
			b = false;
		}
		return b;
	}

	public short getDndAsElementSetting() {
		return dnd_as_element;
	}

	public boolean getDndAsElementSettingForBoolean() {
		boolean b = true;
		if (dnd_as_element == 1) {
			b = true;
		} else {
			b = false;
		}
		return b;
	}

	public short getViewRunningResult() {
		return view_running_result;
	}

	public boolean getViewRunningResultForBoolean() {
		boolean b = true;
		if (view_running_result == 1) {
			b = true;
		} else {
			b = false;
		}
		return b;
	}

	public short getShowCustomizedNode() {
		return show_customized_node;
	}

	public boolean getShowCustomizedNodeForBoolean() {
		boolean b = true;
		if (show_customized_node == 1) {
			b = true;
		} else {
			b = false;
		}
		return b;
	}

	public String getSelectedDirectory() {
		return selected_directory;
	}

	@Override
	public void save() {
		save(getConfigName());
	}

	private void save(String fileName) {
		// Captures the live window state first, so the saved geometry is the frame's current one
		// rather than what init read; XTTFrame.frame must be non-null here.
		frame_width = XTTFrame.frame.getWidth();
		frame_height = XTTFrame.frame.getHeight();
		vertical = XTTFrame.frame.getVerticalDividerLocation();
		horizontal = XTTFrame.frame.getHorizontalDividerLocation();
		position = XTTFrame.frame.getLocationOnScreen();

		// now recreate the xtt D.O.M. tree with the same dravaza node
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setNamespaceAware(true);
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Document doc = null;
		Element xtt = null;
		File file = new File(fileName);
		// The existing file is reparsed so that content outside xtt is kept; an unreadable file,
		// or no file at all, gives an empty new document instead.
		if (file.exists()) {
			try {
				doc = builder.parse(new File(fileName));
			} catch (Exception pe) {
				doc = builder.newDocument();
			}
		} else
			doc = builder.newDocument();

		// setDOM is called before the root is looked up; if the document still has no root element
		// afterwards, the method prints a message and returns without writing anything.
		setDOM(doc);

		// get the root element for xtt processor - dravaza
		dravaza = doc.getDocumentElement();
		if (dravaza == null) {
			System.out.println("CorePreferences fails to save <dravaza>");
			return;
		}

		// A fresh xtt element is built from the fields each time, so any attribute or child of the
		// old xtt not written here is dropped when the new element replaces it.
		xtt = doc.createElement("xtt");
		if ((selected_directory != null) && (selected_directory.length() > 0)) {
			xtt.setAttribute("selected_directory", selected_directory);
		}

		// frame element of xtt
		Element frame = doc.createElement("frame");
		frame.setAttribute("width", Integer.toString(frame_width));
		frame.setAttribute("height", Integer.toString(frame_height));
		frame.setAttribute("vertical", Integer.toString(vertical));
		frame.setAttribute("horizontal", Integer.toString(horizontal));
		frame.setAttribute("xpos", Integer.toString((int) position.getX()));
		frame.setAttribute("ypos", Integer.toString((int) position.getY()));

		// options element of xtt
		Element options = doc.createElement("options");
		options.setAttribute("add_mode", Short.toString(add_mode));
		options.setAttribute("node_as_child", Short.toString(node_as_child));
		options.setAttribute("dnd_as_element", Short.toString(dnd_as_element));
		options.setAttribute("view_running_result_by_browser", Short.toString(view_running_result));
		options.setAttribute("show_customized_dlg", Short.toString(show_customized_node));

		xtt.appendChild(frame);
		xtt.appendChild(options);

		// recents element of xtt
		Element recents = doc.createElement("recents");

		// editing_xtt is created with four slots, so size is 4 here; the cap keeps the output at
		// recent_file1 to recent_file4. The recents element is appended even when every slot is
		// null, and then carries no attributes.
		int size = editing_xtt.length;
		if (size > 0) {
			// There are only four entries at most in Recent File menu. So the maximum length is four.
			size = (size > 4) ? 4 : size;
			for (int i = 0; i < size; i++) {
				if ((editing_xtt[i] != null) && (editing_xtt[i].length() > 0)) {
					recents.setAttribute("recent_file" + Integer.toString(i + 1), editing_xtt[i]);
				}
			}
			xtt.appendChild(recents);
		}

		// replace an existing xtt element, otherwise append the new one
		Node orig = null;
		try {
			// Looks for an xtt child under the root; when one is found it is swapped for the new
			// element so the file keeps a single xtt, otherwise the new one is appended.
			orig = XmlXPathUt.selectSingleNode(dravaza, "xtt");
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		if ((orig != null) && (orig.getNodeType() == Element.ELEMENT_NODE)) {
			dravaza.replaceChild(xtt, orig);
		} else {
			dravaza.appendChild(xtt);
		}

		// Opening the stream truncates the file before the transform runs; any failure is printed
		// and not rethrown.
		try (FileOutputStream out = new FileOutputStream(file)) {
			Transformer tf = XmlXPathUt.newTransformerFactory().newTransformer();
			tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			tf.transform(new DOMSource(doc), new StreamResult(out));
		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

	/**
	 * Reads an attribute without prefix first; if it is empty, reads it with the prefix ("xtt" when none is given).
	 */
	public static String getAttributeValue(Element element, String itemName) {
		String attributeValue = null;
		attributeValue = element.getAttribute(itemName);
		if (attributeValue == null || attributeValue.length() == 0) {
			attributeValue = element.getAttribute("xtt" + ":" + itemName);
		}
		return attributeValue;
	}

	/**
	 * getAttribute returns an empty string for a missing attribute, so the prefixed name
	 * prefix:attributeName is tried next, and an empty string comes back when neither exists.
	 */
	public static String getAttributeValue(Element element, String prefix, String attributeName) {
		String attributeValue = null;
		attributeValue = element.getAttribute(attributeName);
		if (attributeValue == null || attributeValue.length() == 0) {
			attributeValue = element.getAttribute(prefix + ":" + attributeName);
		}
		return attributeValue;
	}

}
