/*
 * Maps each row of npsa.dataset_publication, the same join table that Dataset.getPublications
 * writes, as a plain pair of oids. Link rows can then be read or written without loading either
 * entity.
 */
package esac.archive.npsa.persistence.model.npsa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This class defines the dataset_publication entity. It is the join table
 * linking datasets to their related publications.
 */
@Entity
@Table(name = "dataset_publication", schema = "npsa", uniqueConstraints = @UniqueConstraint(columnNames = {"dataset_oid", "publication_oid"}))
public class DatasetPublication implements Serializable {

	private static final long serialVersionUID = 5464771075563942576L;
	// Fields
    private Long datasetOid;
    private Long publicationOid;

    // Constructors
    /** default constructor */
    public DatasetPublication() {
    }

    /** full constructor */
    public DatasetPublication(Long datasetOid, Long publicationOid) {
    	// Both values must already be assigned oids, because nothing in this class draws them from
    	// a sequence.
    	this.datasetOid = datasetOid;
    	this.publicationOid = publicationOid;
    }

    // Property accessors
    @Id
    @Column(name = "dataset_oid", nullable = false)
    public Long getDatasetOid() {
        return this.datasetOid;
    }

    public void setDatasetOid(Long datasetOid) {
        this.datasetOid = datasetOid;
    }

    // With @Id on both getters, the key is the pair of dataset and publication oids; the table's
    // unique constraint on that same pair rejects a duplicate link.
    @Id
    @Column(name = "publication_oid", nullable = false)
    public Long getPublicationOid() {
        return this.publicationOid;
    }

    public void setPublicationOid(Long publicationOid) {
        this.publicationOid = publicationOid;
    }
}
