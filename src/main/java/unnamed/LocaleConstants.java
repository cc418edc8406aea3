/*
 * Holds the int constant 0; loading the class builds a Locale from two empty strings and keeps no
 * reference.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleConstants
{
    public static final int DEFAULT_VALUE = 0;
    
    static {
        new Locale("", "");
    }
}
