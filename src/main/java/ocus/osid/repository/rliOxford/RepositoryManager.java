/*
 * Loads resource descriptions from XML files on the class path into one in-memory repository, then
 * answers OSID repository queries from it. assignConfiguration does all the setup. It reads the id
 * and logging implementations from osid_registry.properties, opens or creates the log, and builds
 * the repository and the nine part structures. It then parses each configured file through
 * openXML, which turns each resource element into an asset with one record of nine parts. Most
 * query methods log any failure and rethrow it as a RepositoryException with a generic message.
 * assignOsidContext must run before assignConfiguration, because setup writes into the context.
 */
package ocus.osid.repository.rliOxford;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.osid.OsidContext;
import org.osid.OsidLoader;
import org.osid.id.IdManager;
import org.osid.logging.LoggingException;
import org.osid.logging.LoggingManager;
import org.osid.logging.WritableLog;
import org.osid.repository.PartStructure;
import org.osid.repository.Record;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
  * This module is part of the RLI resource loader.
  */

public class RepositoryManager implements org.osid.repository.RepositoryManager {
   /**
    * The only repository this manager serves; it stays null until assignConfiguration succeeds, so
    * the query methods that use it need that call first.
    */
   private org.osid.repository.Repository        repository        = null;
   private IdManager                             idManager         = null;
   private LoggingManager                        loggingManager    = null;
   /**
    * Shared with every object built in assignConfiguration; it stays null if setup fails before
    * the log is opened, and then the log method writes nothing.
    */
   private WritableLog                           log               = null;
   
   private OsidContext                           context           = null;
   private java.util.Properties                  configuration     = null;
   private static final String                   resourceDirectory = "./resources/";
   private static final String                   fileExtension     = ".xml";

   /**
    * Index i of this array, partNames and partDescriptions describes the same part, so the three
    * must stay in step. ResourcePart holds its own copy of these arrays, and its getPartStructure
    * finds a structure only for ids listed there.
    */
   private String[] partIdStrings = {"ox.ac.uk.IndexIdPartStructureId",
                               "ox.ac.uk.LanguagePartStructureId",
                               "ox.ac.uk.TitlePartStructureId",
			       "ox.ac.uk.CreatorPartStructureId",
			       "ox.ac.uk.PublicationDatePartStructureId",
			       "ox.ac.uk.PublicationPlacePartStructureId",
			       "ox.ac.uk.PublisherPartStructureId",
			       "ox.ac.uk.IdentifierTypePartStructureId",
			       "ox.ac.uk.IdentifierPartStructureId"
   			     };

   private String[] partNames = {"Resource Index Id",
                               "Resource Language",
                               "Resource Title",
			       "Resource Creator",
			       "Resource Publication Date",
			       "Resource Publication Place",
			       "Resource Publisher",
			       "Resource Identifier Type",
			       "Resource Identifier"
                                 };

   private String[] partDescriptions = {"unique identifier for resource",
                                      "language of resource",
                                      "title of resource",
                                      "creator of the resource",
                                      "date resource published",
                                      "location of publication of resource",
                                      "publisher of resource",
                                      "identifier type of resource",
                                      "identifier of resource"
                                      };

  /**
   * Resolved from partIdStrings in assignConfiguration; openXML passes these ids to createPart,
   * one per field read from a resource.
   */
  private Id indexIdPartStructureId                     = null;
  private Id languagePartStructureId                    = null;
  private Id titlePartStructureId                       = null;
  private Id creatorPartStructureId                     = null;
  private Id publicationDatePartStructureId             = null;
  private Id publicationPlacePartStructureId            = null;
  private Id publisherPartStructureId                   = null;
  private Id identifierTypePartStructureId              = null;
  private Id identifierPartStructureId                  = null;

  /**
   * Built in assignConfiguration from the id, name and description at the same index.
   */
  private PartStructure indexIdPartStructure            = null;
  private PartStructure languagePartStructure           = null;
  private PartStructure titlePartStructure              = null;
  private PartStructure creatorPartStructure            = null;
  private PartStructure publicationDatePartStructure    = null;
  private PartStructure publicationPlacePartStructure   = null;
  private PartStructure publisherPartStructure          = null;
  private PartStructure identifierTypePartStructure     = null;
  private PartStructure identifierPartStructure         = null;

   public OsidContext getOsidContext () throws RepositoryException {
      return context;
   }
   
// ----------------------------------------------------------------------
//  This method is used for general logging.
// ----------------------------------------------------------------------
   private void log (String entry) throws RepositoryException {
   // Logging is best effort: with no log nothing is written, and a LoggingException from appendLog
   // is swallowed so it never interrupts the caller.
   if (log != null)
      try {
      log.appendLog (entry);
      } catch (LoggingException lex) {};
   }
   
   /**
    * Must be called before assignConfiguration, which writes an authentication title into this
    * context.
    */
   public void assignOsidContext (OsidContext context) throws RepositoryException {
      this.context = context;
   }

   public void assignConfiguration (java.util.Properties configuration) throws RepositoryException {
      this.configuration  = configuration;
      InputStream istream = null;

      try {
      java.util.Properties osid_registry_properties = new java.util.Properties();
      // Looked up on the class path, not the file system; if it is missing, setup fails with
      // Configuration error.
      istream = this.getClass().getClassLoader().getResourceAsStream("osid_registry.properties");
      if (istream == null) throw new RepositoryException("Configuration error");
      osid_registry_properties.load(istream);
      istream.close();
      String idImplementation             = osid_registry_properties.getProperty("osid_20_Id_Implementation");
      String loggingImplementation        = osid_registry_properties.getProperty("osid_20_Logging_Implementation");
      // All seven logging keys come from the caller's configuration and all are required; the
      // file_N keys are read later, after setup.
      String logFilename                  = (String)configuration.get (         "log_filename");
      String loggingFormatTypeDomain      = (String)configuration.get (  "loggingFormatType_domain");
      String loggingFormatTypeAuthority   = (String)configuration.get("loggingFormatType_authority");
      String loggingFormatTypeKeyword     = (String)configuration.get("loggingFormatType_keyword");
      String loggingPriorityTypeDomain    = (String)configuration.get("loggingPriorityType_domain");
      String loggingPriorityTypeAuthority = (String)configuration.get("loggingPriorityType_authority");
      String loggingPriorityTypeKeyword   = (String)configuration.get("loggingPriorityType_keyword");

      if   (  logFilename == null 
           || loggingFormatTypeDomain == null 
           || loggingFormatTypeAuthority == null 
           || loggingFormatTypeKeyword == null 
           || loggingPriorityTypeDomain == null 
           || loggingPriorityTypeAuthority == null 
           || loggingPriorityTypeKeyword == null) throw new RepositoryException("Configuration error");

      // An empty Properties object is passed, so the logging implementation gets no configuration
      // of its own.
      loggingManager = (LoggingManager)OsidLoader.getManager("org.osid.logging.LoggingManager",
                                                                     loggingImplementation,
                                                                     context,
                                                                             new java.util.Properties());

      // we want to maintain a single log, so we first try to open the same log file
      // if that doesnt work then we create a new one.

      try {
      log = loggingManager.getLogForWriting (logFilename);
      } catch (LoggingException lex) {
      log = loggingManager.createLog (logFilename);
      }
      
      log.assignFormatType   (new Type(loggingFormatTypeDomain  , loggingFormatTypeAuthority  , loggingFormatTypeKeyword  , ""));
      log.assignPriorityType (new Type(loggingPriorityTypeDomain, loggingPriorityTypeAuthority, loggingPriorityTypeKeyword, ""));

      // Checked only after the log is ready, so this configuration error can be recorded before
      // setup fails.
      if(idImplementation == null) {
      log("no Id Implementation configuration");
      throw new RepositoryException("Configuration error");
      }

      idManager = (IdManager)OsidLoader.getManager("org.osid.id.IdManager",
                                                             idImplementation,
                                                             context,
                                                             new java.util.Properties());

      // With no context assigned this call throws, and the outer catch reports Operation failed.
      context.assignContext("AuthenticationTargetTitle", "Oxford Authentication");

      // Created before any file is parsed, because openXML reads this repository's id and adds
      // assets to it.
      repository = new Repository(idManager, log);


      // These nine ids are the ones openXML attaches values to, in the same order as
      // partIdStrings.
      indexIdPartStructureId             = idManager.getId(partIdStrings[0]);
      languagePartStructureId            = idManager.getId(partIdStrings[1]);
      titlePartStructureId               = idManager.getId(partIdStrings[2]);
      creatorPartStructureId             = idManager.getId(partIdStrings[3]);
      publicationDatePartStructureId     = idManager.getId(partIdStrings[4]);
      publicationPlacePartStructureId    = idManager.getId(partIdStrings[5]);
      publisherPartStructureId           = idManager.getId(partIdStrings[6]);
      identifierTypePartStructureId      = idManager.getId(partIdStrings[7]);
      identifierPartStructureId          = idManager.getId(partIdStrings[8]);

      indexIdPartStructure         = new ResourcePartStructure(indexIdPartStructureId        , partNames[0], partDescriptions[0], idManager, log);
      languagePartStructure        = new ResourcePartStructure(languagePartStructureId       , partNames[1], partDescriptions[1], idManager, log);
      titlePartStructure           = new ResourcePartStructure(titlePartStructureId          , partNames[2], partDescriptions[2], idManager, log);
      creatorPartStructure         = new ResourcePartStructure(creatorPartStructureId        , partNames[3], partDescriptions[3], idManager, log);
      publicationDatePartStructure = new ResourcePartStructure(publicationDatePartStructureId, partNames[4], partDescriptions[4], idManager, log);
      publicationPlacePartStructure= new ResourcePartStructure(publicationPlacePartStructureId, partNames[5], partDescriptions[5], idManager, log);
      publisherPartStructure       = new ResourcePartStructure(publisherPartStructureId      , partNames[6], partDescriptions[6], idManager, log);
      identifierTypePartStructure  = new ResourcePartStructure(identifierTypePartStructureId , partNames[7], partDescriptions[7], idManager, log);
      identifierPartStructure      = new ResourcePartStructure(identifierPartStructureId     , partNames[8], partDescriptions[8], idManager, log);


      // Files are named by consecutive keys file_0, file_1 and so on, and loading stops at the
      // first missing index: with file_0 and file_2 set but no file_1, only file_0 is loaded.
      int    filenum = 0;
      String filename = null;
      while  ( (filename = (String)configuration.get("file_" + filenum++)) != null) {
      log("Loading rli resource " + filename);

      istream = this.getClass().getClassLoader().getResourceAsStream(filename);
      // A failure inside one file is logged and the loop moves on to the next key; the stream is
      // closed in every case. Resources from that file that were added before the failure stay in
      // the repository.
      if (istream != null) try {openXML(istream);} catch (Throwable t0) {log(t0.getMessage());} finally {istream.close();}
      else log("resource " + filename + " not found");

      }
      } catch (Throwable t) {
      // A RepositoryException keeps its message, such as Configuration error; any other failure
      // becomes Operation failed.
      log(t.getMessage());
      if (t instanceof RepositoryException)
      throw new RepositoryException(t.getMessage());
      else throw new RepositoryException("Operation failed ");
      }
   }

   public org.osid.repository.Repository createRepository (String displayName, String description, org.osid.shared.Type repositoryType) throws RepositoryException {throw new RepositoryException("Unimplemented method ");}

   /**
    * The null check runs first, so a null id and a real one fail with different messages.
    */
   public void deleteRepository (Id repositoryId) throws RepositoryException {
      if (repositoryId == null) throw new RepositoryException("Null argument");
      throw new RepositoryException("Unimplemented method ");
   }

   public org.osid.repository.RepositoryIterator getRepositories () throws RepositoryException {

      // Always exactly one element: the repository built in assignConfiguration.
      Vector results = new Vector();
      results.addElement(repository);
      return new RepositoryIterator(results);
      
   }
   
   public org.osid.repository.RepositoryIterator getRepositoriesByType (org.osid.shared.Type repositoryType) throws RepositoryException {

      if (repositoryType == null) throw new RepositoryException("Null argument");

      // Only a type equal to ResourceRepositoryType matches, and it returns the same one-element
      // iterator as getRepositories.
      if (repositoryType.isEqual(new ResourceRepositoryType())) return getRepositories();
      throw new RepositoryException("Unknown Type ");
   }

   public org.osid.repository.Repository getRepository (Id repositoryId) throws RepositoryException {

      if (repositoryId == null) throw new RepositoryException("Null argument");

   try {
      // An unmatched id throws Unknown Id, but the catch below logs it and rethrows Operation
      // failed, so callers see that message for both cases.
      if (repository.getId().isEqual(repositoryId))
         return repository;

      throw new RepositoryException("Unknown Id ");
   } catch (Throwable t) { log(t.getMessage());throw new RepositoryException("Operation failed "); }
   }

   public org.osid.repository.Asset getAsset (Id assetId) throws RepositoryException {

      if (assetId == null) throw new RepositoryException("Null argument");

      try {
      // Any exception from the repository is logged and reaches the caller as Operation failed.
      return repository.getAsset (assetId);
      } catch (Throwable t) { log(t.getMessage());throw new RepositoryException("Operation failed "); }
   }

   public org.osid.repository.Asset getAssetByDate (Id assetId, long date) throws RepositoryException {

   if (assetId == null) throw new RepositoryException("Null argument");

   try {
      // The date is passed through unchanged; how it selects an asset is decided by the
      // repository.
      return repository.getAssetByDate(assetId, date);
      } catch (Throwable t) { log(t.getMessage());throw new RepositoryException("Operation failed "); }
   }
   
   public org.osid.shared.LongValueIterator getAssetDates (Id assetId) throws RepositoryException {
   
   if (assetId == null) throw new RepositoryException("Null argument");

   try {
      return repository.getAssetDates(assetId);
      } catch (Throwable t) { log(t.getMessage());throw new RepositoryException("Operation failed "); }
   }

   public org.osid.repository.AssetIterator getAssetsBySearch (org.osid.repository.Repository[] repositories, Serializable searchCriteria, org.osid.shared.Type searchType, org.osid.shared.Properties searchProperties) throws RepositoryException {

      // Only the array is checked; null criteria, type or properties go straight to the
      // repository's search.
      if (repositories  == null) throw new RepositoryException("Null argument");

   try {

      Vector results = new Vector();

   // An empty array yields an empty iterator. If the same repository is listed twice, the search
   // runs twice, so a list holding R twice returns each matching asset two times.
   for (int j = 0; j < repositories.length  ; j++) {
       org.osid.repository.Repository nextDR = repositories[j];

       boolean  found  = false;
       // Matched by id rather than by reference, so any object carrying this repository's id
       // counts.
       if (nextDR.getId().isEqual(repository.getId())) { found = true;
       try {
       // the search may throw; failures are logged and the search goes on
       org.osid.repository.AssetIterator assetIterator = repository.getAssetsBySearch(searchCriteria, searchType, searchProperties);
          while (assetIterator.hasNextAsset())
             results.addElement(assetIterator.nextAsset());
          } catch (Exception ex) { log(ex.getMessage()); }
       }
       // Thrown before later entries are searched; the outer catch turns it into Operation failed,
       // and the assets gathered so far are dropped.
       if (!found)
          throw new RepositoryException("Unknown Repository ");

      }
      return new AssetIterator(results);
   } catch (Throwable t) { log(t.getMessage());throw new RepositoryException("Operation failed "); }
   }

   public Id copyAsset (org.osid.repository.Repository repository, Id assetId) throws RepositoryException {

      // The parameter named repository hides the field of the same name inside this method.
      if (repository == null || assetId == null) throw new RepositoryException("Null argument");

      throw new RepositoryException("Unimplemented method ");
   }

   public org.osid.shared.TypeIterator getRepositoryTypes () throws RepositoryException {

      Vector results = new Vector();

   try {
      // Lists the single supported type, the one getRepositoriesByType accepts.
      results.addElement(new ResourceRepositoryType());
      return new TypeIterator(results);
      } catch (Throwable t) { log(t.getMessage());throw new RepositoryException("Operation failed "); }
   }
   
   public void osidVersion_2_0 () throws RepositoryException {
   }

// ----------------------------------------------------------------------
// END OF RepositoryManager public methods
// ----------------------------------------------------------------------

   private void openXML (InputStream istream) throws RepositoryException {
   try {

   // Fetched once per file; every record created below uses this structure id.
   Id recordStructureId = idManager.getId("OX.ResourceRecordStructureId");
   // Each asset built from this file is tied to this repository id.
   Id repositoryId      = repository.getId();

   DocumentBuilderFactory dbf  = null;
   DocumentBuilder        db   = null;
   Document               document = null;
      
   dbf  = DocumentBuilderFactory.newInstance();
   // do not resolve external entities or load external DTDs
   dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
   // If the parser does not recognise one of these features, setFeature throws and the whole file
   // fails before parsing starts.
   dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
   dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
   db   =  dbf.newDocumentBuilder();
   // An XML syntax error surfaces here and aborts this file only; assignConfiguration logs it and
   // goes on to the next file.
   document =   db.parse(istream);
   
   // get a list of all assets in the document...
      
   NodeList resources = document.getElementsByTagName("resource");
   // getElementsByTagName matches resource elements at any depth, in document order, and compares
   // names case-sensitively, unlike the child tag checks below.
   for (int i = 0;i < resources.getLength();i++) {

   Element resource = (Element)resources.item(i);

   // rip assetId from the resource:

String indexId             = "";
// These defaults make a missing element produce an empty string; the fields filled by xml_value
// become null instead when the inner value tag is absent.
String language            = "";
String title               = "";
String creator             = "";
String publicationDate     = "";
String publicationPlace    = "";
String publisher           = "";
String identifierType      = "";
String identifier          = "";

   NodeList nodes1 = resource.getChildNodes ();
   // Only direct children of resource are examined; text and comment nodes are skipped.
   for (int j1 = 0;j1 < nodes1.getLength ();j1 ++)
   if (nodes1.item (j1).getNodeType () == Node.ELEMENT_NODE) {

   Element e1 = (Element)nodes1.item (j1);
   String tag1 = e1.getTagName ();
   // Tag names at these levels are compared ignoring case, so indexId and INDEXID both match. The
   // element must have a child node, or getFirstChild returns null and the call throws, which ends
   // this file's load.
   if (tag1.equalsIgnoreCase ("indexId")) {indexId = e1.getFirstChild ().getNodeValue ().trim();}
   else if (tag1.equalsIgnoreCase ("resourceMetaData")) {
   NodeList nodes2 = e1.getChildNodes ();
   for (int j2 = 0;j2 < nodes2.getLength ();j2 ++)
   if (nodes2.item (j2).getNodeType () == Node.ELEMENT_NODE) {
   Element e2 = (Element)nodes2.item (j2);
   String tag2 = e2.getTagName ();

   // Repeated elements overwrite earlier ones, so with two language elements the last one wins.
   if (tag2.equalsIgnoreCase("language"))
          {language = e2.getFirstChild ().getNodeValue ().trim();}
   else if (tag2.equalsIgnoreCase("citation"))
      {NodeList nodes3 = e2.getChildNodes ();
      for (int j3 = 0;j3 < nodes3.getLength ();j3 ++) 
      if (nodes3.item (j3).getNodeType () == Node.ELEMENT_NODE) {
      Element e3 = (Element)nodes3.item (j3);
      String tag3 = e3.getTagName ();

           // xml_value searches all descendants of this citation child for the named inner tag and
           // takes the first match.
           if (tag3.equalsIgnoreCase ("title"))                title            = xml_value (e3, "metadataLangString");
      else if (tag3.equalsIgnoreCase ("creator"))              creator          = xml_value (e3, "metadataLangString");
      else if (tag3.equalsIgnoreCase ("publicationDate"))      publicationDate  = xml_value (e3, "metadataDate");
      else if (tag3.equalsIgnoreCase ("publicationPlace"))     publicationPlace = xml_value (e3, "metadataLangString");
      else if (tag3.equalsIgnoreCase ("publisher"))            publisher        = xml_value (e3, "metadataLangString");
      else if (tag3.equalsIgnoreCase ("standardIdentifier"))  {identifierType   = xml_value (e3, "standardIdentifierType" );
                                                               identifier       = xml_value (e3, "metadataString" );
                                                              }
      }
      }
      }
      }
      }

      // The second argument is built from the title: a title of Hamlet gives desc Hamlet, and a
      // missing inner title tag gives desc null.
      org.osid.repository.Asset asset = new Asset( title,
                                                   "desc " + title,
                                                   indexId,
                                                   idManager,
                                                   log,
                                                   repositoryId,
                                                   "http://www.ox.ac.uk");
                                                   
      // The cast holds because assignConfiguration always builds this package's Repository.
      // The asset is added before its record is built, so a failure while creating parts leaves
      // the asset in the repository with a partial record.
      ((Repository)repository).addAsset(asset);

      // One record per asset, using the structure id fetched at the top of this method.
      Record  record = asset.createRecord(recordStructureId);

      // Nine parts are created in the order of partIdStrings; a value may be an empty string or
      // null, as set above.
      record.createPart(indexIdPartStructureId        , indexId);
      record.createPart(languagePartStructureId       , language);
      record.createPart(titlePartStructureId          , title);
      record.createPart(creatorPartStructureId        , creator);
      record.createPart(publicationDatePartStructureId, publicationDate);
      record.createPart(publicationPlacePartStructureId,publicationPlace);
      record.createPart(publisherPartStructureId      , publisher);
      record.createPart(identifierTypePartStructureId , identifierType);
      record.createPart(identifierPartStructureId     , identifier);

      // Writes the loaded fields one per line, indented under the index id.
      log("loaded resource " + indexId);
      log("                " + creator);
      log("                " + title);
      log("                " + publicationDate);
      log("                " + publicationPlace);
      log("                " + publisher);
      log("                " + identifierType);
      log("                " + identifier);
      

   }
   } catch (Throwable t) {log(t.getMessage());throw new RepositoryException("Operation failed "); }   
   }

   /**
    * Returns the trimmed text of the first descendant of e named tag, matched case-sensitively at
    * any depth, or null if there is none. With a null tag it reads e's own first child instead.
    * Either way the matched element must have a child node.
    */
   private String xml_value (Element e, String tag) throws RepositoryException {

   if (tag != null) {      
   NodeList nl;
   nl = e.getElementsByTagName (tag);
   if (nl.getLength () < 1) return null;
   Element child = (Element)nl.item (0);
   return child.getFirstChild ().getNodeValue ().trim ();
   }
   else return e.getFirstChild ().getNodeValue ().trim ();

   }

}
