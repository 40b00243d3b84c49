/*
 * Returns the record structures of the Vector it was given, one per call. It keeps the Vector by
 * reference, so changes made before the cursor reaches an element are seen.
 */
package ocus.osid.repository.rliOxford;

import java.util.Vector;

import org.osid.repository.RepositoryException;

/**
 * Walks the given vector forward from index 0, like TypeIterator.
 */
public class RecordStructureIterator implements org.osid.repository.RecordStructureIterator {

    private Vector vector;
    private int i = 0;

    public RecordStructureIterator(Vector vector) throws RepositoryException {

        this.vector = vector;

    }

    public boolean hasNextRecordStructure()
        throws RepositoryException {

        return i < this.vector.size();
    }

    public org.osid.repository.RecordStructure nextRecordStructure()
        throws RepositoryException {

        // Past the end this throws RepositoryException rather than returning null; the index only
        // grows, so each iterator allows one pass.
        if ( i < this.vector.size() ) {

            return (org.osid.repository.RecordStructure) this.vector.elementAt(i++);

        }
        else {

            throw new RepositoryException("Iterator has no more elements ");

        }
    }
}
