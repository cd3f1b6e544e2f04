/*
 * Edits one entry of a race's class table in place through a tabbed form. The constructor looks up
 * the class's ClassStats by name, and the widget-building override then adds a tab header, a
 * rename field, the rows of the selected tab and a back button. Each row's setter writes straight
 * into that shared ClassStats object, so changes land in the race's map with no separate save
 * step. Switching tabs or pressing back first calls applyFields, so text typed on the current tab
 * is written before the rows are rebuilt or the screen is left. Renaming moves the same object to
 * a new key in the map.
 */
package net.bravotec.dev.sdu.client.gui.race;

import com.google.gson.JsonObject;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.GsonHelper;
import net.bravotec.dev.sdu.client.gui.FieldEditScreen;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;
import net.bravotec.dev.sdu.race.RaceData;

/**
 * Edit one class's stats / scaling for a race, split into tabs
 * (Base Stats · Stat Scaling · Regen &amp; Costs).
 */
public class RaceClassStatsScreen extends FieldEditScreen {
    /**
     * Fixed panel size that the back button is placed from: 300 / 2 - 55 = 95, so the 110-wide
     * button spans 95 to 205 around the midpoint 150, and 260 - 22 = 238 leaves it 6 pixels above
     * the bottom edge once its 16-pixel height is added.
     */
    private static final int UI_W = 300;
    private static final int UI_H = 260;
    /**
     * Translation keys for the tab labels, in the order the section index uses: 0 base stats, 1
     * scaling, 2 regen and costs.
     */
    private static final String[] SECTIONS = { "gui.sdu.class_edit.tab.base",
            "gui.sdu.class_edit.tab.scaling", "gui.sdu.class_edit.tab.regen" };

    private final RaceData race;
    /**
     * Not final because rename replaces it with the sanitized new key, which the subtitle shows on
     * the next build.
     */
    private String className;
    /**
     * The same object that is stored in race.classes, or null when className is not a key there;
     * every setter mutates it directly.
     */
    private final RaceData.ClassStats cs;
    /**
     * Index into SECTIONS that picks which rows buildSection adds; it is kept across rebuilds, so
     * the chosen tab stays selected.
     */
    private int section = 0;

    public RaceClassStatsScreen(Screen parent, RaceData race, String className) {
        super(Component.m_237115_("gui.sdu.raceclassstats.edit_class"), UI_W, UI_H, parent);
        this.race = race;
        this.className = className;
        this.cs = race.classes.get(className);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Runs before any row is added, so each build starts from an empty field list.
        clearFields();
        // With no stats under this name, only the back button is shown, and it leaves without
        // applyFields because no fields exist.
        if (cs == null) {
            btn(UI_W / 2 - 55, UI_H - 22, 110, 16, Component.m_237115_("gui.sdu.btn.back"), this::back);
            return;
        }
        rowY = buildTabHeader(tr("gui.sdu.class_edit.subtitle", className), trAll(SECTIONS), section, this::selectSection);

        // rename is this field's setter, so the rename happens when the field's value is applied,
        // just like the stat rows.
        tf(tr("gui.sdu.raceclassstats.class_name"), className, this::rename);
        tip(tr("gui.sdu.raceclassstats.t_this_class_s_id_with"));

        buildSection();

        // applyFields runs before back, so values still sitting in the text fields are written
        // into cs instead of being lost.
        btn(UI_W / 2 - 55, UI_H - 22, 110, 16, Component.m_237115_("gui.sdu.btn.back"),
                () -> { applyFields(); back(); });
    }

    private void selectSection(int i) {
        // Runs while the old section is still selected, so the old tab's typed values go into cs
        // before the index switches to the rows of the new tab.
        applyFields();
        section = i;
        m_232761_();
    }

    private void buildSection() {
        // Each tf row shows the current value as text and gets a setter that parses the typed text
        // into the matching cs field, passing that field's current value as the parser's second
        // argument; the tip call after each row adds its hint line. A section outside 0 to 2 adds
        // no rows.
        switch (section) {
            // ── Base Stats ──
            case 0 -> {
                // Base stats are integers, shown through intStr and read back with parseI.
                tf(tr("gui.sdu.raceclassstats.str"), intStr(cs.str), v -> cs.str = parseI(v, cs.str));
                tip(tr("gui.sdu.raceclassstats.t_starting_strength_fo"));
                tf(tr("gui.sdu.raceclassstats.skp"), intStr(cs.skp), v -> cs.skp = parseI(v, cs.skp));
                tip(tr("gui.sdu.raceclassstats.t_starting_skill_power"));
                tf(tr("gui.sdu.raceclassstats.res"), intStr(cs.res), v -> cs.res = parseI(v, cs.res));
                tip(tr("gui.sdu.raceclassstats.t_starting_resistance"));
                tf(tr("gui.sdu.raceclassstats.vit"), intStr(cs.vit), v -> cs.vit = parseI(v, cs.vit));
                tip(tr("gui.sdu.raceclassstats.t_starting_vitality_he"));
                tf(tr("gui.sdu.raceclassstats.pwr"), intStr(cs.pwr), v -> cs.pwr = parseI(v, cs.pwr));
                tip(tr("gui.sdu.raceclassstats.t_starting_power_ki_da"));
                tf(tr("gui.sdu.raceclassstats.ene"), intStr(cs.ene), v -> cs.ene = parseI(v, cs.ene));
                tip(tr("gui.sdu.raceclassstats.t_starting_energy_max"));
            }
            // ── Stat Scaling ──
            case 1 -> {
                // Scaling values are doubles, shown through dbl and read back with parseD.
                tf(tr("gui.sdu.raceclassstats.str_scaling"), dbl(cs.strScaling), v -> cs.strScaling = parseD(v, cs.strScaling));
                tip(tr("gui.sdu.raceclassstats.t_how_much_each_streng"));
                tf(tr("gui.sdu.raceclassstats.skp_scaling"), dbl(cs.skpScaling), v -> cs.skpScaling = parseD(v, cs.skpScaling));
                tip(tr("gui.sdu.raceclassstats.t_growth_multiplier_pe"));
                tf(tr("gui.sdu.raceclassstats.stm_scaling"), dbl(cs.stmScaling), v -> cs.stmScaling = parseD(v, cs.stmScaling));
                tip(tr("gui.sdu.raceclassstats.t_growth_multiplier_pe_2"));
                tf(tr("gui.sdu.raceclassstats.def_scaling"), dbl(cs.defScaling), v -> cs.defScaling = parseD(v, cs.defScaling));
                tip(tr("gui.sdu.raceclassstats.t_growth_multiplier_pe_3"));
                tf(tr("gui.sdu.raceclassstats.vit_scaling"), dbl(cs.vitScaling), v -> cs.vitScaling = parseD(v, cs.vitScaling));
                tip(tr("gui.sdu.raceclassstats.t_growth_multiplier_pe_4"));
                tf(tr("gui.sdu.raceclassstats.pwr_scaling"), dbl(cs.pwrScaling), v -> cs.pwrScaling = parseD(v, cs.pwrScaling));
                tip(tr("gui.sdu.raceclassstats.t_growth_multiplier_pe_5"));
                tf(tr("gui.sdu.raceclassstats.ene_scaling"), dbl(cs.eneScaling), v -> cs.eneScaling = parseD(v, cs.eneScaling));
                tip(tr("gui.sdu.raceclassstats.t_growth_multiplier_pe_6"));
            }
            // ── Regen & Costs ──
            case 2 -> {
                tf(tr("gui.sdu.raceclassstats.base_hp_5s"), dbl(cs.baseHp5), v -> cs.baseHp5 = parseD(v, cs.baseHp5));
                tip(tr("gui.sdu.raceclassstats.t_health_regenerated_e"));
                tf(tr("gui.sdu.raceclassstats.hp_5s_vit_scaling"), dbl(cs.hp5VitScaling), v -> cs.hp5VitScaling = parseD(v, cs.hp5VitScaling));
                tip(tr("gui.sdu.raceclassstats.t_extra_hp_5s_per_poin"));
                tf(tr("gui.sdu.raceclassstats.base_ep_5s"), dbl(cs.baseEp5), v -> cs.baseEp5 = parseD(v, cs.baseEp5));
                tip(tr("gui.sdu.raceclassstats.t_ki_energy_regenerate"));
                tf(tr("gui.sdu.raceclassstats.ep_5s_ene_scaling"), dbl(cs.ep5EneScaling), v -> cs.ep5EneScaling = parseD(v, cs.ep5EneScaling));
                tip(tr("gui.sdu.raceclassstats.t_extra_ki_5s_per_poin"));
                tf(tr("gui.sdu.raceclassstats.base_sp_5s"), dbl(cs.baseSp5), v -> cs.baseSp5 = parseD(v, cs.baseSp5));
                tip(tr("gui.sdu.raceclassstats.t_stamina_regenerated"));
                tf(tr("gui.sdu.raceclassstats.sp_5s_stm_scaling"), dbl(cs.sp5StmScaling), v -> cs.sp5StmScaling = parseD(v, cs.sp5StmScaling));
                tip(tr("gui.sdu.raceclassstats.t_extra_stamina_5s_per"));
                tf(tr("gui.sdu.raceclassstats.tp_cost_x"), dbl(cs.tpCostMultiplier), v -> cs.tpCostMultiplier = parseD(v, cs.tpCostMultiplier));
                tip(tr("gui.sdu.raceclassstats.t_multiplier_on_traini"));
                tf(tr("gui.sdu.raceclassstats.tp_gain_x"), dbl(cs.tpGainMultiplier), v -> cs.tpGainMultiplier = parseD(v, cs.tpGainMultiplier));
                tip(tr("gui.sdu.raceclassstats.t_multiplier_on_traini_2"));
                bf(tr("gui.sdu.raceclassstats.passive_enabled"), passiveEnabled(), () -> {
                    // A missing passive object is created on the first toggle, which enables it.
                    boolean enabled = passiveEnabled();
                    if (cs.passive == null) cs.passive = new JsonObject();
                    cs.passive.addProperty("enabled", !enabled);
                });
                tip(tr("gui.sdu.raceclassstats.t_whether_this_class_s"));
            }
            default -> { }
        }
    }

    private boolean passiveEnabled() {
        // False when no passive object exists; otherwise the object's enabled entry decides, with
        // true given as the fallback argument.
        return cs.passive != null && GsonHelper.m_13855_(cs.passive, "enabled", true);
    }

    /**
     * Ignored when the typed name has no letter or digit (sanitize would turn it into "npc"), or
     * the sanitized name is unchanged or already used by another class of this race. The same
     * ClassStats object is moved to the new key.
     */
    private void rename(String raw) {
        String name = NpcDefinitionManager.sanitize(raw);
        if (!NpcDefinitionManager.hasUsableChar(raw) || name.equals(className) || race.classes.containsKey(name)) return;
        // remove runs before put, and the checks above guarantee that name differs from className
        // and is not yet taken. So put never overwrites another class, and the remove never drops
        // the object being moved.
        race.classes.remove(className);
        race.classes.put(name, cs);
        className = name;
    }
}
