/*
 * Returns the records of the Vector it was given. Asset passes its own record list, so records
 * created later still appear.
 */
package ocus.osid.repository.rliOxford;

import java.util.Vector;

import org.osid.repository.RepositoryException;

/**
 * Walks the given vector forward from index 0, like TypeIterator.
 */
public class RecordIterator implements org.osid.repository.RecordIterator {

    private Vector vector;
    private int i = 0;

    public RecordIterator(Vector vector) throws RepositoryException {

        this.vector = vector;

    }

    public boolean hasNextRecord()
        throws RepositoryException {

        return i < this.vector.size();
    }

    public org.osid.repository.Record nextRecord()
        throws RepositoryException {

        // Past the end this throws RepositoryException instead of returning null; the cursor never
        // resets, so call getRecords again for a second pass.
        if ( i < this.vector.size() ) {

            return (org.osid.repository.Record) this.vector.elementAt(i++);

        }
        else {

            throw new RepositoryException("Iterator has no more elements ");

        }
    }
}
