/*
 * Stand-in for the outside persistence framework (esac.archive.absi), which cannot be had here.
 * It holds only the members that the NPSA code calls.
 */
package esac.archive.absi.persistence.dao;

/**
 * Storing and removing of the entities of one DAO.
 */
public interface IHibernateDAO {

	/**
	 * Stores a new entity or the changes of an existing one.
	 */
	public void insertOrUpdate(Object entity);

	/**
	 * Removes the stored row of the entity, with what its mapping cascades. Nothing happens if the
	 * row is already gone.
	 */
	public void delete(Object entity);
}
