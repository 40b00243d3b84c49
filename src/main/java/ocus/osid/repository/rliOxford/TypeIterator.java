/*
 * Walks a caller-supplied Vector of Type objects in order with a cursor that only moves forward;
 * hasNextType compares it to the current size, and nextType returns the element and advances.
 */
package ocus.osid.repository.rliOxford;

import java.util.Vector;

import org.osid.shared.SharedException;

public class TypeIterator implements org.osid.shared.TypeIterator {

    private Vector vector = new Vector();
    private int i = 0;

    public TypeIterator(Vector vector) throws SharedException {

        // The reference is stored rather than copied, so later changes to the caller's Vector show
        // up here.
        this.vector = vector;

    }

    
    public boolean hasNextType()
        throws SharedException {

        if ( i < this.vector.size() ) {
        
            return true;
            
        }
        else {
        
            return false;
            
        }
    }

    public org.osid.shared.Type nextType()
        throws SharedException {

        if ( i < this.vector.size() ) {

            return (org.osid.shared.Type) this.vector.elementAt(i++);

        }
        else {

            // Reading past the end throws instead of returning null.
            throw new SharedException("Iterator has no more elements ");
            
        }
    }
}
