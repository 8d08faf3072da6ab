package selveria.cfmu.chmi.controller.env;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.Period;

/**
 * A window whose reference fields are completed by a query: the completion tasks hand it the
 * object found, or ask it to choose among several.
 */
public interface EnvObjectQueryController {

    /**
     * Puts the reference found into the field (or table cell) the query was made for.
     *
     * @param tableId the model (table or field) the query was made for
     * @param row the row of the cell, -1 for a field
     * @param column the column of the cell, -1 for a field
     * @param newRef the header found
     */
    void completeEdition(String tableId, int row, int column, EnvObjectHeader newRef);

    /**
     * @param results the headers found
     * @return the one the user chose, null when none
     */
    EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results);

    /**
     * @return the period the references are looked up in
     */
    Period getCurrentPeriod();
}
