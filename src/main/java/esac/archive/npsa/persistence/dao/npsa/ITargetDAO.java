package esac.archive.npsa.persistence.dao.npsa;

import esac.archive.absi.persistence.dao.IHibernateDAO;
import esac.archive.npsa.persistence.model.npsa.Target;

/**
 * DAO for Target records, looked up by name or by object id.
 */
public interface ITargetDAO extends IHibernateDAO {

	public Target getEmptyTarget();

	/**
	 * Query target with given targetName
	 * 
	 * @param targetName:
	 *            name of the target to be returned
	 */
	public Target queryTargetByName(String targetName);

	/**
	 * Query target with given targetOid
	 * 
	 * @param targetOid:
	 *            object id of the target to be returned
	 */
	public Target queryTargetByOid(Long targetOid);

}
