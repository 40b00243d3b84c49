/*
 * Defines a fixed shared OSID Type built from three constant strings passed to its superclass.
 */
package ocus.osid.repository.rliOxford;

/*
 * ResourceRepositoryType - ResourceRepository Type implementation
 */

public class ResourceRepositoryType extends org.osid.shared.Type {

    public ResourceRepositoryType() {

        super("repository", "ox.ac.uk", "rli");

    }

}
