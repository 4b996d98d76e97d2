package dbmaker.xml;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * XtmPreparedStatement
 *
 * Name, statement object and current parameter index
 */
public class XtmPreparedStatement {
    
    /** String for statement name. */
    private String name = null;

    /** JDBC PreparedStatement. */
    private PreparedStatement statement = null;
    
    /** Current parameter index. */
    private int cnt = 0;
     
    /**
     * XtmPreparedStatement Constructor.
     *
     */
    public XtmPreparedStatement(String name, PreparedStatement stmt) {
	this.name = name;
	statement = stmt;
    }

    /**
     * Get statement name
     *
     * @return  statement name
     */
    public String getName() {
	return name;
    }

    /**
     * Get internal PreparedStatement
     *
     * @return PreparedStatement to set parameter (as current statement)
     */
    public PreparedStatement getStatement() {
	return statement;
    }

    /**
     * Get next parameter index
     *
     * @return next parameter index
     */
    public int getNextParamIndex() {
	// Pre-increment, so the first call returns 1, which matches JDBC's 1-based parameter indexes.
	return ++cnt;
    }

    /**
     * execute executeUpdate() of the PreparedStatement, reset cnt.
     *
     * @return  executeUpdate return value
     * @exception SQLException
     */
    public int executeUpdate() throws SQLException {
	int ret = statement.executeUpdate();
	// Values are cleared and the count reset after each execution, so no value from one row
	// carries over to the next and binding restarts at 1.
	statement.clearParameters();
	cnt = 0;
	return ret;
    }
}
