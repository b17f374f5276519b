/*
 * A runtime exception naming a switch case that was not handled. The case is stored as text: a
 * string as is, an Integer as its decimal digits, an enum as its ordinal. getMessage rebuilds the
 * message on every call.
 */
package dralalio.launcher.util;

import app.launcher.IntentHelper;

public final class SwitchCaseException extends RuntimeException
{
    public final String caseValue;

    @Override
    public String getMessage()
    {
        final StringBuilder stringbuilder = IntentHelper.newStringBuilder("switch default type error: case ");
        stringbuilder.append(caseValue);
        return stringbuilder.toString();
    }

    public SwitchCaseException(final String caseValue)
    {
        this.caseValue = caseValue;
    }

    public SwitchCaseException(final Integer caseValue)
    {
        super();
        // A null Integer leaves caseValue null.
        this.caseValue = caseValue != null ? String.valueOf(caseValue.intValue()) : null;
    }

    public SwitchCaseException(final Enum<?> enu)
    {
        // Enums are reported by ordinal, not name; e.g. the third constant gives caseValue "2".
        this(enu != null ? Integer.valueOf(enu.ordinal()) : null);
    }
}
