/*
 * Holds one resource's fields, which only the protected constructor sets, and a list of records
 * that grows through createRecord. The constructor turns the index id string into an Id through
 * the IdManager it is given. Any failure during construction is written to the log and rethrown as
 * RepositoryException with the message "Operation failed ". getRecords wraps the same Vector that
 * createRecord appends to, so an iterator obtained earlier still sees records added before its
 * cursor reaches them.
 */
package ocus.osid.repository.rliOxford;

import java.io.Serializable;
import java.util.Vector;

import org.osid.id.IdManager;
import org.osid.logging.LoggingException;
import org.osid.logging.WritableLog;
import org.osid.repository.Record;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;

/**
 * One RLI resource. Its Id is the resource's index id, and its records are kept in creation order.
 */
public class Asset implements org.osid.repository.Asset {

    /**
     * Records in the order createRecord made them; RecordIterator reads this Vector directly, not
     * a copy.
     */
    private Vector recordVector = new Vector();

    private IdManager idManager = null;
    private WritableLog log = null;

    private String displayName = null;
    private String description = null;
    private Id id = null;
    private Serializable content = null;
    /**
     * Every asset gets the same asset type, whatever its content.
     */
    private org.osid.shared.Type assetType = new ResourceAssetType();

    public String getDisplayName() throws RepositoryException {
        return this.displayName;
    }

    public String getDescription() throws RepositoryException {
        return this.description;
    }

    public Id getId() throws RepositoryException {
        return this.id;
    }

    public org.osid.shared.Type getAssetType() throws RepositoryException {
        return this.assetType;
    }

    public Serializable getContent() throws RepositoryException {
        return this.content;
    }

    /**
     * Logging is best effort: with no log nothing is written, and a LoggingException from
     * appendLog is dropped so it cannot hide the caller's own error.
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
     * repositoryId is taken as the caller passes it; the asset keeps no link to its repository.
     */
    protected Asset(String displayName, String description, String indexId, IdManager idManager,
            WritableLog log, Id repositoryId, Serializable content) throws RepositoryException {

        try {
            this.displayName = displayName;
            this.description = description;
            this.idManager = idManager;
            // The log is assigned before getId runs, so a failure from getId, or a null idManager,
            // can still be logged by the catch below.
            this.log = log;
            this.content = content;
            this.id = idManager.getId(indexId);
        } catch (Throwable t) {
            this.log(t.getMessage());
            throw new RepositoryException("Operation failed ");
        }
    }

    /**
     * Every record holds the resource record structure, whichever Id is given.
     */
    public Record createRecord(Id recordStructureId) throws RepositoryException {
        Record record = new ResourceRecord(this.idManager, this.log);
        // Appending after construction puts the new record last in any later getRecords pass.
        this.recordVector.addElement(record);
        return record;
    }

    public org.osid.repository.RecordIterator getRecords() throws RepositoryException {
        return new RecordIterator(this.recordVector);
    }
}
