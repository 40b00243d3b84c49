package ocus.osid.repository.rliOxford;

import java.util.Vector;

import org.osid.id.IdManager;
import org.osid.logging.LoggingException;
import org.osid.logging.WritableLog;
import org.osid.repository.Record;
import org.osid.repository.RecordStructure;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;

/**
 * A <code>RecordStructure</code> used to handle metadata for a publication
 */
public class ResourceRecordStructure implements RecordStructure {

    /**
     * This is a fixed string, so every instance asks the IdManager for the Id of the same name.
     */
    private String idString = "rli.ox.ac.uk.ResourceRecordStructureId";
    private IdManager idManager = null;
    private WritableLog log = null;

    // unique ids for each PartStructure in fixed array
    private String[] partIdStrings =
            {
                "ox.ac.uk.IndexIdPartStructureId",
                "ox.ac.uk.LanguagePartStructureId",
                "ox.ac.uk.TitlePartStructureId",
                "ox.ac.uk.CreatorPartStructureId",
                "ox.ac.uk.PublicationDatePartStructureId",
                "ox.ac.uk.PublicationPlacePartStructureId",
                "ox.ac.uk.PublisherPartStructureId",
                "ox.ac.uk.IdentifierTypePartStructureId",
                "ox.ac.uk.IdentifierPartStructureId"};

    /**
     * partIdStrings, partNames and partDescriptions are parallel arrays. Entry i of each describes
     * one part structure, so all three must keep the same order and length.
     */
    private String[] partNames =
            {
                "Resource Index Id",
                "Resource Language",
                "Resource Title",
                "Resource Creator",
                "Resource Publication Date",
                "Resource Publication Place",
                "Resource Publisher",
                "Resource Identifier Type",
                "Resource Identifier"};

    private String[] partDescriptions =
            {
                "unique identifier for resource",
                "language of resource",
                "title of resource",
                "creator of the resource",
                "date resource published",
                "location of publication of resource",
                "publisher of resource",
                "identifier type of resource",
                "identifier of resource"};

    private String displayName = "Resource RecordStructure";
    private String description =
            "RecordStructure used to hold metadata for each publication Resource";
    private String format = "Plain Text";
    private String schema = "None";
    /**
     * This resolves to the Type class in this package. The field's declared type shows it is an
     * org.osid.shared.Type.
     */
    private org.osid.shared.Type type = new Type(
            "tufts.edu", "asset_record", "vue_properties_integration");
    private boolean repeatable = false;
    private Id id = null;

    /**
     * Gets the displayable descriptive name of this <code>RecordStructure</code>.
     *
     * @throws org.osid.repository.RepositoryException if the authorization fails, a repository error
     *     occurs
     */
    public String getDisplayName() throws RepositoryException {
        return this.displayName;
    }

    /**
     * Gets the description of this <code>RecordStructure</code>.
     *
     * @throws org.osid.repository.RepositoryException if the authorization fails, a repository error
     *     occurs
     */
    public String getDescription() throws RepositoryException {
        return this.description;
    }

    /**
     * Gets the format of the schema.
     *
     * @throws org.osid.repository.RepositoryException if the authorization fails, a repository error
     *     occurs
     */
    public String getFormat() throws RepositoryException {
        return this.format;
    }

    /**
     * Gets the schema of this <code>RecordStructure</code> in the specified format.
     *
     * @throws org.osid.repository.RepositoryException if the authorization fails, a repository error
     *     occurs
     */
    public String getSchema() throws RepositoryException {
        return this.schema;
    }

    /**
     * Gets the <code>Type</code> of this <code>RecordStructure</code>.
     *
     * @throws org.osid.repository.RepositoryException if the authorization fails, a repository error
     *     occurs
     */
    public org.osid.shared.Type getType() throws RepositoryException {
        return this.type;
    }

    /**
     * Tests to see if this <code>Record</code> can inherit more than one set of
     * characteristics.
     *
     * @return <code>true</code> if this <code>Record</code> can be multi-valued,
     *     <code>false</code> if not
     * @throws org.osid.repository.RepositoryException if an exception occurs
     */

    public boolean isRepeatable() throws RepositoryException {
        // Always false, since nothing assigns this field after initialisation.
        return this.repeatable;
    }

    /**
     * Gets the Id of this <code>RecordStructure</code>.
     *
     * @throws org.osid.repository.RepositoryException if the authorization fails, a repository error
     *     occurs
     */
    public Id getId() throws RepositoryException {
        return this.id;
    }

    /**
     * A LoggingException is swallowed so that logging can never replace the error being reported.
     */
    private void log(String entry) throws RepositoryException {
        if (this.log != null) {
            try {
                this.log.appendLog(entry);
            } catch (LoggingException lex) {
            }
        }
    }


    /**
     *  Construct a ResourceRecordStructure
     */
    public ResourceRecordStructure(IdManager idManager, WritableLog log) throws RepositoryException {

        try {
            this.idManager = idManager;
            this.log = log;

            // A failure to get the Id, including a null idManager, is logged and rethrown as a
            // RepositoryException.
            this.id = this.idManager.getId(this.idString);
        } catch (Throwable t) {
            this.log(t.getMessage());

            throw new RepositoryException("Operation failed ");
        }

    }


    /**
     * Updates the displayable descriptive name of this <code>RecordStructure</code>.
     *
     * @throws org.osid.repository.RepositoryException the authorization fails, updating
     *     is not supported, or a repository error occurs
     */
    public void updateDisplayName(String displayName) throws RepositoryException {
        throw new RepositoryException("Unimplemented method ");
    }

    /**
     * Returns the <code>PartStructures</code> achieved by this record.
     *
     * @throws org.osid.repository.RepositoryException if the authorization fails, a repository error
     *     occurs
     */
    public org.osid.repository.PartStructureIterator getPartStructures() throws RepositoryException {

        Vector results = new Vector();

        try {
            // The count comes from partIdStrings alone. If partNames or partDescriptions were
            // shorter, the lookup would throw and be reported as "Operation failed". With nine
            // entries, nine structures result, in array order.
            int size = this.partIdStrings.length;
            for (int i = 0; i < size; i++) {
                // New PartStructure objects are built on every call. Any single getId failure
                // aborts the whole list, so a partial iterator is never returned.
                results.addElement(
                        new ResourcePartStructure(
                                this.idManager.getId(this.partIdStrings[i]),
                                this.partNames[i], this.partDescriptions[i], this.idManager, this.log));
            }
        } catch (Throwable t) {
            this.log(t.getMessage());
            throw new RepositoryException("Operation failed ");
        }
        return new PartStructureIterator(results);
    }

    /**
     * Checks this <code>Record</code> against this <code>RecordStructure</code>.
     *
     * @param record a <code>Record</code> to verify
     * @return <code>true</code> if the <code>Record</code> is valid against this
     *     <code>RecordStructure</code>
     * @throws org.osid.repository.RepositoryException if an exception occurs
     */

    public boolean validateRecord(Record record) throws RepositoryException {
        // Every record is accepted, including null. No part is checked against the part
        // structures.
        return true;
    }
}
