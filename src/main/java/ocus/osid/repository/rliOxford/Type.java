/*
 * Adds no state or behaviour to org.osid.shared.Type and only forwards its three or four strings,
 * so getters and isEqual are the parent's.
 */
package ocus.osid.repository.rliOxford;

/**
 * A Type named where it is used, such as the logging types read from the configuration.
 */
public class Type extends org.osid.shared.Type {

    public Type(String domain, String authority, String keyword) {
        super(domain, authority, keyword);
    }

    public Type(String domain, String authority, String keyword, String description) {
        super(domain, authority, keyword, description);
    }
}
