/*
 * Stand-in for the Windows registry, which this machine lacks. A value is given as the Java system
 * property of the same name: -DCFS3Path=<game folder> sets the game's folder. A property that is
 * not set reads as null, as a missing registry value does.
 */
package fenvivio;

import java.lang.reflect.InvocationTargetException;

public class WinRegistry {

    public static String readString(int hkey, String key, String valueName) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Ignores hkey and key; only valueName picks the property, whereas the registry reads
        // under both.
        return System.getProperty(valueName);
    }
}
