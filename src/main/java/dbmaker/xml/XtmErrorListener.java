package dbmaker.xml;

import javax.xml.transform.TransformerException;

import org.apache.xalan.templates.ElemExtensionCall;
import org.apache.xml.utils.DefaultErrorHandler;

/**
 * Custom error listener:
 *
 */
public class XtmErrorListener extends DefaultErrorHandler {
    public void warning(TransformerException exception) throws TransformerException {
              
	// if the warning comes from an extension call (<xtm:xxxx>),
	// report it as an error.
	if(exception.getLocator() instanceof ElemExtensionCall){
	    super.error(exception);
	    return;
	}
        super.warning(exception);
    }
}
