package net.bravotec.dev.sdu.lang;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.bravotec.dev.sdu.form.FormGroupData;

/** Lang entries generated from editor data. */
public final class GeneratedNames {
    private GeneratedNames() {}

    /**
     * {@code dmz.form.<group>.<form>.name} (lower-cased) → display name for each form, in form order.
     * A blank display name falls back to the form name.
     */
    public static Map<String, String> formKeys(FormGroupData group) {
        Map<String, String> out = new LinkedHashMap<>();
        for (FormGroupData.Form f : group.forms) {
            String key = ("dmz.form." + group.groupName + "." + f.name() + ".name").toLowerCase(Locale.ROOT);
            String shown = f.displayName();
            out.put(key, shown == null || shown.isBlank() ? f.name() : shown);
        }
        return out;
    }
}
