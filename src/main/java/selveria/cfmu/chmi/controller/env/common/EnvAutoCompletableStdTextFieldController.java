package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.controller.env.TaskService;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.AbstractQueryCompleteTask;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.chmi.view.component.IcaoIataOptionModel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @param <R>
 *            le type d'objet recherché
 * @param <O>
 *            le type du noyau de l'object recherché
 * @param <L>
 *            le type du LightObject de R
 * @param <S>
 *            le type du stub d'edition
 */
public abstract class EnvAutoCompletableStdTextFieldController<R extends EnvObjectHeader, O extends EnvObject, L extends EnvObjectUpdate, S extends EnvObjectState>
    extends AbstractEnvAutoCompletableStdTextFieldController<R, O, L, S>
    implements ActionListener {
    /**
     * Pour pouvoir intialiser l'objet une fois contruit
     */
    private TaskService<? extends EnvObjectEditionControllerStub<R, O, L, S>> taskService;
    /**
     * The type displayed in target of queries
     */
    private EnvObjectType queryType;
    /**
     * The subtypes displayed in target of queries <br>
     * If null, there is no subtype for queryType
     */
    private Enum<?>[] querySubTypes;
    /**
     * The id of the EnvStdTextField set in the view (for later update)
     */
    private String modelId;
    /**
     * La vue avec laquelle communique le contrôleur
     */
    private EnvAutoCompletableStdTextField view;
    /**
     * May be null when no airport id type model applies. It is passed to every query unchanged.
     */
    private final IcaoIataOptionModel adModel;

    /**
     * @param view
     *            la vue avec laquelle communique le contrôleur
     * @param taskService
     *            Pour pouvoir intialiser l'objet une fois contruit
     * @param type
     *            the type for queries
     * @param id
     *            the id of the EnvStdTextField set in the view (for later update)
     */
    public EnvAutoCompletableStdTextFieldController(EnvAutoCompletableStdTextField view,
                                                    TaskService<? extends EnvObjectEditionControllerStub<R, O, L, S>> taskService,
                                                    EnvObjectType type, String id) {
        // All shorter constructors delegate here with null subtypes and/or a null adModel.
        this(view, taskService, type, null, id, null);
    }

    /**
     * @param view
     *            la vue avec laquelle communique le contrôleur
     * @param taskService
     *            Pour pouvoir intialiser l'objet une fois contruit
     * @param type
     *            the type for queries
     * @param id
     *            the id of the EnvStdTextField set in the view (for later update)
     * @param adModel
     *            the (transient) airport id type model that will be taken into account
     *            for queries
     */
    public EnvAutoCompletableStdTextFieldController(EnvAutoCompletableStdTextField view,
                                                    TaskService<? extends EnvObjectEditionControllerStub<R, O, L, S>> taskService,
                                                    EnvObjectType type, String id, IcaoIataOptionModel adModel) {
        this(view, taskService, type, null, id, adModel);
    }

    /**
     * @param view
     *            la vue avec laquelle communique le contrôleur
     * @param taskService
     *            Pour pouvoir intialiser l'objet une fois contruit
     * @param type
     *            the type for queries
     * @param subtypes
     *            the subtypes for queries. Cannot be null
     * @param id
     *            the id of the EnvStdTextField set in the view (for later update)
     */
    public EnvAutoCompletableStdTextFieldController(EnvAutoCompletableStdTextField view,
                                                    TaskService<? extends EnvObjectEditionControllerStub<R, O, L, S>> taskService,
                                                    EnvObjectType type, Enum<?>[] subtypes, String id) {
        this(view, taskService, type, subtypes, id, null);
    }

    /**
     * @param view
     *            la vue avec laquelle communique le contrôleur
     * @param taskService
     *            Pour pouvoir intialiser l'objet une fois contruit
     * @param type
     *            the type for queries
     * @param subtypes
     *            the subtypes for queries. Cannot be null
     * @param id
     *            the id of the EnvStdTextField set in the view (for later update)
     * @param adModel
     *            the (transient) airport id type model that will be taken into account
     *            for queries
     */
    public EnvAutoCompletableStdTextFieldController(EnvAutoCompletableStdTextField view,
                                                    TaskService<? extends EnvObjectEditionControllerStub<R, O, L, S>> taskService,
                                                    EnvObjectType type, Enum<?>[] subtypes, String id, IcaoIataOptionModel adModel) {
        // No argument is checked. A null view or taskService only fails later, when
        // actionPerformed runs.
        this.taskService = taskService;
        queryType = type;
        querySubTypes = subtypes;
        modelId = id;
        this.view = view;
        this.adModel = adModel;
    }

    /**
     * Receives the view's action once it passes the readyToQuery guard. The query is built from
     * the current text plus the subclass-supplied context, release, period and stored value.
     */
    public void actionPerformed(ActionEvent ae) {
        // The text is read when the action fires, so it is whatever the user has typed by then.
        performQuery(view.getText(), taskService, getEnvObjectType(), getStoredValue(),
                     getContext(), getDataRelease(), modelId, adModel, getQuerySubTypes(),
                     getQueryPeriod(), getRow(), getCol());
    }

    /**
     * Puts the view back into the ready state so the next ENTER or focus loss triggers a query
     * again.
     */
    @Override
    protected void reset() {
        view.reset();
    }

    /**
     * May be null if no selected value
     */
    public abstract EnvObjectHeader getStoredValue();

    /**
     * May be null to ignore DataRelease
     */
    public abstract UsageContext getContext();

    /**
     * May be null to ignore DataRelease
     */
    public abstract ChmiDataRelease getDataRelease();

    /**
     * May be null to ignore period
     */
    public abstract Period getQueryPeriod();

    /**
     * Only for table around completable cell
     */
    protected int getRow() {
        // -1 means the field is not inside a table cell. Table-embedded subclasses override this
        // and getCol().
        return -1;
    }

    /**
     * Only for table around completable cell
     */
    protected int getCol() {
        return -1;
    }

    /**
     * @param ctrl
     *            the controller to set
     */
    public void setController(EnvObjectEditionControllerImpl<EnvObjectEditionControllerStub<R, O, L, S>, R, O, L, S> ctrl) {
        // Replaces the task service that was given to the constructor.
        this.taskService = ctrl;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setEnvObjectType(EnvObjectType type) {
        this.queryType = type;
    }

    /**
     * @param modelId
     *            the modelId to set
     */
    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * @return the EnvObjectType
     */
    protected EnvObjectType getEnvObjectType() {
        return queryType;
    }

    /**
     * @return the querySubType or null if there is no
     */
    protected Enum<?>[] getQuerySubTypes() {
        return querySubTypes;
    }

    /**
     * @param querySubTypes
     *            the querySubTypes to set
     */
    protected void setQuerySubTypes(Enum<?>[] querySubTypes) {
        this.querySubTypes = querySubTypes;
    }

    /**
     * @return an QueryCompleteTask implementation
     */
    @Override
    protected AbstractQueryCompleteTask<EnvObjectEditionControllerStub<R, O, L, S>> createQueryCompleteTask(UsageContext context,
                                                                                                            final ChmiDataRelease dr,
                                                                                                            final String query,
                                                                                                            final EnvObjectType type,
                                                                                                            final Enum<?>[] subtypes,
                                                                                                            final Period period,
                                                                                                            final EnvObjectHeader storedValue) {

        // The task carries modelId, row and column so the result can be routed back to this field.
        // The deprecated type is converted before querying.
        return new QueryCompleteTask<EnvObjectEditionControllerStub<R, O, L, S>>(context, dr,
                                                                                                           modelId,
                                                                                                           getRow(),
                                                                                                           getCol(),
                                                                                                           query,
                                                                                                           EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(type),
                                                                                                           subtypes,
                                                                                                           period) {

            // Returns the value captured when the task was created, not the current one.
            @Override
            protected EnvObjectHeader getStoredValue() {
                return storedValue;
            }
        };
    }
}
