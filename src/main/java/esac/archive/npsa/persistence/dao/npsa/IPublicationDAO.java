package esac.archive.npsa.persistence.dao.npsa;

import esac.archive.absi.persistence.dao.IHibernateDAO;
import esac.archive.npsa.persistence.model.npsa.Publication;

/**
 * DAO for Publication records, looked up by id.
 */
public interface IPublicationDAO extends IHibernateDAO {

	public Publication getEmptyPublication();

	/**
	 * Query publication with given publicationId
	 * 
	 * @param publicationId:
	 *            id of the publication to be returned
	 */
	public Publication queryPublicationById(String publicationId);

}
