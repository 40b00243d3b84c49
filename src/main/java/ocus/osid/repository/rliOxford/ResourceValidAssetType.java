/*
 * Defines a fixed shared OSID Type built from three constant strings passed to its superclass.
 */
package ocus.osid.repository.rliOxford;

/*
 * ResourceValidAssetType - ResourceValidAsset Type implementation
 */

public class ResourceValidAssetType extends org.osid.shared.Type {

    public ResourceValidAssetType() {

        super("asset", "ox.ac.uk", "valid");

    }

}
