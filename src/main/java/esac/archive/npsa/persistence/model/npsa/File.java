/*
 * Maps one row of npsa.file, a stored file located by its path and filename inside a Dataset. Each
 * file belongs to exactly one dataset through dataset_oid. It may be linked to many products
 * through product_file, a link that Product owns and writes. The oid is drawn from a sequence when
 * the file is first persisted.
 */
package esac.archive.npsa.persistence.model.npsa;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This class define the NPSA File entity. The file oid is generated
 * automatically from a database sequence.
 */
@Entity
@Table(name = "file", schema = "npsa", uniqueConstraints = @UniqueConstraint(columnNames = { "filename", "path" }))
public class File implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long fileOid;
    private Dataset dataset;
    private String path;
    private String filename;
    private String type;
    private Long size;
    // Starts empty, so the first constructor gives a file with no product links; on load,
    // Hibernate puts its own collection here.
    private Set<Product> products = new HashSet<Product>(0);
    private String sourceProductId;

    public File() {}

    /**
     * Constructor without the related products.
     */
    public File(Long fileOid, Dataset dataset, String path, String filename,
            String type, Long size, String sourceProductId) {
        // Build a new file with a null oid so the sequence assigns one on persist; a non-null
        // value makes Hibernate treat the object as already stored.
        this.fileOid = fileOid;
        this.dataset = dataset;
        this.path = path;
        this.filename = filename;
        this.type = type;
        this.size = size;
        this.sourceProductId = sourceProductId;
    }

    /**
     * Full constructor
     */
    public File(Long fileOid, Dataset dataset, String path, String filename,
            String type, Long size, String sourceProductId,
            Set<Product> products) {
        this.fileOid = fileOid;
        this.dataset = dataset;
        this.path = path;
        this.filename = filename;
        this.type = type;
        // The given set is kept by reference, and because this side is inverse, filling it alone
        // creates no product_file rows.
        this.products = products;
        this.size = size;
        this.sourceProductId = sourceProductId;
    }

    @SequenceGenerator(name="generator", sequenceName="npsa.file_file_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="generator")
    @Column(name = "file_oid", unique = true, nullable = false)
    public Long getFileOid() {
        return this.fileOid;
    }

    public void setFileOid(Long fileOid) {
        this.fileOid = fileOid;
    }

    // Lazy and NOT NULL, so a file cannot be stored without its dataset; this field, not
    // Dataset.getFiles, decides which dataset_oid is written.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dataset_oid", nullable = false)
    public Dataset getDataset() {
        return this.dataset;
    }

    public void setDataset(Dataset dataset) {
        this.dataset = dataset;
    }

    @Column(name = "path", nullable = false, length = 0)
    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    // Filename and path must be unique together, so one name may repeat under different paths:
    // a.dat under /x and under /y are both allowed, but a second a.dat under /x fails.
    @Column(name = "filename", nullable = false, length = 0)
    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Column(name = "type", nullable = false, length = 0)
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "size", nullable = false, length = 0)
    public Long getSize() {
        return this.size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    // This is the inverse of Product.getFiles, so changes to this set alone are never written.
    @ManyToMany(fetch = FetchType.LAZY, mappedBy="files")
    public Set<Product> getProducts() {
        return this.products;
    }

    public void setProducts(Set<Product> products) {
        this.products = products;
    }
    
    // A plain optional string, not a relation; nothing here ties it to a Product row.
    @Column(name = "source_product_id", nullable = true, length = 0)
    public String getSourceProductId() {
        return this.sourceProductId;
    }

    public void setSourceProductId(String sourceProductId) {
        this.sourceProductId = sourceProductId;
    }
}
