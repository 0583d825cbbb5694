package esac.archive.npsa.persistence.dao.npsa;

import esac.archive.absi.persistence.dao.IHibernateDAO;
import esac.archive.npsa.persistence.model.npsa.Feature;

/**
 * DAO for Feature records, looked up by name.
 */
public interface IFeatureDAO extends IHibernateDAO {

	public Feature getEmptyFeature();

	/**
	 * Query feature with given featureName
	 * 
	 * @param featureName:
	 *            name of the feature to be returned
	 */
	public Feature queryFeatureByName(String featureName);

}
