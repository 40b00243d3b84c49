/* Example host: loads the plug-in through OsidLoader as a host program does, lists its repository and runs one search. */
import java.io.FileInputStream;

import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.repository.Asset;
import org.osid.repository.AssetIterator;
import org.osid.repository.Part;
import org.osid.repository.PartIterator;
import org.osid.repository.RecordIterator;
import org.osid.repository.Repository;
import org.osid.repository.RepositoryManager;
import org.osid.shared.Type;
import org.osid.types.mit.KeywordSearchType;
import org.osid.types.mit.TitleSearchType;
import org.osid.types.mit.XQuerySearchType;

public class Host {

    public static void main(String[] args) throws Exception {
        // Stays null unless there are exactly three arguments and the second is title, keyword or
        // xquery; for example "Host repo.properties title Hamlet" picks TitleSearchType, while
        // "author" leaves it null.
        Type searchType = null;
        if (args.length == 3) {
            if (args[1].equals("title")) searchType = new TitleSearchType();
            else if (args[1].equals("keyword")) searchType = new KeywordSearchType();
            else if (args[1].equals("xquery")) searchType = new XQuerySearchType();
        }
        // Only two call shapes get past this check: one argument, which lists the repository, or
        // three arguments with a known search kind. Zero arguments also exit here with status 2,
        // so args[0] below always exists.
        if (args.length != 1 && searchType == null) {
            System.err.println("usage: Host CONFIGURATION_FILE [title|keyword|xquery CRITERIA]");
            System.exit(2);
        }
        java.util.Properties configuration = new java.util.Properties();
        FileInputStream in = new FileInputStream(args[0]);
        try {
            configuration.load(in);
        } finally {
            in.close();
        }
        // Asks OsidLoader for the RepositoryManager implementation in package
        // ocus.osid.repository.rliOxford, passing a new, empty OsidContext and the properties just
        // read.
        RepositoryManager manager = (RepositoryManager) OsidLoader.getManager("org.osid.repository.RepositoryManager",
                "ocus.osid.repository.rliOxford", new OsidContext(), configuration);

        // Only the first repository the manager returns is used, both for the listing and for the
        // search below.
        Repository repository = manager.getRepositories().nextRepository();
        Type type = repository.getType();
        System.out.println(repository.getDisplayName() + " [" + type.getDomain() + "/" + type.getAuthority() + "/"
                + type.getKeyword() + "] id " + repository.getId().getIdString());
        // Lists each asset of that repository by id string and display name before any search
        // runs.
        AssetIterator assets = repository.getAssets();
        while (assets.hasNextAsset()) {
            Asset asset = assets.nextAsset();
            System.out.println("  " + asset.getId().getIdString() + "  " + asset.getDisplayName());
        }
        // With a single argument the program ends after the listing.
        if (searchType == null) {
            return;
        }

        System.out.println(args[1] + " search for " + args[2] + ":");
        // The search goes through the manager, scoped to a one-element array holding the
        // repository listed above, with null search properties.
        AssetIterator matches = manager.getAssetsBySearch(new Repository[] {repository}, args[2], searchType, null);
        while (matches.hasNextAsset()) {
            Asset asset = matches.nextAsset();
            System.out.println("* " + asset.getDisplayName() + " <" + asset.getContent() + ">");
            // For each match, prints every part of every record, labelled by its part structure's
            // display name.
            RecordIterator records = asset.getRecords();
            while (records.hasNextRecord()) {
                PartIterator parts = records.nextRecord().getParts();
                while (parts.hasNextPart()) {
                    Part part = parts.nextPart();
                    System.out.println("    " + part.getPartStructure().getDisplayName() + " = " + part.getValue());
                }
            }
        }
    }
}
