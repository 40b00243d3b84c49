/*
 * Returns the Properties objects of the Vector it was given, one per call. It shares that Vector,
 * not a copy.
 */
package ocus.osid.repository.rliOxford;

import java.util.Vector;

import org.osid.shared.SharedException;

/**
 * Walks the given vector forward from index 0, like TypeIterator.
 */
public class PropertiesIterator implements org.osid.shared.PropertiesIterator {

    private Vector vector;
    private int i = 0;

    public PropertiesIterator(Vector vector) throws SharedException {

        this.vector = vector;

    }

    public boolean hasNextProperties()
        throws SharedException {

        return i < this.vector.size();
    }

    public org.osid.shared.Properties nextProperties()
        throws SharedException {

        // Past the end this throws SharedException, not RepositoryException; the index only grows,
        // so each iterator serves a single pass.
        if ( i < this.vector.size() ) {

            return (org.osid.shared.Properties) this.vector.elementAt(i++);

        }
        else {

            throw new SharedException("Iterator has no more elements ");

        }
    }
}
