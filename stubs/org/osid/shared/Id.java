/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.shared;

public interface Id {

    String getIdString() throws SharedException;

    boolean isEqual(Id id) throws SharedException;
}
