/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid;

public interface OsidManager {

    OsidContext getOsidContext() throws OsidException;

    void assignOsidContext(OsidContext context) throws OsidException;

    void assignConfiguration(java.util.Properties configuration) throws OsidException;

    void osidVersion_2_0() throws OsidException;
}
