/*
 * Hibernate DAO for File entities: it finds files by name, type, path, dataset, size or source
 * product id, lists label files under DATA paths, and deletes files tied to a dataset or a
 * product. Each query builds a DetachedCriteria or an example File, runs it through the inherited
 * helpers, and turns an empty result into null. Single-result lookups return the first row.
 * Deletion works with the product DAO taken from the shared DAO service: deleting by dataset also
 * asks that DAO to delete the dataset's products, and that DAO calls back here to delete each
 * product's files.
 */
package esac.archive.npsa.persistence.dao.npsa.impl;

import esac.archive.absi.persistence.DAOServiceProvider;
import esac.archive.absi.persistence.dao.impl.AbstractHibernateDAOImpl;
import esac.archive.npsa.persistence.INpsaDAOService;
import esac.archive.npsa.persistence.dao.npsa.IFileDAO;
import esac.archive.npsa.persistence.model.npsa.Dataset;
import esac.archive.npsa.persistence.model.npsa.File;
import esac.archive.npsa.persistence.model.npsa.Product;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class FileDAOImpl extends AbstractHibernateDAOImpl implements IFileDAO {

	private static Log log = LogFactory.getLog(FileDAOImpl.class);

	public final Class<File> getPersistentClass() {
		return File.class;
	}

	@Override
	public final File getEmptyFile() {
		log.debug("FileDAOImpl.getEmptyFile()");
		return new File();
	}

	/**
	 * Loads every File whose dataset association has the given dataset's oid. A null dataset or no
	 * match deletes nothing. For each file found, it first has the product DAO delete all products
	 * of the same dataset and then deletes the file, so the product deletion is requested once per
	 * file, e.g. three files give three calls with the same dataset.
	 */
	@SuppressWarnings("unchecked")
	public final void deleteRepositoryFilesByDataset(Dataset dataset) {
		log.debug("FileDAOImpl.deleteRepositoryFilesByDataset()");
		if (dataset != null) {
			DetachedCriteria criteria = DetachedCriteria.forClass(File.class);
			// The alias joins the dataset association so the restriction can reach its datasetOid.
			criteria.createAlias("dataset", "dataset");
			criteria.add(Restrictions.eq("dataset.datasetOid", dataset.getDatasetOid()));
			List<File> filesList = executeCriteriaQuery(criteria);
			if (filesList == null || filesList.size() == 0) {
				// no files for the given dataset, nothing more to be done
				return;
			}
			for (File f : filesList) {
				((INpsaDAOService) DAOServiceProvider.getDaoService()).getProductDAO().deleteProductsByDataset(dataset);
				delete(f);
			}

		}
	}

	/**
	 * Deletes the files linked to the product through its products association. A null product or
	 * no match is a no-op.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void deleteRepositoryFilesByProduct(Product product) {
		log.debug("FileDAOImpl.deleteRepositoryFilesByProduct()");
		if (product != null) {
			DetachedCriteria criteria = DetachedCriteria.forClass(File.class);
			// products is a collection association, so a file matches if any product linked to it
			// has the given oid.
			criteria.createAlias("products", "products");
			criteria.add(Restrictions.eq("products.productOid", product.getProductOid()));
			List<File> filesList = executeCriteriaQuery(criteria);
			if (filesList == null || filesList.size() == 0) {
				// no files for the given product, nothing more to be done
				return;
			}
			for (File f : filesList) {
				delete(f);
			}
		}
	}

	/**
	 * Returns projected rows, not File entities: with three projected properties each row holds
	 * dataset.id, path and filename in that order. Only files of type pdsLabelFile whose path
	 * contains DATA/ anywhere are kept, e.g. a path "ROOT/DATA/SUB/" matches and "ROOT/CALIB/"
	 * does not. An empty result becomes null, so callers must check for null, not for an empty
	 * list.
	 */
	@SuppressWarnings({"unchecked", "deprecation"})
	public final List queryAllDataLabelFiles() {
		log.debug("FileDAOImpl.queryAllDataLabelFiles()");

		DetachedCriteria criteria = DetachedCriteria.forClass(File.class);
		criteria.createAlias("dataset", "dataset");
		criteria.add(Restrictions.like("path", "DATA/", MatchMode.ANYWHERE));
		criteria.add(Restrictions.eq("type", "pdsLabelFile"));

		criteria.setProjection(Projections.projectionList().add(
				Projections.property("dataset.id")).add(
				Projections.property("path")).add(
				Projections.property("filename")));

		List dataLabelFilesList = executeCriteriaQuery(criteria);
		if (dataLabelFilesList == null || dataLabelFilesList.size() == 0) {
			return null;
		} else {
			return dataLabelFilesList;
		}

	}

	@Override
	@SuppressWarnings("unchecked")
	public final File queryFileByName(String fileName) {
		log.debug("FileDAOImpl.queryFileByName(" + fileName + ")");
		if (fileName == null) {
			return null;// error, no filename to query for
		}
		// The example File carries just the filename, and the first match is returned if several
		// files share that name.
		File file = getEmptyFile();
		file.setFilename(fileName);
		List fileList = findByExample(file);
		if (fileList == null || fileList.size() == 0) {
			return null;
		} else {
			return (File) fileList.get(0);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public File queryFileByNameTypeAndPath(String fileName, String type,
			String filePath) {
		log.debug("FileDAOImpl.queryFileByNameTypeAndPath(" + fileName
				+ ", " + type + ", " + filePath + ")");
		// All three parameters are required; a null in any of them returns null without running a
		// query.
		if (fileName == null || type == null || filePath == null) {
			return null;// error, missing query parameter
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(File.class);
		criteria.add(Restrictions.eq("filename", fileName));
		criteria.add(Restrictions.eq("type", type));
		criteria.add(Restrictions.eq("path", filePath));
		// All three values must match exactly, and only the first of several hits is returned.
		List fileList = executeCriteriaQuery(criteria);
		if (fileList == null || fileList.size() == 0) {
			return null;
		} else {
			return (File) fileList.get(0);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<File> retrieveProductFiles(String sourceProductId) {
		log.debug("FileDAOImpl.retrieveProductFiles(" + sourceProductId + ")");
		// A null id returns null, and so does an id with no files, so this never returns an empty
		// list.
		if(sourceProductId == null){
			return null; //error;
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(File.class);
		criteria.add(Restrictions.eq("sourceProductId", sourceProductId));
		List fileList = executeCriteriaQuery(criteria);
		if (fileList == null || fileList.size() == 0) {
			return null;
		} else {
			return fileList;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public File queryFileByDatasetAndPathAndFileName(Long datasetOid,
			String fileName, String filePath) {
		log.debug("FileDAOImpl.queryFileByDatasetAndPathAndFileName(" + datasetOid
				+ ", " + fileName + ", " + filePath + ")");
		// Only fileName and filePath are checked for null; datasetOid goes into the restriction as
		// given.
		if (fileName == null || filePath == null) {
			return null;// error, missing query parameter
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(File.class);
		criteria.createAlias("dataset", "dataset");
		criteria.add(Restrictions.eq("dataset.datasetOid", datasetOid));
		criteria.add(Restrictions.eq("filename", fileName));
		criteria.add(Restrictions.eq("path", filePath));
		List fileList = executeCriteriaQuery(criteria);
		if (fileList == null || fileList.size() == 0) {
			return null;
		} else {
			return (File) fileList.get(0);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public File queryFileByDatasetAndFileNamePathSize(Long datasetOid,
			String fileName, String filePath, Long fileSize) {
		log.debug("FileDAOImpl.queryFileByDatasetAndFileNamePathSize(" + datasetOid
				+ ", " + fileName + ", " + filePath + ", " + fileSize + ")");
		if (fileName == null || filePath == null) {
			return null;// error, missing query parameter
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(File.class);
		criteria.createAlias("dataset", "dataset");
		criteria.add(Restrictions.eq("dataset.datasetOid", datasetOid));
		criteria.add(Restrictions.eq("filename", fileName));
		criteria.add(Restrictions.eq("path", filePath));
		// This matches the same fields as queryFileByDatasetAndPathAndFileName and also requires
		// an exact size match, e.g. a stored size of 1024 does not match a fileSize of 1023.
		criteria.add(Restrictions.eq("size", fileSize));
		List fileList = executeCriteriaQuery(criteria);
		if (fileList == null || fileList.size() == 0) {
			return null;
		} else {
			return (File) fileList.get(0);
		}
	}
}
