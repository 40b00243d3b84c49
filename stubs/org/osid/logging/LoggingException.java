/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.logging;

public class LoggingException extends org.osid.OsidException {

    public LoggingException(String message) {
        super(message);
    }
}
