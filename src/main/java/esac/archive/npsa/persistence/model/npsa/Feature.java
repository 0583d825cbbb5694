/*
 * Maps one row of npsa.feature: a generated key and a required name, which the feature DAO
 * searches on. The name column is not declared unique, so this mapping alone does not stop two
 * features from sharing a name.
 */
package esac.archive.npsa.persistence.model.npsa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * This class define the NPSA Feature entity. The featureOid is generated from a database
 * sequence; a feature is looked up by its name.
 */
@Entity
@Table(name = "feature", schema = "npsa")
public class Feature implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long featureOid;
    private String name;

    public Feature() {
    }

    /**
     * Null until the record is stored; Hibernate then takes the next value of this sequence.
     */
    @SequenceGenerator(name = "generator", sequenceName = "npsa.feature_feature_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @Column(name = "feature_oid", unique = true, nullable = false)
    public Long getFeatureOid() {
        return this.featureOid;
    }

    public void setFeatureOid(Long featureOid) {
        this.featureOid = featureOid;
    }

    @Column(name = "name", nullable = false, length = 0)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
