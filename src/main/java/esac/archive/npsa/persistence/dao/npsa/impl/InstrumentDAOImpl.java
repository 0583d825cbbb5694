/*
 * Hibernate DAO for Instrument entities that looks them up by name, by name with host institution,
 * or by oid. Each lookup rejects a null argument by returning null, runs an exact-match
 * DetachedCriteria through the inherited query helper, and returns the first row, or null when
 * nothing matches. The two name-based lookups log a warning when more than one row matches and
 * then return the first.
 */
package esac.archive.npsa.persistence.dao.npsa.impl;

import esac.archive.absi.persistence.dao.impl.AbstractHibernateDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.IInstrumentDAO;
import esac.archive.npsa.persistence.model.npsa.Instrument;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class InstrumentDAOImpl extends AbstractHibernateDAOImpl implements
		IInstrumentDAO {

	private static Log log = LogFactory.getLog(InstrumentDAOImpl.class);

	public final Class<Instrument> getPersistentClass() {
		return Instrument.class;
	}

	@Override
	public final Instrument getEmptyInstrument() {
		log.debug("InstrumentDAOImpl.getEmptyInstrument()");
		return new Instrument();
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Instrument queryInstrumentByNameAndHost(String instrumentName, String instrumentHostName) {
		log.debug ("Into InstrumentDAOImpl.queryInstrumentByNameAndHost(" + instrumentName + "," + instrumentHostName + ")");
		if (instrumentName == null || instrumentHostName == null) {
			return null; // error
		}

		DetachedCriteria criteria = DetachedCriteria.forClass(Instrument.class);
		criteria.add(Restrictions.eq("name", instrumentName));
		// The host name argument is compared against the hostInstitution property.
		criteria.add(Restrictions.eq("hostInstitution", instrumentHostName));
		List instrumentList = executeCriteriaQuery(criteria);
		if (instrumentList == null || instrumentList.size() == 0) {
			return null;
		} else {
			// Duplicates are tolerated: a warning is logged and the first row is returned. No
			// ordering is set, so this code does not fix which of the duplicates comes back.
			if (instrumentList.size() > 1) {
				log.warn("More than 1 result found for queryInstrumentByNameAndHost(" + instrumentName + "," + instrumentHostName + ")");
			}
			Instrument outputInstrument = (Instrument) instrumentList.get(0);
			log.debug("Returning outputInstrument[" + outputInstrument + "]...");
			return outputInstrument;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Instrument queryInstrumentByName(String instrumentName) {
		log.debug("InstrumentDAOImpl.queryInstrumentByName(" + instrumentName + ")");
		if (instrumentName == null) {
			return null; // error
		}

		DetachedCriteria criteria = DetachedCriteria.forClass(Instrument.class);
		// Matches on name alone, so instruments with the same name on different hosts count as
		// duplicates here: two such hosts give a warning, and the first row is returned.
		criteria.add(Restrictions.eq("name", instrumentName));
		List instrumentList = executeCriteriaQuery(criteria);
		if (instrumentList == null || instrumentList.size() == 0) {
			return null;
		} else {
			if (instrumentList.size() > 1) {
				log.warn("More than 1 result found for queryInstrumentByName(" + instrumentName + ")");
			}
			Instrument outputInstrument = (Instrument) instrumentList.get(0);
			log.debug("Returning outputInstrument[" + outputInstrument + "]...");
			return outputInstrument;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Instrument queryInstrumentByOid(Long instrumentOid) {
		log.debug("InstrumentDAOImpl.queryInstrumentByOid(" + instrumentOid + ")");
		if (instrumentOid == null) {
			return null; // error
		}

		DetachedCriteria criteria = DetachedCriteria.forClass(Instrument.class);
		// Lookup by oid; unlike the name lookups, this one logs no warning when several rows
		// match.
		criteria.add(Restrictions.eq("instrumentOid", instrumentOid));
		List instrumentList = executeCriteriaQuery(criteria);
		if (instrumentList == null || instrumentList.size() == 0) {
			return null;
		} else {
			return (Instrument) instrumentList.get(0);
		}
	}
}
