package com.dravaza.ut;

public class PlatformUtil {
    /**
     * Read once when the class loads; later changes to os.name are not seen.
     */
    public static final String OS_NAME = System.getProperty("os.name");
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");

    private static final String SPACE = " ";
    private static final String OS_WINDOWS = "Windows";
    private static final String OS_WINDOWS_8 = "Windows 8";


    private PlatformUtil() {
    }

    /**
     * Whether system KeyTyped event enabled
     *
     * @return boolean
     */
    public static boolean isKeyTypedEnabled() {
        return isWindows8();
    }

    /**
     * Check if is Windows 8
     *
     * @return boolean
     */
    public static boolean isWindows8() {
        // Prefix match, so any os.name starting with "Windows 8", such as "Windows 8.1", counts.
        return isWindows() && isSystemPropertyStartsWith(OS_NAME, OS_WINDOWS_8);
    }

    /**
     * Check if is Windows OS
     *
     * @return boolean
     */
    public static boolean isWindows() {
        return isSystemPropertyStartsWith(OS_NAME, OS_WINDOWS);
    }

    /**
     * Check if system property startsWith specified value
     *
     * @param property
     * @param prefix
     * @return boolean
     */
    private static boolean isSystemPropertyStartsWith(String property, String prefix) {
        boolean result = false;
        
        // An unset os.name gives false for every check.
        if (property != null && property.startsWith(prefix)) {
            result = true;
        }
        
        return result;
    }
}
