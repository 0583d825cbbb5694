/*
 * Registers NpsaDAOServiceImpl as the DAO service and then sends one chain of records through it:
 * an instrument, a dataset that refers to it, two files that refer to the dataset, a size
 * recomputation and a lookup by dataset id. Each record is stored before the next one refers to
 * it. The size is recomputed only after both files exist.
 */
import esac.archive.absi.persistence.DAOServiceProvider;
import esac.archive.npsa.persistence.INpsaDAOService;
import esac.archive.npsa.persistence.impl.NpsaDAOServiceImpl;
import esac.archive.npsa.persistence.model.npsa.Dataset;
import esac.archive.npsa.persistence.model.npsa.File;
import esac.archive.npsa.persistence.model.npsa.Instrument;

import java.util.Date;

/**
 * Stores an instrument, a dataset and two files through the NPSA DAOs, recomputes the dataset's
 * size and prints the dataset found by its id.
 */
public class NpsaExample {

	public static void main(String[] args) {
		// The cast on the next line relies on this registration having run first.
		DAOServiceProvider.setDaoService(new NpsaDAOServiceImpl());
		INpsaDAOService service = (INpsaDAOService) DAOServiceProvider.getDaoService();

		Instrument instrument = service.getInstrumentDAO().getEmptyInstrument();
		instrument.setName("HRSC");
		instrument.setHostInstitution("MEX");
		service.getInstrumentDAO().insertOrUpdate(instrument);

		Date now = new Date();
		// Appending the current time in milliseconds gives each run a new dataset id.
		String datasetId = "MEX-M-HRSC-3-RDR-V" + now.getTime();
		Dataset dataset = new Dataset(instrument, datasetId, 1, 0, now, 0L, "HRSC images", now, now);
		service.getDatasetDAO().insertOrUpdate(dataset);

		service.getFileDAO().insertOrUpdate(new File(null, dataset, "DATA/", "h0010.img", "dataFile", 100L, null));
		service.getFileDAO().insertOrUpdate(new File(null, dataset, "DATA/", "h0010.lbl", "pdsLabelFile", 250L, null));

		// The two files give 100 + 250, so the printed size should be 350 bytes. DatasetJobsTest
		// expects the same sum.
		service.getDatasetDAO().updateDatasetSizeValues(datasetId);

		Dataset found = service.getDatasetDAO().queryDatasetById(datasetId);
		System.out.println("Dataset " + found.getDatasetId() + " (release " + found.getRelease() + "): size "
				+ found.getsize() + " bytes");
	}
}
