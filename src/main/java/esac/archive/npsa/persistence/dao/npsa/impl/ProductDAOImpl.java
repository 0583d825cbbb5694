/*
 * Hibernate DAO for Product entities: it looks up a product by id together with a dataset id or
 * dataset oid, lists a dataset's products (optionally narrowed to a release and revision), and
 * deletes all products of a dataset. Queries use DetachedCriteria run through the inherited
 * helper, and empty results come back as null rather than as an empty list. Deleting by dataset
 * works with the file DAO from the shared DAO service and removes each product's linked files
 * before the product itself.
 */
package esac.archive.npsa.persistence.dao.npsa.impl;

import esac.archive.absi.persistence.DAOServiceProvider;
import esac.archive.absi.persistence.dao.impl.AbstractHibernateDAOImpl;
import esac.archive.npsa.persistence.INpsaDAOService;
import esac.archive.npsa.persistence.dao.npsa.IProductDAO;
import esac.archive.npsa.persistence.model.npsa.Dataset;
import esac.archive.npsa.persistence.model.npsa.Product;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class ProductDAOImpl extends AbstractHibernateDAOImpl implements IProductDAO {

	private static Log log = LogFactory.getLog(ProductDAOImpl.class);

	/**
	 * The id lookups below use this as their criteria root, so it must stay Product.
	 */
	public final Class<Product> getPersistentClass() {
		return Product.class;
	}

	@Override
	public final Product getEmptyProduct() {
		log.debug("ProductDAOImpl.getEmptyProduct()");
		return new Product();
	}

	/**
	 * For each product of the dataset, the file DAO first deletes the files linked to that
	 * product, and then the product itself is deleted. A null dataset does nothing. A null query
	 * result skips the loop, and an empty list runs it zero times.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void deleteProductsByDataset(Dataset dataset) {
		log.debug("ProductDAOImpl.deleteProductsByDataset()");
		if (dataset != null) {
			DetachedCriteria criteria = DetachedCriteria.forClass(Product.class);
			criteria.createAlias("dataset", "dataset");
			criteria.add(Restrictions.eq("dataset.datasetOid", dataset.getDatasetOid()));
			List<Product> products = executeCriteriaQuery(criteria);
			if (products != null) {
				for (Product product : products) {
					INpsaDAOService npsaDaoService = (INpsaDAOService) DAOServiceProvider.getDaoService();
					npsaDaoService.getFileDAO().deleteRepositoryFilesByProduct(product);
					delete(product);
				}
			}
		}
	}

	/**
	 * Find if a Product with a given id and datasetId already exists
	 *
	 * @param productId the product id
	 * @param datasetId the dataset id
	 * @return the product object
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final Product queryProductByIdAndDatasetId(String productId,
			String datasetId) {
		log.debug("ProductDAOImpl.queryProductByIdAndDatasetId(" + productId
				+ "," + datasetId + ")");
		if (productId == null || datasetId == null) {
			return null; // error
		}

		DetachedCriteria criteria = DetachedCriteria
				.forClass(getPersistentClass());
		criteria.add(Restrictions.eq("id", productId));
		// Matches on the dataset's string datasetId, not its oid; queryProductByIdAndDatasetOid is
		// the oid form.
		criteria.createAlias("dataset", "dataset");
		criteria.add(Restrictions.eq("dataset.datasetId", datasetId));
		List productList = executeCriteriaQuery(criteria);
		if (productList == null || productList.size() == 0) {
			return null;
		} else {
			return (Product) productList.get(0);
		}
	}

	/**
	 * Find if a Product with a given id and datasetOid already exists
	 *
	 * @param productId the product id
	 * @param datasetOid the dataset oid
	 * @return the product object
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Product queryProductByIdAndDatasetOid(String productId,
			Long datasetOid) {
		log.debug("ProductDAOImpl.queryProductByIdAndDatasetOid(" + productId
				+ "," + datasetOid + ")");
		// An oid of 0 is treated like a missing one, e.g. a call with datasetOid 0L returns null
		// without running a query.
		if (productId == null || datasetOid == null || datasetOid.equals(0L)) {
			return null; // error
		}

		DetachedCriteria criteria = DetachedCriteria
				.forClass(getPersistentClass());
		criteria.add(Restrictions.eq("id", productId));
		criteria.createAlias("dataset", "dataset");
		criteria.add(Restrictions.eq("dataset.datasetOid", datasetOid));
		List productList = executeCriteriaQuery(criteria);
		if (productList == null || productList.size() == 0) {
			return null;
		} else {
			return (Product) productList.get(0);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final List<Product> getAllProductsByDatasetRelease(Long datasetOid,
			Integer release, Integer revision) {
		log.debug("ProductDAOImpl.getAllProductsByDatasetRelease()");
		List<Product> products = null;

		// A new Dataset carrying only the oid serves as the comparison value for the dataset
		// association; no dataset is loaded.
		Dataset ds = new Dataset();
		ds.setDatasetOid(datasetOid);

		DetachedCriteria criteria = DetachedCriteria
				.forClass(getPersistentClass());
		criteria.add(Restrictions.eq("dataset", ds));
		// Release and revision must both match exactly, e.g. release 2 with revision 1 excludes
		// release 2 revision 0.
		criteria.add(Restrictions.eq("release", release));
		criteria.add(Restrictions.eq("revision", revision));
		products = executeCriteriaQuery(criteria);

		if (products == null || products.size() == 0) {
			return null;
		}
		return products;

	}

	@Override
	@SuppressWarnings("unchecked")
	public final List<Product> getAllProductsByDataset(Long datasetOid) {
		log.debug("ProductDAOImpl.getAllProductsByDataset()");
		List<Product> products = null;

		// Uses the same oid-only Dataset comparison as getAllProductsByDatasetRelease but with no
		// release filter; datasetOid is not checked for null.
		Dataset ds = new Dataset();
		ds.setDatasetOid(datasetOid);

		DetachedCriteria criteria = DetachedCriteria
				.forClass(getPersistentClass());
		criteria.add(Restrictions.eq("dataset", ds));
		products = executeCriteriaQuery(criteria);

		if (products == null || products.size() == 0) {
			return null;
		}
		return products;

	}
}
