package net.bravotec.dev.sdu.form;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.GsonHelper;

/** A form group as sent by the editor: its name, its forms and the whole bundle as written to disk. */
public class FormGroupData {
    /** One form of the group: its name and the name players see. */
    public record Form(String name, String displayName) {}

    public final String groupName;
    public final List<Form> forms = new ArrayList<>();
    public final JsonObject bundle;

    private FormGroupData(String groupName, JsonObject bundle) {
        this.groupName = groupName;
        this.bundle = bundle;
    }

    /**
     * Reads {@code {"groupName", "forms": [{"name", "displayName"}, ...]}}. Forms without a name are
     * skipped. Throws IllegalArgumentException when the bundle is null or the group name is missing or blank.
     */
    public static FormGroupData fromBundle(JsonObject o) {
        String name = o == null ? "" : GsonHelper.m_13851_(o, "groupName", "").trim();
        if (name.isEmpty()) throw new IllegalArgumentException("missing groupName");
        FormGroupData g = new FormGroupData(name, o);
        if (o.has("forms") && o.get("forms").isJsonArray()) {
            for (JsonElement el : o.getAsJsonArray("forms")) {
                if (!el.isJsonObject()) continue;
                JsonObject f = el.getAsJsonObject();
                String form = GsonHelper.m_13851_(f, "name", "").trim();
                if (!form.isEmpty()) g.forms.add(new Form(form, GsonHelper.m_13851_(f, "displayName", "")));
            }
        }
        return g;
    }
}
