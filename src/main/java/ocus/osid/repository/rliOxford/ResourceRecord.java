package ocus.osid.repository.rliOxford;

import java.io.Serializable;
import java.util.Vector;

import org.osid.id.IdManager;
import org.osid.logging.LoggingException;
import org.osid.logging.WritableLog;
import org.osid.repository.Part;
import org.osid.repository.Record;
import org.osid.repository.RecordStructure;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;

/**
 * Holds parts in insertion order. Its Id is minted in the constructor and never changes
 * afterwards.
 */
public class ResourceRecord implements Record {

    private Vector partVector = new Vector();

    private IdManager idManager = null;
    private WritableLog log = null;

    private String displayName = "Resource Record";
    private Id id = null;

    /**
     * Gets the displayable descriptive name of this <code>Record</code>.
     *
     * @throws org.osid.repository.RepositoryException if the authorization fails, a repository error
     *     occurs
     */
    public String getDisplayName() throws RepositoryException {
        return this.displayName;
    }

    /**
     * Gets the Id of this record.
     *
     * @throws org.osid.repository.RepositoryException if the authorization fails, a repository error
     *     occurs
     */
    public Id getId() throws RepositoryException {
        return this.id;
    }

    /**
     * A LoggingException is swallowed so that a failing log never hides the error being reported.
     * With no log, entries are simply dropped.
     */
    private void log(String entry) throws RepositoryException {
        if (this.log != null) {
            try {
                this.log.appendLog(entry);
            } catch (LoggingException lex) {
            }
        }
    }

    protected ResourceRecord(IdManager idManager, WritableLog log) throws RepositoryException {

        // throws Throwable = Error or Exception
        try {
            // The fields are set before createId runs, so a failure there can still be logged.
            this.idManager = idManager;
            this.log = log;

            // Each record gets a fresh Id. A null idManager fails here and surfaces as a
            // RepositoryException.
            this.id = idManager.createId();

        } catch (Throwable t) {
            this.log(t.getMessage());

            throw new RepositoryException("Operation failed ");
        }
    }


    /**
     * Creates a <code>Part</code> in this <code>Record</code>.
     *
     * @param partStructureId the <code>Id</code> of the <code>PartStructure</code>
     * @param value the value to store in this <code>Part</code>
     * @return The newly added <code>Part</code>
     * @throws org.osid.repository.RepositoryException the partStructureId is unknown or
     *     the data type of the value given does not match the data type described by the
     *     PartStructure, a repository error occurs
     */
    public Part createPart(Id partStructureId, Serializable value) throws RepositoryException {

        try {
            // The part is added only after it is built, so a failed construction leaves the vector
            // unchanged. No check stops several parts from sharing one partStructureId.
            Part part = new ResourcePart(partStructureId, value, this.idManager, this.log);
            this.partVector.addElement(part);
            return part;
        } catch (Throwable t) {
            this.log(t.getMessage());
            throw new RepositoryException("Operation failed ");
        }
    }

    /**
     * Deletes a <code>Part</code> in this <code>Record</code>.
     *
     * @throws org.osid.repository.RepositoryException the partId is unknown, the Part
     *     cannot be deleted, or a repository error occurs
     */
    public void deletePart(Id partId) throws RepositoryException {

        try {
            int size = this.partVector.size();
            int i = 0;
            Part part;
            // Only the first part with a matching Id is removed. The loop stops at the removal, so
            // the shifted indices are never revisited.
            for (i = 0; i < size; i++) {
                part = (Part) this.partVector.elementAt(i);
                if (part.getId().isEqual(partId)) {
                    this.partVector.removeElementAt(i);
                    return;
                }
            }
            // The handler below catches this, so callers always see "Operation failed". This
            // message only reaches the log.
            throw new RepositoryException("Unknown Id ");
        } catch (Throwable t) {
            this.log(t.getMessage());
            throw new RepositoryException("Operation failed ");
        }
    }

    /**
     * Updates the displayable descriptive name of this <code>Record</code>.
     *
     * @throws org.osid.repository.RepositoryException the authorization fails, updating
     *     is not supported, or a repository error occurs
     */
    public void updateDisplayName(String displayName) throws RepositoryException {
        throw new RepositoryException("Unimplemented method ");
    }

    /**
     * Gets the contained <code>Parts</code>.
     *
     * @return the part iterator
     * @throws org.osid.repository.RepositoryException empty or a repository error occurs
     */
    public org.osid.repository.PartIterator getParts() throws RepositoryException {

        // The iterator is given this record's own vector, with no copy made here.
        return new PartIterator(this.partVector);

    }

    /**
     * Gets the <code>RecordStructure</code> for this <code>Record</code>.
     *
     * @return the <code>RecordStructure</code>
     * @throws org.osid.repository.RepositoryException if Authorization fails, or a repository
     *     error occurs
     */
    public RecordStructure getRecordStructure() throws RepositoryException {
        // A new structure is built on every call. Each one resolves the same fixed Id string.
        return new ResourceRecordStructure(this.idManager, this.log);
    }


    /**
     * Tests to see if this <code>Record</code> can inherit more than one set of
     * characteristics.
     *
     * @return <code>true</code> if this <code>Record</code> can be multi-valued,
     *     <code>false</code> if not
     * @throws org.osid.repository.RepositoryException if an exception occurs
     */

    public boolean isMultivalued() throws RepositoryException {
        return false;
    }

}
