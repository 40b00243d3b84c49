/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.repository;

public interface PartIterator {

    boolean hasNextPart() throws RepositoryException;

    Part nextPart() throws RepositoryException;
}
