/* Stand-in for the OSID 2.0 API, which no package registry serves: only what the rliOxford plug-in and its example use. */
package org.osid.repository;

import java.io.Serializable;

import org.osid.OsidContext;
import org.osid.shared.Id;
import org.osid.shared.LongValueIterator;
import org.osid.shared.Properties;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public interface RepositoryManager extends org.osid.OsidManager {

    OsidContext getOsidContext() throws RepositoryException;

    void assignOsidContext(OsidContext context) throws RepositoryException;

    void assignConfiguration(java.util.Properties configuration) throws RepositoryException;

    void osidVersion_2_0() throws RepositoryException;

    Repository createRepository(String displayName, String description, Type repositoryType) throws RepositoryException;

    void deleteRepository(Id repositoryId) throws RepositoryException;

    RepositoryIterator getRepositories() throws RepositoryException;

    RepositoryIterator getRepositoriesByType(Type repositoryType) throws RepositoryException;

    Repository getRepository(Id repositoryId) throws RepositoryException;

    Asset getAsset(Id assetId) throws RepositoryException;

    Asset getAssetByDate(Id assetId, long date) throws RepositoryException;

    LongValueIterator getAssetDates(Id assetId) throws RepositoryException;

    AssetIterator getAssetsBySearch(Repository[] repositories, Serializable searchCriteria, Type searchType, Properties searchProperties) throws RepositoryException;

    Id copyAsset(Repository repository, Id assetId) throws RepositoryException;

    TypeIterator getRepositoryTypes() throws RepositoryException;
}
