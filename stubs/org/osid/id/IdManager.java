/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.id;

import org.osid.shared.Id;

public interface IdManager extends org.osid.OsidManager {

    Id getId(String idString) throws IdException;

    Id createId() throws IdException;
}
