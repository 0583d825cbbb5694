/*
 * Covers the basic store, update and delete calls and each lookup of the NPSA DAOs, using records
 * stored through the support class helpers. Lookups are expected to give null for an unknown key
 * or a null key. List queries give null, not an empty list, when nothing matches. The first test
 * checks what saving and deleting take along with them. The link test counts rows in
 * npsa.dataset_publication with plain SQL to confirm what the DAO wrote.
 */
package esac.archive.npsa.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import esac.archive.npsa.persistence.dao.npsa.impl.DatasetDAOImpl;
import esac.archive.npsa.persistence.model.npsa.Dataset;
import esac.archive.npsa.persistence.model.npsa.DatasetPublication;
import esac.archive.npsa.persistence.model.npsa.Feature;
import esac.archive.npsa.persistence.model.npsa.File;
import esac.archive.npsa.persistence.model.npsa.Instrument;
import esac.archive.npsa.persistence.model.npsa.InstrumentMode;
import esac.archive.npsa.persistence.model.npsa.Mission;
import esac.archive.npsa.persistence.model.npsa.Product;
import esac.archive.npsa.persistence.model.npsa.ProductFile;
import esac.archive.npsa.persistence.model.npsa.Publication;
import esac.archive.npsa.persistence.model.npsa.Target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Jobs 1, 2, 9 and 13 to 20: storing and removing records and the lookups of each DAO.
 */
public class LookupJobsTest extends NpsaTestSupport {

	@Test
	public void storesUpdatesAndRemovesRecordsWithTheirCascades() {
		// A new Publication added to the dataset's collection is stored when the dataset is saved,
		// so saving cascades from dataset to publications.
		Dataset dataset = storeDataset("DS-A", 1);
		Publication publication = new Publication("PUB-1", "A paper");
		dataset.getPublications().add(publication);
		dataset.setDescription("updated");
		service.getDatasetDAO().insertOrUpdate(dataset);
		assertEquals("updated", service.getDatasetDAO().queryDatasetById("DS-A").getDescription());
		assertNotNull(service.getPublicationDAO().queryPublicationById("PUB-1"));
		Dataset other = storeDataset("DS-B", 1);
		// The same publication is then linked to a second dataset as well.
		other.getPublications().add(publication);
		service.getDatasetDAO().insertOrUpdate(other);

		// P-1 is stored with two files. After the product is deleted a.img is still found, so
		// deleting a product does not remove its files.
		Product product = storeProduct(dataset, "P-1", "a.img", "b.img");
		assertNotNull(service.getFileDAO().queryFileByName("b.img"));
		service.getProductDAO().delete(product);
		assertNull(service.getProductDAO().queryProductByIdAndDatasetId("P-1", "DS-A"));
		assertNotNull(service.getFileDAO().queryFileByName("a.img"));

		// PUB-1 survives the deletion of DS-A; DS-B still refers to it.
		service.getDatasetDAO().delete(dataset);
		assertNull(service.getDatasetDAO().queryDatasetById("DS-A"));
		assertNotNull(service.getPublicationDAO().queryPublicationById("PUB-1"));
	}

	@Test
	public void storesLinksOfADatasetToPublicationsAndOfAProductToFiles() throws Exception {
		Dataset dataset = storeDataset("DS-A", 1);
		for (String id : Arrays.asList("PUB-1", "PUB-2")) {
			Publication publication = new Publication(id, "A paper");
			service.getPublicationDAO().insertOrUpdate(publication);
			// The link row is built from two generated oids. The publication is stored on the line
			// before so that its oid exists.
			service.getPublicationDAO().insertOrUpdate(new DatasetPublication(dataset.getDatasetOid(), publication.getPublicationOid()));
		}
		// Counts this dataset's link rows directly in the table; two publications should give 2.
		// Try-with-resources closes the statement and the connection.
		try (Connection connection = connect();
				PreparedStatement statement = connection.prepareStatement("select count(*) from npsa.dataset_publication where dataset_oid = ?")) {
			statement.setLong(1, dataset.getDatasetOid());
			ResultSet count = statement.executeQuery();
			count.next();
			assertEquals(2, count.getInt(1));
		}

		// This product is stored without files and linked to them afterwards through explicit
		// ProductFile rows. The repository delete must follow those rows to remove both files.
		Product product = storeProduct(dataset, "P-1");
		service.getProductDAO().insertOrUpdate(new ProductFile(null, product, storeFile(dataset, "DATA/", "a.img", "dataFile", 10L)));
		service.getProductDAO().insertOrUpdate(new ProductFile(null, product, storeFile(dataset, "DATA/", "b.img", "dataFile", 10L)));
		service.getFileDAO().deleteRepositoryFilesByProduct(product);
		assertNull(service.getFileDAO().queryFileByName("a.img"));
		assertNull(service.getFileDAO().queryFileByName("b.img"));
	}

	@Test
	public void looksUpDatasetsAndTheirReleases() {
		// Two records share DS-A, with releases 1 and 2. Lookup by id gives release 2, and the
		// releases query returns both, release 1 first.
		Dataset first = storeDataset("DS-A", 1);
		Dataset second = storeDataset("DS-A", 2);
		storeDataset("DS-B", 1);

		assertEquals(Integer.valueOf(2), service.getDatasetDAO().queryDatasetById("DS-A").getRelease());
		assertEquals(first.getDatasetOid(), service.getDatasetDAO().queryDatasetByOid(first.getDatasetOid()).getDatasetOid());
		List<Dataset> releases = service.getDatasetDAO().queryDatasetReleasesById("DS-A");
		assertEquals(Arrays.asList(first.getDatasetOid(), second.getDatasetOid()),
				Arrays.asList(releases.get(0).getDatasetOid(), releases.get(1).getDatasetOid()));
		assertEquals(3, service.getDatasetDAO().queryAllDatasets().size());
		// A name appears once per stored record, so DS-A appears twice; the list is sorted because
		// its order is not relied on.
		List<String> names = ((DatasetDAOImpl) service.getDatasetDAO()).queryAllDatasetNames();
		names.sort(null);
		assertEquals(Arrays.asList("DS-A", "DS-A", "DS-B"), names);

		// Null keys and unknown ids give null.
		assertNull(service.getDatasetDAO().queryDatasetById(null));
		assertNull(service.getDatasetDAO().queryDatasetByOid(null));
		assertNull(service.getDatasetDAO().queryDatasetReleasesById("DS-UNKNOWN"));
		assertNotNull(service.getDatasetDAO().getEmptyDataset());
	}

	@Test
	public void listsOfDatasetsAreNullWhenNoneIsStored() {
		assertNull(service.getDatasetDAO().queryAllDatasets());
		assertNull(((DatasetDAOImpl) service.getDatasetDAO()).queryAllDatasetNames());
	}

	@Test
	public void looksUpFiles() {
		Dataset dataset = storeDataset("DS-A", 1);
		Long oid = dataset.getDatasetOid();
		File file = storeFile(dataset, "DATA/", "a.img", "dataFile", 100L);
		// a.img is stored twice, in DATA/ as a dataFile and in BROWSE/ as a browseFile. The
		// narrower lookups must pick the DATA/ one. In queryFileByDatasetAndPathAndFileName the
		// file name is passed before the path.
		storeFile(dataset, "BROWSE/", "a.img", "browseFile", 5L);

		assertNotNull(service.getFileDAO().queryFileByName("a.img"));
		assertEquals(file.getFileOid(), service.getFileDAO().queryFileByNameTypeAndPath("a.img", "dataFile", "DATA/").getFileOid());
		assertEquals(file.getFileOid(), service.getFileDAO().queryFileByDatasetAndPathAndFileName(oid, "a.img", "DATA/").getFileOid());
		assertEquals(file.getFileOid(), service.getFileDAO().queryFileByDatasetAndFileNamePathSize(oid, "a.img", "DATA/", 100L).getFileOid());

		// Size is matched exactly, so 101 instead of 100 gives null. A null file type gives null,
		// not a match on any type.
		assertNull(service.getFileDAO().queryFileByDatasetAndFileNamePathSize(oid, "a.img", "DATA/", 101L));
		assertNull(service.getFileDAO().queryFileByNameTypeAndPath("a.img", null, "DATA/"));
		assertNull(service.getFileDAO().queryFileByName("unknown.img"));
	}

	@Test
	public void looksUpProductsByIdAndDataset() {
		Dataset dataset = storeDataset("DS-A", 1);
		Dataset other = storeDataset("DS-B", 1);
		Product product = storeProduct(dataset, "P-1");

		// A product is found only under its own dataset. The same id under DS-B, or a dataset oid
		// of 0, gives null.
		assertEquals(product.getProductOid(), service.getProductDAO().queryProductByIdAndDatasetId("P-1", "DS-A").getProductOid());
		assertEquals(product.getProductOid(),
				service.getProductDAO().queryProductByIdAndDatasetOid("P-1", dataset.getDatasetOid()).getProductOid());
		assertNull(service.getProductDAO().queryProductByIdAndDatasetId("P-1", "DS-B"));
		assertNull(service.getProductDAO().queryProductByIdAndDatasetOid("P-1", other.getDatasetOid()));
		assertNull(service.getProductDAO().queryProductByIdAndDatasetOid("P-1", 0L));
		assertNotNull(service.getProductDAO().getEmptyProduct());
	}

	@Test
	public void listsTheProductsOfADatasetAndOfItsRelease() {
		Dataset dataset = storeDataset("DS-A", 1);
		Long oid = dataset.getDatasetOid();
		storeProduct(dataset, "P-1");
		Product other = storeProduct(dataset, "P-2");
		// Moving P-2 to release 2 leaves only P-1 under release 1. With a third argument of 1
		// instead of 0 nothing matches.
		other.setRelease(2);
		service.getProductDAO().insertOrUpdate(other);

		assertEquals(2, service.getProductDAO().getAllProductsByDataset(oid).size());
		List<Product> release = service.getProductDAO().getAllProductsByDatasetRelease(oid, 1, 0);
		assertEquals(1, release.size());
		assertEquals("P-1", release.get(0).getId());
		assertNull(service.getProductDAO().getAllProductsByDatasetRelease(oid, 1, 1));
		// A dataset with no products gives null.
		assertNull(service.getProductDAO().getAllProductsByDataset(storeDataset("DS-B", 1).getDatasetOid()));
	}

	@Test
	public void looksUpInstruments() {
		// A second HRSC instrument with a different host. The instrument field from the support
		// class is expected to have host MEX, checked below.
		Instrument other = service.getInstrumentDAO().getEmptyInstrument();
		other.setName("HRSC");
		other.setHostInstitution("MEX-2");
		service.getInstrumentDAO().insertOrUpdate(other);

		assertEquals(other.getInstrumentOid(), service.getInstrumentDAO().queryInstrumentByNameAndHost("HRSC", "MEX-2").getInstrumentOid());
		assertNotNull(service.getInstrumentDAO().queryInstrumentByName("HRSC"));
		assertEquals("MEX", service.getInstrumentDAO().queryInstrumentByOid(instrument.getInstrumentOid()).getHostInstitution());
		// A null host gives null instead of falling back to a match on the name alone.
		assertNull(service.getInstrumentDAO().queryInstrumentByNameAndHost("HRSC", null));
		assertNull(service.getInstrumentDAO().queryInstrumentByName("OMEGA"));
	}

	@Test
	public void looksUpMissions() {
		// insertOrUpdate is expected to fill the generated oid into this same object, which the
		// assertions below compare against.
		Mission mission = service.getMissionDAO().getEmptyMission();
		mission.setName("MARS EXPRESS");
		service.getMissionDAO().insertOrUpdate(mission);

		assertEquals(mission.getMissionOid(), service.getMissionDAO().queryMissionByName("MARS EXPRESS").getMissionOid());
		assertEquals("MARS EXPRESS", service.getMissionDAO().queryMissionByOid(mission.getMissionOid()).getName());
		assertNull(service.getMissionDAO().queryMissionByName("ROSETTA"));
		// A null oid gives null.
		assertNull(service.getMissionDAO().queryMissionByOid(null));
	}

	@Test
	public void looksUpTargets() {
		// Same pattern as missions: the oid filled in on save is used to look the target up by
		// name and by oid.
		Target target = service.getTargetDAO().getEmptyTarget();
		target.setName("PHOBOS");
		service.getTargetDAO().insertOrUpdate(target);

		assertEquals(target.getTargetOid(), service.getTargetDAO().queryTargetByName("PHOBOS").getTargetOid());
		assertEquals("PHOBOS", service.getTargetDAO().queryTargetByOid(target.getTargetOid()).getName());
		assertNull(service.getTargetDAO().queryTargetByName("DEIMOS"));
		assertNull(service.getTargetDAO().queryTargetByOid(null));
	}

	@Test
	public void looksUpFeatures() {
		// Looked up by name only; a null name is expected to give null.
		Feature feature = service.getFeatureDAO().getEmptyFeature();
		feature.setName("OLYMPUS MONS");
		service.getFeatureDAO().insertOrUpdate(feature);

		assertEquals(feature.getFeatureOid(), service.getFeatureDAO().queryFeatureByName("OLYMPUS MONS").getFeatureOid());
		assertNull(service.getFeatureDAO().queryFeatureByName("GALE"));
		assertNull(service.getFeatureDAO().queryFeatureByName(null));
	}

	@Test
	public void looksUpInstrumentModes() {
		// The mode is identified by its id string, not by its generated oid.
		InstrumentMode mode = service.getInstrumentModeDAO().getEmptyInstrumentMode();
		mode.setId("LIMB");
		service.getInstrumentModeDAO().insertOrUpdate(mode);

		assertEquals(mode.getInstrumentModeOid(), service.getInstrumentModeDAO().queryInstrumentModeById("LIMB").getInstrumentModeOid());
		assertNull(service.getInstrumentModeDAO().queryInstrumentModeById("NADIR"));
		assertNull(service.getInstrumentModeDAO().queryInstrumentModeById(null));
	}

	@Test
	public void looksUpPublications() {
		// Both id and description are set before saving, since the lookup below checks the
		// description.
		Publication publication = service.getPublicationDAO().getEmptyPublication();
		publication.setId("PUB-1");
		publication.setDescription("A paper");
		service.getPublicationDAO().insertOrUpdate(publication);

		assertEquals("A paper", service.getPublicationDAO().queryPublicationById("PUB-1").getDescription());
		assertNull(service.getPublicationDAO().queryPublicationById("PUB-2"));
		assertNull(service.getPublicationDAO().queryPublicationById(null));
	}
}
