package esac.archive.npsa.persistence.dao.npsa;

import esac.archive.absi.persistence.dao.IHibernateDAO;
import esac.archive.npsa.persistence.model.npsa.Dataset;

import java.util.List;

/**
 * DAO for Dataset records. One datasetId can have several rows, one per release; lookups by id
 * alone pick the latest release.
 */
public interface IDatasetDAO extends IHibernateDAO {

	public Dataset getEmptyDataset();

	/**
	 * Proprietary here means released to FTP while the proprietary period has not yet ended.
	 */
	public List<Dataset> retrieveMirrorProprietaryDatasets();

	public void deleteMirrorProprietaryDatasets();

	/**
	 * Missing here means the proprietary period has ended but there is no FTP release date.
	 */
	public List<Dataset> retrieveMirrorMissingDatasets();

	public void addMirrorMissingDatasets();
	
	/**
	 * Query dataset with given datasetOid
	 * 
	 * @param datasetOid:
	 *            object id of the dataset to be returned
	 */
	public Dataset queryDatasetByOid(Long datasetOid);

	/**
	 * Query dataset with given datasetId
	 * 
	 * @param datasetId:
	 *            datasetId of the dataset to be returned
	 */
	public Dataset queryDatasetById(String datasetId);
	
	/**
	 * Query list of datasets with given datasetId (so that all the releases are returned)
	 * 
	 * @param datasetId:
	 *            datasetId of the dataset
	 */
	public List<Dataset> queryDatasetReleasesById(String datasetId);

	/**
	 * Return dataset id, path and file name of all catalog files
	 * 
	 */
	public List queryAllDatasetCatalogFiles();

	/**
	 * Recomputes the stored size of the latest release of the dataset as the sum of its file
	 * sizes.
	 */
	public void updateDatasetSizeValues(String datasetId);

	public void updateAllDatasetSizeValues();

	public List<Dataset> queryAllDatasets();

	public List getDatasetFiles(String datasetId);

	/**
	 * Execute the SP used to obtain the science data availability
	 */
	public List getScienceDataAvailability();

}
