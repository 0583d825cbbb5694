/*
 * Maps one row of npsa.mission: a generated key and a required name, used by the mission DAO for
 * lookups. The name column is not declared unique, so this mapping alone does not stop two
 * missions from sharing a name.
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
 * This class define the NPSA Mission entity. The missionOid is generated from a database
 * sequence; a mission is looked up by its name.
 */
@Entity
@Table(name = "mission", schema = "npsa")
public class Mission implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long missionOid;
    private String name;

    public Mission() {
    }

    /**
     * Null until the record is stored; Hibernate then takes the next value of this sequence.
     */
    @SequenceGenerator(name = "generator", sequenceName = "npsa.mission_mission_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @Column(name = "mission_oid", unique = true, nullable = false)
    public Long getMissionOid() {
        return this.missionOid;
    }

    public void setMissionOid(Long missionOid) {
        this.missionOid = missionOid;
    }

    @Column(name = "name", nullable = false, length = 0)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
