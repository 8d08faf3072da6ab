package selveria.cfmu.chmi.model.env;

import selveria.cfmu.cua.domain.env.AirblockStatus;

/**
 * The airblock statuses as the airblock window offers them: each has the text shown in the status
 * combo box and the domain status it stands for. An externally validated airblock is a static one,
 * the status the operational systems use.
 */
public enum ChmiAirblockStatus {

    /**
     * Only these two domain statuses have a constant; any other status has no entry in the combo
     * box.
     */
    NOT_VALIDATED("Not validated", AirblockStatus.NOT_VALIDATED),
    EXTERNALLY_VALIDATED("Externally validated", AirblockStatus.STATIC);

    private final String _description;
    private final AirblockStatus _status;

    private ChmiAirblockStatus(String description, AirblockStatus status) {
        _description = description;
        _status = status;
    }

    /**
     * Returns the domain status this constant stands for.
     *
     * @return the airblock status
     */
    public AirblockStatus getStatus() {
        return _status;
    }

    /**
     * Returns the constant standing for a domain status.
     *
     * @param status an airblock status, may be null
     * @return the constant, null for a null status
     */
    public static ChmiAirblockStatus getAirblockStatus(AirblockStatus status) {
        for (ChmiAirblockStatus value : values()) {
            // Compared by identity, which is correct for enum constants.
            if (value._status == status) {
                return value;
            }
        }
        // Reached for null and for every domain status not listed above.
        return null;
    }

    /**
     * Returns the text shown for the status.
     *
     * @return the description
     */
    @Override
    public String toString() {
        // The combo box shows this text, so name(), not toString(), identifies a constant.
        return _description;
    }
}
