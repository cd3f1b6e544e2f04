package net.bravotec.dev.sdu.race;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A race's classes by name, in insertion order. */
public class RaceData {
    public final Map<String, ClassStats> classes = new LinkedHashMap<>();

    /** One class's base stats, stat scaling, regen and training costs, as RaceClassStatsScreen edits them. */
    public static class ClassStats {
        public int str, skp, res, vit, pwr, ene;
        public double strScaling, skpScaling, stmScaling, defScaling, vitScaling, pwrScaling, eneScaling;
        public double baseHp5, hp5VitScaling, baseEp5, ep5EneScaling, baseSp5, sp5StmScaling;
        public double tpCostMultiplier, tpGainMultiplier;
        public JsonObject passive = new JsonObject();
    }
}
