/*
 * Hibernate DAO for Target entities with lookups by name and by oid. The name lookup queries by
 * example using a blank Target with only the name set, and the oid lookup uses an exact-match
 * DetachedCriteria. Each returns null for a null argument or no match, and otherwise returns the
 * first row.
 */
package esac.archive.npsa.persistence.dao.npsa.impl;

import esac.archive.absi.persistence.dao.impl.AbstractHibernateDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.ITargetDAO;
import esac.archive.npsa.persistence.model.npsa.Target;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class TargetDAOImpl extends AbstractHibernateDAOImpl implements
		ITargetDAO {

	private static Log log = LogFactory.getLog(TargetDAOImpl.class);

	public final Class<Target> getPersistentClass() {
		return Target.class;
	}

	@Override
	public final Target getEmptyTarget() {
		log.debug("TargetDAOImpl.getEmptyTarget()");
		return new Target();
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Target queryTargetByName(String targetName) {
		log.debug("TargetDAOImpl.queryTargetByName(" + targetName + ")");
		if (targetName == null) {
			return null; // error
		}

		// Unlike the mission and instrument name lookups, several matches are not logged here; the
		// first row is returned without a warning.
		Target target = getEmptyTarget();
		target.setName(targetName);
		List targetList = findByExample(target);

		if (targetList == null || targetList.size() == 0) {
			return null;
		} else {
			return (Target) targetList.get(0);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Target queryTargetByOid(Long targetOid) {
		log.debug("TargetDAOImpl.queryTargetByOid(" + targetOid + ")");
		if (targetOid == null) {
			return null; // error
		}

		DetachedCriteria criteria = DetachedCriteria.forClass(Target.class);
		// The oid must match exactly, and the first of any matching rows is returned.
		criteria.add(Restrictions.eq("targetOid", targetOid));
		List targetList = executeCriteriaQuery(criteria);
		if (targetList == null || targetList.size() == 0) {
			return null;
		} else {
			return (Target) targetList.get(0);
		}
	}
}
