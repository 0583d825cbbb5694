package esac.archive.npsa.persistence.dao.npsa;

import esac.archive.absi.persistence.dao.IHibernateDAO;
import esac.archive.npsa.persistence.model.npsa.Dataset;
import esac.archive.npsa.persistence.model.npsa.Product;

import java.util.List;

/**
 * DAO for Product records belonging to datasets.
 */
public interface IProductDAO extends IHibernateDAO {

	public Product getEmptyProduct();

	/**
	 * Delete Products of the given dataset
	 * 
	 * @param dataset:
	 *            the dataset containing the products to be deleted
	 */
	public void deleteProductsByDataset(Dataset dataset);

	/**
	 * Returns the product with given productId or null if not found
	 * 
	 * @param productId
	 * @return Product
	 */
	public Product queryProductByIdAndDatasetId(String productId, String datasetId);

	/**
	 * Same lookup as queryProductByIdAndDatasetId, with the dataset given by object id.
	 */
	public Product queryProductByIdAndDatasetOid(String productId, Long datasetOid);

	/**
	 * Returns the products of the given dataset object id whose release and revision match exactly.
	 */
	public List<Product> getAllProductsByDatasetRelease(Long datasetOid, Integer release, Integer revision);

	public List<Product> getAllProductsByDataset(Long oidDataset);

}
