/*
 * Returns the parts of the Vector it was given, one per call. It keeps that Vector by reference,
 * so later changes are seen.
 */
package ocus.osid.repository.rliOxford;

import java.util.Vector;

import org.osid.repository.RepositoryException;

/**
 * Walks the given vector forward from index 0, like TypeIterator.
 */
public class PartIterator implements org.osid.repository.PartIterator {

    private Vector vector;
    private int i = 0;

    public PartIterator(Vector vector) throws RepositoryException {

        this.vector = vector;

    }

    public boolean hasNextPart()
        throws RepositoryException {

        return i < this.vector.size();
    }

    public org.osid.repository.Part nextPart()
        throws RepositoryException {

        // Past the end this throws RepositoryException rather than returning null; the index only
        // grows, so an iterator is good for one pass.
        if ( i < this.vector.size() ) {

            return (org.osid.repository.Part) this.vector.elementAt(i++);

        }
        else {

            throw new RepositoryException("Iterator has no more elements ");

        }
    }
}
