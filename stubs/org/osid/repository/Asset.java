/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.repository;

import java.io.Serializable;

import org.osid.shared.Id;
import org.osid.shared.Type;

/**
 * Lacks the OSID Asset's getRepository and updateContent, among others.
 */
public interface Asset {

    String getDisplayName() throws RepositoryException;

    String getDescription() throws RepositoryException;

    Id getId() throws RepositoryException;

    Type getAssetType() throws RepositoryException;

    Serializable getContent() throws RepositoryException;

    Record createRecord(Id recordStructureId) throws RepositoryException;

    RecordIterator getRecords() throws RepositoryException;
}
