/*
 * Holds, for subclasses, a map from field key to the edition modes in which that field may be
 * edited. It also holds shared arrays that name common groups of EditionMode values to put in that
 * map.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl.EditionMode;

import java.util.HashMap;

public abstract class AbstractObjectRights {

    /**
     * Keys are field name strings, and each value lists the EditionMode constants for which that
     * field is granted.
     */
    protected HashMap<String, EditionMode[]> rightMap = new HashMap<String, EditionMode[]>();

    /**
     * Because the array is empty, a field mapped to it matches no edition mode, not even
     * NOT_EDITABLE.
     */
    protected static EditionMode[] NEVER = new EditionMode[0]; //never editable
    protected static EditionMode[] CREATION_PREP_ONLY = {EditionMode.CREATING_PREP};
    protected static EditionMode[] CREATION_ONLY = {EditionMode.CREATING_PREP, EditionMode.CREATING_LIVE};
    protected static EditionMode[] UPDATE_ONLY = {EditionMode.EDITING_PREP, EditionMode.EDITING_LIVE};
    protected static EditionMode[] PREP_ONLY = {EditionMode.EDITING_PREP, EditionMode.CREATING_PREP};
    protected static EditionMode[] LU_ONLY = {EditionMode.EDITING_LIVE, EditionMode.CREATING_LIVE};
    protected static EditionMode[] ALL_BUT_LIVECREATE = {EditionMode.EDITING_PREP, EditionMode.EDITING_LIVE,
            EditionMode.CREATING_PREP};
    protected static EditionMode[] ALL_BUT_LIVEUPDATE = {EditionMode.EDITING_PREP, EditionMode.CREATING_LIVE,
            EditionMode.CREATING_PREP};
    protected static EditionMode[] ALL_CONTEXTS = {EditionMode.EDITING_PREP, EditionMode.EDITING_LIVE,
            EditionMode.CREATING_PREP, EditionMode.CREATING_LIVE};
    /**
     * WHEN_NOT_EDITABLE and UPDATE_AND_NOT_EDITABLE are the only groups that include
     * EditionMode.NOT_EDITABLE.
     */
    protected static EditionMode[] WHEN_NOT_EDITABLE = {EditionMode.NOT_EDITABLE};
    protected static EditionMode[] UPDATE_AND_NOT_EDITABLE = {EditionMode.NOT_EDITABLE, EditionMode.EDITING_PREP,
            EditionMode.EDITING_LIVE};

}
