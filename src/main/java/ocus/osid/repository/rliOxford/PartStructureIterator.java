/*
 * Returns the part structures of the Vector it was given, one per call. It holds that Vector by
 * reference, so elements added later are returned too.
 */
package ocus.osid.repository.rliOxford;

import java.util.Vector;

import org.osid.repository.RepositoryException;

/**
 * Walks the given vector forward from index 0, like TypeIterator.
 */
public class PartStructureIterator implements org.osid.repository.PartStructureIterator {

    private Vector vector;
    private int i = 0;

    public PartStructureIterator(Vector vector) throws RepositoryException {

        this.vector = vector;

    }

    public boolean hasNextPartStructure()
        throws RepositoryException {

        return i < this.vector.size();
    }

    public org.osid.repository.PartStructure nextPartStructure()
        throws RepositoryException {

        // Past the end this throws RepositoryException instead of returning null; the cursor only
        // advances, so a fresh iterator is needed for each pass.
        if ( i < this.vector.size() ) {

            return (org.osid.repository.PartStructure) this.vector.elementAt(i++);

        }
        else {

            throw new RepositoryException("Iterator has no more elements ");

        }
    }
}
