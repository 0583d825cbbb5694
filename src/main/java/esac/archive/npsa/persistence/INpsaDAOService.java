package esac.archive.npsa.persistence;

import esac.archive.npsa.persistence.dao.npsa.IDatasetDAO;
import esac.archive.npsa.persistence.dao.npsa.IFeatureDAO;
import esac.archive.npsa.persistence.dao.npsa.IFileDAO;
import esac.archive.npsa.persistence.dao.npsa.IInstrumentDAO;
import esac.archive.npsa.persistence.dao.npsa.IInstrumentModeDAO;
import esac.archive.npsa.persistence.dao.npsa.IMissionDAO;
import esac.archive.npsa.persistence.dao.npsa.IProductDAO;
import esac.archive.npsa.persistence.dao.npsa.IPublicationDAO;
import esac.archive.npsa.persistence.dao.npsa.ITargetDAO;

/**
 * The NPSA DAO service: hands out one DAO for each NPSA entity. Callers reach it through
 * DAOServiceProvider.getDaoService() once it has been registered there.
 */
public interface INpsaDAOService {

	public IDatasetDAO getDatasetDAO();

	public IFileDAO getFileDAO();

	public IProductDAO getProductDAO();

	public IInstrumentDAO getInstrumentDAO();

	public IInstrumentModeDAO getInstrumentModeDAO();

	public IMissionDAO getMissionDAO();

	public ITargetDAO getTargetDAO();

	public IFeatureDAO getFeatureDAO();

	public IPublicationDAO getPublicationDAO();

}
