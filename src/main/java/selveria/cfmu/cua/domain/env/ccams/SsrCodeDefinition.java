/*
 * Groups an array of code ranges with a usage letter and a priority. Unlike the nullable fields
 * elsewhere, _priority is a primitive int, so it reads 0 when never set and unset cannot be told
 * from 0.
 */
package selveria.cfmu.cua.domain.env.ccams;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The SSR codes of an SSR restriction: the code ranges, their usage and priority.
 */
public class SsrCodeDefinition extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private SsrCodeRange[] _codeList;
    private int _priority;
    private SsrCodeUsage _usage;

    public SsrCodeRange[] getCodeList() {
        return _codeList;
    }

    public void setCodeList(final SsrCodeRange[] codeList) {
        _codeList = codeList;
    }

    public int getPriority() {
        return _priority;
    }

    public void setPriority(final int priority) {
        _priority = priority;
    }

    public SsrCodeUsage getUsage() {
        return _usage;
    }

    public void setUsage(final SsrCodeUsage usage) {
        _usage = usage;
    }
}
