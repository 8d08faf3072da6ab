/*
 * Records one validation-list entry: the operator and DMR behind a change, the object made invalid
 * (affected) and the object whose change caused it (causing), plus a description. Each object is
 * given by a type, a bid and a uid, and all nine properties are plain strings or enum values with
 * independent setters.
 */
package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.EnvObjectType;

/**
 * An entry of the report or validation list: an object (affected) made invalid by a change of
 * another (causing), under a DMR, by an operator, with the description of the problem.
 */
public class ListEntry extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _operatorId;
    private String _dmrId;
    /**
     * The affected type, bid and uid are three separate fields. The setters do not check that they
     * name the same object, so updating one without the others leaves the entry inconsistent.
     */
    private EnvObjectType _affectedEnvDataType;
    private String _affectedEnvDataBid;
    private String _affectedEnvDataUid;
    /**
     * Same layout as the affected fields. An entry whose affected and causing fields name the same
     * object is not rejected here.
     */
    private EnvObjectType _causingEnvDataType;
    private String _causingEnvDataBid;
    private String _causingEnvDataUid;
    /**
     * Free text describing the problem, stored as given, empty or null included.
     */
    private String _description;

    public String getOperatorId() {
        return _operatorId;
    }

    public void setOperatorId(final String operatorId) {
        _operatorId = operatorId;
    }

    public String getDmrId() {
        return _dmrId;
    }

    public void setDmrId(final String dmrId) {
        _dmrId = dmrId;
    }

    public EnvObjectType getAffectedEnvDataType() {
        return _affectedEnvDataType;
    }

    public void setAffectedEnvDataType(final EnvObjectType affectedEnvDataType) {
        _affectedEnvDataType = affectedEnvDataType;
    }

    public String getAffectedEnvDataBid() {
        return _affectedEnvDataBid;
    }

    public void setAffectedEnvDataBid(final String affectedEnvDataBid) {
        _affectedEnvDataBid = affectedEnvDataBid;
    }

    public String getAffectedEnvDataUid() {
        return _affectedEnvDataUid;
    }

    public void setAffectedEnvDataUid(final String affectedEnvDataUid) {
        _affectedEnvDataUid = affectedEnvDataUid;
    }

    public EnvObjectType getCausingEnvDataType() {
        return _causingEnvDataType;
    }

    public void setCausingEnvDataType(final EnvObjectType causingEnvDataType) {
        _causingEnvDataType = causingEnvDataType;
    }

    public String getCausingEnvDataBid() {
        return _causingEnvDataBid;
    }

    public void setCausingEnvDataBid(final String causingEnvDataBid) {
        _causingEnvDataBid = causingEnvDataBid;
    }

    public String getCausingEnvDataUid() {
        return _causingEnvDataUid;
    }

    public void setCausingEnvDataUid(final String causingEnvDataUid) {
        _causingEnvDataUid = causingEnvDataUid;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(final String description) {
        _description = description;
    }

    @Override
    public ListEntry copy() {
        // Narrows the inherited copy to ListEntry so callers keep the concrete type.
        return (ListEntry) super.copy();
    }
}
