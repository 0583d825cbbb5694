/*
 * Maps one row of npsa.dataset through JPA property access, so Hibernate reads and writes its
 * state through the annotated getters and their setters rather than the fields. A dataset belongs
 * to one Instrument and owns the dataset_publication links to Publication. File and Product rows
 * point back to it through their own dataset_oid columns. Its oid comes from a database sequence
 * on first persist, while datasetId holds the unique business identifier.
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
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cascade;

/**
 * This class define the NPSA Dataset entity. The oid is a Long primary key
 * which is generated automatically from a database sequence. The datasetId is a
 * unique identifier of the dataset itself.
 */
@Entity
@Table(name = "dataset", schema = "npsa", uniqueConstraints = @UniqueConstraint(columnNames = "dataset_id"))
public class Dataset implements Serializable {
    /**
     * Stays null until the entity is persisted, when the sequence on getDatasetOid fills it, so
     * neither constructor sets it.
     */
    private Long datasetOid;
    private Instrument instrument;
    private String datasetId;
    private Integer release;
    private Integer revision;
    private Date publishingDate;
    private Long size;
    private String description;
    private Date startTime;
    private Date stopTime;
    private Date ftpReleaseDate;
    private Date proprietaryEnd;
    /**
     * All three collections start as empty sets, not null, so callers can add to them straight
     * after the no-argument or nine-argument constructor.
     */
    private Set<Publication> publications = new HashSet<Publication>(0);
    private Set<File> files = new HashSet<File>(0);
    private Set<Product> products = new HashSet<Product>(0);

    /**
     * JPA uses this to build the entity when loading a row; the scalar fields stay null until
     * Hibernate calls the setters.
     */
    public Dataset() {
    }

    /**
     * This constructor is used when only non generated fields are going to
     * by-pass
     */
    public Dataset(Instrument instrument, String datasetId, Integer release,
            Integer revision, Date publishingDate, Long size,
            String description, Date startTime, Date stopTime) {
        // ftpReleaseDate and proprietaryEnd are not taken here and stay null, which their nullable
        // columns allow.
        this.instrument = instrument;
        this.datasetId = datasetId;
        this.release = release;
        this.revision = revision;
        this.publishingDate = publishingDate;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.size = size;
        this.description = description;
    }

    /**
     * Full constructor
     */
    public Dataset(Instrument instrument, String datasetId, Integer release,
            Integer revision, Date publishingDate, Long size,
            String description, Date startTime, Date stopTime,
            Set<File> files, Set<Product> products, Set<Publication> publications) {
        this.instrument = instrument;
        this.datasetId = datasetId;
        this.release = release;
        this.revision = revision;
        this.publishingDate = publishingDate;
        this.startTime = startTime;
        this.stopTime = stopTime;
        // The given sets are stored by reference, not copied, so later changes the caller makes to
        // them show in this entity; passing null leaves that field null instead of an empty set.
        this.files = files;
        this.products = products;
        this.size = size;
        this.description = description;
        this.publications = publications;
    }

    @SequenceGenerator(name = "generator", sequenceName="npsa.dataset_dataset_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="generator")
    @Column(name = "dataset_oid", unique = true, nullable = false)
    public Long getDatasetOid() {
        return this.datasetOid;
    }

    public void setDatasetOid(Long datasetOid) {
        this.datasetOid = datasetOid;
    }

    /**
     * Lazy, so a loaded dataset holds an uninitialised proxy here, and reading it after the
     * session closes raises a LazyInitializationException; instrument_oid is NOT NULL, so a
     * dataset cannot be stored without an instrument.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "instrument_oid", nullable = false)
    public Instrument getInstrument() {
        return this.instrument;
    }

    public void setInstrument(Instrument instrument) {
        this.instrument = instrument;
    }

    /**
     * Unique both here and in the table constraint, so a second dataset with the same id is
     * rejected by the database when it is flushed.
     */
    @Column(name = "dataset_id", unique = true, nullable = false, length = 0)
    public String getDatasetId() {
        return this.datasetId;
    }

    public void setDatasetId(String datasetId) {
        this.datasetId = datasetId;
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
     * TemporalType.DATE keeps only the calendar day, so a value of 14:30 is read back as midnight
     * of that day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "publishing_date", nullable = false, length = 4)
    public Date getPublishingDate() {
        return this.publishingDate;
    }

    public void setPublishingDate(Date publishingDate) {
        this.publishingDate = publishingDate;
    }

    @Column(name = "size", nullable = false, length = 0)
    public Long getsize() {
        return this.size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Marked unique, so two datasets may not carry the same description text, while null is
     * accepted.
     */
    @Column(name = "description", unique = true, nullable = true, length = 0)
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * TIMESTAMP keeps the time of day, unlike the DATE columns in this class; nothing here checks
     * that startTime comes before stopTime.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_time", nullable = false, length = 8)
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "stop_time", nullable = false, length = 8)
    public Date getStopTime() {
        return stopTime;
    }

    public void setStopTime(Date stopTime) {
        this.stopTime = stopTime;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "ftp_release_date", nullable = true, length = 4)
    public Date getFtpReleaseDate() {
        return ftpReleaseDate;
    }

    public void setFtpReleaseDate(Date ftpReleaseDate) {
        this.ftpReleaseDate = ftpReleaseDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "proprietary_end", nullable = true, length = 4)
    public Date getProprietaryEnd() {
        return proprietaryEnd;
    }

    public void setProprietaryEnd(Date proprietaryEnd) {
        this.proprietaryEnd = proprietaryEnd;
    }

    /**
     * Dataset owns the dataset_publication link because Publication.datasets is mapped by this
     * set, so only changes made here reach the join table. Storing a dataset also stores its
     * publications; removing it removes only its links, as another dataset may share them.
     */
    @ManyToMany(fetch = FetchType.LAZY, cascade = { CascadeType.PERSIST, CascadeType.MERGE })
    @Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
    @JoinTable(name = "dataset_publication", schema = "npsa",
    joinColumns = { @JoinColumn(name = "dataset_oid", nullable = false, updatable = false) },
    inverseJoinColumns = { @JoinColumn(name = "publication_oid", nullable = false, updatable = false) })
    public Set<Publication> getPublications() {
        return this.publications;
    }

    public void setPublications(Set<Publication> publications) {
        this.publications = publications;
    }

    /**
     * This is the inverse side of File.dataset, so adding a file to this set writes nothing; the
     * file's own dataset decides its dataset_oid. With no cascade declared, files must be saved or
     * deleted on their own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataset")
    public Set<File> getFiles() {
        return this.files;
    }

    public void setFiles(Set<File> files) {
        this.files = files;
    }

    /**
     * This is also an inverse side, keyed by Product.dataset, and it has no cascade; saving or
     * deleting a dataset leaves its products to be handled separately.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataset")
    public Set<Product> getProducts() {
        return this.products;
    }

    public void setProducts(Set<Product> products) {
        this.products = products;
    }
}
