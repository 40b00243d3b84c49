/*
 * Describes one field of a resource record. The caller supplies the id, display name and
 * description. The type and the flags are fixed, marking every field as mandatory, filled in by
 * the repository and not repeatable. It checks nothing: validatePart accepts any part, there are
 * no child structures, and the name cannot be changed. The IdManager and log are passed on to the
 * ResourceRecordStructure that getRecordStructure builds.
 */
package ocus.osid.repository.rliOxford;

import java.util.Vector;

import org.osid.id.IdManager;
import org.osid.logging.LoggingException;
import org.osid.logging.WritableLog;
import org.osid.repository.Part;
import org.osid.repository.PartStructure;
import org.osid.repository.RecordStructure;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;

public class ResourcePartStructure implements PartStructure {
    private IdManager                   idManager    = null;
    private WritableLog                 log          = null;

    private String                      displayName  = "Resource PartStructure";
    private String                      description  = null;
    private Id                          id           = null;
    /**
     * Set when the object is created and never reassigned.
     */
    private org.osid.shared.Type        type         = new Type("partStructure", "ox.ac.uk", "wellFormed");
    /**
     * These three flags are never changed after construction, so every part structure reports the
     * same values.
     */
    private boolean                     mandatory           = true;
    private boolean                     populatedByRepository = true;
    private boolean                     repeatable        = false;

   public String            getDisplayName() throws RepositoryException {return displayName;}
   public String            getDescription() throws RepositoryException {return description;}
   public Id                getId         () throws RepositoryException {return id;}
   public org.osid.shared.Type          getType       () throws RepositoryException {return type;}
   public boolean                isMandatory   () throws RepositoryException {return mandatory;}
   public boolean                isPopulatedByRepository() throws RepositoryException {return populatedByRepository;}
   public boolean                isRepeatable  () throws RepositoryException {return repeatable;}

// ----------------------------------------------------------------------
//  This method is used for general logging.
// ----------------------------------------------------------------------
   private void log (String entry) throws RepositoryException {
   if (log != null)
      try {
      log.appendLog (entry);
      } catch (LoggingException lex) {};
   }
   
  protected ResourcePartStructure (Id id, String displayName, String description, IdManager idManager, WritableLog log) throws RepositoryException {
    this.id                 = id;
    this.displayName        = displayName;
    this.description        = description;
    this.idManager          = idManager;
    this.log                = log;
  }

  public void updateDisplayName(String displayName) throws RepositoryException {throw new RepositoryException("Unimplemented method ");}

  /**
   * Builds a new ResourceRecordStructure on each call, so two calls return different objects.
   */
  public RecordStructure getRecordStructure () throws RepositoryException {
    return new ResourceRecordStructure(idManager, log);
  }

  /**
   * Accepts every part, including null, without inspecting it.
   */
  public boolean       validatePart(Part part) throws RepositoryException {
    return true;
  }

  public org.osid.repository.PartStructureIterator getPartStructures() throws RepositoryException {
    // Always empty, because these part structures have no nested structures.
    return new PartStructureIterator(new Vector());
  }
}
