/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.repository;

public interface RecordIterator {

    boolean hasNextRecord() throws RepositoryException;

    Record nextRecord() throws RepositoryException;
}
