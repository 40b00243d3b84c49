/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.repository;

import java.io.Serializable;

import org.osid.shared.Id;

public interface Record {

    String getDisplayName() throws RepositoryException;

    Id getId() throws RepositoryException;

    Part createPart(Id partStructureId, Serializable value) throws RepositoryException;

    void deletePart(Id partId) throws RepositoryException;

    void updateDisplayName(String displayName) throws RepositoryException;

    PartIterator getParts() throws RepositoryException;

    RecordStructure getRecordStructure() throws RepositoryException;

    boolean isMultivalued() throws RepositoryException;
}
