/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.shared;

/**
 * A kind of thing, named by domain, authority and keyword; the description does not tell two types
 * apart.
 */
public abstract class Type {

    private String domain;
    private String authority;
    private String keyword;
    private String description;

    protected Type(String domain, String authority, String keyword) {
        this(domain, authority, keyword, "");
    }

    protected Type(String domain, String authority, String keyword, String description) {
        this.domain = domain;
        this.authority = authority;
        this.keyword = keyword;
        this.description = description;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getAuthority() {
        return this.authority;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isEqual(Type type) {
        return type != null
            && this.domain.equals(type.getDomain())
            && this.authority.equals(type.getAuthority())
            && this.keyword.equals(type.getKeyword());
    }
}
