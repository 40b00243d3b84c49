/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.repository;

import org.osid.shared.Id;
import org.osid.shared.Type;

public interface RecordStructure {

    String getDisplayName() throws RepositoryException;

    String getDescription() throws RepositoryException;

    String getFormat() throws RepositoryException;

    String getSchema() throws RepositoryException;

    Type getType() throws RepositoryException;

    boolean isRepeatable() throws RepositoryException;

    Id getId() throws RepositoryException;

    void updateDisplayName(String displayName) throws RepositoryException;

    PartStructureIterator getPartStructures() throws RepositoryException;

    boolean validateRecord(Record record) throws RepositoryException;
}
