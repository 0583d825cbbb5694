/*
 * Maps one row of ingestion.ingestion_log: a file recorded under a data type, with the directory
 * it now sits in and its name. The key is drawn from its own sequence on insert. The row refers to
 * its DataType through the required data_type_oid foreign key. No cascade is declared, so the
 * DataType has to be stored before the log record. The dataset tests join these rows back to a
 * dataset id through the data type and rebuild full paths such as /repo/DATA/a.img from pathNew
 * and fileName.
 */
package esac.archive.npsa.persistence.model.ingestion;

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

/**
 * This class define the ingestion IngestionLog entity: one record for each file ingested for
 * a data type, with the path it was moved to and its file name.
 */
@Entity
@Table(name = "ingestion_log", schema = "ingestion")
public class IngestionLog implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long ingestionLogOid;
    private DataType dataType;
    private String pathNew;
    private String fileName;

    public IngestionLog() {
    }

    /**
     * Null until the record is stored; Hibernate then takes the next value of this sequence.
     */
    @SequenceGenerator(name = "generator", sequenceName = "ingestion.ingestion_log_ingestion_log_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @Column(name = "ingestion_log_oid", unique = true, nullable = false)
    public Long getIngestionLogOid() {
        return this.ingestionLogOid;
    }

    public void setIngestionLogOid(Long ingestionLogOid) {
        this.ingestionLogOid = ingestionLogOid;
    }

    /**
     * Every record belongs to one data type, loaded lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "data_type_oid", nullable = false)
    public DataType getDataType() {
        return this.dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * Only the directory is held here, without the file name; callers join the two.
     */
    @Column(name = "path_new", nullable = false, length = 0)
    public String getPathNew() {
        return this.pathNew;
    }

    public void setPathNew(String pathNew) {
        this.pathNew = pathNew;
    }

    @Column(name = "file_name", nullable = false, length = 0)
    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
