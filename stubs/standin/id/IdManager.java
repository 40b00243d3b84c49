/* Stand-in for the OSID Id service that RepositoryManager loads through osid_registry.properties: Ids held in memory as strings. */
package standin.id;

import java.util.UUID;

import org.osid.OsidContext;
import org.osid.shared.Id;
import org.osid.shared.SharedException;

public class IdManager implements org.osid.id.IdManager {

    private OsidContext context = null;

    public OsidContext getOsidContext() {
        return this.context;
    }

    public void assignOsidContext(OsidContext context) {
        this.context = context;
    }

    public void assignConfiguration(java.util.Properties configuration) {
    }

    public void osidVersion_2_0() {
    }

    public Id getId(String idString) {
        return new StringId(idString);
    }

    public Id createId() {
        return new StringId(UUID.randomUUID().toString());
    }

    /**
     * Two Ids are equal when their strings are.
     */
    private static class StringId implements Id {

        private String idString;

        private StringId(String idString) {
            this.idString = idString;
        }

        public String getIdString() {
            return this.idString;
        }

        public boolean isEqual(Id id) throws SharedException {
            return this.idString.equals(id.getIdString());
        }
    }
}
