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
 * This class define the NPSA InstrumentMode entity, the mode in which an instrument took a
 * product. The instrumentModeOid is generated from a database sequence; the id identifies the
 * mode itself.
 */
@Entity
@Table(name = "instrument_mode", schema = "npsa")
public class InstrumentMode implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long instrumentModeOid;
    private String id;

    public InstrumentMode() {
    }

    @SequenceGenerator(name = "generator", sequenceName = "npsa.instrument_mode_instrument_mode_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @Column(name = "instrument_mode_oid", unique = true, nullable = false)
    public Long getInstrumentModeOid() {
        return this.instrumentModeOid;
    }

    public void setInstrumentModeOid(Long instrumentModeOid) {
        this.instrumentModeOid = instrumentModeOid;
    }

    @Column(name = "id", nullable = false, length = 0)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
