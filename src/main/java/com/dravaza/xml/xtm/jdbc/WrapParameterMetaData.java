package com.dravaza.xml.xtm.jdbc;

import com.dravaza.ut.locale.LocaleManager;

import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.util.ResourceBundle;

/**
 * This class is a wrapper of ParameterMetaData from JDBC 3.0, accessed by reflection.
 */

public class WrapParameterMetaData {
    /**
     * Typed as Object, and every call goes through reflection on its runtime class.
     */
    private Object pmd = null;

    /**
     * Constructor
     */
    public WrapParameterMetaData(Object pmd) {
        this.pmd = pmd;
    }

    /**
     * Gets the ParameterMetaData of a PreparedStatement. The PreparedStatement already
     * has compiled with the sql.
     */
    public static WrapParameterMetaData getParameterMetaData(PreparedStatement pstmt)
        throws Exception {
        // A null argument array means no parameters. A driver without the method throws
        // NoSuchMethodException, and driver errors arrive wrapped in InvocationTargetException.
        Method method = pstmt.getClass().getMethod("getParameterMetaData", null);
        Object metaData = method.invoke(pstmt, null);

        ResourceBundle res = ResourceBundle.getBundle(
            "com.dravaza.xml.xtm.resource.Res",
            LocaleManager.getLocale());

        // A driver returning null becomes a localized exception, so callers never get a wrapper
        // around null.
        if (metaData == null) {
            throw new Exception(res.getString("no_parametermetadata_available"));
        }

        return new WrapParameterMetaData(metaData);
    }

    /**
     * Returns the parameter count in the sql.
     */
    public int getParameterCount() throws Exception {
        ResourceBundle res = ResourceBundle.getBundle(
            "com.dravaza.xml.xtm.resource.Res",
            LocaleManager.getLocale());

        Method method = pmd.getClass().getMethod("getParameterCount", null);
        Object obj = method.invoke(pmd, null);

        // Reflection boxes the int result; any other result type is reported as a failure.
        if (obj instanceof Integer) {
            return ((Integer) obj).intValue();
        }

        throw new Exception(res.getString("fail_to_get_parameter_count"));
    }

    /**
     * Returns the type, as defined in java.sql.Types, of the specified parameter.
     */
    public int getParameterType(int index) throws Exception {
        ResourceBundle res = ResourceBundle.getBundle(
            "com.dravaza.xml.xtm.resource.Res",
            LocaleManager.getLocale());

        // Integer.TYPE matches the primitive int signature; the index is 1-based as in JDBC.
        Method method = pmd.getClass()
                .getMethod("getParameterType", new Class[] { Integer.TYPE });
        Object type = method.invoke(pmd, new Object[] { new Integer(index) });

        if (type instanceof Integer) {
            return ((Integer) type).intValue();
        }

        throw new Exception(res.getString("fail_to_get_parameter_type"));
    }
}
