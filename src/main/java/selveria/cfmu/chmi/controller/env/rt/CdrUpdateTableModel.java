/*
 * Backs a sortable table of route CDR updates with nine columns: the first and last point, the
 * lower and upper flight level, the source, the type, the applicability period, and two composite
 * string key columns. The static getConfigurators builds the column configurators once, before the
 * superclass constructor runs. After that, getValueAt maps each column index to a property of the
 * RouteCdrUpdate row, and setValueAt writes back only the flight levels and applicability, and
 * only for NOTAM-sourced rows. The order of the configurator array must stay in step with the
 * column indices used in both switch statements. Filtering on the two key columns uses filters
 * supplied by the caller.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.DefaultEnumFormat;
import selveria.cfmu.chmi.util.StringComparator;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.TableFilter;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.CdrUpdateSourceType;
import selveria.cfmu.cua.domain.env.RouteCdrUpdateType;
import selveria.cfmu.cua.domain.env.rt.RouteCdrUpdate;

import java.awt.Component;
import java.text.Format;
import java.text.ParseException;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CdrUpdateTableModel extends ChmiSortableTableModel<RouteCdrUpdate> {
    private static final long serialVersionUID = 9173137646890855384L;

    protected CdrUpdateTableModel(final RtEditionControllerImpl ctrl, final RouteTrackAware subCtrl, final EnvTable table,
                    final String tableIdFrom, final String tableIdTo, final TableFilter<String> cdrUpdateFilter,
                    final TableFilter<String> sourceTypeFilter) {
        // getConfigurators must be static because its result is needed as a superclass constructor
        // argument; the same table is handed to the point editors and to the superclass.
        super(getConfigurators(ctrl, subCtrl, tableIdFrom, tableIdTo, cdrUpdateFilter, sourceTypeFilter, table), table);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <F> F getValueAt(RouteCdrUpdate rowObject, int column, Class<F> columnClass) {
        // Each case index equals the position of the matching configurator in getConfigurators, so
        // reordering one without the other shows wrong values under the headers.
        switch (column) {
        case 0:
            return (F) rowObject.getFirstPoint();
        case 1:
            return (F) rowObject.getLastPoint();
        case 2:
            // The flight-level range is dereferenced without a null check, so every row must carry
            // a range for columns 2 and 3 to render.
            return (F) rowObject.getFlRange().getMin();
        case 3:
            return (F) rowObject.getFlRange().getMax();
        case 4:
            return (F) rowObject.getSource();
        case 5:
            return (F) rowObject.getType();
        case 6:
            return (F) rowObject.getApplicability();
        case 7:
            // Composite key for the cdrUpdateFilter column: with first-point id P1 and last-point
            // id P2 it yields "P1,P2," followed by the source text and the type text with no
            // separator between those two.
            return (F) (EnvObjectHeaderHelper.getBusinessId(rowObject.getFirstPoint()) + ","
                            + EnvObjectHeaderHelper.getBusinessId(rowObject.getLastPoint()) + "," + rowObject.getSource()
                            + rowObject.getType());
        case 8:
            // Second key, used with sourceTypeFilter, joins the source and type texts with a
            // comma.
            return (F) (rowObject.getSource() + "," + rowObject.getType());
        default:
            // Any column outside 0..8 fails at once, with the index as the message.
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(RouteCdrUpdate rowObject, F aValue, int column) {
        // The listed columns drop any incoming value silently rather than throwing, so a stray
        // edit event is harmless.
        switch (column) {
        case 0:
        case 1:
        case 4:
        case 5:
        case 7:
        case 8:
            // read-only columns
            return;
        case 2:
            // Lower flight level is changed only for NOTAM-sourced rows; for any other source the
            // value is discarded and the row is left unchanged. aValue must be an Altitude or null
            // for the cast.
            if (rowObject.getSource() == CdrUpdateSourceType.NOTAM) {
                rowObject.getFlRange().setMin((Altitude) aValue);
                return;
            }
            return;
        case 3:
            // Same NOTAM-only rule for the upper flight level.
            if (rowObject.getSource() == CdrUpdateSourceType.NOTAM) {
                rowObject.getFlRange().setMax((Altitude) aValue);
                return;
            }
            return;
        case 6:
            // Same NOTAM-only rule for the applicability period, which must arrive as a Period.
            if (rowObject.getSource() == CdrUpdateSourceType.NOTAM) {
                rowObject.setApplicability((Period) aValue);
                return;
            }
            return;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * Builds the configurators in column order 0..8. Any ParseException thrown while building the
     * formatters is rethrown as an unchecked RuntimeException, so a bad formatter setup fails
     * during model construction instead of at edit time.
     */
    private static TableColumnConfigurator<?>[] getConfigurators(final RtEditionControllerImpl ctrl,
                    final RouteTrackAware subCtrl, final String tableIdFrom, final String tableIdTo,
                    final TableFilter<String> cdrUpdateFilter, final TableFilter<String> sourceTypeFilter,
                    final EnvTable table) {
        try {
            return new TableColumnConfigurator[] {
                            new TrackPortionPointColumnConfigurator("First PT", subCtrl, new TrackPortionPointRefEditor(
                                            ctrl, subCtrl, tableIdFrom,
                                            ctrl.getBaseContext().append(EnvContext.AutoComplete), table) {
                                private static final long serialVersionUID = 6803742719868771961L;

                                @Override
                                protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                                    // Tells the shared point editor which end of the row it edits;
                                    // the cast assumes every element given to this editor is a
                                    // RouteCdrUpdate.
                                    return ((RouteCdrUpdate) element).getFirstPoint();
                                }
                            }),
                            new TrackPortionPointColumnConfigurator("Last PT", subCtrl, new TrackPortionPointRefEditor(
                                            ctrl, subCtrl, tableIdTo,
                                            ctrl.getBaseContext().append(EnvContext.AutoComplete), table) {
                                private static final long serialVersionUID = 6525486779179928412L;

                                @Override
                                protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                                    // Mirror of the first-point editor: it differs only in using
                                    // tableIdTo and reading the last point.
                                    return ((RouteCdrUpdate) element).getLastPoint();
                                }

                            }),
                            new FormattedTextConfigurator("LFL", Altitude.class, new ChmiStringValidationMaskFormatter(
                                            "AAA", new AltitudeFormat(true))),
                            new FormattedTextConfigurator("UFL", Altitude.class, new ChmiStringValidationMaskFormatter(
                                            "AAA", new AltitudeFormat(true))),
                            new TableColumnConfigurator<CdrUpdateSourceType>("Source", CdrUpdateSourceType.class,
                                            new DefaultComparator<CdrUpdateSourceType>(),
                                            new DefaultRenderer<CdrUpdateSourceType>(DefaultEnumFormat.getInstance()),
                                            new DefaultEditor<CdrUpdateSourceType>(
                                                            CdrUpdateSourceType.class.getEnumConstants(),
                                                            DefaultEnumFormat.getInstance()) {

                                                private static final long serialVersionUID = 1963228157469845781L;

                                                @Override
                                                public boolean isCellEditable(EventObject anEvent) {
                                                    // Refusing every edit event keeps the source combo
                                                    // box from opening, which matches setValueAt
                                                    // ignoring column 4.
                                                    return false;
                                                }

                                            }, new TableFilter<CdrUpdateSourceType>() {

                                                @Override
                                                public boolean accept(CdrUpdateSourceType object) {
                                                    // Accepting every value means this column never
                                                    // removes rows when filtering.
                                                    return true;
                                                }
                                            }),
                            new TableColumnConfigurator<RouteCdrUpdateType>("Type", RouteCdrUpdateType.class,
                                            new DefaultComparator<RouteCdrUpdateType>(),
                                            new DefaultRenderer<RouteCdrUpdateType>(DefaultEnumFormat.getInstance()),
                                            new DefaultEditor<RouteCdrUpdateType>(
                                                            RouteCdrUpdateType.class.getEnumConstants(),
                                                            DefaultEnumFormat.getInstance()) {

                                                private static final long serialVersionUID = -6797453846354603656L;

                                                @Override
                                                public boolean isCellEditable(EventObject anEvent) {
                                                    // Type column is likewise never editable, consistent
                                                    // with column 5 being read-only in setValueAt.
                                                    return false;
                                                }

                                            }, new TableFilter<RouteCdrUpdateType>() {

                                                @Override
                                                public boolean accept(RouteCdrUpdateType object) {
                                                    // Pass-through filter: type values never exclude
                                                    // rows.
                                                    return true;
                                                }
                                            }),
                            new FormattedTextConfigurator(
                                            "Start -> End (Date / Time)",
                                            Period.class,
                                            new EnvPeriodFormatter(new EnvPeriodFormat())),

                            new TableColumnConfigurator<String>("Hidden", String.class, new StringComparator(), null,
                                            new DefaultCellEditor(new EnvStdTextField(40, 2, false)), cdrUpdateFilter),
                            new TableColumnConfigurator<String>("Hidden2", String.class, new StringComparator(), null,
                                            new DefaultCellEditor(new EnvStdTextField(40, 2, false)), sourceTypeFilter), };
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Orders enum cells by declaration order; for ordinals 0 and 2 compare returns -2. Subtraction
     * cannot overflow because ordinals are small non-negative ints.
     */
    private static class DefaultComparator<F extends Enum<?>> implements Comparator<F> {

        @Override
        public int compare(F o1, F o2) {
            return o1.ordinal() - o2.ordinal();
        }

    }

    /**
     * Turns the cell value into text before delegating to the standard renderer: null becomes an
     * empty string, a missing formatter falls back to toString, otherwise the given Format is
     * used.
     */
    private static class DefaultRenderer<F extends Enum<?>> extends DefaultTableCellRenderer {

        private static final long serialVersionUID = -4887486563619418280L;

        private final Format formatter;

        @SuppressWarnings("all")
        public DefaultRenderer(final Format formatter) {
            this.formatter = formatter;
        }

        @Override
        @SuppressWarnings("all")
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                        final boolean hasFocus, final int row, final int column) {
            final String val = value == null ? "" : formatter == null ? value.toString() : formatter.format(value);
            return super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
        }
    }

    /**
     * Combo-box editor over all constants of an enum. It is not user-editable, so only listed
     * constants can be chosen, and its list renderer uses the same Format as DefaultRenderer so
     * dropdown entries read like the cells.
     */
    private static class DefaultEditor<F extends Enum<?>> extends CfmuDefaultEditor {

        private static final long serialVersionUID = 8569019643593545831L;

        public DefaultEditor(F[] items, final Format format) {
            super(new EnvComboBox<>(items));
            // The cast relies on getComponent returning the combo box passed to the superclass
            // constructor.
            final EnvComboBox<F> cbox = (EnvComboBox<F>) super.getComponent();
            cbox.setEditable(false);
            cbox.setRenderer(new DefaultListCellRenderer() {

                private static final long serialVersionUID = -977722253167785886L;

                @SuppressWarnings("all")
                public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                                boolean cellHasFocus) {
                    // A null entry shows as an empty string; every other item goes through the
                    // shared Format.
                    String txt = value == null ? "" : format.format(value);
                    return super.getListCellRendererComponent(list, txt, index, isSelected, cellHasFocus);

                }
            });
        }

    }

}
