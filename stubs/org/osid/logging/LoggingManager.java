/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.logging;

/**
 * Lacks the OSID deleteLog and the log-reading methods.
 */
public interface LoggingManager extends org.osid.OsidManager {

    WritableLog getLogForWriting(String logName) throws LoggingException;

    WritableLog createLog(String logName) throws LoggingException;
}
