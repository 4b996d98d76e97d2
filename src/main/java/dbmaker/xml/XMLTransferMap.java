package dbmaker.xml;

import com.dravaza.ut.ClassPathHacker;
import com.dravaza.ut.TextUt;

import dbaut.dbalib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.xml.transform.TransformerException;

import org.apache.xalan.extensions.ExpressionContext;
import org.apache.xalan.extensions.XSLProcessorContext;
import org.apache.xalan.templates.ElemExtensionCall;
import org.apache.xalan.transformer.TransformerImpl;
import org.apache.xalan.xsltc.runtime.DefaultSAXOutputHandler;
import org.apache.xml.utils.TreeWalker;
import org.apache.xpath.XPath;
import org.apache.xpath.XPathContext;
import org.apache.xpath.objects.XNodeSet;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A class contains all the XML database transfer functions.
 */
public class  XMLTransferMap
{
    /** ResourceBundle for exception message. */
    private ResourceBundle res = null;

    /** Stack for holding xtm preparedStatement */
    private Stack stmt_stack = new Stack();

    /** Hashtable for holding xtm preparedStatement */
    private Hashtable stmt_hash = new Hashtable(11);

    /** JDBC Connection */
    private Connection connection = null;

    /** Switch for default Connection */
    boolean isDefaultConnection = false;

    /** Support only one <xtm:connect> */
    private int xtmConnectCount = 0;

    /**
     * XMLTransferMap Constructor.
     */
    public XMLTransferMap()
    {
	// init exception message resource bundle
        dbalib m_dbalib = new dbalib();

	// utErrTable fills this buffer with a path that ends in the prefix. trim() strips the unused
	// zero bytes.
	byte errf_name[] = new byte[1024];
        String prefix = "dmxtm";
        m_dbalib.utErrTable(errf_name, prefix.getBytes());
	String s_errf_name = new String(errf_name).trim();
	// Removes the prefix to leave the directory. For example, "dir/dmxtm" gives "dir/".
	String s_msg_dir_path = s_errf_name.substring(0, s_errf_name.length() - prefix.length());    
	FileClassLoader cl = new FileClassLoader(s_msg_dir_path);
        // The message bundle is read from that directory through FileClassLoader, not from the
        // classpath.
        res = ResourceBundle.getBundle("dmxtm", Locale.getDefault(), cl);
    }

    /**
     * Add XtmPreparedStatement into stack and hashtable according to name.
     *
     * @param name          name of preparedStatement
     * @param new_stmt      XtmPreparedStatement to be added
     */
    private void addStmt(String name, XtmPreparedStatement new_stmt)
    {
        // Every statement is pushed, but only named ones can be found by name. An anonymous
        // statement is reachable only while it is on top of the stack.
        stmt_stack.push(new_stmt);
        if(name != null && name.length() > 0) {
            // A duplicate name replaces the outer statement's entry until the inner one is
            // removed.
            stmt_hash.put(name, new_stmt);
        }
    }

    /**
     * Get the named XtmPreparedStatement from hashtable, or the last one
     * from the stack when no name is given.
     *
     * @param name      the name of XtmPreparedStatement
     * @return          XtmPreparedStatement
     */
    private XtmPreparedStatement getStmt(String name) throws Exception 
    {
        XtmPreparedStatement ret = null;

        // With an empty stack this throws even when a name is given.
        if(stmt_stack.size() > 0 ) {		// has preparedStatement at least.
            if(name != null && name.length() > 0) {       // specific preparedStatement
                ret = (XtmPreparedStatement) stmt_hash.get(name);
            }
            else {                                  // anonymous
                ret = (XtmPreparedStatement) stmt_stack.peek();
            }
        }
	// check result.
	if(ret == null) {
	    throw new TransformerException(res.getString("no_proper_xtm_preparedStatement"));
	}
        return ret;
    }

    /**
     * Remove the last XtmPreparedStatement from map.
     *
     * @return      XtmPreparedStatement
     */
    private XtmPreparedStatement removeLastStmt()
    {
        // Must pair with the push in processStatement, so nested statements are released in
        // last-in, first-out order.
        XtmPreparedStatement lastStmt = (XtmPreparedStatement) stmt_stack.pop();
        String name = lastStmt.getName();

        if(name != null && name.length() > 0) {
            // Removes the name even if it had replaced an outer statement with the same name,
            // leaving that name unmapped.
            stmt_hash.remove(name);
        }

        return lastStmt;
    }

    /**
     * Load JDBC driver
     *
     * @param driver_name   JDBC driver class name
     */
    public static void loadDriver(String driver_name) throws Exception
    {
        try {
            // The default class loader is tried first. The configured driver path is used only
            // when the class is not found.
            Class.forName(driver_name);
        }
        catch(ClassNotFoundException e) {
            String driver_path =  Preferences.getDriverPath(driver_name);
            if(driver_path == null || driver_path.length() <= 0) {
                // With no configured path this returns quietly. DriverManager.getConnection then
                // fails because no driver accepts the URL.
                return;
            }

            try {
                ClassPathHacker.addFile(driver_path);
                // Loads the driver again through the context class loader once the path has been
                // added.
                Class.forName(driver_name, true, Thread.currentThread().getContextClassLoader());
            }
            catch(Exception e1) {
                throw e1;
            }         
        }
    }

    /**
     * xtm:connect
     *
     * Uses the "connection" transformer parameter if set; otherwise opens a
     * connection from the "driver", "datasource", "user", "password" and
     * "autocommit" attributes ("user" and "password" transformer parameters
     * take precedence).
     */
    public void connect(XSLProcessorContext ctx, ElemExtensionCall extElem)
	throws TransformerException
    {

        // The counter is raised before any work. A connect that failed still blocks any later
        // connect on this object.
        if(xtmConnectCount > 0) {  // Support only one xtm connect
            throw new TransformerException(res.getString("more_than_one_xtm_connect"));
        }

        xtmConnectCount++;

        try {
            // get parameters for jdbc
            connection = (Connection) ctx.getTransformer().getParameter("connection");	                    		
            if(connection != null) { // a jdbc connection has been set, use default
                // The caller owns this connection. It is never committed or closed here, only
                // switched back to autocommit.
                isDefaultConnection = true;
            }
            else { // need new jdbc connection
                String driver = extElem.getAttribute("driver");
                String datasource = extElem.getAttribute("datasource");
                String user = (String) ctx.getTransformer().getParameter("user");
                String password = (String) ctx.getTransformer().getParameter("password");
                String autocommit = extElem.getAttribute("autocommit");

                // The transformer parameters for user and password override the element
                // attributes.
                if(user == null) {
                    user = extElem.getAttribute("user");
                }

                if(password == null) {
                    password = extElem.getAttribute("password");
                }

                // load jdbc driver
                loadDriver(driver);

                // connect the database
                connection = DriverManager.getConnection(datasource, user, password);

                // Autocommit is on only for the exact value "on". Otherwise the child work is
                // committed once at the end.
                if(autocommit != null && autocommit.equals("on")) {
                    connection.setAutoCommit(true);
                }
                else {
                    connection.setAutoCommit(false);
                }

	    }

            // execute child templates
            ctx.getTransformer().executeChildTemplates(extElem, true);
            // commit own connection
            if(!isDefaultConnection)            
                connection.commit();	

            // Autocommit is restored to true even on a connection supplied by the caller.
            connection.setAutoCommit(true);	    

            if(!isDefaultConnection) {
		connection.close();
		// Cleared so the finally block does not roll back a connection that was committed and
		// closed.
		connection = null;
            }
        }
        catch (TransformerException te) {
            throw te;
        }
        catch (Exception e) {
            throw new TransformerException(e);
        }
        finally {
            // a connection opened here and left open by an error is rolled back and closed
            if(connection != null && !isDefaultConnection) {
                try {
                    connection.rollback();
                    connection.close();
                }
                catch (SQLException exsql) {
                    exsql.printStackTrace();
                }
                connection = null;
            }
        }
    }

    /**
     * Get prefix for node.
     */
    private String getPrefix(Node node)
    {

	String nodeName = node.getNodeName();
	String localName = node.getLocalName();
	// For example, "xtm:table" (9 chars) with local name "table" (5) gives cnt 3, so the prefix is
	// "xtm". An unprefixed name gives cnt -1, so the prefix is "".
	int cnt = nodeName.length() - localName.length() - 1;
	if(cnt > 0) {
	    return nodeName.substring(0, cnt);
	}
	else {
	    return "";
	}
    }


    /**
     * xtm:table
     *
     * Builds an INSERT statement for the table given by the "owner" and
     * "name" attributes, with one parameter per child <column> element,
     * and processes it with the optional "select" attribute.
     */
    public void table(XSLProcessorContext ctx, ElemExtensionCall extElem)
	throws TransformerException
    {
        String owner = extElem.getAttribute("owner");
        String table = extElem.getAttribute("name");
	// optional "select" attribute of <table>
	String select = extElem.getAttribute("select");	
	// Child columns count only when they use the same prefix as this table element.
	String extPre = getPrefix(extElem);

	// construct SQL string
        StringBuffer sql = new StringBuffer("INSERT INTO ");
	int paramNumber = 0;
        if(owner != null && owner.length() > 0) {
            sql.append(TextUt.getIDString(owner) + "." + TextUt.getIDString(table));
        }
        else {
            sql.append(TextUt.getIDString(table));
        }

	// check child <column> nodes
	Node column = null;	
        NodeList childNodes = extElem.getChildNodes(); // <column> list
        int len = childNodes.getLength();
        StringBuffer sb = new StringBuffer();
	int i, j;
	for(i = 0; i < len; i++) {
	    String cname = null;
	    column = childNodes.item(i);
	    if(column.getNodeType() == Node.ELEMENT_NODE &&
	       getPrefix(column).compareTo(extPre) == 0 &&
	       column.getLocalName().compareTo("column") == 0) {
		cname = ((Element)column).getAttribute("name");
		// A column without a name gets no placeholder. The number of placeholders equals the
		// number of named columns.
		if(cname != null && cname.length() > 0) {
		    if(paramNumber == 0) {
			sb.append(TextUt.getIDString(cname));
		    }
		    else {
			sb.append("," + TextUt.getIDString(cname));
		    }		    
		    paramNumber++;
		}	
	    }
	}	    
        // With no named columns the SQL is "INSERT INTO t values ()".
        if(sb.length() == 0) {
	    sql.append(" values ()");
        }
        else { 
            // With columns a and b the SQL is "INSERT INTO t(a,b ) values (?,?)".
            sql.append("(" + sb.toString() + " ) values (?");
            for(j = 1; j < paramNumber; j++) {
                sql.append(",?");
	    }	    
	    sql.append(")");
        }	    

        // process this preparedStatement
        processStatement(ctx, extElem, null, sql.toString(), select);
    }

    
    /**
     * xtm:column
     *
     * Must be a leaf element directly under <xtm:table>; sets the next
     * parameter of the table statement.
     */
    public void column(XSLProcessorContext ctx, ElemExtensionCall extElem)
	throws TransformerException
    {
	// check it has no child node
	if(extElem.getFirstChildElem() != null) {
	    throw new TransformerException("<xtm:column> shouldn't have any sub element.");
	}

	// check its parent node
	Node parent = extElem.getParentNode();
	// Only the parent's local name is checked, not its prefix.
	if(parent.getNodeType() == Node.ELEMENT_NODE &&
	   parent.getLocalName().compareTo("table") == 0) {
	    // set parameter for PreparedStatement
	    setParameter(ctx, extElem);
	}
	else {
	    throw new TransformerException("<xtm:column> must be under <xtm:table> element.");
	}
    }

    /**
     * xtm:preparedStatement
     *
     * Prepares the SQL in the "command" attribute under the optional
     * "name" and processes it with the optional "select" attribute.
     */
    public void preparedStatement(XSLProcessorContext ctx, ElemExtensionCall extElem)
	throws TransformerException
    {
	String statement = extElem.getAttribute("command");
        String name = extElem.getAttribute("name");
	String select = extElem.getAttribute("select");
	processStatement(ctx, extElem, name, statement, select);
    }

    /**
     * Process PreparedStatement.
     * 
     * @param ctx            XSLProcessorContext
     * @param extElem        ElemExtensionCall
     * @param name           Name of preparedStatement
     * @param statement      SQL string
     * @param select	     select attribute
     */
    private void processStatement(XSLProcessorContext ctx, ElemExtensionCall extElem,
			String name, String statement, String select)
	throws TransformerException	
    {
	PreparedStatement stmt = null;

        try {            
	    // A connection found here is marked as the default, so this method never commits or closes
	    // it.
	    if(connection == null) { // no existing connection
		// get default connection
		connection = (Connection) ctx.getTransformer().getParameter("connection");		
		
		if(connection == null) {
		    throw new TransformerException(res.getString("no_valid_jdbc_connection"));		    		    
		}
		isDefaultConnection = true;		
	    }
	    
	    stmt = connection.prepareStatement(statement);

	    addStmt(name, new XtmPreparedStatement(name, stmt));

            // doc+select => node + select+context
            if(select != null) {
                // prepare xpath object
	        XPathContext xctx = ctx.getTransformer().getXPathContext();
                XPath xpath = new XPath(select, extElem,
                                                        xctx.getNamespaceContext(), XPath.SELECT);
                XObject xo;
                // The select expression is evaluated against the current context node.
                xo = xpath.execute(xctx, ctx.getContextNode(), extElem);
                // A result that is not a node-set runs no child templates and no update.
                if (xo instanceof XNodeSet) {
                    NodeList nl = ((XNodeSet)xo).nodelist();
                    int size = nl.getLength();
		    TransformerImpl tf = ctx.getTransformer();		    

                    for(int i = 0;i< size;i++) {
                        // For each node, the children run with that node as context and bind its
                        // parameters. Then one update runs and the parameter index is reset.
                        tf.executeChildTemplates(extElem, nl.item(i),
			                             null, tf.getContentHandler());
			// for each node set parameters and execute update
			executeUpdate(ctx, extElem);
                    }
                }
            }
            else {
		// Without select, the children run once and no update is executed here. The children must
		// call executeUpdate themselves.
		ctx.getTransformer().executeChildTemplates(extElem, true);
	    }
            
	    // Popped before closing, so a later getStmt cannot return the closed statement.
	    removeLastStmt();
	    stmt.close();

            // A connection opened by connect is committed after each statement.
            if(!isDefaultConnection)
		connection.commit();

        } catch (Exception e) {
	    // close statement
	    try {
		if(stmt != null) {
		    stmt.close();		
		}

		// If this JDBC connection was initiated by xtm connect
		// then it must roll back and close the connection when other things are wrong.
		// (indicated by isDefaultConnection == false)

		if(connection != null && !isDefaultConnection) {
		    connection.rollback();
		    connection.setAutoCommit(true);
		    connection.close();

		    connection = null;
		}
	    } catch (SQLException exsql) {
		System.out.println(exsql.getMessage());
		exsql.printStackTrace();
	    }
	    if(e instanceof TransformerException) {
		throw (TransformerException) e;
	    }
	    else {	    
		throw new TransformerException(e);
	    }
        }
    }    

    /**
     * Set Parameter for prepared statement:
     *
     * The value is the string result of the "select" attribute (NULL when
     * missing or NaN); the "statement" attribute names the target statement.
     */
    public void setParameter(XSLProcessorContext ctx, ElemExtensionCall extElem)
	throws TransformerException
    {
	String value = null;
	try{	    
	    String select = extElem.getAttribute("select");
	    XtmPreparedStatement stmt = getStmt(extElem.getAttribute("statement"));
	    PreparedStatement currentStmt = stmt.getStatement();
	    // The index advances on every call, before the value is computed. The order of
	    // setParameter calls fixes the parameter positions.
	    int index = stmt.getNextParamIndex();
	    if(select != null) {
		// doc+select => node + select+context
		XPathContext xctx = ctx.getTransformer().getXPathContext();
		XPath xpath = new XPath(select, extElem, xctx.getNamespaceContext(), XPath.SELECT);
		XObject xo;

		xo = xpath.execute(xctx, ctx.getContextNode(), extElem);
		value = xo.str();

		// A NaN number, such as number() of an empty node-set, is stored as NULL. A missing select
		// attribute also gives NULL.
		if(xo.getType() == XObject.CLASS_NUMBER && value.compareTo("NaN")== 0) {
		    value = null;
		}
	    }

	    if(value == null) {
		// NULL is bound with type CHAR for every parameter.
		currentStmt.setNull(index, java.sql.Types.CHAR);
	    }
	    else {
		currentStmt.setString(index, value);
	    }
     
	}
	catch (TransformerException te) {
            throw te;
        }
        catch (Exception e) {
            throw new TransformerException(e);
        }    
    }


    /**
     * executeUpdate 
     */
    public void executeUpdate(XSLProcessorContext ctx, ElemExtensionCall extElem)
	throws TransformerException
    {
	try{
	    XtmPreparedStatement stmt = 
		getStmt(extElem.getAttribute("statement"));
	    // This also clears the parameters and restarts the index at 1 for the next row.
	    stmt.executeUpdate();
	}
	catch(Exception e) {
	    throw new TransformerException(e);
	}
    }

    /**
     * commit 
     */
    public void commit(XSLProcessorContext ctx, ElemExtensionCall extElem)
	throws TransformerException {

	try{
            // Takes the default connection if none is held. Unlike processStatement, this method
            // does commit a connection supplied by the caller.
            if(connection == null) { // no jdbc connection, get default connection
		// get default connection
		connection = (Connection) ctx.getTransformer().getParameter("connection");		
		if(connection == null) {
		    throw new TransformerException(res.getString("no_valid_jdbc_connection"));		    		    
		}			    
		isDefaultConnection = true;
	    }
	    connection.commit();
	}
	catch(Exception e) {
	    throw new TransformerException(e);
	}
    }

    /**
     * method for extension copyOf
     */
    public static String copyOf(ExpressionContext context, NodeList nl)
      throws TransformerException {
	String ret;
	try{
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    // Each node is written as UTF-8 XML without a declaration, and the results are
	    // concatenated. An empty list gives "".
	    DefaultSAXOutputHandler sh = new DefaultSAXOutputHandler(bos, "UTF-8");
	    sh.omitHeader(true);
	    TreeWalker tw = new TreeWalker(sh);
	    int len = nl.getLength();
	    for(int i=0; i <len; i++) {
		tw.traverse(nl.item(i));
	    }
	    ret = bos.toString("UTF-8");
	}
	catch (IOException e1) {
	    throw new TransformerException(e1);
	}
	catch(SAXException e2) {
	    throw new TransformerException(e2);
	}
	return ret;
    }
    
}
