/*
 * Holds one value of a resource record: the id of its part structure, plus a serializable value
 * that can be read and replaced. Each part gets a fresh id from the IdManager when it is
 * constructed. The part structure is not stored at creation. Instead, getPartStructure looks the
 * structure id up in this class's own copy of the nine id strings and builds the matching
 * ResourcePartStructure on first use. Parts have no children: getParts is always empty, and the
 * methods that would add, remove or rename throw.
 */
package ocus.osid.repository.rliOxford;

import java.io.Serializable;
import java.util.Vector;

import org.osid.id.IdManager;
import org.osid.logging.LoggingException;
import org.osid.logging.WritableLog;
import org.osid.repository.Part;
import org.osid.repository.PartStructure;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;

public class ResourcePart implements Part {
    private PartStructure partStructure = null;
    private Id partStructureId          = null;
    private Serializable  value         = null;
    private IdManager     idManager      = null;
    private WritableLog   log           = null;

  /**
   * Must list the same ids, in the same order, as the names and descriptions below; an id missing
   * here leaves getPartStructure returning null for it.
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
     * Fixed for every part, since updateDisplayName throws instead of changing it.
     */
    private String        displayName   = "Resource Part";
    private Id            id            = null;
    

   public String getDisplayName() throws RepositoryException {return displayName;}
   public Id     getId         () throws RepositoryException {return id;}

// ----------------------------------------------------------------------
//  This method is used for general logging.
// ----------------------------------------------------------------------
   private void log (String entry) throws RepositoryException {
   if (log != null)
      try {
      log.appendLog (entry);
      } catch (LoggingException lex) {};
   }
   
  /**
   * Protected, so parts are created from this package or subclasses. A failure from createId is
   * logged and rethrown as Operation failed.
   */
  protected ResourcePart (Id partStructureId, Serializable value, IdManager idManager, WritableLog log) throws RepositoryException {
    this.idManager          = idManager;
    this.log                = log;
    this.partStructureId    = partStructureId;
    this.value              = value;
    try {
    this.id                 = idManager.createId();
    } catch (Throwable t) {log(t.getMessage());throw new RepositoryException("Operation failed "); }
  }

  public Part         createPart     (Id partStructureId, Serializable value) throws RepositoryException {throw new RepositoryException("Unimplemented method ");}
  public void         deletePart     (Id partId)                              throws RepositoryException {throw new RepositoryException("Unimplemented method ");}
  public void         updateDisplayName(String displayName)                   throws RepositoryException {throw new RepositoryException("Unimplemented method ");}


  public org.osid.repository.PartIterator getParts() throws RepositoryException {return new PartIterator(new Vector());}

  public PartStructure getPartStructure () throws RepositoryException {

    // Built once and cached. If the id string is not in partIdStrings, nothing is cached, the
    // lookup repeats on every call, and null is returned.
    if (partStructure == null) {
       try {
       String idString = partStructureId.getIdString();
       for (int i = 0; i < partIdStrings.length; i++) {
          // An exact, case-sensitive match; the first match wins and the loop stops.
          if(idString.equals(partIdStrings[i])) {
            partStructure = new ResourcePartStructure(partStructureId, partNames[i], partDescriptions[i], idManager, log);
            break;
          }
       }
       } catch (Throwable t) {log(t.getMessage());throw new RepositoryException("Operation failed "); }
    }
    return partStructure;
  }


  public Serializable getValue () throws RepositoryException {
    return value;
  }

  /**
   * Replaces the value with no type or null check; getValue returns whatever was stored last.
   */
  public void updateValue (Serializable value) throws RepositoryException {
    this.value = value;
  }
}
