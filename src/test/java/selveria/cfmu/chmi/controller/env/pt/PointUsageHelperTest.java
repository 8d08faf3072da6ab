package selveria.cfmu.chmi.controller.env.pt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.swing.JComboBox;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.PointUsageType;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.pt.PointUsage;
import selveria.cfmu.cua.domain.env.pt.PointUsageReferenceLocation;
import selveria.cfmu.cua.domain.env.pt.PointUsageReferenceLocationMappingType;

/**
 * Tests the reference location of a point usage as the point usage table edits it: the alternative
 * held follows the usage type and the element chosen.
 */
public class PointUsageHelperTest {

    /** An entry usage holds one border (two references); an intermediate one holds one airspace. */
    @Test
    public void referenceLocationFollowsTheUsageType() {
        // Each usage type comes with its own reference location alternative, and the element type
        // and count are read back from that location.
        PointUsage entry = PointUsageHelper.getEmptyPointUsage(PointUsageType.FraEntry);
        assertEquals(PointUsageReferenceLocationMappingType.FraEntryExit, entry.getReferenceLocation().getDiscriminant());
        assertEquals(PointUsageElementType.BORDER, PointUsageHelper.getElementType(entry.getReferenceLocation()));
        assertEquals(2, PointUsageHelper.getElementCount(entry.getReferenceLocation()));
        // An entry location holds only the FraEntryExit alternative, so the intermediate
        // alternative stays null.
        assertNull(entry.getReferenceLocation().getFraIntermediate());

        PointUsageReferenceLocation intermediate = PointUsageHelper.getEmptyPointUsageReferenceLocation(PointUsageType.FraIntermediate);
        assertEquals(PointUsageElementType.AIRSPACE, PointUsageHelper.getElementType(intermediate));
        assertEquals(1, PointUsageHelper.getElementCount(intermediate));
    }

    /** With two point usage tables open, the element types narrowed for one are offered in that one. */
    @Test
    public void elementTypesNarrowedForATableAreOfferedInThatTable() {
        EnvTable first = new EnvTable();
        PointUsageMasterTableModel firstModel = new PointUsageMasterTableModel(first, null);
        EnvTable second = new EnvTable();
        // This second model is only built so that two point usage tables exist at once. Narrowing
        // the first table must still show in the first table's own editor.
        new PointUsageMasterTableModel(second, null);

        firstModel.setAvailableElementTypes(PointUsageHelper.getElementTypes(PointUsageType.FraIntermediate));

        // Column 2 holds the element type editor. A null value and row 0 are enough to get its
        // combo box component.
        JComboBox<?> offered = (JComboBox<?>) first.getColumnModel().getColumn(2).getCellEditor()
                .getTableCellEditorComponent(first, null, false, 0, 2);
        assertEquals(1, offered.getItemCount());
        assertEquals(PointUsageElementType.AIRSPACE, offered.getItemAt(0));
    }

    /** Switching an arrival from aerodrome to aerodrome set keeps its FRA airspace. */
    @Test
    public void arrivalSwitchesToAerodromeSetKeepingTheFraAirspace() {
        PointUsage arrival = PointUsageHelper.getEmptyPointUsage(PointUsageType.FraArrival);
        assertEquals(PointUsageElementType.AERODROME, PointUsageHelper.getElementType(arrival.getReferenceLocation()));
        // Element 0 of the arrival/departure array is kept. assertSame then checks that the switch
        // reuses this very object rather than an equal one.
        EnvObjectHeader fraAirspace = arrival.getReferenceLocation().getFraArrivalDeparture()[0];

        PointUsageReferenceLocation set = PointUsageHelper.getEmptyPointUsageReferenceLocation(PointUsageType.FraArrival,
                PointUsageElementType.SET_OF_AERODROME, arrival.getReferenceLocation());
        assertEquals(PointUsageElementType.SET_OF_AERODROME, PointUsageHelper.getElementType(set));
        assertSame(fraAirspace, set.getFraArrivalDeparture()[0]);
    }
}
