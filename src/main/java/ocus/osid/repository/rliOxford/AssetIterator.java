/*
 * Returns the assets of the Vector it was given, one per call. It keeps that Vector by reference,
 * so later additions are seen.
 */
package ocus.osid.repository.rliOxford;

import java.util.Vector;

import org.osid.repository.RepositoryException;

/**
 * Walks the given vector forward from index 0, like TypeIterator.
 */
public class AssetIterator implements org.osid.repository.AssetIterator {

    private Vector vector;
    private int i = 0;

    public AssetIterator(Vector vector) throws RepositoryException {

        this.vector = vector;

    }

    public boolean hasNextAsset()
        throws RepositoryException {

        return i < this.vector.size();
    }

    public org.osid.repository.Asset nextAsset()
        throws RepositoryException {

        // Past the end this throws rather than returning null; the cursor never moves back, so
        // each iterator serves one pass.
        if ( i < this.vector.size() ) {

            return (org.osid.repository.Asset) this.vector.elementAt(i++);

        }
        else {

            throw new RepositoryException("Iterator has no more elements ");

        }
    }
}
