/*
 * Maps one row of npsa.product, a data product that belongs to one Dataset and refers to one
 * Target and one InstrumentMode. All three are required foreign keys loaded lazily. The product
 * owns the product_file link to File, so files are attached only through its files set, and saving
 * a product also saves files newly placed there. The oid comes from a sequence on first persist,
 * while id holds the unique product identifier.
 */
package esac.archive.npsa.persistence.model.npsa;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cascade;

/**
 * This class define the NPSA Product entity. The productOid is a Long primary
 * key which is generated automatically from a database sequence. The id is a
 * unique identifier in addition of the product itself.
 */
@Entity
@Table(name = "product", schema = "npsa", uniqueConstraints = @UniqueConstraint(columnNames = "id"))
public class Product implements Serializable {
    private static final long serialVersionUID = -8716885093650646695L;
    private Long productOid;
    private Dataset dataset;
    private Target target;
    private InstrumentMode instrumentMode;
    private String id;
    private Integer release;
    private Integer revision;
    private Date startTime;
    private Date stopTime;
    private Long orbitNumber;
    private String productType;
    private String channelId;
    private Date publishingDate;
    /**
     * Empty by default so files can be added right after construction; the full constructor puts
     * the caller's own set here uncopied, and passing null there leaves no set at all.
     */
    private Set<File> files = new HashSet<File>(0);

    public Product() {
    }

    /**
     * Constructor without the related files.
     */
    public Product(Long productOid, Dataset dataset, Target target,
            InstrumentMode instrumentMode, String id, Integer release,
            Integer revision, Date startTime, Date stopTime, Long orbitNumber,
            String productType, String channelId, Date publishingDate) {
        // Pass null for productOid when building a new product so the sequence assigns it on
        // persist; a set value makes Hibernate treat the object as already stored.
        this.productOid = productOid;
        this.dataset = dataset;
        this.target = target;
        this.instrumentMode = instrumentMode;
        this.id = id;
        this.release = release;
        this.revision = revision;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.orbitNumber = orbitNumber;
        this.productType = productType;
        this.channelId = channelId;
        this.publishingDate = publishingDate;
    }

    /**
     * Full constructor
     */
    public Product(Long productOid, Dataset dataset, Target target,
            InstrumentMode instrumentMode, String id, Integer release,
            Integer revision, Date startTime, Date stopTime, Long orbitNumber,
            String productType, String channelId, Date publishingDate,
            Set<File> files) {
        this.productOid = productOid;
        this.dataset = dataset;
        this.target = target;
        this.instrumentMode = instrumentMode;
        this.id = id;
        this.release = release;
        this.revision = revision;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.orbitNumber = orbitNumber;
        this.productType = productType;
        this.channelId = channelId;
        this.publishingDate = publishingDate;
        this.files = files;
    }

    /**
     * With no allocationSize, the JPA default of 50 applies when Hibernate draws ids from this
     * sequence.
     */
    @SequenceGenerator(name = "generator", sequenceName = "npsa.product_product_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @Column(name = "product_oid", unique = true, nullable = false)
    public Long getProductOid() {
        return this.productOid;
    }

    public void setProductOid(Long productOid) {
        this.productOid = productOid;
    }

    /**
     * This is set apart from each file's own dataset, and nothing here requires the files in
     * getFiles to belong to this same dataset.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dataset_oid", nullable = false)
    public Dataset getDataset() {
        return this.dataset;
    }

    public void setDataset(Dataset dataset) {
        this.dataset = dataset;
    }

    /**
     * Like dataset and instrumentMode, this is NOT NULL and lazy: a product cannot be inserted
     * without a target, and a loaded product holds a proxy that needs an open session to read.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "target_oid", nullable = false)
    public Target getTarget() {
        return this.target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "instrument_mode_oid", nullable = false)
    public InstrumentMode getInstrumentMode() {
        return this.instrumentMode;
    }

    public void setInstrumentMode(InstrumentMode instrumentMode) {
        this.instrumentMode = instrumentMode;
    }

    /**
     * Unique in the column and in the table constraint, so a second product with the same id is
     * rejected by the database on flush.
     */
    @Column(name = "id", unique = true, nullable = false, length = 0)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "release", nullable = false, length = 0)
    public Integer getRelease() {
        return this.release;
    }

    public void setRelease(Integer release) {
        this.release = release;
    }

    @Column(name = "revision", nullable = false, length = 0)
    public Integer getRevision() {
        return this.revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    /**
     * Both bounds keep the time of day; nothing here checks that startTime comes before stopTime.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_time", nullable = false, length = 8)
    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "stop_time", nullable = false, length = 8)
    public Date getStopTime() {
        return this.stopTime;
    }

    public void setStopTime(Date stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * Required and held as a Long, so every stored product carries an orbit number.
     */
    @Column(name = "orbit_number", nullable = false)
    public Long getOrbitNumber() {
        return this.orbitNumber;
    }

    public void setOrbitNumber(Long orbitNumber) {
        this.orbitNumber = orbitNumber;
    }

    @Column(name = "product_type", nullable = false, length = 0)
    public String getProductType() {
        return this.productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Column(name = "channel_id", nullable = false, length = 0)
    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * DATE drops the time of day, unlike the start and stop timestamps, so a value of 23:59 reads
     * back as 00:00 of that day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "publishing_date", nullable = false, length = 4)
    public Date getPublishingDate() {
        return this.publishingDate;
    }

    public void setPublishingDate(Date publishingDate) {
        this.publishingDate = publishingDate;
    }

    /**
     * Product owns product_file because File.products is mapped by this set. Storing a product also
     * stores new files in the set. Removing a product removes only its links, as other products may
     * share the files.
     */
    @ManyToMany(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE })
    @Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
    @JoinTable(name = "product_file", schema = "npsa", joinColumns = { @JoinColumn(name = "product_oid", nullable = false, updatable = false) }, inverseJoinColumns = { @JoinColumn(name = "file_oid", nullable = false, updatable = false) })
    public Set<File> getFiles() {
        return this.files;
    }

    /**
     * On a managed product, the product_file rows are rewritten at flush to match the new set.
     */
    public void setFiles(Set<File> files) {
        this.files = files;
    }
}
