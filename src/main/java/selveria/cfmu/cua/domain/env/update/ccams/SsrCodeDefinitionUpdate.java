/*
 * Carries the changed SSR code definition of a restriction as one serializable composite of
 * priority, code ranges and usage, with unchecked setters. Per the class comment, all three fields
 * null means the definition was removed.
 */
package selveria.cfmu.cua.domain.env.update.ccams;

import java.io.Serializable;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeRange;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeUsage;

/**
 * Changed SSR code definition of an SSR restriction (composite update); all fields null: the
 * definition was removed.
 */
public class SsrCodeDefinitionUpdate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so that it can be null, which the all-null removal case needs.
     */
    private Integer _priority;
    /**
     * The array is stored and returned as given, with no copy, so callers share it.
     */
    private SsrCodeRange[] _codeList;
    private SsrCodeUsage _usage;

    public Integer getPriority() {
        return _priority;
    }

    public void setPriority(final Integer priority) {
        _priority = priority;
    }

    public SsrCodeRange[] getCodeList() {
        return _codeList;
    }

    public void setCodeList(final SsrCodeRange[] codeList) {
        _codeList = codeList;
    }

    public SsrCodeUsage getUsage() {
        return _usage;
    }

    public void setUsage(final SsrCodeUsage usage) {
        _usage = usage;
    }
}
