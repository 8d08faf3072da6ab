/*
 * Edits the DCT flow condition held by a DCT-limit restriction state in a restriction detail view.
 * It ties the panel's widgets to one RestrictionDctFlowCondition: a location type (crossing,
 * crossing border, terminal arriving or departing), a referenced airspace or aerodrome, optional
 * vertical limits and an optional DCT exceeding limit. The location type is never stored on its
 * own; getCurrentType reads it from the runtime class of the condition, and setCurrentType changes
 * it by putting a new condition in place. Edits go straight into the condition object, and
 * fillOrEmptyPanel then copies the condition back into the widgets. refreshDetailViewState sets
 * which widgets and table actions are enabled, editable and visible from the active flag, the
 * edition mode rights and the restriction type. A single AltitudeRangeDialog, made in the
 * constructor and wired in initPanel, edits the vertical limits until the controller is disposed.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.rs.AltitudeRangeDialog;
import selveria.cfmu.chmi.view.env.rs.DCTFlowConditionPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.LocationType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.CrossingBorderAirspaceId;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossingBorder;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalDeparting;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DCTFlowConditionPanelController
        extends
        EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub>
        implements RestrictionTypeListener
{
    /**
     * Popup actions for the crossing-border airspace table, built in
     * initAirspaceBorderTableActions; the B and A variants are the two InsertAction and
     * PasteInsertAction instances built with true and false respectively.
     */
    private Action airspaceBorderTableShowDetailAction;
    private Action airspaceBorderTableAddAction;
    private Action airspaceBorderTableInsertBAction;
    private Action airspaceBorderTableInsertAAction;
    private Action airspaceBorderTableCopyAction;
    private Action airspaceBorderTablePasteAction;
    private Action airspaceBorderTablePasteAddAction;
    private Action airspaceBorderTablePasteIBAction;
    private Action airspaceBorderTablePasteIAAction;
    private Action airspaceBorderTableRemoveAction;

    /**
     * Shows the detail of the airspace or aerodrome referenced by the current condition; it is
     * built in initIdTextFieldAction, so that call must come before this field is enabled or
     * registered.
     */
    private Action idFieldShowDetailAction;

    /**
     * The one altitude range dialog shared by the define button and its own OK and cancel
     * listeners; doStateChanged sets it to null when the controller is disposed.
     */
    private AltitudeRangeDialog dialog;
    /**
     * Turns the vertical limit altitudes into the read-only text of the min and max flight level
     * fields in fillOrEmptyPanel.
     */
    private AltitudeFormat altFormat = new AltitudeFormat();

    /**
     * If DesktopManager.getInstance throws IllegalStateException, the dialog is built from its
     * string-argument constructor instead of from the desktop frame, so the controller can still
     * be created.
     */
    protected DCTFlowConditionPanelController()
    {
        try
        {
            DesktopManager.getInstance();
            dialog = new AltitudeRangeDialog(DesktopManager.getInstance()
                    .getDesktopFrame());
        }
        catch (IllegalStateException ise)
        {
            // no desktop manager available
            dialog = new AltitudeRangeDialog("");
        }
    }

    /**
     * Wires every listener of the sub-panel and the dialog, then builds the id field detail
     * action. The ctrl argument is passed to the border table model and to the id field's
     * auto-complete controller.
     */
    protected void initPanel(final RsEditionControllerImpl ctrl)
    {
        // Choosing a location type in the combo box replaces the whole condition when the type
        // differs and then redraws the panel.
        getCastedSubPanel().getTypeComboBox().addActionListener(
                new UserActionListener() {
                    @Override
                    protected void doActionPerformed()
                    {
                        // The combo holds display strings, so the selection is parsed back into a
                        // LocationType through the enum mapping format before it is compared with
                        // the current type.
                        setCurrentType((LocationType) ((EnumMappingFormat) EnumFormats.LOCATION_TYPE_FORMAT)
                                .parse((String) getCastedSubPanel()
                                        .getTypeComboBox().getSelectedItem()));
                        fillOrEmptyPanel();
                    }
                });

        // ----------------------- airspace border table ------------------ //

        final EnvTable airspaceBorderTable = getCastedSubPanel()
                .getAirspaceBorderTable();
        // Selecting a row or clearing the selection in the border table changes which row-bound
        // actions can run, so their enabled state is worked out again.
        airspaceBorderTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent e)
                    {
                        refreshAirspaceBorderTableActionState();
                    }
                });

        // Code elsewhere in this class casts the border table's model to AirspaceBorderTableModel,
        // so this model is expected to be the one the table holds from here on.
        final AirspaceBorderTableModel airspaceBorderModel = new AirspaceBorderTableModel(
                airspaceBorderTable,
                ctrl,
                RsEditionControllerImpl.FLOW_COND_DCT_AIRSPACE_BORDER);
        // The inherited tableListener is attached to whatever model the table holds once the
        // border model has been built.
        airspaceBorderTable.getModel().addTableModelListener(tableListener);

        // actions :
        initAirspaceBorderTableActions(airspaceBorderModel);

        // Column 0 is kept at 30 pixels; setAirspaceBorderElement only edits columns 1 and 2.
        airspaceBorderTable.getColumnModel().getColumn(0).setMaxWidth(30);
        airspaceBorderTable.getColumnModel().getColumn(0)
                .setPreferredWidth(30);

        // ------------------------- id field --------------------------- //

        getCastedSubPanel().getIdTextField()
                .setController(
                        new EnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>(
                                getCastedSubPanel().getIdTextField(),
                                ctrl, null, "Flow Condition DCT Crossing")
                        {

                            // The stored reference is read from the condition by its runtime
                            // class: the airspace id for a crossing, the aerodrome id for either
                            // terminal type.
                            @Override
                            public EnvObjectHeader getStoredValue()
                            {
                                if (((DctLimitRestrictionState) getEnvObjectState())
                                        .getCondition() instanceof RestrictionDctFlowConditionCrossing)
                                {
                                    return ((RestrictionDctFlowConditionCrossing) ((DctLimitRestrictionState) getEnvObjectState())
                                            .getCondition()).getAirspaceId();
                                }
                                else if (((DctLimitRestrictionState) getEnvObjectState())
                                        .getCondition() instanceof RestrictionDctFlowConditionTerminalDeparting)
                                {
                                    return ((RestrictionDctFlowConditionTerminalDeparting) ((DctLimitRestrictionState) getEnvObjectState())
                                            .getCondition()).getAerodromeId();
                                }
                                else if (((DctLimitRestrictionState) getEnvObjectState())
                                        .getCondition() instanceof RestrictionDctFlowConditionTerminalArriving)
                                {
                                    return ((RestrictionDctFlowConditionTerminalArriving) ((DctLimitRestrictionState) getEnvObjectState())
                                            .getCondition()).getAerodromeId();
                                }
                                // A crossing-border condition, or any other condition class,
                                // reaches this throw, since none of the branches above handle it.
                                throw new IllegalStateException();
                            }

                            // The query sub-types narrow the auto-complete lookup. For a crossing,
                            // the FRA state branch and the DCT state branch both return the same
                            // four airspace types; terminal conditions return null.
                            @Override
                            protected Enum<?>[] getQuerySubTypes()
                            {
                                if (((DctLimitRestrictionState) getEnvObjectState())
                                        .getCondition() instanceof RestrictionDctFlowConditionCrossing)
                                {
                                    if (getEnvObjectState() instanceof FraDctLimitRestrictionState)
                                    {
                                        return new AirspaceType[] {
                                                AirspaceType.AUA,
                                                AirspaceType.AUAG,
                                                AirspaceType.ERAS,
                                                AirspaceType.CRAS };
                                    }
                                    else if (getEnvObjectState() instanceof DctLimitRestrictionState)
                                    {
                                        return new AirspaceType[] {
                                                AirspaceType.AUA,
                                                AirspaceType.AUAG,
                                                AirspaceType.ERAS,
                                                AirspaceType.CRAS };
                                    }
                                    else
                                    {
                                        return null;
                                    }
                                }
                                else if (((DctLimitRestrictionState) getEnvObjectState())
                                        .getCondition() instanceof RestrictionDctFlowConditionTerminalDeparting)
                                {
                                    return null;
                                }
                                else if (((DctLimitRestrictionState) getEnvObjectState())
                                        .getCondition() instanceof RestrictionDctFlowConditionTerminalArriving)
                                {
                                    return null;
                                }
                                throw new IllegalStateException();
                            }

                            // Auto-complete lookups run in the controller's base usage context
                            // with the AutoComplete entry appended.
                            @Override
                            public UsageContext getContext()
                            {
                                return getBaseContext().append(EnvContext.AutoComplete);
                            }

                            @Override
                            public ChmiDataRelease getDataRelease()
                            {
                                return DCTFlowConditionPanelController.this
                                        .getDataRelease();
                            }

                            // Every type other than CROSSING, crossing border included, makes the
                            // field look up aerodromes.
                            @Override
                            protected EnvObjectType getEnvObjectType()
                            {
                                return getCurrentType() == LocationType.CROSSING ? EnvObjectType.AIRSPACE
                                        : EnvObjectType.AERODROME;
                            }

                            // Candidates are queried for the validity period of the restriction
                            // state being edited.
                            @Override
                            public Period getQueryPeriod()
                            {
                                return getEnvObjectState().getPeriod();
                            }
                        });

        // ------------------- restriction limits ------------------------ //

        getCastedSubPanel().getLimitationOperandComboBox()
                .addActionListener(new UserActionListener() {
                    @Override
                    protected void doActionPerformed()
                    {
                        // Picking "N/A" clears the DCT limit; the value -1 is the marker
                        // setExceedingLimit turns into a null limit. The panel is then refilled so
                        // the limit text field is emptied.
                        if ("N/A".equals(getCastedSubPanel()
                                .getLimitationOperandComboBox()
                                .getSelectedItem()))
                        {
                            setExceedingLimit(-1);
                            fillOrEmptyPanel();
                        }
                        // This runs for every operand choice, since the operand decides whether
                        // the limit field is editable and which card the limit panel shows.
                        refreshDetailViewState();
                    }
                });

        // Each edit of the limit text is written at once into the condition through
        // setExceedingLimit.
        getCastedSubPanel().getExceedingLimitTextField()
                .getDocument()
                .addDocumentListener(
                        new EnvObjectPanelController.DocListener(getCastedSubPanel()
                                .getExceedingLimitTextField())
                        {
                            @Override
                            protected void doChanged()
                            {
                                String txt = getCastedSubPanel()
                                        .getExceedingLimitTextField().getText();
                                // Blank or whitespace-only text leaves the stored limit as it was;
                                // any other text goes through Integer.parseInt, so "25" stores 25.
                                if (txt.trim().length() > 0)
                                {
                                    setExceedingLimit(Integer.parseInt(txt));
                                }
                            }
                        });

        // ----------------------------------------------------------------- //

        getCastedSubPanel().getMaxFlightLevelTextField().setEditable(false);
        // Like the max field above, the min field only shows values; it changes through the dialog
        // or the insert-default button.
        getCastedSubPanel().getMinFlightLevelTextField().setEditable(false);

        // The define button loads the current vertical limits into the dialog and shows it; the OK
        // listener below writes the result back.
        getCastedSubPanel().getDefineButton().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        RestrictionDctFlowCondition condition = ((DctLimitRestrictionState) getEnvObjectState())
                                .getCondition();
                        // Only crossing and crossing-border conditions have vertical limits, so
                        // for the terminal types the range stays null.
                        AltitudeRange range = null;
                        if (getCurrentType() == LocationType.CROSSING)
                        {
                            range = ((RestrictionDctFlowConditionCrossing) condition)
                                    .getVerticalLimits();
                        }
                        else if (getCurrentType() == LocationType.CROSSING_BORDER)
                        {
                            range = ((RestrictionDctFlowConditionCrossingBorder) condition)
                                    .getVerticalLimits();
                        }
                        // With no limits yet, the dialog starts at 0 for the minimum and 999 for
                        // the maximum; the OK listener uses the same two numbers when a field does
                        // not parse.
                        if (range == null)
                        {
                            Altitude low = new Altitude();
                            low.setValue(0);
                            Altitude high = new Altitude();
                            high.setValue(999);

                            dialog.getMaxFlightLevelTextField().setValue(high);
                            dialog.getMinFlightLevelTextField().setValue(low);
                        }
                        else
                        {
                            dialog.getMaxFlightLevelTextField().setValue(
                                    range.getMax());
                            dialog.getMinFlightLevelTextField().setValue(
                                    range.getMin());
                        }
                        dialog.setVisible(true);
                    }
                });

        // The insert-default button clears the vertical limits, which fillOrEmptyPanel then shows
        // as "DEFAULT".
        getCastedSubPanel().getInsertDefaultButton().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        eraseAltitudeField();
                    }
                });

        // OK builds a new range from the dialog text, orders it, stores it in a crossing or
        // crossing-border condition, refreshes the panel and hides the dialog.
        dialog.getOkButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                RestrictionDctFlowCondition condition = ((DctLimitRestrictionState) getEnvObjectState())
                        .getCondition();
                // A new range object is built each time, so the limits held before are not changed
                // in place.
                AltitudeRange range = ComplexModelObjectFactory
                        .createAltRange();
                // If the max text does not parse, the maximum falls back to 999.
                try
                {
                    range.setMax((Altitude) dialog.getMaxFlightLevelTextField()
                            .getFormatter()
                            .stringToValue(
                                    dialog.getMaxFlightLevelTextField()
                                            .getText()));
                }
                catch (ParseException e1)
                {
                    Altitude high = new Altitude();
                    high.setValue(999);
                    range.setMax(high);
                }

                // If the min text does not parse, the minimum falls back to 0.
                try
                {
                    range.setMin((Altitude) dialog.getMinFlightLevelTextField()
                            .getFormatter()
                            .stringToValue(
                                    dialog.getMinFlightLevelTextField()
                                            .getText()));
                }
                catch (ParseException e1)
                {
                    Altitude low = new Altitude();
                    low.setValue(0);
                    range.setMin(low);
                }

                // swap min/max
                if (range.getMin().getValue() > range.getMax().getValue())
                {
                    // The user is warned and the values are swapped rather than rejected: entering
                    // min 300 and max 100 stores min 100 and max 300.
                    notifyMessage(MessageLevel.WARNING,
                            "Validate",
                            " Validation error:",
                            "Minimum altitude must be lower than maximum altitude. "
                                    + "The values will be inverted.",
                            PromptOptions.OK);

                    // The max value is copied into a new altitude before the max is overwritten,
                    // because the min altitude object itself becomes the new maximum.
                    Altitude swap = ComplexModelObjectFactory.createAltitude();
                    swap.setValue(range.getMax().getValue());
                    range.setMax(range.getMin());
                    range.setMin(swap);
                }

                // For terminal conditions the parsed range is dropped and only the panel refresh
                // and dialog hiding happen.
                if (getCurrentType() == LocationType.CROSSING)
                {
                    ((RestrictionDctFlowConditionCrossing) condition)
                            .setVerticalLimits(range);
                }
                else if (getCurrentType() == LocationType.CROSSING_BORDER)
                {
                    ((RestrictionDctFlowConditionCrossingBorder) condition)
                            .setVerticalLimits(range);
                }
                fillOrEmptyPanel();
                dialog.setVisible(false);
            }
        });

        dialog.getCancelButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                dialog.setVisible(false);
            }
        });

        // --------------------------- show detail actions ------------------ //

        initIdTextFieldAction();
    }

    /**
     * When a foreground task ends, whatever its status, the id field's auto-complete state is
     * reset.
     */
    @Override
    protected void foregroundTaskHasFinished(long taskId,
            TaskStatus taskStatus,
            String exceptionMsg)
    {
        getCastedSubPanel().getIdTextField().reset();
    }

    /**
     * Setting the limits to null is how the "DEFAULT" range is represented; terminal conditions
     * are left as they are.
     */
    private void eraseAltitudeField()
    {
        RestrictionDctFlowCondition condition = ((DctLimitRestrictionState) getEnvObjectState())
                .getCondition();
        if (getCurrentType() == LocationType.CROSSING)
        {
            ((RestrictionDctFlowConditionCrossing) condition)
                    .setVerticalLimits(null);
        }
        else if (getCurrentType() == LocationType.CROSSING_BORDER)
        {
            ((RestrictionDctFlowConditionCrossingBorder) condition)
                    .setVerticalLimits(null);
        }
        fillOrEmptyPanel();
    }

    /**
     * Stores the DCT limit in the current condition, where -1 means "no limit" and calls
     * setDctLimitNull. For example, 40 stores 40 and -1 stores a null limit.
     */
    private void setExceedingLimit(int limit)
    {
        RestrictionDctFlowCondition condition = ((DctLimitRestrictionState) getEnvObjectState())
                .getCondition();
        if (limit != -1)
        {
            condition.setDctLimit(limit);
        }
        else
        {
            condition.setDctLimitNull();
        }
    }

    /**
     * The action reads the condition when it runs, so it follows type changes without being
     * rebuilt.
     */
    private void initIdTextFieldAction()
    {
        idFieldShowDetailAction = new AbstractShowDetailAction() {
            private static final long serialVersionUID = -1940550271698488582L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // Detail is only opened when a reference is set; a crossing-border condition has
                // no single reference and does nothing.
                if (getCurrentType() == LocationType.CROSSING)
                {
                    if (((RestrictionDctFlowConditionCrossing) ((DctLimitRestrictionState) getEnvObjectState())
                            .getCondition()).getAirspaceId() != null)
                    {
                        ChmiControllerAccess.getChmiControllerImplInstance()
                                .getEnvApplication().showDetail(getBaseContext(),
                                        getDataRelease(),
                                        ((RestrictionDctFlowConditionCrossing) ((DctLimitRestrictionState) getEnvObjectState())
                                                .getCondition())
                                                .getAirspaceId());
                    }
                }
                else if (getCurrentType() == LocationType.TERMINAL_DEPARTING)
                {
                    if (((RestrictionDctFlowConditionTerminalDeparting) ((DctLimitRestrictionState) getEnvObjectState())
                            .getCondition()).getAerodromeId() != null)
                    {
                        ChmiControllerAccess.getChmiControllerImplInstance()
                                .getEnvApplication().showDetail(getBaseContext(),
                                        getDataRelease(),
                                        ((RestrictionDctFlowConditionTerminalDeparting) ((DctLimitRestrictionState) getEnvObjectState())
                                                .getCondition())
                                                .getAerodromeId());
                    }
                }
                else if (getCurrentType() == LocationType.TERMINAL_ARRIVING)
                {
                    if (((RestrictionDctFlowConditionTerminalArriving) ((DctLimitRestrictionState) getEnvObjectState())
                            .getCondition()).getAerodromeId() != null)
                    {
                        ChmiControllerAccess.getChmiControllerImplInstance()
                                .getEnvApplication().showDetail(getBaseContext(),
                                        getDataRelease(),
                                        ((RestrictionDctFlowConditionTerminalArriving) ((DctLimitRestrictionState) getEnvObjectState())
                                                .getCondition())
                                                .getAerodromeId());
                    }

                }
            }

            // Enabled only when the base action is enabled and the reference of the current
            // condition is valid according to isEnvObjectRefValid.
            @Override
            public boolean isEnabled()
            {
                        if (getCurrentType() == LocationType.CROSSING)
                        {
                            return (super.isEnabled() && isEnvObjectRefValid(((RestrictionDctFlowConditionCrossing) ((DctLimitRestrictionState) getEnvObjectState())
                                    .getCondition()).getAirspaceId()));

                        }
                        else if (getCurrentType() == LocationType.TERMINAL_DEPARTING)
                        {
                            return (super.isEnabled() && isEnvObjectRefValid(((RestrictionDctFlowConditionTerminalDeparting) ((DctLimitRestrictionState) getEnvObjectState())
                                    .getCondition()).getAerodromeId()));
                        }
                        else
                            if (getCurrentType() == LocationType.TERMINAL_ARRIVING)
                            {
                                return (super.isEnabled() && isEnvObjectRefValid(((RestrictionDctFlowConditionTerminalArriving) ((DctLimitRestrictionState) getEnvObjectState())
                                        .getCondition()).getAerodromeId()));
                            }
                            else
                            {
                                // Crossing-border conditions keep the action disabled, since their
                                // references live in the border table.
                                return false;
                            }
            }
        };
    }

    /**
     * Writes the chosen header into the reference slot that fits the condition class; a
     * crossing-border condition is left unchanged.
     */
    protected void setId(EnvObjectHeader ref)
    {
        if (getCurrentType() == LocationType.CROSSING)
        {
            ((RestrictionDctFlowConditionCrossing) ((DctLimitRestrictionState) getEnvObjectState())
                    .getCondition()).setAirspaceId(ref);
        }
        else if (getCurrentType() == LocationType.TERMINAL_DEPARTING)
        {
            ((RestrictionDctFlowConditionTerminalDeparting) ((DctLimitRestrictionState) getEnvObjectState())
                    .getCondition()).setAerodromeId(ref);
        }
        else if (getCurrentType() == LocationType.TERMINAL_ARRIVING)
        {
            ((RestrictionDctFlowConditionTerminalArriving) ((DctLimitRestrictionState) getEnvObjectState())
                    .getCondition()).setAerodromeId(ref);
        }
    }

    /**
     * Picking the type already in effect keeps the existing condition and its data; any other type
     * throws away the reference, limits and borders in favour of a new condition.
     */
    private void setCurrentType(LocationType type)
    {
        if (getCurrentType() != type)
        {
            ((DctLimitRestrictionState) getEnvObjectState())
                    .setCondition(createDctFlowCondition(type));
        }
    }

    /**
     * Each of the four handled types gets a new condition whose reference and vertical limits are
     * null, with an empty border array for crossing border. Every one then gets DCT limit 0 and a
     * null inner condition.
     */
    private static RestrictionDctFlowCondition createDctFlowCondition(LocationType type)
    {
        RestrictionDctFlowCondition condition = null;
        switch (type)
        {
            case CROSSING:
                condition = new RestrictionDctFlowConditionCrossing();
                ((RestrictionDctFlowConditionCrossing) condition)
                        .setVerticalLimits(null);
                ((RestrictionDctFlowConditionCrossing) condition)
                        .setAirspaceId(null);
                break;
            case CROSSING_BORDER:
                condition = new RestrictionDctFlowConditionCrossingBorder();
                ((RestrictionDctFlowConditionCrossingBorder) condition)
                        .setVerticalLimits(null);
                ((RestrictionDctFlowConditionCrossingBorder) condition)
                        .setCrossingBorderAirspaceIds(new CrossingBorderAirspaceId[] {});
                break;
            case TERMINAL_ARRIVING:
                condition = new RestrictionDctFlowConditionTerminalArriving();
                ((RestrictionDctFlowConditionTerminalArriving) condition)
                        .setAerodromeId(null);
                break;
            case TERMINAL_DEPARTING:
                condition = new RestrictionDctFlowConditionTerminalDeparting();
                ((RestrictionDctFlowConditionTerminalDeparting) condition)
                        .setAerodromeId(null);
                break;
            default:
                break;
        }
        condition.setDctLimit(0);
        condition.setCondition(null);
        return condition;
    }

    /**
     * The type is derived only from the condition's class; a null condition or any other class
     * throws IllegalArgumentException, so every caller needs a DCT-limit state whose condition is
     * one of the four classes.
     */
    private LocationType getCurrentType()
    {
        if (((DctLimitRestrictionState) getEnvObjectState()).getCondition() instanceof RestrictionDctFlowConditionCrossing)
        {
            return LocationType.CROSSING;
        }
        else if (((DctLimitRestrictionState) getEnvObjectState())
                .getCondition() instanceof RestrictionDctFlowConditionCrossingBorder)
        {
            return LocationType.CROSSING_BORDER;
        }
        else if (((DctLimitRestrictionState) getEnvObjectState())
                .getCondition() instanceof RestrictionDctFlowConditionTerminalDeparting)
        {
            return LocationType.TERMINAL_DEPARTING;
        }
        else if (((DctLimitRestrictionState) getEnvObjectState())
                .getCondition() instanceof RestrictionDctFlowConditionTerminalArriving)
        {
            return LocationType.TERMINAL_ARRIVING;
        }
        else
        {
            throw new IllegalArgumentException("Wrong Flow Condition type");
        }
    }

    /**
     * Copies the condition into the widgets only when the user holds the access right for this
     * kind of state; the result tells the caller whether that access was granted.
     */
    @Override
    protected boolean fillOrEmptyPanel()
    {
        boolean hasAccess = false;
        // The FRA check comes first and the DCT check second, so if a FRA state is also a
        // DctLimitRestrictionState the FRA right decides.
        if (getEnvObjectState() instanceof FraDctLimitRestrictionState)
        {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_fra_conds();
        }
        else if (getEnvObjectState() instanceof DctLimitRestrictionState)
        {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_dct_conds();
        }

        AbstractRestrictionState rsState = getEnvObjectState();
        // Without access, or for a state of another kind, the widgets are left as they were and
        // false is returned.
        if (hasAccess
                && (rsState instanceof DctLimitRestrictionState || rsState instanceof FraDctLimitRestrictionState))
        {
            RestrictionDctFlowCondition condition = ((DctLimitRestrictionState) getEnvObjectState())
                    .getCondition();
            LocationType currentType = getCurrentType();

            // conditions at terminal are forbidden when FRA restriction
            if (rsState instanceof FraDctLimitRestrictionState)
            {
                // FRA states drop the two terminal entries from the type combo before the current
                // type is selected, so only crossing types can be chosen.
                getCastedSubPanel().getTypeComboBox().removeItem(
                        EnumFormats.LOCATION_TYPE_FORMAT
                                .format(LocationType.TERMINAL_DEPARTING));
                getCastedSubPanel().getTypeComboBox().removeItem(
                        EnumFormats.LOCATION_TYPE_FORMAT
                                .format(LocationType.TERMINAL_ARRIVING));
            }
            // The combo shows the type derived from the condition class, turned into its display
            // string by the same format used when parsing selections.
            getCastedSubPanel().getTypeComboBox().setSelectedItem(
                    EnumFormats.LOCATION_TYPE_FORMAT.format(currentType));

            switch (currentType)
            {

                case CROSSING:

                    // An unset reference is shown as empty text; otherwise the business id of the
                    // referenced header is shown.
                    getCastedSubPanel().getIdTextField()
                            .setText(((RestrictionDctFlowConditionCrossing) condition).getAirspaceId() == null ? ""
                                    : EnvObjectHeaderHelper
                                            .getBusinessId(((RestrictionDctFlowConditionCrossing) condition)
                                                    .getAirspaceId()));

                    // Null vertical limits are shown as "DEFAULT" in both flight level fields;
                    // otherwise both bounds are formatted with altFormat.
                    if (((RestrictionDctFlowConditionCrossing) condition).getVerticalLimits() == null)
                    {
                        getCastedSubPanel().getMaxFlightLevelTextField()
                                .setText("DEFAULT");
                        getCastedSubPanel().getMinFlightLevelTextField()
                                .setText("DEFAULT");
                    }
                    else
                    {
                        getCastedSubPanel()
                                .getMaxFlightLevelTextField()
                                .setText(
                                        altFormat.format(((RestrictionDctFlowConditionCrossing) condition)
                                                .getVerticalLimits().getMax()));
                        getCastedSubPanel()
                                .getMinFlightLevelTextField()
                                .setText(
                                        altFormat.format(((RestrictionDctFlowConditionCrossing) condition)
                                                .getVerticalLimits().getMin()));
                    }
                    break;

                // Crossing-border conditions fill only the flight levels here, since the id field
                // is hidden for this type; their airspace pairs go to the table further down.
                case CROSSING_BORDER:
                    if (((RestrictionDctFlowConditionCrossingBorder) condition).getVerticalLimits() == null)
                    {
                        getCastedSubPanel().getMaxFlightLevelTextField()
                                .setText("DEFAULT");
                        getCastedSubPanel().getMinFlightLevelTextField()
                                .setText("DEFAULT");
                    }
                    else
                    {
                        getCastedSubPanel()
                                .getMaxFlightLevelTextField()
                                .setText(
                                        altFormat.format(((RestrictionDctFlowConditionCrossingBorder) condition)
                                                .getVerticalLimits().getMax()));
                        getCastedSubPanel()
                                .getMinFlightLevelTextField()
                                .setText(
                                        altFormat.format(((RestrictionDctFlowConditionCrossingBorder) condition)
                                                .getVerticalLimits().getMin()));
                    }
                    break;
                case TERMINAL_ARRIVING:
                    getCastedSubPanel()
                            .getIdTextField()
                            .setText(
                                    ((RestrictionDctFlowConditionTerminalArriving) condition).getAerodromeId() == null ? ""
                                            : EnvObjectHeaderHelper
                                                    .getBusinessId(((RestrictionDctFlowConditionTerminalArriving) condition)
                                                            .getAerodromeId()));
                    break;
                case TERMINAL_DEPARTING:
                    getCastedSubPanel()
                            .getIdTextField()
                            .setText(
                                    ((RestrictionDctFlowConditionTerminalDeparting) condition).getAerodromeId() == null ? ""
                                            : EnvObjectHeaderHelper
                                                    .getBusinessId(((RestrictionDctFlowConditionTerminalDeparting) condition)
                                                            .getAerodromeId()));
                    break;
                default:
                    break;

            }

            // A null limit shows "N/A" with empty text, and any stored limit shows "Applicable"
            // with its number, so a new condition with limit 0 shows "Applicable" and "0".
            if (condition.isDctLimitNull())
            {
                getCastedSubPanel().getLimitationOperandComboBox()
                        .setSelectedItem("N/A");
                getCastedSubPanel().getExceedingLimitTextField().setText("");
            }
            else
            {
                getCastedSubPanel().getLimitationOperandComboBox()
                        .setSelectedItem("Applicable");
                getCastedSubPanel().getExceedingLimitTextField()
                        .setText(new Integer(condition.getDctLimit()).toString());
            }
            // Only crossing-border conditions load the border table, getting the condition's
            // current array of airspace pairs.
            if (currentType == LocationType.CROSSING_BORDER)
            {
                final EnvTable table = getCastedSubPanel()
                        .getAirspaceBorderTable();
                ((AirspaceBorderTableModel) table.getModel())
                        .setContent(((RestrictionDctFlowConditionCrossingBorder) ((DctLimitRestrictionState) rsState)
                                .getCondition()).getCrossingBorderAirspaceIds());
            }

        }
        return hasAccess;
    }

    /**
     * Enables and shows the sub-panel's widgets from the active flag, the rights of the edition
     * mode and the condition type; states that are not DCT-limit states are left alone.
     */
    @Override
    public void refreshDetailViewState()
    {
        final boolean active = isActive();

        // Each widget checks its own RsRights key with the current edition mode; the two flight
        // level buttons share one key.
        if (getEnvObjectState() instanceof DctLimitRestrictionState)
        {
            ((AirspaceBorderTableModel) getCastedSubPanel()
                    .getAirspaceBorderTable().getModel()).setEditable(
                    active
                            && RsRights.getRight("DCT_FLOW_COND_AS_BORDERS",
                                    getEditionMode()));
            refreshAirspaceBorderTableActionState();
            getCastedSubPanel().getTypeComboBox().setEnabled(
                    active
                            && RsRights.getRight("DCT_FLOW_COND_TYPE",
                                    getEditionMode()));
            getCastedSubPanel().getIdTextField().setEnabled(
                    active
                            && RsRights.getRight("DCT_FLOW_COND_REF_ID",
                                    getEditionMode()));
            getCastedSubPanel().getDefineButton().setEnabled(
                    active
                            && RsRights.getRight("DCT_FLOW_COND_FL",
                                    getEditionMode()));
            getCastedSubPanel().getInsertDefaultButton().setEnabled(
                    active
                            && RsRights.getRight("DCT_FLOW_COND_FL",
                                    getEditionMode()));
            // The limit text is editable only for restriction type M with "Applicable" chosen, on
            // top of the active flag and the right.
            getCastedSubPanel()
                    .getExceedingLimitTextField()
                    .setEditable(
                            active
                                    && getEnvObjectState().getRestrictionType()
                                            .equals(RestrictionType.M)
                                    && getCastedSubPanel()
                                            .getLimitationOperandComboBox()
                                            .getSelectedItem()
                                            .equals("Applicable")
                                    && RsRights
                                            .getRight("DCT_FLOW_COND_EXCEEDING_LIMIT",
                                                    getEditionMode()));
            // The operand combo can only be changed for restriction type M.
            getCastedSubPanel().getLimitationOperandComboBox().setEnabled(
                    active
                            && getEnvObjectState().getRestrictionType()
                                    .equals(RestrictionType.M)
                            && RsRights.getRight("DCT_FLOW_COND_LIMIT_OPERAND",
                                    getEditionMode()));

            AbstractRestrictionState rsState = getEnvObjectState();
            if (rsState instanceof DctLimitRestrictionState)
            {

                // Vertical limits appear for both crossing types, the id field for every type
                // except crossing border, and the border table only for crossing border.
                getCastedSubPanel().getVerticalLimitsPanel().setVisible(
                        getCurrentType() == LocationType.CROSSING
                                || getCurrentType() == LocationType.CROSSING_BORDER);

                getCastedSubPanel().getIdPanel().setVisible(
                        getCurrentType() != LocationType.CROSSING_BORDER);

                getCastedSubPanel().getAirspaceBorderPanel().setVisible(
                        getCurrentType() == LocationType.CROSSING_BORDER);

                // The limit panel uses a CardLayout with two named cards that are swapped rather
                // than rebuilt.
                CardLayout cl = (CardLayout) getCastedSubPanel()
                        .getExceedingLimitPanel().getLayout();
                // "Unlimited text" is shown only for type M with "N/A" chosen; every other case,
                // including types other than M, shows "Distance text".
                if (rsState.getRestrictionType() == RestrictionType.M
                        && "N/A".equals(getCastedSubPanel()
                                .getLimitationOperandComboBox()
                                .getSelectedItem()))
                {
                    cl.show(getCastedSubPanel().getExceedingLimitPanel(),
                            "Unlimited text");
                }
                else
                {
                    cl.show(getCastedSubPanel().getExceedingLimitPanel(),
                            "Distance text");
                }
            }

            // The id detail action follows only the active flag here; its isEnabled override still
            // adds the reference check.
            idFieldShowDetailAction.setEnabled(active);
        }
    }

    /**
     * Builds the ten border table actions on the given model, all sharing one listener that writes
     * table changes back into the condition.
     */
    private void initAirspaceBorderTableActions(
            AirspaceBorderTableModel model)
    {

        // The listener keeps the table model and the condition in step after each add, insert,
        // paste or remove.
        TableActionListener<CrossingBorderAirspaceId> listener = new TableActionListener<CrossingBorderAirspaceId>() {

            public void elementsCopied()
            {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            @Override
            public void tableChanged(
                    ChmiSortableTableModel<CrossingBorderAirspaceId> model)
            {
                // The model's original content is used rather than its visible rows, so the stored
                // array keeps the unsorted order.
                List<CrossingBorderAirspaceId> list = model
                        .getOriginalContent();
                AbstractRestrictionState rsState = (AbstractRestrictionState) getEnvObjectState();
                if (getEnvObjectState() instanceof DctLimitRestrictionState)
                {
                    ((RestrictionDctFlowConditionCrossingBorder) ((DctLimitRestrictionState) rsState)
                            .getCondition())
                            .setCrossingBorderAirspaceIds(list.toArray(new CrossingBorderAirspaceId[list
                                    .size()]));
                }
                // The edit is then reported to the inherited edition handling with false as its
                // argument.
                editionPerformed(false);
            }
        };

        // Opens the detail view for the reference the ShowDetailAction base class returns from
        // getRef.
        airspaceBorderTableShowDetailAction = new ShowDetailAction() {
            private static final long serialVersionUID = 4207539814749924509L;

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                ChmiControllerAccess.getChmiControllerImplInstance()
                        .getEnvApplication().showDetail(getBaseContext(),
                                getDataRelease(),
                                getRef());
            }
        };

        // Add and both insert actions create a new border pair through
        // newCrossingBorderAirspaceId; true and false pick the two insert variants.
        airspaceBorderTableAddAction = new AddAction<CrossingBorderAirspaceId>(
                model, listener) {
            private static final long serialVersionUID = -1437533009505120883L;

            @Override
            protected CrossingBorderAirspaceId createNewElement()
            {
                return newCrossingBorderAirspaceId();
            }
        };

        airspaceBorderTableInsertBAction = new InsertAction<CrossingBorderAirspaceId>(
                model, listener, true) {
            private static final long serialVersionUID = 4314603957493657565L;

            @Override
            protected CrossingBorderAirspaceId createNewElement()
            {
                return newCrossingBorderAirspaceId();
            }
        };

        airspaceBorderTableInsertAAction = new InsertAction<CrossingBorderAirspaceId>(
                model, listener, false) {
            private static final long serialVersionUID = 7411443794739328852L;

            @Override
            protected CrossingBorderAirspaceId createNewElement()
            {
                return newCrossingBorderAirspaceId();
            }
        };

        // Copied rows are labelled "Airspace Border(s)" by getFlavourVisualName.
        airspaceBorderTableCopyAction = new CopyAction<CrossingBorderAirspaceId>(
                model, listener) {
            private static final long serialVersionUID = 42422753048024608L;

            protected String getFlavourVisualName()
            {
                return "Airspace Border(s)";
            }
        };

        // All four paste actions accept only the classes listed by getAllowedFlavoursInTable.
        airspaceBorderTablePasteAction = new PasteAction<CrossingBorderAirspaceId>(
                model, listener) {
            private static final long serialVersionUID = -1835064677735227275L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTable();
            }
        };

        airspaceBorderTablePasteAddAction = new PasteAddAction<CrossingBorderAirspaceId>(
                model, listener) {
            private static final long serialVersionUID = 2899936907361721140L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTable();
            }
        };

        airspaceBorderTablePasteIBAction = new PasteInsertAction<CrossingBorderAirspaceId>(
                model, listener, true) {
            private static final long serialVersionUID = 1567473386036416089L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTable();
            }
        };

        airspaceBorderTablePasteIAAction = new PasteInsertAction<CrossingBorderAirspaceId>(
                model, listener, false) {
            private static final long serialVersionUID = -7674197404234673569L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTable();
            }
        };

        airspaceBorderTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * Returns a new one-element list on each call, holding only CrossingBorderAirspaceId.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable()
    {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(CrossingBorderAirspaceId.class);
        return list;
    }

    /**
     * Every table action needs the active flag; row-bound actions also need a selected row, where
     * getSelectedRow returns -1 when nothing is selected.
     */
    private void refreshAirspaceBorderTableActionState()
    {
        final boolean active = isActive();
        final boolean itemSelected = getCastedSubPanel()
                .getAirspaceBorderTable().getSelectedRow() >= 0;

        airspaceBorderTableShowDetailAction.setEnabled(active && itemSelected);
        // Add and paste-add need no selection since they append, so they stay enabled on an empty
        // table.
        airspaceBorderTableAddAction.setEnabled(active
                && RsRights.getRight("DCT_FLOW_COND_AS_BORDERS",
                        getEditionMode()));
        airspaceBorderTableInsertBAction.setEnabled(active && itemSelected
                && RsRights.getRight("DCT_FLOW_COND_AS_BORDERS",
                        getEditionMode()));
        airspaceBorderTableInsertAAction.setEnabled(active && itemSelected
                && RsRights.getRight("DCT_FLOW_COND_AS_BORDERS",
                        getEditionMode()));
        // Copy depends on canUpdate rather than the border edit right the other actions check.
        airspaceBorderTableCopyAction.setEnabled(active && itemSelected
                && canUpdate());
        airspaceBorderTablePasteAction.setEnabled(active && itemSelected
                && RsRights.getRight("DCT_FLOW_COND_AS_BORDERS",
                        getEditionMode()));
        airspaceBorderTablePasteAddAction.setEnabled(active
                && RsRights.getRight("DCT_FLOW_COND_AS_BORDERS",
                        getEditionMode()));
        airspaceBorderTablePasteIBAction.setEnabled(active && itemSelected
                && RsRights.getRight("DCT_FLOW_COND_AS_BORDERS",
                        getEditionMode()));
        airspaceBorderTablePasteIAAction.setEnabled(active && itemSelected
                && RsRights.getRight("DCT_FLOW_COND_AS_BORDERS",
                        getEditionMode()));
        airspaceBorderTableRemoveAction.setEnabled(active && itemSelected
                && RsRights.getRight("DCT_FLOW_COND_AS_BORDERS",
                        getEditionMode()));
    }

    /**
     * Both ends of a new border pair start with a fresh airspace reference from the model factory
     * instead of null.
     */
    public CrossingBorderAirspaceId newCrossingBorderAirspaceId()
    {
        CrossingBorderAirspaceId newAirspaceBorder = new CrossingBorderAirspaceId();
        newAirspaceBorder
                .setFromAirspaceId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
        newAirspaceBorder
                .setToAirspaceId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
        return newAirspaceBorder;
    }

    /**
     * Puts a chosen airspace header into the pair at a visible row: column 1 sets the from
     * airspace and column 2 the to airspace, and any other column changes nothing.
     */
    protected void setAirspaceBorderElement(String modelId,
            int row,
            int column,
            EnvObjectHeader newRef)
    {
        if (column == 1)
        {
            ((CrossingBorderAirspaceId) ((AirspaceBorderTableModel) getCastedSubPanel()
                    .getAirspaceBorderTable().getModel())
                    .getObjectAtVisibleRow(row)).setFromAirspaceId(newRef);
        }
        else if (column == 2)
        {
            ((CrossingBorderAirspaceId) ((AirspaceBorderTableModel) getCastedSubPanel()
                    .getAirspaceBorderTable().getModel())
                    .getObjectAtVisibleRow(row)).setToAirspaceId(newRef);
        }
        // The edited row is then selected, which also refreshes the table actions through the
        // selection listener.
        getCastedSubPanel().getAirspaceBorderTable().getSelectionModel()
                .setSelectionInterval(row, row);
    }

    @Override
    public String getName()
    {
        return "Flow Conditions";
    }

    /**
     * The fixed id 9 is what this controller reports from getId.
     */
    @Override
    public int getId()
    {
        return 9;
    }

    /**
     * Maps a validation error path to the widget to highlight; the value returned is true whatever
     * the path.
     */
    @Override
    public boolean highlight(ValidationContext error)
    {
        if (error.getItems().length > 0)
        {
            String firstProperty = error.getItems()[0].getPropertyName();
            // The path has to start with "states" and the state attributes entry, then reach the
            // flow condition entry at index 2; index 3 names the field.
            if (firstProperty.equals("states")
                    &&
                    (error.getItems()[1].getPropertyName()
                            .equals(RsEscErrors.EscPnObjectStatesAttributes)
                    ))
            {
                if (error.getItems()[2].getPropertyName()
                        .equals(RsEscErrors.EscPnFlowCondition))
                {
                    // For example, a path ending in the DCT limit entry highlights both the
                    // operand combo and the limit text field.
                    if (error.getItems()[3].getPropertyName()
                            .equals(RsEscErrors.EscPnFlowCondition_DctLimit))
                    {
                        getCastedSubPanel().getLimitationOperandComboBox()
                                .highlight();
                        ((Highlightable) getCastedSubPanel()
                                .getExceedingLimitTextField()).highlight();
                    }
                    else if (error.getItems()[3]
                            .getPropertyName()
                            .equals(RsEscErrors.EscPnFlowCondition_IncludedLocationType))
                    {
                        getCastedSubPanel().getTypeComboBox().highlight();
                    }
                    else if (error.getItems()[3]
                            .getPropertyName()
                            .equals(RsEscErrors.EscPnFlowCondition_AerodromeId))
                    {
                        ((Highlightable) getCastedSubPanel().getIdTextField())
                                .highlight();
                    }
                    else if (error.getItems()[3]
                            .getPropertyName()
                            .equals(RsEscErrors.EscPnFlowCondition_AirspaceId))
                    {
                        ((Highlightable) getCastedSubPanel().getIdTextField())
                                .highlight();
                    }
                    else if (error.getItems()[3]
                            .getPropertyName()
                            .equals(RsEscErrors.EscPnFlowCondition_VerticalLimit))
                    {
                        // For vertical limit errors a fifth path entry picks the lower or upper
                        // altitude field.
                        if (error.getItems()[4]
                                .getPropertyName()
                                .equals(RsEscErrors.EscPnFlowCondition_VerticalLimit_LowerAltitude))
                        {
                            ((Highlightable) getCastedSubPanel()
                                    .getMinFlightLevelTextField()).highlight();
                        }
                        else if (error
                                .getItems()[4]
                                .getPropertyName()
                                .equals(RsEscErrors.EscPnFlowCondition_VerticalLimit_UpperAltitude))
                        {
                            ((Highlightable) getCastedSubPanel()
                                    .getMaxFlightLevelTextField()).highlight();
                        }

                    }
                }
            }
        }
        return true;
    }

    /**
     * Only the type combo is marked mandatory, and only when editable and the rights say so for
     * the flight plan processing of the edited restriction's class.
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable)
    {
        getCastedSubPanel()
                .getTypeComboBox()
                .setMandatory(
                        editable
                                && RsRights
                                        .isMandatory(
                                                "DCT_FLOW_COND_TYPE",
                                                RestrictionTypeHelper
                                                        .getFlightPlanProcessing(((AbstractRestriction) getObject())
                                                                .getClass())));

    }

    /**
     * Called when the restriction type changes, since the limit widgets depend on whether it is M.
     */
    @Override
    public void restrictionTypeChanged(RestrictionType newType)
    {
        EnvComboBox<String> operandComboBox = (getCastedSubPanel()
                .getLimitationOperandComboBox());
        String operand = (String) operandComboBox.getSelectedItem();

        // Type M does not keep "N/A"; it is changed to "Applicable" before the widgets are
        // refreshed.
        if (newType == RestrictionType.M && "N/A".equals(operand))
        {
            operandComboBox.setSelectedItem("Applicable");
        }
        refreshDetailViewState();
    }

    /**
     * The sub-panel is taken from the inherited view, which has to be an RsDetailPanel.
     */
    @Override
    protected JPanel getSubPanel()
    {
        return ((RsDetailPanel) view).getDctFlowConditionPanel();
    }

    private DCTFlowConditionPanel getCastedSubPanel()
    {
        return (DCTFlowConditionPanel) getSubPanel();
    }

    /**
     * On disposal every listener is taken off the dialog's OK and cancel buttons and the dialog
     * reference is dropped.
     */
    @Override
    protected void doStateChanged(UIControllerState previousUIState,
            UIControllerState newUIState,
            ControllerState previousState,
            ControllerState newState)
    {
        super.doStateChanged(previousUIState,
                newUIState,
                previousState,
                newState);
        if (newState == ControllerState.DISPOSED)
        {
            // unlink the buttons
            for (ActionListener l : dialog.getCancelButton()
                    .getActionListeners())
            {
                dialog.getCancelButton().removeActionListener(l);
            }
            for (ActionListener l : dialog.getOkButton()
                    .getActionListeners())
            {
                dialog.getOkButton().removeActionListener(l);
            }
            // After this the controller holds no dialog; the define button listener and OK
            // listener above dereference it.
            dialog = null;
        }

    }

    /**
     * Both show-detail actions are registered with true, and every border edit action with
     * canUpdate().
     */
    @Override
    protected void registerPopupActionsForComponents()
    {
        registerPopupActionForComponent(idFieldShowDetailAction,
                getCastedSubPanel().getIdTextField(),
                true);

        registerPopupActionForComponent(airspaceBorderTableShowDetailAction,
                getCastedSubPanel().getAirspaceBorderTable(),
                true);
        registerPopupActionForComponent(airspaceBorderTableAddAction,
                getCastedSubPanel().getAirspaceBorderTable(),
                canUpdate());
        registerPopupActionForComponent(airspaceBorderTableInsertBAction,
                getCastedSubPanel().getAirspaceBorderTable(),
                canUpdate());
        registerPopupActionForComponent(airspaceBorderTableInsertAAction,
                getCastedSubPanel().getAirspaceBorderTable(),
                canUpdate());
        registerPopupActionForComponent(airspaceBorderTableCopyAction,
                getCastedSubPanel().getAirspaceBorderTable(),
                canUpdate());
        registerPopupActionForComponent(airspaceBorderTablePasteAction,
                getCastedSubPanel().getAirspaceBorderTable(),
                canUpdate());
        registerPopupActionForComponent(airspaceBorderTablePasteAddAction,
                getCastedSubPanel().getAirspaceBorderTable(),
                canUpdate());
        registerPopupActionForComponent(airspaceBorderTablePasteIBAction,
                getCastedSubPanel().getAirspaceBorderTable(),
                canUpdate());
        registerPopupActionForComponent(airspaceBorderTablePasteIAAction,
                getCastedSubPanel().getAirspaceBorderTable(),
                canUpdate());
        // A separator is placed before the remove action in the table's popup.
        registerPopupActionForComponent(new TActionSeparator(),
                getCastedSubPanel().getAirspaceBorderTable(),
                canUpdate());
        registerPopupActionForComponent(airspaceBorderTableRemoveAction,
                getCastedSubPanel().getAirspaceBorderTable(),
                canUpdate());

    }
}
