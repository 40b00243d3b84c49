/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.repository;

import org.osid.shared.Id;
import org.osid.shared.Type;

public interface PartStructure {

    String getDisplayName() throws RepositoryException;

    String getDescription() throws RepositoryException;

    Id getId() throws RepositoryException;

    Type getType() throws RepositoryException;

    boolean isMandatory() throws RepositoryException;

    boolean isPopulatedByRepository() throws RepositoryException;

    boolean isRepeatable() throws RepositoryException;

    void updateDisplayName(String displayName) throws RepositoryException;

    RecordStructure getRecordStructure() throws RepositoryException;

    boolean validatePart(Part part) throws RepositoryException;

    PartStructureIterator getPartStructures() throws RepositoryException;
}
