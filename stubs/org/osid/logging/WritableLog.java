/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.logging;

import java.io.Serializable;

import org.osid.shared.Type;

/**
 * Lacks the OSID appendLogWithTypes method.
 */
public interface WritableLog {

    void appendLog(Serializable entry) throws LoggingException;

    void assignFormatType(Type formatType) throws LoggingException;

    void assignPriorityType(Type priorityType) throws LoggingException;
}
