package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.cua.domain.env.UnitRole;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;

/** The parameters of a unit where-used query: a where-used query with the roles the unit plays. */
public class UtWhereUsedQueryParameters extends WhereUsedQueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The setter keeps the caller's array itself, so later changes to that array show here too.
     */
    private UnitRole[] _unitRoles;

    public UnitRole[] getUnitRoles() { return _unitRoles; }
    public void setUnitRoles(final UnitRole[] unitRoles) { _unitRoles = unitRoles; }

    @Override
    public UtWhereUsedQueryParameters copy() { return (UtWhereUsedQueryParameters) super.copy(); }
}
