/*
 * Holds the property names that appear as items in restriction group validation error paths, plus
 * upper-case field keys of the kind the controllers pass to RgRights. InfoPanelController and
 * RgEditionControllerImpl compare against the same string literals directly.
 */
package selveria.cfmu.chmi.controller.env.rg;

import selveria.cfmu.chmi.controller.EscErrors;

public interface RgEscErrors extends EscErrors {

    static final String EscPnId="id";
    static final String EscPnPeriod="period";

    static final String EscPnAdditionalNomTemporalAttributes="additionalNonTemporalAttributes";
    static final String EscPnGroupId="groupId";
    static final String EscPnOrigin="origin";
    static final String EscPnSuffix="suffix";

    /**
     * In a states error path this is the second item, and the attribute name comes third.
     */
    static final String EscPnObjectStatesAttributes="objectStateAttributes";
    static final String EscPnCategoryId="category";
    static final String EscPnOperationalGoalId="operationalGoal";
    static final String EscPnTextualDescriptionId="textualDescription";
    static final String EscPnEnabledId="enabled";
    static final String EscPnRestrictionsId="restrictions";

    /**
     * These keys are the same strings used with RgRights.getRight and RgRights.isMandatory.
     */
    static final String ORIGIN="ORIGIN";
    static final String GROUP_ID="GROUP_ID";
    static final String CATEGORY="CATEGORY";
    static final String OPERATIONAL_GOAL="OPERATIONAL_GOAL";
    static final String TEXTUAL_DESCRIPTION="TEXTUAL_DESCRIPTION";
    static final String ENABLED="ENABLED";

}
