/*
 * Maps one row of npsa.publication, a publication identified by a unique id and a required
 * description, linked to any number of datasets. The link lives in dataset_publication and is
 * owned by Dataset, so this class only reads it back through the datasets set. The oid comes from
 * a sequence on first persist.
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
import javax.persistence.ManyToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This class define the NPSA Publication entity. The publication oid is a Long
 * primary key which is generated automatically from a database sequence. The id
 * is a unique identifier for the entity.
 */
@Entity
@Table(name = "publication", schema = "npsa", uniqueConstraints = @UniqueConstraint(columnNames = "id"))
public class Publication implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long publicationOid;
    private String id;
    private String description;
    /**
     * Starts empty. Dataset defines no equals or hashCode, so this set compares members by object
     * identity, and the same row loaded in two sessions counts as two members.
     */
    private Set<Dataset> datasets = new HashSet<Dataset>(0);

    public Publication() {
    }

    public Publication(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public Publication(String id, String description, Set<Dataset> datasets) {
        this.id = id;
        this.description = description;
        this.datasets = datasets;
    }

    @SequenceGenerator(name="generator", sequenceName="npsa.publication_publication_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="generator")
    @Column(name = "publication_oid", unique = true, nullable = false)
    public Long getPublicationOid() {
        return this.publicationOid;
    }

    public void setPublicationOid(Long publicationOid) {
        this.publicationOid = publicationOid;
    }

    @Column(name = "id", unique = true, nullable = false, length = 0)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Required here, while Dataset.description may be null.
     */
    @Column(name = "description", nullable = false, length = 0)
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This is the inverse side, so adding a dataset here writes no dataset_publication row; add
     * the publication to Dataset.getPublications instead, and to both sets to keep the loaded
     * objects in step.
     */
    @ManyToMany(fetch = FetchType.LAZY, mappedBy = "publications")
    public Set<Dataset> getDatasets() {
        return this.datasets;
    }

    public void setDatasets(Set<Dataset> datasets) {
        this.datasets = datasets;
    }
}
