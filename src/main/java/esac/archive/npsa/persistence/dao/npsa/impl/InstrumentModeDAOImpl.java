/*
 * Hibernate DAO for InstrumentMode entities that supplies a blank instance and a lookup by id. The
 * lookup builds an example InstrumentMode carrying only the id, passes it to the inherited
 * findByExample, and returns the first match, or null.
 */
package esac.archive.npsa.persistence.dao.npsa.impl;

import esac.archive.absi.persistence.dao.impl.AbstractHibernateDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.IInstrumentModeDAO;
import esac.archive.npsa.persistence.model.npsa.InstrumentMode;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * InstrumentMode dao
 */
public class InstrumentModeDAOImpl extends AbstractHibernateDAOImpl implements IInstrumentModeDAO {

	private static Log log = LogFactory.getLog(InstrumentModeDAOImpl.class);

	public final Class<InstrumentMode> getPersistentClass() {
		return InstrumentMode.class;
	}

	@Override
	public final InstrumentMode getEmptyInstrumentMode() {
		log.debug("InstrumentModeDAOImpl.getEmptyInstrumentMode()");
		return new InstrumentMode();
	}

	@Override
	@SuppressWarnings("unchecked")
	public final InstrumentMode queryInstrumentModeById(String instrumentModeId) {
		log.debug ("InstrumentModeDAOImpl.queryInstrumentModeById(" + instrumentModeId + ")");
		if (instrumentModeId == null) {
			return null; // error
		}

		// The id is the only field this code sets on the example. If several rows match, a warning
		// is logged before the first one is returned.
		InstrumentMode exampleInstrumentMode = new InstrumentMode();
		exampleInstrumentMode.setId(instrumentModeId);
		List instrumentModeList = findByExample(exampleInstrumentMode);
		if (instrumentModeList == null || instrumentModeList.size() == 0) {
			return null;
		} else {
			if (instrumentModeList.size() > 1) {
				log.warn("More than 1 result found for queryInstrumentModeById(" + instrumentModeId + ")");
			}
			return (InstrumentMode) instrumentModeList.get(0);
		}
	}
}
