/*
 * Holds one shared string constant, URI_PROVIDER, for other code to reference.
 */
package com.zero.commonlibrary.constants;

public class CommonConstants {
    public static final String URI_PROVIDER = "Dravavex.fileprovider";
}
