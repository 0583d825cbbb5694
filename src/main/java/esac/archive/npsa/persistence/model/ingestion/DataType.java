package esac.archive.npsa.persistence.model.ingestion;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * This class define the ingestion DataType entity. Each data type belongs to the dataset
 * named by its datasetId; its dataTypeOid is generated from a database sequence.
 */
@Entity
@Table(name = "data_type", schema = "ingestion")
public class DataType implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long dataTypeOid;
    private String datasetId;

    public DataType() {
    }

    @SequenceGenerator(name = "generator", sequenceName = "ingestion.data_type_data_type_oid_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @Column(name = "data_type_oid", unique = true, nullable = false)
    public Long getDataTypeOid() {
        return this.dataTypeOid;
    }

    public void setDataTypeOid(Long dataTypeOid) {
        this.dataTypeOid = dataTypeOid;
    }

    @Column(name = "dataset_id", nullable = false, length = 0)
    public String getDatasetId() {
        return this.datasetId;
    }

    public void setDatasetId(String datasetId) {
        this.datasetId = datasetId;
    }
}
