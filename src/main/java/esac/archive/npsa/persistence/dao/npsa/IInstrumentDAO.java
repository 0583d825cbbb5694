package esac.archive.npsa.persistence.dao.npsa;

import esac.archive.absi.persistence.dao.IHibernateDAO;
import esac.archive.npsa.persistence.model.npsa.Instrument;

/**
 * DAO for Instrument records. They are looked up by name, by name and host, or by object id.
 */
public interface IInstrumentDAO extends IHibernateDAO {

	/**
	 * Gives a blank Instrument to fill in before saving.
	 */
	public Instrument getEmptyInstrument();

	/**
	 * Query instrument with given instrumentName
	 * 
	 * @param instrumentName:
	 *            name of the instrument to be returned
	 */
	public Instrument queryInstrumentByName(String instrumentName);

	/**
	 * Query instrument with given instrumentName and instrumentHost
	 * 
	 * @param instrumentName:
	 *            name of the instrument to be returned
	 * @param instrumentHost:
	 *            instrument host of the instrument to be returned
	 */
	public Instrument queryInstrumentByNameAndHost(String instrumentName, String instrumentHost);

	/**
	 * Query instrument with given instrumentOid
	 * 
	 * @param instrumentOid:
	 *            object id of the instrument to be returned
	 */
	public Instrument queryInstrumentByOid(Long instrumentOid);

}
