package net.bravotec.dev.sdu.compat;

import java.util.Locale;

/** Names DMZ uses for its form and stat data. */
public final class DmzForms {
    private DmzForms() {}

    /** The DMZ BonusStats key for a stat code: the code trimmed and upper-cased ("str" → "STR"). */
    public static String bonusKey(String stat) {
        return stat == null ? "" : stat.trim().toUpperCase(Locale.ROOT);
    }
}
