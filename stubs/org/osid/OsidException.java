/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid;

/**
 * Unlike the OSID OsidException, this defines no message constants such as OPERATION_FAILED.
 */
public class OsidException extends Exception {

    public OsidException(String message) {
        super(message);
    }
}
