package esac.archive.npsa.persistence.dao.npsa;

import esac.archive.absi.persistence.dao.IHibernateDAO;
import esac.archive.npsa.persistence.model.npsa.Mission;

/**
 * DAO for Mission records, looked up by name or by object id.
 */
public interface IMissionDAO extends IHibernateDAO {

	public Mission getEmptyMission();

	/**
	 * Query mission with given missionName
	 * 
	 * @param missionName:
	 *            name of the mission to be returned
	 */
	public Mission queryMissionByName(String missionName);

	/**
	 * Query mission with given missionOid
	 * 
	 * @param missionOid:
	 *            object id of the mission to be returned
	 */
	public Mission queryMissionByOid(Long missionOid);

}
