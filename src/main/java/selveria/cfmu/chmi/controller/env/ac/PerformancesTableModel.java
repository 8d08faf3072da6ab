/*
 * Adapts aircraft Performance rows to a fourteen-column editable, sortable table. getConfigurators
 * gives each column its header, value class and mask formatter. getValueAt and setValueAt map the
 * same column index to the same Performance property, so the configurator array and both switches
 * must stay in the same order. Columns 0 and 1 read and write the minimum and maximum of the range
 * object returned by getFlightLevelRange, rather than using setters on the row.
 */
package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.ClimbRateFormat;
import selveria.cfmu.chmi.view.format.FuelConsumptionFormat;
import selveria.cfmu.chmi.view.format.SpeedFormat;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.ClimbRate;
import selveria.cfmu.cua.domain.FuelConsumption;
import selveria.cfmu.cua.domain.Speed;
import selveria.cfmu.cua.domain.env.ac.Performance;

import java.text.ParseException;

public class PerformancesTableModel extends ChmiSortableTableModel<Performance>{

    private static final long serialVersionUID = -4975966779998678692L;

    public PerformancesTableModel(EnvTable table) {
        // The configurators come from a static method because the super(...) call has to be the
        // constructor's first statement, so no instance state can be used to build them.
        super(getConfigurators(), table);
    }

    @SuppressWarnings("unchecked")
    private static TableColumnConfigurator<?>[] getConfigurators() {
        try {
            // One formatter instance is shared by all five fuel columns (3, 4, 5, 10 and 13), so
            // any change to it affects every one of them. The seven-character "*" mask is narrowed
            // on the next line to digits and the decimal point.
            ChmiMaskFormatter fuelFormatter = new ChmiMaskFormatter("*******", new FuelConsumptionFormat(true));
            fuelFormatter.setValidCharacters("0123456789.");
            
            // Position in this array is the column index used by getValueAt and setValueAt. For
            // example, index 7 is the low climbing rate, which case 7 reads with getLowClimbRate.
            return new TableColumnConfigurator[] {
                    new FormattedTextConfigurator("LOWER\nFL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))),
                    new FormattedTextConfigurator("UPPER\nFL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))),
                    new FormattedTextConfigurator("Cruise\nSpeed\n(Kts)", Speed.class, new ChmiMaskFormatter("####", new SpeedFormat(true))),
                    new FormattedTextConfigurator("Low\nCruise\nFuel\n(Kg/Min)", FuelConsumption.class, fuelFormatter),
                    new FormattedTextConfigurator("Nominal\nCruise\nFuel\n(Kg/Min)", FuelConsumption.class, fuelFormatter),
                    new FormattedTextConfigurator("High\nCruise\nFuel\n(Kg/Min)", FuelConsumption.class, fuelFormatter),                  
                    new FormattedTextConfigurator("Climbing\nSpeed\n(Kts)", Speed.class, new ChmiMaskFormatter("####", new SpeedFormat(true))),
                    new FormattedTextConfigurator("Low\nClimbing\nRate\n(Ft/Min)", ClimbRate.class, new ChmiMaskFormatter("####", new ClimbRateFormat(true))),
                    new FormattedTextConfigurator("Nominal\nClimbing\nRate\n(Ft/Min)", ClimbRate.class, new ChmiMaskFormatter("####", new ClimbRateFormat(true))),
                    new FormattedTextConfigurator("High\nClimbing\nRate\n(Ft/Min)", ClimbRate.class, new ChmiMaskFormatter("####", new ClimbRateFormat(true))),
                    new FormattedTextConfigurator("Climbing\nFuel\n(Kg/Min)", FuelConsumption.class, fuelFormatter),
                    new FormattedTextConfigurator("Descent\nSpeed\n(Kts)", Speed.class, new ChmiMaskFormatter("####", new SpeedFormat(true))),
                    new FormattedTextConfigurator("Descent\nRate\n(Ft/Min)", ClimbRate.class, new ChmiMaskFormatter("####", new ClimbRateFormat(true))),
                    new FormattedTextConfigurator("Descent\nFuel\n(Kg/Min)", FuelConsumption.class, fuelFormatter),
            };
        }
        catch (ParseException e) {
            // The formatter constructors declare ParseException. It is rethrown unchecked so that
            // this helper can be called inside the constructor's super(...) call without a throws
            // clause.
            throw new RuntimeException(e);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(Performance rowObject, int column, Class<F> columnClass) {
        switch (column) {
        // This reads through the range object, so the row's getFlightLevelRange must return a
        // non-null range.
        case 0: return (F) rowObject.getFlightLevelRange().getMin();
        case 1: return (F) rowObject.getFlightLevelRange().getMax();
        case 2: return (F) rowObject.getCruiseSpeed();
        case 3: return (F) rowObject.getLowCruiseFuel();
        case 4: return (F) rowObject.getNormalCruiseFuel();
        case 5: return (F) rowObject.getUpperCruiseFuel();
        case 6: return (F) rowObject.getClimbSpeed();
        case 7: return (F) rowObject.getLowClimbRate();
        case 8: return (F) rowObject.getClimbRate();
        case 9: return (F) rowObject.getHighClimbRate();
        case 10: return (F) rowObject.getClimbFuel();
        case 11: return (F) rowObject.getDescentSpeed();
        case 12: return (F) rowObject.getDescentRate();
        case 13: return (F) rowObject.getDescentFuel();
        
        // Any index outside 0 to 13 fails here, and the same happens in setValueAt.
        default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(Performance rowObject, F aValue, int column) {
        switch (column) {
        // The value is cast to the type of its column, so a value of the wrong class throws
        // ClassCastException before the row is changed. The range is changed in place on the
        // object that getFlightLevelRange returns.
        case 0: rowObject.getFlightLevelRange().setMin((Altitude) aValue); break;
        case 1: rowObject.getFlightLevelRange().setMax((Altitude) aValue); break;
        case 2: rowObject.setCruiseSpeed((Speed) aValue); break;
        case 3: rowObject.setLowCruiseFuel((FuelConsumption) aValue); break;
        case 4: rowObject.setNormalCruiseFuel((FuelConsumption) aValue); break;
        case 5: rowObject.setUpperCruiseFuel((FuelConsumption) aValue); break;
        case 6: rowObject.setClimbSpeed((Speed) aValue); break;
        case 7: rowObject.setLowClimbRate((ClimbRate) aValue); break;
        case 8: rowObject.setClimbRate((ClimbRate) aValue); break;
        case 9: rowObject.setHighClimbRate((ClimbRate) aValue); break;
        case 10: rowObject.setClimbFuel((FuelConsumption) aValue); break;
        case 11: rowObject.setDescentSpeed((Speed) aValue); break;
        case 12: rowObject.setDescentRate((ClimbRate) aValue); break;
        case 13: rowObject.setDescentFuel((FuelConsumption) aValue); break;
        
        default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }
}
