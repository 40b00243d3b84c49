/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What the host knows of the caller, kept by key and handed to every manager it loads.
 */
public class OsidContext implements Serializable {

    private HashMap context = new HashMap();

    public void assignContext(String key, Serializable value) throws OsidException {
        this.context.put(key, value);
    }

    public Serializable getContext(String key) throws OsidException {
        return (Serializable) this.context.get(key);
    }
}
