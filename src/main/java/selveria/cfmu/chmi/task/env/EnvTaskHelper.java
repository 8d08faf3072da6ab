package selveria.cfmu.chmi.task.env;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.cua.domain.env.common.ValidationClassification;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.common.ValidationReportItem;

/**
 * Helpers of the ENV tasks on references and validation reports.
 */
public final class EnvTaskHelper {

    private EnvTaskHelper() {
    }

    /**
     * @param uid the uid of the object
     * @param type its type
     * @param businessId its business id, or null if unknown
     * @return a header of that type referring to the object
     */
    public static EnvObjectHeader createEnvObjectHeader(final String uid, final EnvObjectType type, final String businessId) {
        // The factory chooses the header class for the type; the uid and business id are set on it
        // afterwards.
        final EnvObjectHeader header = ComplexModelObjectFactory.createEnvObjectRef(type);
        header.setUid(uid);
        EnvObjectHeaderHelper.setBusinessId(header, businessId);
        return header;
    }

    /**
     * @param report a validation report, or null
     * @return the highest classification of its errors, or null if it has none
     */
    public static ValidationClassification getMostSeriousError(final ValidationReport report) {
        ValidationClassification most = null;
        // A null report and a null error list both give null, the same as a report with no errors.
        if (report != null && report.getErrors() != null) {
            for (ValidationReportItem item : report.getErrors()) {
                final ValidationClassification classification = item.getClassification();
                // The classifications' natural order decides which is most serious. Null
                // classifications are skipped, and on a tie the first one is kept.
                if (classification != null && (most == null || classification.compareTo(most) > 0)) {
                    most = classification;
                }
            }
        }
        return most;
    }
}
