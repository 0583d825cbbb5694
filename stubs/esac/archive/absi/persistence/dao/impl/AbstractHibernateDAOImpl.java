/*
 * Stand-in for the outside persistence framework (esac.archive.absi), which cannot be had here.
 * It holds only the members that the NPSA code calls and hands the work on to Hibernate.
 */
package esac.archive.absi.persistence.dao.impl;

import esac.archive.absi.persistence.dao.IHibernateDAO;

import java.io.Serializable;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projections;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.persister.entity.EntityPersister;

/**
 * Base of the Hibernate DAOs. Each call runs in its own session and transaction on the
 * SessionFactory handed in by the DAO service, so the entities it returns are detached.
 */
public abstract class AbstractHibernateDAOImpl implements IHibernateDAO {

	private static Log log = LogFactory.getLog(AbstractHibernateDAOImpl.class);

	private SessionFactory sessionFactory;

	/**
	 * The entity class this DAO looks up.
	 */
	public abstract Class<?> getPersistentClass();

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Returns the rows that the criteria select.
	 */
	@SuppressWarnings("rawtypes")
	protected List executeCriteriaQuery(DetachedCriteria criteria) {
		return inTransaction(session -> criteria.getExecutableCriteria(session).list());
	}

	/**
	 * Returns the number of rows that the criteria select. The criteria's projection is replaced
	 * by the row count.
	 */
	protected Integer executeCountCriteriaQuery(DetachedCriteria criteria) {
		criteria.setProjection(Projections.rowCount());
		return inTransaction(session -> ((Number) criteria.getExecutableCriteria(session).uniqueResult()).intValue());
	}

	/**
	 * Returns the stored entities whose properties equal the non-null properties of the example.
	 */
	@SuppressWarnings({ "rawtypes", "deprecation" })
	protected List findByExample(Object example) {
		return inTransaction(session -> session.createCriteria(getPersistentClass()).add(Example.create(example)).list());
	}

	@Override
	public void insertOrUpdate(Object entity) {
		log.debug("AbstractHibernateDAOImpl.insertOrUpdate(" + entity + ")");
		inTransaction(session -> {
			session.saveOrUpdate(entity);
			return null;
		});
	}

	@Override
	public void delete(Object entity) {
		log.debug("AbstractHibernateDAOImpl.delete(" + entity + ")");
		inTransaction(session -> {
			// The row is loaded anew, so that the cascades see what is stored now.
			EntityPersister persister = ((SessionImplementor) session).getEntityPersister(null, entity);
			Serializable id = persister.getIdentifier(entity, (SessionImplementor) session);
			Object stored = session.get(persister.getEntityName(), id);
			if (stored != null) {
				session.delete(stored);
			}
			return null;
		});
	}

	private <T> T inTransaction(Function<Session, T> work) {
		Session session = sessionFactory.openSession();
		Transaction transaction = session.beginTransaction();
		try {
			T result = work.apply(session);
			transaction.commit();
			return result;
		} catch (RuntimeException e) {
			transaction.rollback();
			throw e;
		} finally {
			session.close();
		}
	}
}
