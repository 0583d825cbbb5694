/*
 * Gives each test a freshly emptied database and a registered NPSA DAO service. Before each test
 * it truncates the NPSA tables, registers the service if none is held yet, and stores one
 * instrument. The store helpers then persist entities through that service's DAOs. A product needs
 * its dataset stored first, and the product helper stores its target and mode itself.
 */
package esac.archive.npsa.persistence;

import esac.archive.absi.persistence.DAOServiceProvider;
import esac.archive.npsa.persistence.impl.NpsaDAOServiceImpl;
import esac.archive.npsa.persistence.model.npsa.Dataset;
import esac.archive.npsa.persistence.model.npsa.File;
import esac.archive.npsa.persistence.model.npsa.Instrument;
import esac.archive.npsa.persistence.model.npsa.InstrumentMode;
import esac.archive.npsa.persistence.model.npsa.Product;
import esac.archive.npsa.persistence.model.npsa.Target;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;

import org.junit.Before;

/**
 * Base of the tests: registers the NPSA DAO service with DAOServiceProvider, as a caller does,
 * empties the database named by Dao.properties before each test and stores test records.
 */
public abstract class NpsaTestSupport {

	protected INpsaDAOService service;

	protected Instrument instrument;

	@Before
	public void emptyDatabaseAndRegisterService() throws Exception {
		try (Connection connection = connect(); Statement statement = connection.createStatement()) {
			// With cascade the truncate also empties tables whose foreign keys point at these, so
			// rows stored by earlier tests are gone too.
			statement.execute("truncate npsa.instrument, npsa.instrument_mode, npsa.mission, npsa.target, npsa.feature, "
					+ "npsa.publication, ingestion.data_type cascade");
		}
		// The provider keeps the service in a static field, so the first test registers it and
		// later tests reuse that same instance.
		if (DAOServiceProvider.getDaoService() == null) {
			DAOServiceProvider.setDaoService(new NpsaDAOServiceImpl());
		}
		service = (INpsaDAOService) DAOServiceProvider.getDaoService();
		// The instrument is built and stored anew in each test because the truncate removed the
		// previous one, and storeDataset attaches every dataset to this field.
		instrument = service.getInstrumentDAO().getEmptyInstrument();
		instrument.setName("HRSC");
		instrument.setHostInstitution("MEX");
		service.getInstrumentDAO().insertOrUpdate(instrument);
	}

	/**
	 * Opens a JDBC connection to the database named by Dao.properties.
	 */
	protected Connection connect() throws Exception {
		Properties properties = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("esac/archive/npsa/persistence/Dao.properties")) {
			properties.load(in);
		}
		return DriverManager.getConnection(properties.getProperty("npsa.dl.dao.database.url.psa"),
				properties.getProperty("npsa.dl.dao.database.user"), properties.getProperty("npsa.dl.dao.database.password"));
	}

	protected Dataset storeDataset(String datasetId, int release) {
		Date now = new Date();
		Dataset dataset = new Dataset(instrument, datasetId, release, 0, now, 0L, null, now, now);
		service.getDatasetDAO().insertOrUpdate(dataset);
		return dataset;
	}

	protected File storeFile(Dataset dataset, String path, String filename, String type, long size) {
		File file = new File(null, dataset, path, filename, type, size, null);
		service.getFileDAO().insertOrUpdate(file);
		return file;
	}

	/**
	 * Stores a product of the dataset's release with new files of the given names, by cascade.
	 */
	protected Product storeProduct(Dataset dataset, String productId, String... filenames) {
		Target target = service.getTargetDAO().getEmptyTarget();
		target.setName("MARS");
		// Target and mode are stored before the product, so that the product refers to rows that
		// already exist.
		service.getTargetDAO().insertOrUpdate(target);
		InstrumentMode mode = service.getInstrumentModeDAO().getEmptyInstrumentMode();
		mode.setId("NADIR");
		service.getInstrumentModeDAO().insertOrUpdate(mode);
		Date now = new Date();
		// Release and revision are copied from the dataset, so the product always matches the
		// dataset's current release.
		Product product = new Product(null, dataset, target, mode, productId, dataset.getRelease(), dataset.getRevision(),
				now, now, 1L, "IMAGE", "S1", now);
		for (String filename : filenames) {
			// Each file gets path DATA/, type dataFile, size 10 and the product id as its last
			// argument.
			product.getFiles().add(new File(null, dataset, "DATA/", filename, "dataFile", 10L, productId));
		}
		service.getProductDAO().insertOrUpdate(product);
		return product;
	}
}
