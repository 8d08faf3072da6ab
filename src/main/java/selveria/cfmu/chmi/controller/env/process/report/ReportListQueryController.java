package selveria.cfmu.chmi.controller.env.process.report;

import java.util.List;
import selveria.cfmu.cua.domain.env.process.ListEntry;

/**
 * The report list window, as seen by its tasks.
 */
public interface ReportListQueryController {

    /**
     * Shows these entries as the window's report list.
     */
    void setReportList(List<ListEntry> reportList);
}
