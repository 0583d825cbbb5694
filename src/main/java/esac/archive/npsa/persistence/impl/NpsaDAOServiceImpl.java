/*
 * Builds one Hibernate SessionFactory for the NPSA and ingestion entities and gives it to one DAO
 * instance per entity type; the getters return those instances. The constructor does everything
 * eagerly and in a fixed order. It reads the connection properties from the classpath, sets
 * driver, URL, credentials and dialect, and registers every entity class. It then builds the
 * factory and only afterwards creates the DAOs, since each needs the finished factory. All nine
 * DAOs therefore share one factory, and a second service instance would build a second factory.
 */
package esac.archive.npsa.persistence.impl;

import esac.archive.absi.persistence.dao.impl.AbstractHibernateDAOImpl;
import esac.archive.npsa.persistence.INpsaDAOService;
import esac.archive.npsa.persistence.dao.npsa.IDatasetDAO;
import esac.archive.npsa.persistence.dao.npsa.IFeatureDAO;
import esac.archive.npsa.persistence.dao.npsa.IFileDAO;
import esac.archive.npsa.persistence.dao.npsa.IInstrumentDAO;
import esac.archive.npsa.persistence.dao.npsa.IInstrumentModeDAO;
import esac.archive.npsa.persistence.dao.npsa.IMissionDAO;
import esac.archive.npsa.persistence.dao.npsa.IProductDAO;
import esac.archive.npsa.persistence.dao.npsa.IPublicationDAO;
import esac.archive.npsa.persistence.dao.npsa.ITargetDAO;
import esac.archive.npsa.persistence.dao.npsa.impl.DatasetDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.impl.FeatureDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.impl.FileDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.impl.InstrumentDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.impl.InstrumentModeDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.impl.MissionDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.impl.ProductDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.impl.PublicationDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.impl.TargetDAOImpl;
import esac.archive.npsa.persistence.model.ingestion.DataType;
import esac.archive.npsa.persistence.model.ingestion.IngestionLog;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;
import org.hibernate.dialect.PostgreSQL10Dialect;

/**
 * The NPSA DAO service. It builds one Hibernate SessionFactory on the PostgreSQL database that
 * esac/archive/npsa/persistence/Dao.properties names and hands it to each DAO it creates.
 */
public class NpsaDAOServiceImpl implements INpsaDAOService {

	private static Log log = LogFactory.getLog(NpsaDAOServiceImpl.class);

	/**
	 * Resolved through the context class loader, so this must be a classpath resource path, not a
	 * file system path.
	 */
	private static final String PROPERTIES_FILE = "esac/archive/npsa/persistence/Dao.properties";

	/**
	 * Every class Hibernate maps. A class missing from this array cannot be stored or queried
	 * through any DAO, whatever its annotations. The ingestion classes DataType and IngestionLog
	 * are included even though no DAO is created for them.
	 */
	private static final Class<?>[] ENTITIES = { Dataset.class, DatasetPublication.class, Feature.class, File.class,
			Instrument.class, InstrumentMode.class, Mission.class, Product.class, ProductFile.class, Publication.class,
			Target.class, DataType.class, IngestionLog.class };

	/**
	 * Built once in the constructor and shared by all nine DAOs below.
	 */
	private final SessionFactory sessionFactory;

	private final IDatasetDAO datasetDAO;

	private final IFileDAO fileDAO;

	private final IProductDAO productDAO;

	private final IInstrumentDAO instrumentDAO;

	private final IInstrumentModeDAO instrumentModeDAO;

	private final IMissionDAO missionDAO;

	private final ITargetDAO targetDAO;

	private final IFeatureDAO featureDAO;

	private final IPublicationDAO publicationDAO;

	/**
	 * Connects to the database and creates the DAOs.
	 * 
	 * @throws IllegalStateException
	 *             if the properties file cannot be read
	 */
	public NpsaDAOServiceImpl() {
		log.debug("NpsaDAOServiceImpl(): building the session factory");
		Properties properties = new Properties();
		// Try-with-resources closes the stream even when loading fails. getResourceAsStream
		// returns null instead of throwing when the resource is absent, hence the check below.
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(PROPERTIES_FILE)) {
			if (in == null) {
				// Turning the absent resource into an IOException lets one catch block report both
				// a missing file and a read failure as the same IllegalStateException.
				throw new IOException("not found on the classpath");
			}
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Error loading properties file '" + PROPERTIES_FILE + "'", e);
		}
		Configuration configuration = new Configuration();
		configuration.setProperty(AvailableSettings.DRIVER, "org.postgresql.Driver");
		// URL, user and password come from Dao.properties under these keys. Driver and dialect are
		// fixed to PostgreSQL in code.
		configuration.setProperty(AvailableSettings.URL, properties.getProperty("npsa.dl.dao.database.url.psa"));
		configuration.setProperty(AvailableSettings.USER, properties.getProperty("npsa.dl.dao.database.user"));
		configuration.setProperty(AvailableSettings.PASS, properties.getProperty("npsa.dl.dao.database.password"));
		configuration.setProperty(AvailableSettings.DIALECT, PostgreSQL10Dialect.class.getName());
		for (Class<?> entity : ENTITIES) {
			configuration.addAnnotatedClass(entity);
		}
		// If building the factory throws, construction stops here and no DAO is created.
		sessionFactory = configuration.buildSessionFactory();

		// Each DAO is a new instance carrying the shared factory. The fields are final, so each
		// getter returns the same object for the life of the service.
		datasetDAO = withSessionFactory(new DatasetDAOImpl());
		fileDAO = withSessionFactory(new FileDAOImpl());
		productDAO = withSessionFactory(new ProductDAOImpl());
		instrumentDAO = withSessionFactory(new InstrumentDAOImpl());
		instrumentModeDAO = withSessionFactory(new InstrumentModeDAOImpl());
		missionDAO = withSessionFactory(new MissionDAOImpl());
		targetDAO = withSessionFactory(new TargetDAOImpl());
		featureDAO = withSessionFactory(new FeatureDAOImpl());
		publicationDAO = withSessionFactory(new PublicationDAOImpl());
	}

	/**
	 * Generic so the concrete DAO type comes back and can be assigned to its interface field. It
	 * sets the factory on the given instance and returns that same instance.
	 */
	private <T extends AbstractHibernateDAOImpl> T withSessionFactory(T dao) {
		dao.setSessionFactory(sessionFactory);
		return dao;
	}

	@Override
	public IDatasetDAO getDatasetDAO() {
		return datasetDAO;
	}

	@Override
	public IFileDAO getFileDAO() {
		return fileDAO;
	}

	@Override
	public IProductDAO getProductDAO() {
		return productDAO;
	}

	@Override
	public IInstrumentDAO getInstrumentDAO() {
		return instrumentDAO;
	}

	@Override
	public IInstrumentModeDAO getInstrumentModeDAO() {
		return instrumentModeDAO;
	}

	@Override
	public IMissionDAO getMissionDAO() {
		return missionDAO;
	}

	@Override
	public ITargetDAO getTargetDAO() {
		return targetDAO;
	}

	@Override
	public IFeatureDAO getFeatureDAO() {
		return featureDAO;
	}

	@Override
	public IPublicationDAO getPublicationDAO() {
		return publicationDAO;
	}
}
