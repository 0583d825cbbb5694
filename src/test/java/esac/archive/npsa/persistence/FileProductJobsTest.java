/*
 * Checks the file and product DAOs on records linked through products. It covers the files of a
 * source product, label files under data directories, and three delete paths: by product, by a
 * dataset's products and by a whole dataset. Each delete test also stores another product or
 * dataset and asserts its records survive, so a delete that widens its scope fails here. Two of
 * the methods are reached by casting the service's file DAO to FileDAOImpl.
 */
package esac.archive.npsa.persistence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import esac.archive.npsa.persistence.dao.npsa.impl.FileDAOImpl;
import esac.archive.npsa.persistence.model.npsa.Dataset;
import esac.archive.npsa.persistence.model.npsa.File;
import esac.archive.npsa.persistence.model.npsa.Product;

import java.util.List;

import org.junit.Test;

/**
 * Jobs 10 to 12: the files of a source product, the data label files, and deleting the files and
 * products of a product or dataset.
 */
public class FileProductJobsTest extends NpsaTestSupport {

	@Test
	public void retrievesTheFilesOfASourceProduct() {
		Dataset dataset = storeDataset("DS-A", 1);
		// P-1 is stored with two files and P-2 with one, so P-1's list must hold exactly two.
		storeProduct(dataset, "P-1", "a.img", "a.lbl");
		storeProduct(dataset, "P-2", "b.img");

		List<File> files = service.getFileDAO().retrieveProductFiles("P-1");
		assertEquals(2, files.size());
		// Each returned File carries the id of the product it belongs to.
		assertEquals("P-1", files.get(0).getSourceProductId());
		// An unknown product id gives null, not an empty list.
		assertNull(service.getFileDAO().retrieveProductFiles("P-3"));
	}

	@Test
	public void listsTheDataLabelFiles() {
		Dataset dataset = storeDataset("DS-A", 1);
		// Only the label file in MRO/DATA/ is expected. The label in DOCUMENT/ and the non-label
		// file in MRO/DATA/ are not. Rows hold dataset oid, path and file name.
		storeFile(dataset, "MRO/DATA/", "a.lbl", "pdsLabelFile", 1L);
		storeFile(dataset, "DOCUMENT/", "b.lbl", "pdsLabelFile", 1L);
		storeFile(dataset, "MRO/DATA/", "a.img", "dataFile", 1L);

		List rows = ((FileDAOImpl) service.getFileDAO()).queryAllDataLabelFiles();
		assertEquals(1, rows.size());
		assertArrayEquals(new Object[] { dataset.getDatasetOid(), "MRO/DATA/", "a.lbl" }, (Object[]) rows.get(0));
	}

	@Test
	public void deletesTheFilesOfAProductAndKeepsTheProduct() {
		Dataset dataset = storeDataset("DS-A", 1);
		Product product = storeProduct(dataset, "P-1", "a.img", "a.lbl");
		storeProduct(dataset, "P-2", "b.img");

		// Removes P-1's files but keeps the product row; P-2's file b.img stays.
		service.getFileDAO().deleteRepositoryFilesByProduct(product);
		assertNull(service.getFileDAO().retrieveProductFiles("P-1"));
		assertNotNull(service.getProductDAO().queryProductByIdAndDatasetId("P-1", "DS-A"));
		assertNotNull(service.getFileDAO().queryFileByName("b.img"));
	}

	@Test
	public void deletesTheProductsOfADatasetWithTheirFiles() {
		Dataset dataset = storeDataset("DS-A", 1);
		storeProduct(dataset, "P-1", "a.img", "a.lbl");
		storeProduct(dataset, "P-2", "b.img");
		Dataset other = storeDataset("DS-B", 1);
		storeProduct(other, "P-3", "c.img");

		// Deleting a dataset's products also removes their files. DS-B's product and file must
		// stay.
		service.getProductDAO().deleteProductsByDataset(dataset);
		assertNull(service.getProductDAO().getAllProductsByDataset(dataset.getDatasetOid()));
		assertNull(service.getFileDAO().queryFileByName("a.img"));
		assertNull(service.getFileDAO().queryFileByName("b.img"));
		assertNotNull(service.getProductDAO().queryProductByIdAndDatasetId("P-3", "DS-B"));
		assertNotNull(service.getFileDAO().queryFileByName("c.img"));
	}

	@Test
	public void deletesAllFilesAndProductsOfADataset() {
		Dataset dataset = storeDataset("DS-A", 1);
		storeProduct(dataset, "P-1", "a.img", "a.lbl");
		storeFile(dataset, "CATALOG/", "mission.cat", "catalogFile", 1L);
		storeFile(dataset, "DOCUMENT/", "notes.txt", "documentFile", 1L);
		Dataset other = storeDataset("DS-B", 1);
		storeFile(other, "DATA/", "c.img", "dataFile", 1L);

		((FileDAOImpl) service.getFileDAO()).deleteRepositoryFilesByDataset(dataset);
		// Every file of DS-A is gone, whether it is linked to a product or stands alone, and so
		// are its products. The DS-A dataset row itself stays, as does DS-B's file.
		assertNull(service.getFileDAO().queryFileByName("a.img"));
		assertNull(service.getFileDAO().queryFileByName("mission.cat"));
		assertNull(service.getFileDAO().queryFileByName("notes.txt"));
		assertNull(service.getProductDAO().getAllProductsByDataset(dataset.getDatasetOid()));
		assertNotNull(service.getFileDAO().queryFileByName("c.img"));
		assertNotNull(service.getDatasetDAO().queryDatasetById("DS-A"));
	}
}
