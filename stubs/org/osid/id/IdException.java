/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.id;

public class IdException extends org.osid.OsidException {

    public IdException(String message) {
        super(message);
    }
}
