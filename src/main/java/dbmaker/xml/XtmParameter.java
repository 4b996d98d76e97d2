package dbmaker.xml;

/**
 * XtmParameter: Table information:
 *
 */
public class XtmParameter {

    /** String for table name. */
    private String name = null;
    /** short XtmParameter type. */
    private short type = 1;
    
    /**
     * The constructor always overwrites both field defaults.
     */
    public XtmParameter(String table_name, short table_type) {
	name = table_name;
	type = table_type;
    }
    
    public short getType() {
	return type;
    }
}
