package esac.archive.npsa.persistence.dao.npsa;

import esac.archive.absi.persistence.dao.IHibernateDAO;
import esac.archive.npsa.persistence.model.npsa.File;
import esac.archive.npsa.persistence.model.npsa.Product;

import java.util.List;

/**
 * DAO for repository File records, looked up by name, path, type, dataset or product.
 */
public interface IFileDAO extends IHibernateDAO {

	public File getEmptyFile();

	/**
	 * Query file with given fileName
	 * 
	 * @param fileName:
	 *            name of the file to be returned
	 */
	public File queryFileByName(String fileName);

	/**
	 * Query file with given fileName, type and filePath
	 * 
	 * @param fileName:
	 *            name of the file to be returned
	 * @param type:
	 *            type of the file to be returned
	 * @param filePath:
	 *            path of the file to be returned
	 */
	public File queryFileByNameTypeAndPath(String fileName, String type, String filePath);

	/**
	 * Argument order is file name then path, as in queryFileByNameTypeAndPath.
	 */
	public File queryFileByDatasetAndPathAndFileName(Long ds_oid, String s_fileName, String s_path);

	/**
	 * Same name-before-path order as above, with the file size as an extra match.
	 */
	public File queryFileByDatasetAndFileNamePathSize(Long ds_oid, String s_fileName, String s_path, Long size);

	/*
	 * Deletes all registry of File for a given Product
	 */
	public void deleteRepositoryFilesByProduct(Product product);

	/*
	 * Returns a List of Files belonging to the Product
	 */
	public List<File> retrieveProductFiles(String productId);
}
