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
 * This class define the NPSA Instrument entity. The instrumentOid is a Long primary key
 * which is generated automatically from a database sequence. An instrument is looked up by
 * its name, alone or with its host institution.
 */
@Entity
@Table(name = "instrument", schema = "npsa")
public class Instrument implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long instrumentOid;
    private String name;
    private String hostInstitution;

    public Instrument() {
    }

    @SequenceGenerator(name = "generator", sequenceName = "npsa.instrument_instrument_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @Column(name = "instrument_oid", unique = true, nullable = false)
    public Long getInstrumentOid() {
        return this.instrumentOid;
    }

    public void setInstrumentOid(Long instrumentOid) {
        this.instrumentOid = instrumentOid;
    }

    @Column(name = "name", nullable = false, length = 0)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The institution hosting the instrument; it may be null.
     */
    @Column(name = "host_institution", nullable = true, length = 0)
    public String getHostInstitution() {
        return this.hostInstitution;
    }

    public void setHostInstitution(String hostInstitution) {
        this.hostInstitution = hostInstitution;
    }
}
