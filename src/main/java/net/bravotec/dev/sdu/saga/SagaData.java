package net.bravotec.dev.sdu.saga;

import com.google.gson.JsonObject;

/** A saga as sent by the editor: its id and the whole bundle ({@code {"id", "quests": [...]}}). */
public class SagaData {
    public final String id;
    public final JsonObject bundle;

    private SagaData(String id, JsonObject bundle) {
        this.id = id;
        this.bundle = bundle;
    }

    /** Wraps a bundle; throws IllegalArgumentException when it is null or has no non-blank string id. */
    public static SagaData fromBundle(JsonObject o) {
        return new SagaData(QuestFiles.id(o), o);
    }
}
