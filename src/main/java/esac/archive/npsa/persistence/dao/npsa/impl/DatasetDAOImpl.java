package esac.archive.npsa.persistence.dao.npsa.impl;

import esac.archive.absi.persistence.DAOServiceProvider;
import esac.archive.absi.persistence.dao.impl.AbstractHibernateDAOImpl;
import esac.archive.npsa.persistence.INpsaDAOService;
import esac.archive.npsa.persistence.dao.npsa.IDatasetDAO;
import esac.archive.npsa.persistence.model.ingestion.DataType;
import esac.archive.npsa.persistence.model.ingestion.IngestionLog;
import esac.archive.npsa.persistence.model.npsa.Dataset;
import esac.archive.npsa.persistence.model.npsa.File;
import esac.archive.npsa.persistence.model.npsa.Product;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Hibernate DAO for Dataset. getScienceDataAvailability also opens its own JDBC connection,
 * outside the Hibernate session.
 */
public class DatasetDAOImpl extends AbstractHibernateDAOImpl implements IDatasetDAO {

	/**
	 * Cached across calls and handed out by getPSAConnection.
	 */
	private Connection psaConn;

	private String psaSchemaURL;

	private String user;

	private String pwd;

	private String jdbcDriver;

	private static Log log = LogFactory.getLog(DatasetDAOImpl.class);

	public final Class<Dataset> getPersistentClass() {
		return Dataset.class;
	}

	/**
	 * Return an empty dataset
	 */
	@Override
	public final Dataset getEmptyDataset() {
		log.debug("DatasetDAOImpl.getEmptyDataset");
		return new Dataset();
	}

	/**
	 * Query dataset with given datasetOid
	 * 
	 * @param datasetOid:
	 *            object id of the dataset to be returned
	 */
	@Override
	public final Dataset queryDatasetByOid(Long datasetOid) {
		log.debug("DatasetDAOImpl.queryDatasetByOid(" + datasetOid + ")");
		// WARNING: It is important to check that the Long object id is not NULL
		if (datasetOid == null) {
			return null;
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(Dataset.class);
		criteria.add(Restrictions.eq("datasetOid", datasetOid));
		// If several rows match, the descending release order makes the first element the highest
		// release.
		criteria.addOrder(Order.desc("release"));
		List datasetList = executeCriteriaQuery(criteria);
		if (datasetList != null && datasetList.size() != 0) {
			return (Dataset) datasetList.get(0);
		}else{
			return null;
		}
	}

	/**
	 * Query dataset with given datasetId
	 * 
	 * @param datasetId:
	 *            id of the dataset to be returned
	 */
	@Override
	public final Dataset queryDatasetById(String datasetId) {
		log.debug("DatasetDAOImpl.queryDatasetById(" + datasetId + ")");
		// WARNING: It is important to check that the String object is not NULL
		if (datasetId == null) {
			return null;
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(Dataset.class);
		criteria.add(Restrictions.eq("datasetId", datasetId));
		// Descending release order, so element 0 is the latest release.
		criteria.addOrder(Order.desc("release"));
		List datasetList = executeCriteriaQuery(criteria);
		if (datasetList != null && datasetList.size() != 0) {
			return (Dataset) datasetList.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * Query all datasets(releases) with given datasetId
	 * 
	 * @param datasetId:
	 *            id of the dataset to be returned
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Dataset> queryDatasetReleasesById(String datasetId) {
		log.debug("DatasetDAOImpl.queryDatasetReleasesById(" + datasetId + ")");
		// WARNING: It is important to check that the String object is not NULL
		if (datasetId == null) {
			return null;
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(Dataset.class);
		criteria.add(Restrictions.eq("datasetId", datasetId));
		// Ascending order: the list runs from the oldest release to the newest.
		criteria.addOrder(Order.asc("release"));
		List datasetList = executeCriteriaQuery(criteria);
		if (datasetList != null && datasetList.size() != 0) {
			// Null, not an empty list, is returned when no release matches.
			return datasetList;
		}else{
			return null;
		}

	}

	/**
	 * Query only datasets that contain a phisical file inside the tree that has
	 * the string 'CATALOG' in the file path.
	 * 
	 */
	@Override
	public final List queryAllDatasetCatalogFiles() {
		log.debug("DatasetDAOImpl.queryAllDatasetCatalogFiles()");
		DetachedCriteria criteria = DetachedCriteria.forClass(Dataset.class);
		// Joins every file of the dataset, so a dataset with several matching files gives one row
		// per file.
		criteria.createAlias("files", "repositoryFiles");
		criteria.add(Restrictions.like("repositoryFiles.path", "CATALOG", MatchMode.ANYWHERE));
		// Each result element is an Object[] of {datasetId, path, fileName}, not a Dataset.
		criteria.setProjection(Projections.projectionList().add(Projections.property("datasetId")).add(
				Projections.property("repositoryFiles.path")).add(Projections.property("repositoryFiles.filename")));
		List catalogInfoList = executeCriteriaQuery(criteria);
		if (catalogInfoList != null && catalogInfoList.size() != 0) {
			return catalogInfoList;
		}else{
			return null;
		}
	}

	/**
	 * Updates de dataset size for the indicated dataset (id)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void updateDatasetSizeValues(String datasetId) {
		log.debug("DatasetDAOImpl.updateDatasetSizeValues(" + datasetId + ")");

		// Check parameters
		if (datasetId == null)
			throw new IllegalArgumentException("Invalid argument in DatasetDAOImpl.updateDatasetSizeValues(" + datasetId
					+ ")");

		// First obtain the dataset for the given dataset id
		log.debug("DatasetDAOImpl.updateDatasetSizeValues(): obtaining datasetOID");
		
		// This returns the latest release only. For an unknown datasetId it returns null and the
		// next line throws NullPointerException.
		Dataset dataset = queryDatasetById(datasetId);

		log.debug("DatasetDAOImpl.updateDatasetSizeValues(): datasetOID=" + dataset.getDatasetOid() + ")");

		// Count number of Products, for the given DataSet
		DetachedCriteria numberOfProductsCriteria = DetachedCriteria.forClass(Product.class);
		numberOfProductsCriteria.createAlias("dataset", "dataset");
		numberOfProductsCriteria.add(Restrictions.eq("dataset.datasetOid", dataset.getDatasetOid()));
		Integer numberOfProducts = executeCountCriteriaQuery(numberOfProductsCriteria);
		log.debug("DatasetDAOImpl.updateDatasetSizeValues(): Number of Products found [" + numberOfProducts + "]");

		// Calculate files size, for the given DataSet
		Long filesSize = new Long(0);
		DetachedCriteria datasetFilesCriteria = DetachedCriteria.forClass(File.class);
		datasetFilesCriteria.createAlias("dataset", "dataset");
		datasetFilesCriteria.add(Restrictions.eq("dataset.datasetOid", dataset.getDatasetOid()));

		List datasetFiles = executeCriteriaQuery(datasetFilesCriteria); 
		if (datasetFiles != null && datasetFiles.size() > 0) {
			// Each size is unboxed, so a file with a null size throws NullPointerException. Sizes
			// 100 and 250 give a dataset size of 350.
			for (File f : (ArrayList<File>)datasetFiles) {
				filesSize += f.getSize();
			}
		}

		log.debug("Files Size found [" + filesSize + "]");
		
		// Set the values calculated
		dataset.setSize(filesSize);
		
		// Update dataset with new size values
		insertOrUpdate(dataset);

	}

	/**
	 * Updates de dataset size for all datasets 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void updateAllDatasetSizeValues() {
		
		log.debug("DatasetDAOImpl.updateAllDatasetSizeValues()");

		// First obtain the ids of all the datasets
		DetachedCriteria allDatasetsCriteria = DetachedCriteria.forClass(getPersistentClass());
		// Yields one id per row, so a dataset with several releases is recomputed once per
		// release, always for its latest release.
		allDatasetsCriteria.setProjection(Projections.property("datasetId")); 
		

		List datasetIdList = executeCriteriaQuery(allDatasetsCriteria); 

		log.debug("Found [" + datasetIdList.size() + "] datasets...");
		
		// Update the size fields for each dataset
		Iterator iterator = datasetIdList.iterator();
		
		while (iterator.hasNext()) {
			
			String datasetId = (String) iterator.next();
			// An exception for one id ends the loop. Datasets already processed keep their new
			// sizes.
			updateDatasetSizeValues(datasetId);
		
		}

	}
	
	/**
	 * Return all the datasets that are proprietary (ftpReleaseDate!=null &&  proprietaryEnd > today)
	 * 
	 * @return list of datasets
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final List<Dataset> retrieveMirrorProprietaryDatasets() {
		log.debug("DatasetDAOImpl.retrieveMirrorProprietaryDatasets()");
		List<Dataset> datasetList = null;
		DetachedCriteria criteria = DetachedCriteria.forClass(Dataset.class);
			
		criteria.add(Restrictions.isNotNull("ftpReleaseDate"));
		// Compared with the current JVM time at the moment of the call.
		criteria.add(Restrictions.gt("proprietaryEnd", new Date()));
		datasetList = executeCriteriaQuery(criteria);
		if (datasetList != null && datasetList.size() != 0) {
			return datasetList;
		}else{
			return null;
		}
	}
	
	
	/**
	 * Delete all the datasets that are proprietary (ftpReleaseDate!=null &&  proprietaryEnd > today).
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void deleteMirrorProprietaryDatasets() {
		log.debug("DatasetDAOImpl.deleteMirrorProprietaryDatasets()");
		List<Dataset> datasetList = retrieveMirrorProprietaryDatasets();
		if (datasetList != null){
			for (Dataset dataset: datasetList)
				( (INpsaDAOService) DAOServiceProvider.getDaoService()).getDatasetDAO().delete(dataset);
		}
	}
	
	/**
	 * Return all the datasets that are missing after the proprietary access is over(ftpReleaseDate==null &&  proprietaryEnd < today)
	 * 
	 * @return list of datasets
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final List<Dataset> retrieveMirrorMissingDatasets() {
		log.debug("DatasetDAOImpl.retrieveMirrorMissingDatasets()");
		List<Dataset> datasetList = null;
		DetachedCriteria criteria = DetachedCriteria.forClass(Dataset.class);
			
		// A null proprietaryEnd never satisfies this comparison in SQL, so such datasets are never
		// included.
		criteria.add(Restrictions.lt("proprietaryEnd", new Date()));
		criteria.add(Restrictions.isNull("ftpReleaseDate"));
		datasetList = executeCriteriaQuery(criteria);
		if (datasetList != null && datasetList.size() != 0) {
			return datasetList;
		}else{
			return null;
		}
	}
	
	
	/**
	 * Add all the datasets that are missing after the proprietary access is over(ftpReleaseDate==null &&  proprietaryEnd < today).
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void addMirrorMissingDatasets() {
		log.debug("DatasetDAOImpl.addMirrorMissingDatasets()");
		List<Dataset> datasetList = retrieveMirrorMissingDatasets();
		if (datasetList != null){
			for (Dataset dataset: datasetList)
				( (INpsaDAOService) DAOServiceProvider.getDaoService()).getDatasetDAO().insertOrUpdate(dataset);
		}
	}

	
	/**
	 *     Return all datasets
	 * 
	 * @return list of datasets
	 */
	@Override
	public final List<Dataset> queryAllDatasets() {
		log.debug("DatasetDAOImpl.queryAllDatasets()");
		DetachedCriteria criteria = DetachedCriteria.forClass(Dataset.class);		
		List datasetsList = executeCriteriaQuery(criteria);
		
		//If datasetsList is empty or null, null is returned
		if (datasetsList != null && datasetsList.size() != 0) {
			return datasetsList;
		}else{
			return null;
		}
		
	}
	
	
	/**
	 * Return the list of dataset names of all the datasets
	 * 
	 * @return list of datasets names
	 */
	public final List<String> queryAllDatasetNames() {
		
		log.debug("DatasetDAOImpl.queryAllDatasetNames()");
		
		List datasetNamesList = new ArrayList();
		
		Dataset ds;
		
		DetachedCriteria criteria = DetachedCriteria.forClass(Dataset.class);		
		List datasetList = executeCriteriaQuery(criteria);
		
		if (datasetList != null && datasetList.size() != 0) {
			
			// One entry per row, so a datasetId with several releases appears more than once.
			for (int i=0; i<datasetList.size(); i++){
				
				ds = (Dataset) datasetList.get(i);
				
				// the datasetId is used as the dataset name
				datasetNamesList.add(ds.getDatasetId());
						
			}
					
			return datasetNamesList;
		
		}else{
			
			return null;
		
		}
		
		
	}


	/**
	 * Return all file paths for all the files belonging to a dataset
	 * 
	 * @param datasetId
	 * @return list of file names paths associated with the given dataset
	 */
	@Override
	public final List getDatasetFiles(String datasetId) {
		log.debug("DatasetDAOImpl.getDatasetFiles(" + datasetId + ")");
		ArrayList filePathsList = new ArrayList();

		DetachedCriteria dataTypeCriteria = DetachedCriteria.forClass(DataType.class);
		dataTypeCriteria.add(Restrictions.eq("datasetId", datasetId));
		List dataTypes = executeCriteriaQuery(dataTypeCriteria);

		if (dataTypes != null && dataTypes.size() != 0) {

			DetachedCriteria ingestionLogCriteria = DetachedCriteria.forClass(IngestionLog.class);
			// dataTypes holds whole DataType entities used as IN values. It is never empty
			// here, because of the check above; an empty IN list is rejected by many databases.
			ingestionLogCriteria.add(Restrictions.in("dataType", dataTypes));
			List ingestionLogRecords = executeCriteriaQuery(ingestionLogCriteria);

			if (ingestionLogRecords != null && ingestionLogRecords.size() != 0) {

				for (int ing = 0; ing < ingestionLogRecords.size(); ing++) {
					IngestionLog iLog = (IngestionLog) ingestionLogRecords.get(ing);
					// Uses the local separator. A pathNew of "/a/b" and fileName "c.img" give
					// "/a/b/c.img" on Unix-like systems.
					filePathsList.add(iLog.getPathNew() + java.io.File.separatorChar + iLog.getFileName());
				}
				log.debug("End of DatasetDAOImpl.getDatasetFiles(" + datasetId + ")");
				return filePathsList;
			}else{
				return null;
			}
		}else{
			return null;
		}
	}


	
	/**
	 * Execute the SP used to obtain the science data availability
	 * 
	 * @return list of availability records
	 */
	@Override
	public final List getScienceDataAvailability() {
		log.debug("DatasetDAOImpl.getScienceDataAvailability(): Begin");

		// The result is never null. SQL or driver errors are thrown as IllegalStateException.
		List returnList = new ArrayList();

		PreparedStatement statement = null;
		Connection connection = null;
	   
		// Properties are re-read on every call, but an open cached connection keeps the URL and
		// user it was opened with until it is closed.
		initializeJDBCParamsForDBConnection();
		
		log.debug("DatasetDAOImpl.getScienceDataAvailability(): parameters obtained to connect to the DB");
	
		try {
			
			loadDriver();
			
			connection = getPSAConnection();
			
			log.debug("DatasetDAOImpl.getScienceDataAvailability(): connected to the DB");
			
			// Only the first column of each row of the psa.get_data_availability() result is read,
			// as a string.
			String callSPSentence = "select * from psa.get_data_availability()";

			statement = connection.prepareStatement(callSPSentence);
			
			ResultSet rs = statement.executeQuery();

			while (rs.next()) {
				
				returnList.add(rs.getString(1));

			}

			rs.close();
			
			log.debug("DatasetDAOImpl.getScienceDataAvailability(): availability data received");
			
		} catch (SQLException e) {

			throw new IllegalStateException("Error reading the science data availability", e);

		} catch (ClassNotFoundException e) {

			throw new IllegalStateException("Error loading the JDBC driver " + jdbcDriver, e);

		} finally {

			// Closing the statement also closes its result set; the cached connection stays open.
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

		}

		return returnList;
	}

	
	
	/**
	 * Obtain jdbc connection parameters from the properties file
	 */
	private void initializeJDBCParamsForDBConnection() {

		 Properties properties = new Properties();
		 ClassLoader loader = Thread.currentThread().getContextClassLoader();
	     // If the resource is absent, in is null. properties.load then throws
	     // NullPointerException, which the IOException handler below does not catch.
	     InputStream in = loader.getResourceAsStream("esac/archive/npsa/persistence/Dao.properties");
	     
	     try {
		      log.debug("Loading properties file 'esac/archive/npsa/persistence/Dao.properties'");
 
	    	  properties.load(in);
	    	  in.close();
		    
		 } catch (IOException e) {
	      	
			log.error("Error loading properties file 'esac/archive/npsa/persistence/Dao.properties'", e);
		 }
	     
	     log.debug("Properties loaded: " + properties);
	     
	     // The driver is fixed, not read from the properties file
	     jdbcDriver = "org.postgresql.Driver";

	     // A key missing from the file leaves the field null.
	     psaSchemaURL = properties.getProperty("npsa.dl.dao.database.url.psa");
	     
	     user = properties.getProperty("npsa.dl.dao.database.user");
		    
	     pwd = properties.getProperty("npsa.dl.dao.database.password");
		     

	}

	
	/**
	 * Load driver for jdbc
	 * 
	 * @throws ClassNotFoundException
	 */
	private void loadDriver() throws ClassNotFoundException {

		// Loads the PostgreSQL driver class so DriverManager can find it. Repeated calls do no
		// harm.
		Class.forName(jdbcDriver);
				
	}

	
	/**
	 * Return the PSA connection, opening a new one if there is none or it is closed
	 */
	public Connection getPSAConnection() throws SQLException {

		// A new connection is opened only when there is none or close() has been called; isClosed
		// does not test whether the link still works.
		if (psaConn == null || psaConn.isClosed()) {
			
			psaConn = DriverManager.getConnection(psaSchemaURL, user, pwd);
		
		}

		return psaConn;
		
	}

	

}
