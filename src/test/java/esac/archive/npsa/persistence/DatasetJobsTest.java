/*
 * Checks the dataset DAO's bulk operations through the service provided by the support class.
 * These are catalog file listing, size recomputation, the mirror proprietary and missing lists,
 * ingested file paths and science data availability rows. Each test stores its own datasets, files
 * and ingestion records and then asserts on what the queries return. Several expect null, not an
 * empty list, when nothing matches. The private helpers store datasets with given mirror dates and
 * create the ingestion records, which are saved through the dataset DAO.
 */
package esac.archive.npsa.persistence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import esac.archive.npsa.persistence.model.ingestion.DataType;
import esac.archive.npsa.persistence.model.ingestion.IngestionLog;
import esac.archive.npsa.persistence.model.npsa.Dataset;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Jobs 3 to 8: the dataset DAO's catalog files, sizes, mirror lists, ingested files and data
 * availability.
 */
public class DatasetJobsTest extends NpsaTestSupport {

	/**
	 * One day in milliseconds, used to put proprietary end dates ten days before or after now.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Test
	public void listsTheCatalogFilesOfAllDatasets() {
		// Before any catalog file exists the query gives null, not an empty list.
		assertNull(service.getDatasetDAO().queryAllDatasetCatalogFiles());
		Dataset dataset = storeDataset("DS-A", 1);
		storeFile(dataset, "CATALOG/", "mission.cat", "catalogFile", 1L);
		storeFile(dataset, "DATA/", "a.img", "dataFile", 1L);
		storeFile(storeDataset("DS-B", 1), "DATA/", "b.img", "dataFile", 1L);

		// Only the catalogFile is listed, as an Object array of dataset id, path and file name.
		// DS-A's data file and all of DS-B are left out.
		List rows = service.getDatasetDAO().queryAllDatasetCatalogFiles();
		assertEquals(1, rows.size());
		assertArrayEquals(new Object[] { "DS-A", "CATALOG/", "mission.cat" }, (Object[]) rows.get(0));
	}

	@Test
	public void recomputesDatasetSizesAsTheSumOfTheirFiles() {
		Dataset dataset = storeDataset("DS-A", 1);
		storeFile(dataset, "DATA/", "a.img", "dataFile", 100L);
		storeFile(dataset, "DATA/", "b.img", "dataFile", 250L);
		storeFile(storeDataset("DS-B", 1), "DATA/", "c.img", "dataFile", 7L);
		storeDataset("DS-C", 1);

		// Only DS-A is recomputed: 100 + 250 = 350. DS-B keeps 0 until the full update below,
		// which gives it 7 and leaves DS-C, which has no files, at 0.
		service.getDatasetDAO().updateDatasetSizeValues("DS-A");
		assertEquals(Long.valueOf(350), service.getDatasetDAO().queryDatasetById("DS-A").getsize());
		assertEquals(Long.valueOf(0), service.getDatasetDAO().queryDatasetById("DS-B").getsize());

		service.getDatasetDAO().updateAllDatasetSizeValues();
		assertEquals(Long.valueOf(7), service.getDatasetDAO().queryDatasetById("DS-B").getsize());
		assertEquals(Long.valueOf(0), service.getDatasetDAO().queryDatasetById("DS-C").getsize());
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesToRecomputeTheSizeOfANullDatasetId() {
		service.getDatasetDAO().updateDatasetSizeValues(null);
	}

	@Test
	public void deletesTheProprietaryDatasetsFromTheMirror() {
		// Only the dataset with an FTP release date and a proprietary end in the future is
		// expected in the list. The one whose end has passed and the one with no FTP date are not.
		Dataset proprietary = storeMirrorDataset("DS-PROPRIETARY", new Date(), new Date(System.currentTimeMillis() + 10 * DAY));
		storeMirrorDataset("DS-PUBLIC", new Date(), new Date(System.currentTimeMillis() - 10 * DAY));
		storeMirrorDataset("DS-NOT-RELEASED", null, new Date(System.currentTimeMillis() + 10 * DAY));

		List<Dataset> listed = service.getDatasetDAO().retrieveMirrorProprietaryDatasets();
		assertEquals(1, listed.size());
		assertEquals(proprietary.getDatasetOid(), listed.get(0).getDatasetOid());

		service.getDatasetDAO().deleteMirrorProprietaryDatasets();
		assertNull(service.getDatasetDAO().queryDatasetById("DS-PROPRIETARY"));
		assertNotNull(service.getDatasetDAO().queryDatasetById("DS-PUBLIC"));
		// Once the proprietary dataset is deleted, the list query gives null again.
		assertNull(service.getDatasetDAO().retrieveMirrorProprietaryDatasets());
	}

	@Test
	public void listsTheDatasetsMissingFromTheMirror() {
		// The missing list expects the opposite dates: no FTP release date and a proprietary end
		// already past. The released and the still-proprietary datasets are excluded.
		Dataset missing = storeMirrorDataset("DS-MISSING", null, new Date(System.currentTimeMillis() - 10 * DAY));
		storeMirrorDataset("DS-RELEASED", new Date(), new Date(System.currentTimeMillis() - 10 * DAY));
		storeMirrorDataset("DS-PROPRIETARY", null, new Date(System.currentTimeMillis() + 10 * DAY));

		List<Dataset> listed = service.getDatasetDAO().retrieveMirrorMissingDatasets();
		assertEquals(1, listed.size());
		assertEquals(missing.getDatasetOid(), listed.get(0).getDatasetOid());

		service.getDatasetDAO().addMirrorMissingDatasets();
		assertNotNull(service.getDatasetDAO().queryDatasetById("DS-MISSING"));
	}

	@Test
	public void givesThePathsOfTheIngestedFilesOfADataset() {
		// Two separate data types carry DS-A, so the dataset's files are gathered across all its
		// data types. Each path is pathNew, a slash, then fileName.
		DataType dataType = storeDataType("DS-A");
		storeIngestionLog(dataType, "/repo/DATA", "a.img");
		storeIngestionLog(storeDataType("DS-A"), "/repo/CATALOG", "mission.cat");
		storeIngestionLog(storeDataType("DS-B"), "/repo/DATA", "b.img");

		List paths = service.getDatasetDAO().getDatasetFiles("DS-A");
		// Sorted first so the assertion does not depend on the order the DAO returns.
		paths.sort(null);
		assertEquals(Arrays.asList("/repo/CATALOG/mission.cat", "/repo/DATA/a.img"), paths);
		// A dataset id with no ingestion records gives null.
		assertNull(service.getDatasetDAO().getDatasetFiles("DS-C"));
	}

	@Test
	public void givesTheScienceDataAvailabilityOfEachStoredDataset() {
		// Two releases of DS-A give two rows, so there is one row per stored dataset record. Each
		// row's text starts with the dataset id and a space, and DS-A rows come before DS-B.
		storeDataset("DS-A", 1);
		storeDataset("DS-A", 2);
		storeDataset("DS-B", 1);

		List rows = service.getDatasetDAO().getScienceDataAvailability();
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).toString().startsWith("DS-A "));
		assertTrue(rows.get(2).toString().startsWith("DS-B "));
	}

	/**
	 * Stores the dataset first so it has an oid, then sets both dates and saves the same object
	 * again.
	 */
	private Dataset storeMirrorDataset(String datasetId, Date ftpReleaseDate, Date proprietaryEnd) {
		Dataset dataset = storeDataset(datasetId, 1);
		dataset.setFtpReleaseDate(ftpReleaseDate);
		dataset.setProprietaryEnd(proprietaryEnd);
		service.getDatasetDAO().insertOrUpdate(dataset);
		return dataset;
	}

	/**
	 * The ingestion records have no DAO of their own: any DAO stores them.
	 */
	private DataType storeDataType(String datasetId) {
		DataType dataType = new DataType();
		dataType.setDatasetId(datasetId);
		service.getDatasetDAO().insertOrUpdate(dataType);
		return dataType;
	}

	/**
	 * The data type passed in is already stored, which the required foreign key needs.
	 */
	private void storeIngestionLog(DataType dataType, String pathNew, String fileName) {
		IngestionLog ingestionLog = new IngestionLog();
		ingestionLog.setDataType(dataType);
		ingestionLog.setPathNew(pathNew);
		ingestionLog.setFileName(fileName);
		service.getDatasetDAO().insertOrUpdate(ingestionLog);
	}
}
