/*
 * Hibernate DAO for Publication entities that provides a blank-instance factory and a lookup by
 * id. The lookup sets the id on an empty Publication and queries by example through the inherited
 * findByExample. It warns when several rows match and returns the first, and it returns null for a
 * null id or no match.
 */
package esac.archive.npsa.persistence.dao.npsa.impl;

import esac.archive.absi.persistence.dao.impl.AbstractHibernateDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.IPublicationDAO;
import esac.archive.npsa.persistence.model.npsa.Publication;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PublicationDAOImpl extends AbstractHibernateDAOImpl implements
		IPublicationDAO {

	private static Log log = LogFactory.getLog(PublicationDAOImpl.class);

	public final Class<Publication> getPersistentClass() {
		return Publication.class;
	}

	@Override
	public final Publication getEmptyPublication() {
		log.debug("PublicationDAOImpl.getEmptyPublication()");
		return new Publication();
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final Publication queryPublicationById(String publicationId) {
		log.debug("PublicationDAOImpl.queryPublicationById(" + publicationId + ")");
		if (publicationId == null) {
			return null; // error
		}

		// The example is built through getEmptyPublication, so the id is the only field this code
		// sets on it.
		Publication publication = getEmptyPublication();
		publication.setId(publicationId);
		List publicationList = findByExample(publication);

		if (publicationList == null || publicationList.size() == 0) {
			return null;
		} else {
			if (publicationList.size() > 1) {
				log.warn("More than 1 result found for queryPublicationById(" + publicationId + ")");
			}
			Publication outputPublication = (Publication) publicationList.get(0);
			log.debug("Returning outputPublication [" + outputPublication + "]...");
			return outputPublication;
		}
	}
}
