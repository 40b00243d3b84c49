/*
 * Returns the repositories of the Vector it was given, one per call. It holds that Vector by
 * reference, so later changes to it are seen.
 */
package ocus.osid.repository.rliOxford;

import java.util.Vector;

import org.osid.repository.RepositoryException;

/**
 * Walks the given vector forward from index 0, like TypeIterator.
 */
public class RepositoryIterator implements org.osid.repository.RepositoryIterator {

    private Vector vector;
    private int i = 0;

    public RepositoryIterator(Vector vector) throws RepositoryException {

        this.vector = vector;

    }

    public boolean hasNextRepository()
        throws RepositoryException {

        return i < this.vector.size();
    }

    public org.osid.repository.Repository nextRepository()
        throws RepositoryException {

        // Past the end this throws RepositoryException instead of returning null; with an empty
        // Vector the very first call throws.
        if ( i < this.vector.size() ) {

            return (org.osid.repository.Repository) this.vector.elementAt(i++);

        }
        else {

            throw new RepositoryException("Iterator has no more elements ");

        }
    }
}
