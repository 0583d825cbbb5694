package esac.archive.npsa.persistence.dao.npsa.impl;

import esac.archive.absi.persistence.dao.impl.AbstractHibernateDAOImpl;
import esac.archive.npsa.persistence.dao.npsa.IFeatureDAO;
import esac.archive.npsa.persistence.model.npsa.Feature;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * DAO for Feature records, looked up by name.
 */
public class FeatureDAOImpl extends AbstractHibernateDAOImpl implements IFeatureDAO {

	private static Log log = LogFactory.getLog(FeatureDAOImpl.class);

	public final Class<Feature> getPersistentClass() {
		return Feature.class;
	}

	/**
	 * Return an empty feature
	 */
	@Override
	public final Feature getEmptyFeature() {
		log.debug("FeatureDAOImpl.getEmptyFeature()");
		return new Feature();
	}

	/**
	 * Query feature with given featureName
	 * 
	 * @param featureName:
	 *            name of the feature to be returned
	 */
	@Override
	public Feature queryFeatureByName(String featureName) {
		log.debug("FeatureDAOImpl.queryFeatureByName(" + featureName + ")");
		// WARNING: It is important to check that the String object is not NULL
		if (featureName == null) {
			return null;
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(Feature.class);
		// Names are expected to be unique. With duplicates a warning is logged and element 0 is
		// returned. No order is set, so which duplicate is returned is not fixed.
		criteria.add(Restrictions.eq("name", featureName));
		List featuresList = executeCriteriaQuery(criteria);
		if (featuresList != null && featuresList.size() != 0) {
			if (featuresList.size() > 1) {
				log.warn("More than 1 result found for " + "queryFeatureByName(" + featureName + ")");
			}
			return (Feature) featuresList.get(0);
		}else{
			return null;
		}
	}
}
