/*
 * Backs a sortable table of point usages with six columns: restriction flag, role, element type,
 * reference location, and minimum and maximum flight level. getConfigurators builds the column
 * configurators for each new model, including the element-type editor that the constructor keeps
 * so setAvailableElementTypes can later narrow its choices. getValueAt and setValueAt map each
 * column index to the matching PointUsage property. setValueAt replaces the reference location
 * whenever the role or element type really changes. Vertical limits are created on the first
 * non-null bound and dropped again once both bounds are null.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.PointUsageType;
import selveria.cfmu.chmi.controller.env.common.TableModelHelper;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.EnumDescriptionFormat;
import selveria.cfmu.chmi.util.EnumComparator;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.pt.PointUsage;
import selveria.cfmu.cua.domain.env.pt.PointUsageReferenceLocation;

import java.text.ParseException;
import java.util.Comparator;

public class PointUsageMasterTableModel extends ChmiSortableTableModel<PointUsage> {

    private static final long serialVersionUID = -5868228273005986742L;
    /**
     * Three spaces; the altitude formatters below treat text equal to this as an empty field and
     * return null instead of parsing an Altitude.
     */
    private static final String EMPTY = "   ";

    /**
     * Static, so it is shared by every instance and reassigned each time a model is built;
     * each constructor copies it into its own editor field right after getConfigurators runs.
     */
    private static TableModelHelper.DefaultEditor<PointUsageElementType> elementTypeEditor;

    private final TableModelHelper.DefaultEditor<PointUsageElementType> ownElementTypeEditor;

    public PointUsageMasterTableModel(EnvTable table, PtEditionControllerImpl ctrl) {
        super(getConfigurators(ctrl), table);
        // Must run right after the super call so it captures the editor built by this model's own
        // getConfigurators call, before another model can reassign the static field.
        ownElementTypeEditor = elementTypeEditor;
    }

    /**
     * Replaces the choices offered by the element type editor of this model.
     */
    public void setAvailableElementTypes(PointUsageElementType[] elementTypes) {
        // Only this model's editor changes, even after other models have reassigned the static
        // field.
        ownElementTypeEditor.setItems(elementTypes);
    }

    /**
     * Builds the configurators in display order; their positions 0 to 5 are the column indexes
     * that canEditCell, getValueAt and setValueAt switch on. As a side effect it assigns the
     * static elementTypeEditor. The role column sorts with an EnumComparator, the element type
     * column with the helper's default comparator.
     */
    private static TableColumnConfigurator[] getConfigurators(final PtEditionControllerImpl ctrl) {

        Comparator<PointUsageType> comparator = new EnumComparator();

        try {
            // Min and max each get their own formatter instance, shared by that column's
            // configurator and its editor text field.
            ChmiMaskFormatter altitudeFormatterMin = new ChmiStringValidationMaskFormatter(
                    "AAA", new AltitudeFormat(true)) {

                private static final long serialVersionUID = 3650166972812433997L;

                @Override
                public Object stringToValue(String value)
                        throws ParseException {
                    // A blank mask means no limit, so the cell yields null rather than a parse
                    // error; any other text goes to the AltitudeFormat, which may throw
                    // ParseException.
                    if (value.equals(EMPTY)) {
                        return null;
                    }
                    return getFormat().parseObject(value);
                }
            };

            ChmiMaskFormatter altitudeFormatterMax = new ChmiStringValidationMaskFormatter(
                    "AAA", new AltitudeFormat(true)) {

                private static final long serialVersionUID = -510080939973737157L;

                @Override
                public Object stringToValue(String value)
                        throws ParseException {
                    if (value.equals(EMPTY)) {
                        return null;
                    }
                    return getFormat().parseObject(value);
                }
            };

            // Starts with every PointUsageElementType value until setAvailableElementTypes narrows
            // it.
            elementTypeEditor = new TableModelHelper.DefaultEditor<PointUsageElementType>(PointUsageElementType.values(),
                    EnumDescriptionFormat.getInstance());
            // Column 0 is the restriction flag, 1 the role, 2 the element type, 3 the reference
            // location drawn by its own configurator, 4 and 5 the minimum and maximum flight
            // levels.
            return new TableColumnConfigurator[]{
                        new DefaultTableColumnConfigurator("RS", Boolean.class, null, true, true),
                        new TableColumnConfigurator("Role", PointUsageType.class, comparator,
                        new TableModelHelper.DefaultRenderer(
                        EnumDescriptionFormat.getInstance()),
                        new TableModelHelper.DefaultEditor<PointUsageType>(PointUsageType.values(), EnumDescriptionFormat.getInstance()), null),
                        new TableColumnConfigurator("Element Type", PointUsageElementType.class,
                        new TableModelHelper.DefaultComparator(),
                        new TableModelHelper.DefaultRenderer(EnumDescriptionFormat.getInstance()),
                        elementTypeEditor, null),
                        new PointUsageReferenceLocationColumnConfigurator(ctrl),
                        new FormattedTextConfigurator("MIN FL", Altitude.class, altitudeFormatterMin,
                        new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMin) {

                    private static final long serialVersionUID = 4305008237205163725L;

                    // Lets the editor field accept an empty value, so clearing it produces null
                    // and setValueAt can remove that bound.
                    public boolean isAllowNullValue() {
                        return true;
                    }
                })),
                        new FormattedTextConfigurator("MAX FL", Altitude.class, altitudeFormatterMax,
                        new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMax) {

                    private static final long serialVersionUID = -5589535725838568432L;

                    public boolean isAllowNullValue() {
                        return true;
                    }
                }))

            };
        } catch (ParseException e) {
            // A ParseException from building the mask formatters is wrapped unchecked, so creating
            // a model fails outright instead of declaring a checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected boolean canEditCell(int row, int column) {
        // Column 2 is editable only when the row's role offers at least one element type; for a
        // role with an empty list the cell stays read-only. Other columns follow the superclass
        // rule.
        if (column == 2) { // element type column
            // editable only if the role offers element types
            PointUsage pointUsage = getOriginalContent().get(row);
            PointUsageElementType[] types = PointUsageHelper.getElementTypes(pointUsage.getType());
            return types.length != 0;
        } else {
            return super.canEditCell(row, column);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(final PointUsage pointUsage, final int column, final Class<F> columnClass) {
        // Column 0 boxes the restriction flag; column 3 returns the whole PointUsage because its
        // configurator renders, sorts and edits the full object.
        if (column == 0) {
            return (F) Boolean.valueOf(pointUsage.getGenerateRestriction());
        } else if (column == 1) {
            return (F) pointUsage.getType();

        } else if (column == 2) {
            return (F) PointUsageHelper.getElementType(pointUsage.getReferenceLocation());

        } else if (column == 3) {
            return (F) pointUsage;

        } else if (column == 4) {
            // Returns null when there are no vertical limits or the bound is unset, so the cell
            // shows empty.
            return pointUsage.getVerticalLimits() != null
                    && pointUsage.getVerticalLimits().getMin() != null
                    ? (F) pointUsage.getVerticalLimits().getMin() : null;
        } else if (column == 5) {
            return pointUsage.getVerticalLimits() != null
                    && pointUsage.getVerticalLimits().getMax() != null
                    ? (F) pointUsage.getVerticalLimits().getMax() : null;
        }
        // Any index outside 0 to 5 falls back to the role.
        return (F) pointUsage.getType();
    }

    @Override
    protected <F> void setValueAt(PointUsage pointUsage, F value, int column) {
        if (column == 0) {

            // Unboxes the value, so a null here would throw NullPointerException.
            pointUsage.setGenerateRestriction((Boolean) value);

        } else if (column == 1) {
            // different from current point usage ?

            PointUsageType newPointUsageType = (PointUsageType) value;
            // Choosing the same role again keeps the current reference location; a different role
            // replaces it with an empty location built for the new role, discarding the entered
            // element ids.
            if (newPointUsageType != pointUsage.getType()) {
                // different, we have to reset the plugin card

                // set new type
                pointUsage.setType(newPointUsageType);
                PointUsageReferenceLocation pointUsageReferenceLocation = PointUsageHelper.getEmptyPointUsageReferenceLocation(newPointUsageType);
                pointUsage.setReferenceLocation(pointUsageReferenceLocation);
            }

        } else if (column == 2) {
            // different from current point usage ?

            PointUsageElementType newPointUsageElementType = (PointUsageElementType) value;
            // The current element type is derived from the reference location rather than stored
            // on the point usage, so the new choice is compared against that.
            PointUsageElementType existingPointUsageElementType = PointUsageHelper.getElementType(pointUsage.getReferenceLocation());
            // Only a real change rebuilds the location; the helper gets the role, the new element
            // type and the old location to build the replacement.
            if (newPointUsageElementType != existingPointUsageElementType) {

                // different, we have to reset the plugin card
                PointUsageReferenceLocation pointUsageReferenceLocation = PointUsageHelper.getEmptyPointUsageReferenceLocation(pointUsage.getType(), newPointUsageElementType, pointUsage.getReferenceLocation());
                pointUsage.setReferenceLocation(pointUsageReferenceLocation);
            }

        } else if (column == 4) {

            // A range is created only for a non-null bound. Example: with no limits, setting MIN
            // FL creates a range with only min set; clearing that min later while max is still
            // null sets the limits back to null.
            if (pointUsage.getVerticalLimits() == null && value != null) {
                pointUsage.setVerticalLimits(new AltitudeRange());
            }

            if (pointUsage.getVerticalLimits() != null) {
                pointUsage.getVerticalLimits().setMin((Altitude) value);

                // if both min and max altitude is null then vert limit is
                // null
                if (pointUsage.getVerticalLimits().getMin() == null
                        && pointUsage.getVerticalLimits().getMax() == null) {
                    pointUsage.setVerticalLimits(null);
                }
            }

        } else if (column == 5) {
            // Mirrors the min column for the upper bound: a range exists only while at least one
            // bound is set.
            if (pointUsage.getVerticalLimits() == null && value != null) {
                pointUsage.setVerticalLimits(new AltitudeRange());
            }
            if (pointUsage.getVerticalLimits() != null) {
                pointUsage.getVerticalLimits().setMax((Altitude) value);
                if (pointUsage.getVerticalLimits().getMin() == null
                        && pointUsage.getVerticalLimits().getMax() == null) {
                    pointUsage.setVerticalLimits(null);
                }
            }
        }
    }
}
