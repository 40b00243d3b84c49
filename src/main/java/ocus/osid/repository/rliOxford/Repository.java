/*
 * Serves an in-memory list of assets through the OSID repository interface. Assets enter only
 * through addAsset. Lookup, delete and type filtering scan that list in order and compare ids or
 * types with isEqual. Search splits comma-separated criteria into the shared tokens array and then
 * calls matchSearch, which reads those tokens. XQuery criteria are parsed into a comma-joined
 * string of values and passed back in as a full-text search. Update, create, copy and dated-lookup
 * methods end by throwing.
 */
package ocus.osid.repository.rliOxford;

import java.io.Serializable;
import java.io.StringReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.osid.id.IdManager;
import org.osid.logging.LoggingException;
import org.osid.logging.WritableLog;
import org.osid.repository.Part;
import org.osid.repository.Record;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;
import org.osid.types.mit.FullTextSearchType;
import org.osid.types.mit.KeywordSearchType;
import org.osid.types.mit.TitleSearchType;
import org.osid.types.mit.XQuerySearchType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Repository
    implements org.osid.repository.Repository
{
    /**
     * Holds every asset the repository knows, in insertion order; addAsset appends to it and
     * deleteAsset removes from it.
     */
    private Vector			assetVector		= new Vector();
	private IdManager		idManager		= null;
	private WritableLog		log				= null;
    private Id				id				= null;
    /**
     * Passed to the IdManager in the constructor to produce id; nothing else reads it.
     */
    private String			idString		= "cf53e53eef080006d75180152060161";
    private String			displayName		= null;
    private String			description		= null;
    private org.osid.shared.Type			type			= null;

	/**
	 * Compared with isEqual by createAsset; getAssetTypes and getMandatoryRecordStructures build
	 * fresh ResourceAssetType instances instead.
	 */
	private org.osid.shared.Type 			resourceAssetType = new ResourceAssetType();

	/**
	 * Search type instances kept for isEqual comparisons in getAssetsBySearch; getSearchTypes
	 * reports fresh instances of the same four types.
	 */
	private org.osid.shared.Type			titleSearchType = new TitleSearchType();
	private org.osid.shared.Type			keywordSearchType = new KeywordSearchType();
	private org.osid.shared.Type			fulltextSearchType = new FullTextSearchType();
	private org.osid.shared.Type			xquerySearchType = new XQuerySearchType();
	
	/**
	 * getAssetsBySearch writes these before any matchSearch call, and matchSearch reads them;
	 * numTokens counts the filled entries, which equals the array length.
	 */
	private String []		tokens = null;
	private int				numTokens = 0;

	/**
	 * Writes only when a log was given, and swallows LoggingException, so logging never makes a
	 * caller fail.
	 */
	private void log (String entry) throws RepositoryException 
	{
		if (log != null) 
		{
			try 
			{
				log.appendLog (entry);
			} 
			catch (LoggingException lex) 
			{
			}
		}
	}

	/**
	 * If the IdManager cannot build the id, the message is logged and getId later returns null
	 * instead of the constructor failing.
	 */
	protected Repository (IdManager idManager, WritableLog log) 
		throws org.osid.repository.RepositoryException
	{
		this.displayName = "Oxford Publications";
		this.description = "A Repository of publications from Oxford";
		this.type = new ResourceRepositoryType ();
		this.idManager = idManager;
		this.log = log;
		try
		{
			this.id = idManager.getId (this.idString);
		}
		catch (Throwable t)
		{
			log (t.getMessage ());
		}
	}

	public String getDisplayName () throws RepositoryException 
	{
		return this.displayName;
	}

	/**
	 * A null name gives "Null argument"; any other name still throws, so the name set in the
	 * constructor never changes.
	 */
	public void updateDisplayName (String displayName) throws RepositoryException 
	{
		if (displayName == null)
		{
			throw new RepositoryException ("Null argument");
		}
		throw new RepositoryException ("Unimplemented method ");
	}

	public String getDescription () throws RepositoryException 
	{
		return this.description;
	}
	
	public void updateDescription (String description) throws RepositoryException 
	{
		if (description == null)
		{
			throw new RepositoryException ("Null argument");
		}
		throw new RepositoryException ("Unimplemented method ");
	}
	
	public Id getId () throws RepositoryException 
	{
		return this.id;
	}
	
	public org.osid.shared.Type getType () throws RepositoryException 
	{
		return this.type;
	}
	
	/**
	 * Checks for nulls, then checks the type against resourceAssetType; even a valid request ends
	 * in an exception, so assets enter only through addAsset.
	 */
	public org.osid.repository.Asset createAsset (String displayName, String description, org.osid.shared.Type assetType)
		throws RepositoryException 
	{
		if ((displayName == null) || (description == null) || (assetType == null)) 
		{
			throw new RepositoryException ("Null argument");
		}
		if (!assetType.isEqual (this.resourceAssetType)) 
		{
			throw new RepositoryException ("Unknown Type ");
		}
		throw new RepositoryException ("Unimplemented method ");
	}

	/**
	 * Removes the first asset whose id isEqual the given one; every failure inside the try is
	 * logged and rethrown as "Operation failed".
	 */
	public void deleteAsset (Id assetId) throws RepositoryException 
	{
		if (assetId == null) 
		{
			throw new RepositoryException ("Null argument");
		}
		try 
		{
			int size = this.assetVector.size ();
			for (int i = 0; i < size; i++) 
			{
				org.osid.repository.Asset asset = (org.osid.repository.Asset)(this.assetVector.elementAt (i));
				if (asset.getId ().isEqual (assetId)) 
				{
					this.assetVector.removeElementAt (i);
					return;
				}
			}
			// Reached only when no asset matched; the catch below replaces it with the generic
			// failure after logging "Unknown Id ".
			throw new RepositoryException ("Unknown Id ");
		} 
		catch (Throwable t) 
		{
			this.log (t.getMessage ());
			throw new RepositoryException ("Operation failed ");
		}
	}

	public org.osid.repository.AssetIterator getAssets () throws RepositoryException 
	{
		// The iterator receives the same Vector object that the repository holds.
		return new AssetIterator (this.assetVector);
	}

	/**
	 * Walks getAssets and keeps assets whose type isEqual assetType; when nothing matches, the
	 * result is an empty iterator, not an error.
	 */
	public org.osid.repository.AssetIterator getAssetsByType (org.osid.shared.Type assetType) throws RepositoryException 
	{
		if (assetType == null) 
		{
			throw new RepositoryException ("Null argument");
		}
		Vector results = new Vector ();
		try 
		{
			org.osid.repository.AssetIterator ai = getAssets ();
			while (ai.hasNextAsset ()) 
			{
				org.osid.repository.Asset a = ai.nextAsset ();
				if (a.getAssetType ().isEqual (assetType)) 
				{
					results.addElement (a);
				}
			}
		} 
		catch (Throwable t) 
		{
			this.log (t.getMessage ());
			throw new RepositoryException ("Operation failed ");
		}
		return new AssetIterator (results);
	}
	
	public org.osid.shared.TypeIterator getAssetTypes () throws RepositoryException 
	{
		Vector results = new Vector ();
		try 
		{
			results.addElement (new ResourceAssetType ());
			return new TypeIterator (results);
		} 
		catch (Throwable t) 
		{
			this.log (t.getMessage ());
			throw new RepositoryException ("Operation failed ");
		}
	}
	
	public org.osid.repository.RecordStructureIterator getRecordStructures () throws RepositoryException 
	{
		Vector results = new Vector ();
		// Each call builds a new ResourceRecordStructure with the repository's IdManager and log.
		results.addElement (new ResourceRecordStructure (this.idManager, this.log));
		return new RecordStructureIterator (results);
	}
	
	public org.osid.repository.RecordStructureIterator getMandatoryRecordStructures (org.osid.shared.Type assetType)
		throws org.osid.repository.RepositoryException 
	{
		if (assetType == null) 
		{
			throw new RepositoryException ("Null argument");
		}
		// Only the resource asset type has a mandatory structure; any other type throws "Unknown
		// Type ".
		if (assetType.isEqual (new ResourceAssetType ())) 
		{
			Vector results = new Vector ();
			results.addElement (new ResourceRecordStructure (this.idManager, this.log));
			return new RecordStructureIterator (results);
		}
		else
		{
			throw new RepositoryException ("Unknown Type ");
		}
	}

	
	public org.osid.shared.TypeIterator getSearchTypes () throws RepositoryException 
	{
		Vector results = new Vector ();
		try 
		{
			results.addElement (new TitleSearchType ());
			results.addElement (new KeywordSearchType ());
			results.addElement (new FullTextSearchType ());
			results.addElement (new XQuerySearchType ());
			return new TypeIterator (results);
		} 
		catch (Throwable t) 
		{
			this.log (t.getMessage ());
			throw new RepositoryException ("Operation failed ");
		}
	}
	
	public org.osid.shared.TypeIterator getStatusTypes () throws RepositoryException 
	{
		Vector results = new Vector ();
		try 
		{
			results.addElement (new ResourceValidAssetType ());
			return new TypeIterator (results);
		} 
		catch (Throwable t) 
		{
			this.log (t.getMessage ());
			throw new RepositoryException ("Operation failed ");
		}
	}
	
	/**
	 * Returns the same status for every id, including null or unknown ones, in line with the
	 * single type from getStatusTypes.
	 */
	public org.osid.shared.Type getStatus (Id assetId) throws RepositoryException 
	{
		return new ResourceValidAssetType ();
	}
	
	/**
	 * Reports every id as valid without looking it up.
	 */
	public boolean validateAsset (Id assetId) throws RepositoryException 
	{
		return true;
	}

	public void invalidateAsset (Id assetId) throws RepositoryException 
	{
		throw new RepositoryException ("Unimplemented method ");
	}

	public boolean supportsUpdate () throws RepositoryException 
	{
		return false;
	}
	
	public boolean supportsVersioning () throws RepositoryException 
	{
		return false;
	}
	

	/**
	 * Scans linearly and returns the first id match; "Unknown Id " and any error from an asset are
	 * logged and surface as "Operation failed", as in deleteAsset.
	 */
	public org.osid.repository.Asset getAsset (Id assetId) throws RepositoryException 
	{
		if (assetId == null) 
		{
			throw new RepositoryException ("Null argument");
		}
		try 
		{
			int size = this.assetVector.size ();
			for (int i = 0; i < size; i++) 
			{
				org.osid.repository.Asset asset = (org.osid.repository.Asset)(this.assetVector.elementAt (i));
				if (asset.getId ().isEqual (assetId)) 
				{
					return asset;
				}
			}
			throw new RepositoryException ("Unknown Id ");
		} 
		catch (Throwable t) 
		{
			this.log (t.getMessage ());
			throw new RepositoryException ("Operation failed ");
		}
	}
	
	public org.osid.repository.Asset getAssetByDate (Id assetId, long date) throws RepositoryException 
	{
		throw new RepositoryException ("Unimplemented method ");
	}
	
	public org.osid.shared.LongValueIterator getAssetDates (Id assetId) throws RepositoryException 
	{
		throw new RepositoryException ("Unimplemented method ");
	}
	
	public org.osid.repository.AssetIterator getAssetsBySearch (Serializable searchCriteria, org.osid.shared.Type searchType,
		org.osid.shared.Properties searchProperties) throws RepositoryException 
	{
		if (searchCriteria == null) 
		{
			throw new RepositoryException ("Null argument");
		}
		// Criteria that are not a String are logged as "invalid criteria" and fail.
		if (!(searchCriteria instanceof String))
		{
			this.log ("invalid criteria");
			throw new RepositoryException ("Operation failed ");
		}
		String criteria = (String)searchCriteria;
		boolean match = false;
	   	// StringTokenizer drops empty tokens, so "a,,b" yields two tokens and "" yields none; with
	   	// no tokens, matchSearch returns false for every text and the result is empty.
	   	StringTokenizer st = new StringTokenizer (criteria, ",");
		this.tokens = new String [st.countTokens ()];
		int	tokenNum = 0;
		while (st.hasMoreTokens ()) 
		{
			this.tokens [tokenNum++] = st.nextToken ();
		}
		this.numTokens = tokenNum;
		Vector results = new Vector ();
		try 
		{
			// A null searchType counts as a title search, which tests only display names.
			if ((searchType == null) || (searchType.isEqual (this.titleSearchType)))
			{
				int size = this.assetVector.size ();
				for (int i = 0; i < size; i++) 
				{
					org.osid.repository.Asset asset = (org.osid.repository.Asset)(this.assetVector.elementAt (i));
					if (matchSearch (asset.getDisplayName ()))
					{
						results.addElement (asset);
					}
				}
			}
			else if ((searchType.isEqual (this.fulltextSearchType)) ||
						(searchType.isEqual (this.keywordSearchType)))
			{
				// Keyword and full-text searches behave the same way: they test the display name,
				// then the description, then String part values record by record; the match flag
				// stops further checks once an asset is added, so each asset appears at most once.
				int size = this.assetVector.size ();
				for (int i = 0; i < size; i++) 
				{
					org.osid.repository.Asset asset = (org.osid.repository.Asset)(this.assetVector.elementAt (i));
					match = false;
					if (matchSearch (asset.getDisplayName ()))
					{
						results.addElement (asset);
						match = true;
					}
					if (!match)
					{
						if (matchSearch (asset.getDescription ()))
						{
							results.addElement (asset);
							match = true;
						}
					}
					if (!match)
					{
						org.osid.repository.RecordIterator recordIterator = asset.getRecords ();
						while (recordIterator.hasNextRecord () && !match)
						{
							Record record = recordIterator.nextRecord ();
							org.osid.repository.PartIterator partIterator = record.getParts ();
							while (partIterator.hasNextPart () && !match)
							{
								Part part = partIterator.nextPart ();
								Serializable value = part.getValue ();
								// Part values that are not Strings are skipped.
								if (value instanceof String)
								{
									if (matchSearch ((String)value))
									{
										results.addElement (asset);
										match = true;
										// Leaves the part loop; the record loop then stops because
										// match is true.
										break;
									}
								}
							}
						}
					}
				}
			}
			else if (searchType.isEqual (this.xquerySearchType)) 
			{
				// values compared with "eq" on fields 1.2, 1.4 and 9.4 are
				// collected and searched as full text
				String sought = null; 
				
				// parse xml
				DocumentBuilderFactory dbf = null;
				DocumentBuilder db = null; 
				Document document = null;
				dbf = DocumentBuilderFactory.newInstance ();
				// With doctype declarations disallowed, criteria containing a DOCTYPE make parse
				// throw, and the catch below reports "Operation failed".
				dbf.setFeature ("http://apache.org/xml/features/disallow-doctype-decl", true);
				db = dbf.newDocumentBuilder ();
				// The criteria are parsed as characters, so no charset comes between them and the
				// parser.
				document = db.parse (new InputSource (new StringReader (criteria)));
				
				// Tag names are matched with the literal "ns1:" prefix, so criteria written with
				// another prefix find no comps, leave sought null and return an empty result.
				NodeList comps = document.getElementsByTagName ("ns1:comp");
				int numComps = comps.getLength ();
				for (int ax = 0; ax < numComps; ax++)
				{
					Element comp = (Element)comps.item (ax);
					NodeList fields = comp.getElementsByTagName ("ns1:field");
					int numFields = fields.getLength ();
					for (int bx = 0; bx < numFields; bx++)
					{
						Element field = (Element)fields.item (bx);
						// A field, op or value element with no child makes getFirstChild return
						// null, so getNodeValue throws and the search ends in "Operation failed".
						String fieldValue = field.getFirstChild ().getNodeValue ();
						if (fieldValue.equals ("1.2") || 
							fieldValue.equals ("1.4") || 
							fieldValue.equals ("9.4"))
						{
							// Ops and values are looked up across the whole comp, not tied to the
							// matching field, so a comp with two qualifying fields appends its
							// values twice.
							NodeList ops = comp.getElementsByTagName ("ns1:op");
							int numOps = ops.getLength ();
							for (int cx = 0; cx < numOps; cx++)
							{
								Element op = (Element)ops.item (cx);
								String opValue = op.getFirstChild ().getNodeValue ();
								if (opValue.equals ("eq"))
								{
									NodeList values = comp.getElementsByTagName ("ns1:value");
									int numValues = values.getLength ();
									for (int dx = 0; dx < numValues; dx++)
									{
										Element value = (Element)values.item (dx);
										// Joins the values with commas; for example, values "cat"
										// then "dog" build "cat" and then "cat,dog", which the
										// full-text pass splits back into two tokens.
										if (sought != null)
										{
											sought = sought + ",";
										}
										else
										{
											sought = "";
										}
										sought = sought + value.getFirstChild ().getNodeValue ();
									}
								}
							}
						}
					}
				}
				if (sought != null)
				{
					// The recursive call re-tokenizes sought, overwriting tokens, and its iterator
					// is returned directly; the results vector from this call is never used.
					return this.getAssetsBySearch 
						(sought, new FullTextSearchType(), searchProperties);
				}
			}
			else
			{
				// Caught just below, so callers see "Operation failed " while the log records
				// "Unknown Type ".
				throw new RepositoryException ("Unknown Type ");
			}
		} 
		catch (Throwable t) 
		{
			this.log (t.getMessage ());
			throw new RepositoryException ("Operation failed ");
		}
		// Reached by title and keyword/full-text searches, and by XQuery criteria that produced no
		// values, in which case the iterator is empty.
		return new AssetIterator (results);
	}
	
	public Id copyAsset (org.osid.repository.Asset asset) throws RepositoryException 
	{
			throw new RepositoryException ("Unimplemented method ");
	}

	public org.osid.repository.RecordStructureIterator getRecordStructuresByType (org.osid.shared.Type recordStructureType)
		throws org.osid.repository.RepositoryException 
	{
		if (recordStructureType == null) 
		{
			throw new RepositoryException ("Null argument");
		}
		// Accepts only a Type equal by isEqual to one built from these three strings, and returns
		// the same structure as getRecordStructures.
		if (recordStructureType.isEqual 
			(new Type ("recordStructure", "ox.ac.uk", "wellFormed")))
		{
			Vector results = new Vector ();
			results.addElement (new ResourceRecordStructure (this.idManager, this.log));
			return new RecordStructureIterator (results);
		}
		else
		{
			throw new RepositoryException ("Unknown Type ");
		}
	}

	public org.osid.shared.PropertiesIterator getProperties () throws RepositoryException 
	{
		try 
		{
			// No properties exist here; getPropertiesByType and getPropertyTypes likewise return
			// empty results.
			return new PropertiesIterator (new Vector ());
		} 
		catch (Throwable t) 
		{
			this.log (t.getMessage ());
			throw new RepositoryException ("Operation failed ");
		}
	}
	
	public org.osid.shared.Properties getPropertiesByType (org.osid.shared.Type propertiesType) throws RepositoryException 
	{
		if (propertiesType == null)
		{
			throw new RepositoryException ("Null argument");
		}
		// Any non-null type gets a new empty Properties object.
		return new Properties ();
	}
	
	public org.osid.shared.TypeIterator getPropertyTypes () throws RepositoryException 
	{
		try 
		{
			return new TypeIterator (new Vector ());
		} 
		catch (Throwable t) 
		{
			this.log (t.getMessage ());
			throw new RepositoryException ("Operation failed ");
		}
	}

	/**
	 * No null or duplicate-id check is made, so with duplicate ids getAsset and deleteAsset act on
	 * the first one added.
	 */
	protected void addAsset (org.osid.repository.Asset asset) throws RepositoryException 
	{
		this.assetVector.addElement (asset);
	}
	
	// case-insensitive substring match of any comma-separated search token
	private boolean matchSearch (String text) throws RepositoryException
	{
		for (int j = 0; j < this.numTokens; j++)
		{
			// A null text throws here, and getAssetsBySearch catches that as "Operation failed".
			int textLength = text.length ();
			// A token of only spaces trims to empty and matches any text.
			String nextToken = this.tokens [j].trim ().toLowerCase ();
			int tokenLength = nextToken.length ();
			// A token longer than the text cannot fit, so the loop moves to the next token.
			if (tokenLength > textLength) continue;
			// Example: text "Oxford" (6) and token "ford" (4) give endPosition 2, so starts 0
			// to 2 are tried and start 2 matches.
			int endPosition = textLength - tokenLength;
			for (int startPosition = 0; startPosition <= endPosition; startPosition++)
			{
				String nextSubstring = text.substring (startPosition,
					startPosition + tokenLength);
				// The token was lowercased once above and each window is lowercased here, so case
				// is ignored on both sides; the first hit on any token returns true.
				if (nextSubstring.toLowerCase ().equals (nextToken))
				{
					return true;
				}
			}
		}
		return false;
	}		
}
