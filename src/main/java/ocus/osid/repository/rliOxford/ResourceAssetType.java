/*
 * Defines a fixed type with domain asset, authority ox.ac.uk and keyword rli_resource.
 */
package ocus.osid.repository.rliOxford;

public class ResourceAssetType extends org.osid.shared.Type {

   public ResourceAssetType () {
      super("asset", "ox.ac.uk", "rli_resource");
   }
}
