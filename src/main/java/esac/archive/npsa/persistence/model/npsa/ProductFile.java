/*
 * Maps each row of npsa.product_file, the join table that Product.getFiles writes, as an entity in
 * its own right. Each row has its own sequence-generated oid and lazy references to one Product
 * and one File. A link row can then be loaded or queried as an object, with both ends required.
 */
package esac.archive.npsa.persistence.model.npsa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This class defines the product_file entity. It holds three fields:
 * the product itself is a mandatory field, and the related file, is also 
 * mandatory.
 */
@Entity
@Table(name = "product_file", schema = "npsa", uniqueConstraints = @UniqueConstraint(columnNames = "product_file_oid"))
public class ProductFile implements Serializable {

    private static final long serialVersionUID = 5464771075563942576L;

    /**
     * Both references are NOT NULL, so a row cannot be stored with only one end set.
     */
    private Product product;
    private File file;
    private Long productFileOid;

    /** Default constructor */
    public ProductFile() {
    }

    /** Full constructor */
    public ProductFile(Long productFileOid, Product product, File file) {
        this.productFileOid = productFileOid;
        this.product = product;
        this.file = file;
    }

    // Property accesors
    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="product_oid", nullable=false)
    public Product getProduct() {
        return this.product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="file_oid", nullable=false)
    public File getFile() {
        return this.file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The key is this row's own oid, not the product and file pair, so this mapping by itself does
     * not stop the same pair appearing twice; the table's unique constraint covers
     * product_file_oid alone.
     */
    @SequenceGenerator(name="generator", sequenceName="npsa.product_file_product_file_oid_seq")
    @Id 
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="generator")
    @Column(name = "product_file_oid", unique = true, nullable = false)
    public Long getProductFileOid() {
        return this.productFileOid;
    }

    public void setProductFileOid(Long productFileOid) {
        this.productFileOid = productFileOid;
    }
}
