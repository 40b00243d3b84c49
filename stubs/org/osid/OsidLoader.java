/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid;

public class OsidLoader {

    /**
     * Loads implementationPackage + "." + the interface's simple name, checks that it implements
     * the interface, then hands it the context and the configuration, in that order.
     */
    public static OsidManager getManager(String managerInterfaceName, String implementationPackage,
            OsidContext context, java.util.Properties configuration) throws OsidException {

        OsidManager manager;
        try {
            Class managerInterface = Class.forName(managerInterfaceName);
            String simpleName = managerInterfaceName.substring(managerInterfaceName.lastIndexOf('.') + 1);
            Class implementation = Class.forName(implementationPackage + "." + simpleName);
            if (!managerInterface.isAssignableFrom(implementation)) {
                throw new OsidException(implementation.getName() + " does not implement " + managerInterfaceName);
            }
            manager = (OsidManager) implementation.getDeclaredConstructor().newInstance();
        } catch (OsidException oex) {
            throw oex;
        } catch (Exception ex) {
            throw new OsidException("Manager not loaded: " + ex);
        }
        // Unlike the OSID loader, this never calls osidVersion_2_0 and merges no configuration
        // file into the properties it is given.
        manager.assignOsidContext(context);
        manager.assignConfiguration(configuration);
        return manager;
    }
}
