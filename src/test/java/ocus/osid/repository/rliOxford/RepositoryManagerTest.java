/*
 * Before each test, loadSample writes a configuration naming a log file in a fresh temporary
 * folder, the two logging types, and four resource files: one absent and one that fails to load.
 * It then loads the manager through OsidLoader and keeps the first repository. The tests check
 * asset order, deletion, parts and record structures, the title, keyword, full-text and XQuery
 * searches, cross-repository search, and the types the repository reports. Error cases are checked
 * by exact exception message through assertFails, while the more specific reason is looked up as a
 * line in the log file, which is read back as UTF-8.
 */
package ocus.osid.repository.rliOxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.repository.Asset;
import org.osid.repository.AssetIterator;
import org.osid.repository.Part;
import org.osid.repository.PartIterator;
import org.osid.repository.PartStructureIterator;
import org.osid.repository.RecordStructure;
import org.osid.repository.Repository;
import org.osid.repository.RepositoryException;
import org.osid.repository.RepositoryManager;
import org.osid.shared.Id;
import org.osid.shared.TypeIterator;
import org.osid.types.mit.FullTextSearchType;
import org.osid.types.mit.KeywordSearchType;
import org.osid.types.mit.TitleSearchType;
import org.osid.types.mit.XQuerySearchType;

/**
 * Drives the plug-in as a host does: loaded through OsidLoader, with the Id and logging services
 * named in osid_registry.properties. Surefire runs it with a default charset other than UTF-8.
 */
public class RepositoryManagerTest {

    /**
     * The rule gives each test its own empty folder, so rli.log holds only lines written during
     * that test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File logFile;
    private RepositoryManager manager;
    private Repository repository;

    /**
     * Builds six logging keys plus one key per file, numbered from zero in argument order; for
     * example, configuration("rli_a.xml", "missing.xml") sets file_0=rli_a.xml and
     * file_1=missing.xml.
     */
    private java.util.Properties configuration(String... files) {
        java.util.Properties configuration = new java.util.Properties();
        configuration.setProperty("log_filename", logFile.getPath());
        for (String key : new String[] {"loggingFormatType", "loggingPriorityType"}) {
            configuration.setProperty(key + "_domain", "logging");
            configuration.setProperty(key + "_authority", "ox.ac.uk");
            configuration.setProperty(key + "_keyword", "plain");
        }
        for (int i = 0; i < files.length; i++) {
            configuration.setProperty("file_" + i, files[i]);
        }
        return configuration;
    }

    private RepositoryManager load(java.util.Properties configuration) throws Exception {
        return (RepositoryManager) OsidLoader.getManager("org.osid.repository.RepositoryManager",
                "ocus.osid.repository.rliOxford", new OsidContext(), configuration);
    }

    @Before
    public void loadSample() throws Exception {
        logFile = new File(folder.getRoot(), "rli.log");
        // The absent and the broken file sit between the good ones, so the loader has to continue
        // past both failures for b1 to appear.
        manager = load(configuration("rli_a.xml", "missing.xml", "rli_broken.xml", "rli_b.xml"));
        repository = manager.getRepositories().nextRepository();
    }

    /**
     * Drains the iterator, so the iterator passed in cannot be read again afterwards.
     */
    private static List<String> ids(AssetIterator assets) throws Exception {
        List<String> ids = new ArrayList<String>();
        while (assets.hasNextAsset()) {
            ids.add(assets.nextAsset().getId().getIdString());
        }
        return ids;
    }

    /**
     * Scans a fresh getAssets pass each time. A missing id raises AssertionError, which
     * assertFails does not catch, so it fails the test instead of being compared as a message.
     */
    private Asset asset(String indexId) throws Exception {
        AssetIterator assets = repository.getAssets();
        while (assets.hasNextAsset()) {
            Asset asset = assets.nextAsset();
            if (asset.getId().getIdString().equals(indexId)) {
                return asset;
            }
        }
        throw new AssertionError("no asset " + indexId);
    }

    /**
     * Reads the whole file on every call, so lines logged after an earlier read show up on the
     * next call.
     */
    private List<String> log() throws Exception {
        return Files.readAllLines(logFile.toPath(), StandardCharsets.UTF_8);
    }

    private static void assertFails(String message, Call call) {
        try {
            call.run();
            // fail throws AssertionError, which the catch below does not take, so a call that
            // succeeds fails the test instead of being swallowed.
            fail("expected " + message);
        } catch (Exception ex) {
            assertEquals(message, ex.getMessage());
        }
    }

    /**
     * Unlike Runnable, this lets lambdas throw checked exceptions such as RepositoryException.
     */
    private interface Call {
        void run() throws Exception;
    }

    @Test
    public void loadsFilesInOrderAndLogsTheOnesThatFail() throws Exception {
        assertEquals(Arrays.asList("a1", "a2", "b1"), ids(repository.getAssets()));
        List<String> log = log();
        assertTrue(log.contains("resource missing.xml not found"));
        // Worked trace: after the broken file's loading line, the next line is not checked, the
        // one after is the generic failure message, and the line after that starts rli_b.xml,
        // which shows that loading went on.
        int broken = log.indexOf("Loading rli resource rli_broken.xml");
        assertEquals("Operation failed ", log.get(broken + 2));
        assertEquals("Loading rli resource rli_b.xml", log.get(broken + 3));
    }

    @Test
    public void missingLoggingKeyIsAConfigurationError() throws Exception {
        final java.util.Properties configuration = configuration("rli_a.xml");
        configuration.remove("loggingPriorityType_keyword");
        // Removing any one of the six logging keys makes the whole load fail, not just logging.
        assertFails("Configuration error", () -> load(configuration));
    }

    @Test
    public void aSecondConfigurationAppendsToTheSameLog() throws Exception {
        // Uses the same log_filename as loadSample, so this load appends to the existing log: the
        // first lines still come from rli_a.xml and b1 is logged twice.
        load(configuration("rli_b.xml"));
        List<String> log = log();
        assertEquals("Loading rli resource rli_a.xml", log.get(0));
        assertEquals("loaded resource a1", log.get(1));
        assertEquals("                War", log.get(3));
        assertEquals(2, log.stream().filter(line -> line.equals("loaded resource b1")).count());
    }

    @Test
    public void findsTheRepositoryByTypeAndById() throws Exception {
        // == checks that the manager returns the very instance it listed, not an equal copy.
        assertTrue(manager.getRepositoriesByType(new ResourceRepositoryType()).nextRepository() == repository);
        assertTrue(manager.getRepository(repository.getId()) == repository);
        assertFails("Unknown Type ", () -> manager.getRepositoriesByType(new ResourceAssetType()));
        // An asset's Id is not a repository Id. The exception carries only the generic message,
        // and the specific reason is found in the log.
        assertFails("Operation failed ", () -> manager.getRepository(asset("a1").getId()));
        assertTrue(log().contains("Unknown Id "));
    }

    @Test
    public void browsesAndDeletesAssets() throws Exception {
        // Fetched before the delete so its Id can still be used afterwards.
        Asset a2 = asset("a2");
        assertEquals(Arrays.asList("a1", "a2", "b1"), ids(repository.getAssetsByType(new ResourceAssetType())));
        // For an asset type with no assets the result is empty, whereas
        // manager.getRepositoriesByType throws for a type it does not know.
        assertFalse(repository.getAssetsByType(new ResourceValidAssetType()).hasNextAsset());
        assertTrue(manager.getAsset(a2.getId()) == a2);
        assertEquals("desc Colleges of a River Town", a2.getDescription());
        assertEquals("http://www.ox.ac.uk", a2.getContent());

        repository.deleteAsset(a2.getId());
        assertEquals(Arrays.asList("a1", "b1"), ids(repository.getAssets()));
        // After deletion the asset can neither be found nor deleted again; a second delete fails
        // instead of being ignored.
        assertFails("Operation failed ", () -> manager.getAsset(a2.getId()));
        assertFails("Operation failed ", () -> repository.deleteAsset(a2.getId()));
    }

    @Test
    public void readsTheNinePartsWithTheirPartStructures() throws Exception {
        PartIterator parts = asset("b1").getRecords().nextRecord().getParts();
        List<String> read = new ArrayList<String>();
        while (parts.hasNextPart()) {
            Part part = parts.nextPart();
            read.add(part.getPartStructure().getDisplayName() + "=" + part.getValue());
        }
        assertEquals(Arrays.asList("Resource Index Id=b1", "Resource Language=fr", "Resource Title=Pl\u00e9iade",
                "Resource Creator=Jean Vert", "Resource Publication Date=1955", "Resource Publication Place=Paris",
                "Resource Publisher=Maison", "Resource Identifier Type=ISBN", "Resource Identifier=0-33"), read);
    }

    @Test
    public void recordStructuresListTheNinePartStructures() throws Exception {
        RecordStructure structure = repository.getMandatoryRecordStructures(new ResourceAssetType()).nextRecordStructure();
        PartStructureIterator partStructures = structure.getPartStructures();
        int count = 0;
        while (partStructures.hasNextPartStructure()) {
            partStructures.nextPartStructure();
            count++;
        }
        assertEquals(9, count);
        // The mandatory structure for the asset type is the same one that getRecordStructures
        // lists first.
        assertTrue(structure.getId().isEqual(repository.getRecordStructures().nextRecordStructure().getId()));
        assertTrue(repository.getRecordStructuresByType(new Type("recordStructure", "ox.ac.uk", "wellFormed")).hasNextRecordStructure());
        // Unlike getAssetsByType, which returns an empty iterator for this type, this call throws.
        assertFails("Unknown Type ", () -> repository.getMandatoryRecordStructures(new ResourceValidAssetType()));
    }

    @Test
    public void searchesTitlesKeywordsAndXQuery() throws Exception {
        // Commas separate the criteria and any one of them is enough: WAR is expected to find a1
        // despite the different case, and iad is expected to find b1 inside a longer title.
        assertEquals(Arrays.asList("a1", "b1"), ids(repository.getAssetsBySearch("WAR,iad", new TitleSearchType(), null)));
        assertEquals(Arrays.asList(), ids(repository.getAssetsBySearch("oxford", new TitleSearchType(), null)));
        assertEquals(Arrays.asList("a1"), ids(repository.getAssetsBySearch("oxford", new KeywordSearchType(), null)));
        // The space does not split the criteria: a2's description contains desc, yet only b1 is
        // expected.
        assertEquals(Arrays.asList("b1"), ids(repository.getAssetsBySearch("desc pl", new FullTextSearchType(), null)));
        // a token longer than every field of a1 does not end the search
        assertEquals(Arrays.asList("a1"), ids(repository.getAssetsBySearch("Encyclopaedia of Things,war", new KeywordSearchType(), null)));

        String query = "<ns1:query xmlns:ns1=\"urn:q\">"
                + "<ns1:comp><ns1:field>1.4</ns1:field><ns1:op>eq</ns1:op><ns1:value>Pl\u00e9iade</ns1:value></ns1:comp>"
                + "<ns1:comp><ns1:field>2.1</ns1:field><ns1:op>eq</ns1:op><ns1:value>war</ns1:value></ns1:comp>"
                + "<ns1:comp><ns1:field>9.4</ns1:field><ns1:op>ne</ns1:op><ns1:value>river</ns1:value></ns1:comp></ns1:query>";
        // The ns1 prefix is bound to urn:q in the query itself; of the three comparisons, only b1
        // is expected to satisfy them.
        assertEquals(Arrays.asList("b1"), ids(repository.getAssetsBySearch(query, new XQuerySearchType(), null)));
        // An asset type used as the search type is refused with the generic message.
        assertFails("Operation failed ", () -> repository.getAssetsBySearch("war", new ResourceAssetType(), null));
    }

    @Test
    public void searchesAcrossRepositoriesAndRefusesAForeignOne() throws Exception {
        // Results are concatenated per repository with no de-duplication, so listing the same
        // repository twice yields a1 twice.
        assertEquals(Arrays.asList("a1", "a1"),
                ids(manager.getAssetsBySearch(new Repository[] {repository, repository}, "war", new TitleSearchType(), null)));
        final Id otherId = asset("a1").getId();
        // The proxy answers every method with a1's Id, so as a repository it has an Id the manager
        // never issued.
        Repository foreign = (Repository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Repository.class}, (proxy, method, args) -> otherId);
        assertFails("Operation failed ",
                () -> manager.getAssetsBySearch(new Repository[] {repository, foreign}, "war", null, null));
        assertTrue(log().contains("Unknown Repository "));
    }

    @Test
    public void reportsTypesStatusAndNoProperties() throws Exception {
        assertTrue(manager.getRepositoryTypes().nextType().isEqual(repository.getType()));
        TypeIterator searchTypes = repository.getSearchTypes();
        // Exactly these four search types are expected, in this order.
        for (org.osid.shared.Type type : new org.osid.shared.Type[] {new TitleSearchType(), new KeywordSearchType(),
                new FullTextSearchType(), new XQuerySearchType()}) {
            assertTrue(searchTypes.nextType().isEqual(type));
        }
        assertFalse(searchTypes.hasNextType());
        // The status reported for an asset equals the first status type.
        assertTrue(repository.getStatusTypes().nextType().isEqual(repository.getStatus(asset("a1").getId())));
        assertFalse(repository.getProperties().hasNextProperties());
        assertFalse(repository.getPropertyTypes().hasNextType());
    }
}
