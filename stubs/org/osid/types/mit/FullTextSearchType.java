/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.types.mit;

public class FullTextSearchType extends org.osid.shared.Type {

    public FullTextSearchType() {
        super("search", "mit.edu", "fullText");
    }
}
