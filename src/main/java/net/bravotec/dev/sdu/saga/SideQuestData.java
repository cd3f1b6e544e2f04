package net.bravotec.dev.sdu.saga;

import com.google.gson.JsonObject;

/** A side quest as sent by the editor: its id and the whole bundle ({@code {"id", "quests": [...]}}). */
public class SideQuestData {
    public final String id;
    public final JsonObject bundle;

    private SideQuestData(String id, JsonObject bundle) {
        this.id = id;
        this.bundle = bundle;
    }

    /** Wraps a bundle; throws IllegalArgumentException when it is null or has no non-blank string id. */
    public static SideQuestData fromBundle(JsonObject o) {
        return new SideQuestData(QuestFiles.id(o), o);
    }
}
