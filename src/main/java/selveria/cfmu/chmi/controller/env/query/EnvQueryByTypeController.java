package selveria.cfmu.chmi.controller.env.query;

import java.util.List;

import javax.swing.JComponent;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.cua.domain.Period;

/**
 * The query form of one ENV object type (one tab group of the query screen), as seen by the query
 * screen and by the query tasks.
 */
public interface EnvQueryByTypeController {

    boolean canBePlotted();

    void clear();

    void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot);

    void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot);

    void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot);

    /**
     * Each queryReadyFor check goes with the action of the same name above.
     */
    boolean queryReadyForCreate();

    boolean queryReadyForDisplay();

    boolean queryReadyForModify();

    /**
     * The form's Swing component, shown as one tab group of the query screen.
     */
    JComponent getView();

    /**
     * Lets the user pick one of several objects found by a query.
     *
     * @return the chosen object, null when the user cancelled
     */
    EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results);
}
