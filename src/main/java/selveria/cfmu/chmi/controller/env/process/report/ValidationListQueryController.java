package selveria.cfmu.chmi.controller.env.process.report;

import java.util.List;
import selveria.cfmu.cua.domain.env.process.ListEntry;

/**
 * The validation list window, as seen by its tasks.
 */
public interface ValidationListQueryController {

    /**
     * Shows these entries as the window's validation list.
     */
    void setValidationList(List<ListEntry> validationList);
}
