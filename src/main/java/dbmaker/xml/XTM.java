package dbmaker.xml;

import java.io.File;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.processor.TransformerFactoryImpl;

/**
 * Runs an XTM map (an XSLT stylesheet with xtm: extension elements)
 * on an XML file.
 */
public class XTM
{
    /** JDBC Connection handed to the map as the "connection" parameter */
    private Connection connection = null;

    /** Error text of the last run */
    private String error = null;

    /**
     * Set the JDBC connection the map uses.
     *
     * @param conn      JDBC Connection
     */
    public void setConnection(Connection conn)
    {
	connection = conn;
    }

    /**
     * Run the map on the XML file.
     *
     * @param xtmFile   XTM map file
     * @param xmlFile   source XML file
     * @return          0 if OK; -1 otherwise (see getError())
     */
    public int run(String xtmFile, String xmlFile)
    {
	// Cleared so getError reflects only this run.
	error = null;
	// The caller's auto-commit mode, restored in finally.
	boolean autoCommit = true;
	try {
	    // the interpretive processor runs XSLProcessorContext extension elements
	    TransformerFactory factory = new TransformerFactoryImpl();
	    Transformer transformer = factory.newTransformer(new StreamSource(new File(xtmFile)));
	    transformer.setErrorListener(new XtmErrorListener());
	    if(connection != null) {
		// the map commits at the end of <xtm:connect> and at <xtm:commit>
		autoCommit = connection.getAutoCommit();
		connection.setAutoCommit(false);
		transformer.setParameter("connection", connection);
	    }
	    try {
		// The output is thrown away; the map works only through its extension elements.
		transformer.transform(new StreamSource(new File(xmlFile)),
				      new StreamResult(OutputStream.nullOutputStream()));
		// Commits only when auto-commit is still off, since the map may have turned it back on.
		if(connection != null && !connection.getAutoCommit())
		    connection.commit();
	    }
	    finally {
		if(connection != null) {
		    // a failed map leaves nothing it has not committed
		    if(!connection.getAutoCommit())
			connection.rollback();
		    // Restored after the rollback: turning auto-commit on during a transaction commits it.
		    connection.setAutoCommit(autoCommit);
		}
	    }
	}
	catch(TransformerException e) {
	    // the database's message when the map failed on a JDBC call
	    Throwable cause = e.getException();
	    // The cause is the wrapped exception. Without one, or without a message, the transformer's
	    // own message is used.
	    error = (cause != null && cause.getMessage() != null) ? cause.getMessage() : e.getMessage();
	    return -1;
	}
	catch(SQLException e) {
	    // Thrown by the auto-commit, commit or rollback calls.
	    error = e.getMessage();
	    return -1;
	}
	return 0;
    }

    /**
     * Get the error text of the last run.
     *
     * @return      error text; null if the last run was OK
     */
    public String getError()
    {
	return error;
    }
}
