package esac.archive.npsa.persistence.dao.npsa;

import esac.archive.absi.persistence.dao.IHibernateDAO;
import esac.archive.npsa.persistence.model.npsa.InstrumentMode;

/**
 * DAO for InstrumentMode records, looked up by id.
 */
public interface IInstrumentModeDAO extends IHibernateDAO {

	public InstrumentMode getEmptyInstrumentMode();

	/**
	 * Query instrument mode with given instrumentModeId
	 * 
	 * @param instrumentModeId:
	 *            id of the instrument mode to be returned
	 */
	public InstrumentMode queryInstrumentModeById(String instrumentModeId);

}
