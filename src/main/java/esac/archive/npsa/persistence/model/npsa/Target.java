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
 * This class define the NPSA Target entity, the body a product observes. The targetOid is
 * generated from a database sequence; a target is looked up by its name.
 */
@Entity
@Table(name = "target", schema = "npsa")
public class Target implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long targetOid;
    private String name;

    public Target() {
    }

    @SequenceGenerator(name = "generator", sequenceName = "npsa.target_target_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @Column(name = "target_oid", unique = true, nullable = false)
    public Long getTargetOid() {
        return this.targetOid;
    }

    public void setTargetOid(Long targetOid) {
        this.targetOid = targetOid;
    }

    @Column(name = "name", nullable = false, length = 0)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
