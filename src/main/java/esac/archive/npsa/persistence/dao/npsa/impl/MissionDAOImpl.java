/*
 * Hibernate DAO for Mission entities with lookups by name and by oid. The name lookup goes through
 * an example Mission and the inherited findByExample, while the oid lookup uses an exact-match
 * DetachedCriteria. Both return null for a null argument or no match, and otherwise return the
 * first row.
 */
package esac.archive.npsa.persistence.dao.npsa.impl;

import esac.archive.absi.persistence.dao.impl.AbstractHibernateDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.IMissionDAO;
import esac.archive.npsa.persistence.model.npsa.Mission;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class MissionDAOImpl extends AbstractHibernateDAOImpl implements IMissionDAO {

	private static Log log = LogFactory.getLog(MissionDAOImpl.class);

	public final Class<Mission> getPersistentClass() {
		return Mission.class;
	}

	@Override
	public final Mission getEmptyMission() {
		log.debug("MissionDAOImpl.getEmptyMission()");
		return new Mission();
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Mission queryMissionByName(String missionName) {
		log.debug ("MissionDAOImpl.queryMissionByName(" + missionName + ")");
		if (missionName == null) {
			return null; // error
		}

		// The example holds only the name. If duplicates match, a warning is logged and the first
		// row is still returned.
		Mission exampleMission = new Mission();
		exampleMission.setName(missionName);
		List missionList = findByExample(exampleMission);
		if (missionList == null || missionList.size() == 0) {
			return null;
		} else {
			if (missionList.size() > 1) {
				log.warn("More than 1 result found for queryMissionByName(" + missionName + ")");
			}
			Mission outputMission = (Mission) missionList.get(0);
			log.debug("Returning outputMission[" + outputMission + "]...");
			return outputMission;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Mission queryMissionByOid(Long missionOid) {
		log.debug ("MissionDAOImpl.queryMissionByOid(" + missionOid + ")");
		if (missionOid == null) {
			return null; // error
		}

		DetachedCriteria criteria = DetachedCriteria.forClass(Mission.class);
		// Exact oid match; no duplicate warning is logged here, and the first row is returned.
		criteria.add(Restrictions.eq("missionOid", missionOid));
		List missionList = executeCriteriaQuery(criteria);
		if (missionList == null || missionList.size() == 0) {
			return null;
		} else {
			return (Mission) missionList.get(0);
		}
	}
}
