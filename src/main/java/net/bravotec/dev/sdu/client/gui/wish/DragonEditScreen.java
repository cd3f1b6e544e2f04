/*
 * Builds an edit form for one dragon's pack data and binds each text, dropdown, toggle and
 * multi-select field to a member of the shared DragonPackData through setter lambdas. Numeric
 * fields parse their text with the current value passed as the second argument to parseD or
 * parseI. Save and back call applyFields before returning to the parent, and save sends data's
 * bundle to the server as JSON. The wishes button passes the same wishes object to a nested editor
 * after copying the dragon id into it.
 */
package net.bravotec.dev.sdu.client.gui.wish;

import com.google.gson.Gson;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.bravotec.dev.sdu.client.DmzAssets;
import net.bravotec.dev.sdu.client.gui.FieldEditScreen;
import net.bravotec.dev.sdu.network.DeleteDragonPacket;
import net.bravotec.dev.sdu.network.DmzNet;
import net.bravotec.dev.sdu.network.SaveDragonPacket;
import net.bravotec.dev.sdu.wish.DragonPackData;

public class DragonEditScreen extends FieldEditScreen {
    private static final int UI_W = 300, UI_H = 250;
    private static final Gson GSON = new Gson();
    private static final List<String> COMMON_DIMENSIONS = List.of(
            "minecraft:overworld",
            "minecraft:the_nether",
            "minecraft:the_end",
            "dragonminez:namek");

    private final DragonPackData data;
    private final boolean isNew;

    public DragonEditScreen(Screen parent, DragonPackData data) {
        super(Component.m_237115_("gui.sdu.dragon_edit.title"), UI_W, UI_H, parent);
        this.data = data;
        // Set once here, so a blank id such as "" marks the dragon as new and the delete button is
        // never added on any rebuild of this screen.
        isNew = data.id == null || data.id.isBlank();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_(); clearFields();
        headerSubtitle = tr("gui.sdu.dragon_edit.subtitle");
        rowY = 32;
        tf(tr("gui.sdu.dragon_edit.id"), data.id, v -> data.id = v);
        tip(tr("gui.sdu.dragon_edit.t_id"));
        tf(tr("gui.sdu.dragon_edit.name"), data.displayName, v -> data.displayName = v);
        df(tr("gui.sdu.dragon_edit.model"), DmzAssets.dragonModels(), data.model, v -> data.model = v);
        tip(tr("gui.sdu.dragon_edit.t_model"));
        df(tr("gui.sdu.dragon_edit.ball_set"), DmzAssets.dragonballSets(), data.ballSet, v -> data.ballSet = v);
        tip(tr("gui.sdu.dragon_edit.t_ball_set"));
        // parseD's result is cast to float to fit the float field, and the current width is passed
        // as parseD's second argument.
        tf(tr("gui.sdu.dragon_edit.entity_width"), dbl(data.entityWidth), v -> data.entityWidth = (float) parseD(v, data.entityWidth));
        tf(tr("gui.sdu.dragon_edit.entity_height"), dbl(data.entityHeight), v -> data.entityHeight = (float) parseD(v, data.entityHeight));
        tf(tr("gui.sdu.dragon_edit.wish_count"), intStr(data.wishCount), v -> data.wishCount = parseI(v, data.wishCount));
        tip(tr("gui.sdu.dragon_edit.t_wish_count"));
        bf(tr("gui.sdu.dragon_edit.spawning"), data.spawningEnabled, () -> data.spawningEnabled = !data.spawningEnabled);
        tip(tr("gui.sdu.dragon_edit.t_spawning"));
        // Clearing and refilling keeps the same list object that data already holds instead of
        // replacing it.
        dfMulti(tr("gui.sdu.dragon_edit.dimensions"), COMMON_DIMENSIONS, data.dimensions, v -> {
            data.dimensions.clear();
            data.dimensions.addAll(v);
        });
        tip(tr("gui.sdu.dragon_edit.t_dimensions"));
        tf(tr("gui.sdu.dragon_edit.copies"), intStr(data.copies), v -> data.copies = parseI(v, data.copies));
        tip(tr("gui.sdu.dragon_edit.t_copies"));
        tf(tr("gui.sdu.dragon_edit.spawn_range"), intStr(data.spawnRange), v -> data.spawnRange = parseI(v, data.spawnRange));
        tip(tr("gui.sdu.dragon_edit.t_spawn_range"));
        tf(tr("gui.sdu.dragon_edit.summon_radius"), intStr(data.summonRadius), v -> data.summonRadius = parseI(v, data.summonRadius));

        // Placed just below the last field row by using rowY, and spans 300 - 28 = 272 pixels with
        // a 14-pixel margin on each side.
        btn(14, rowY + 2, UI_W - 28, 14, Component.m_237115_("gui.sdu.dragon_edit.edit_wishes"), () -> {
            // Applying first puts a freshly typed id into data before it is copied into the
            // wishes.
            applyFields();
            data.wishes.dragon = data.id;
            f_96541_.m_91152_(new WishSetEditScreen(this, data.wishes, true));
        });
        // With a height of 250 the bottom buttons sit at y 228, and their 18-pixel height ends at
        // 246.
        int by = uiHeight - 22;
        btn( 8,             by, 90, 18, Component.m_237115_("gui.sdu.btn.save"), this::save);
        if (!isNew) {
            // The packet carries data.id as it stands, because applyFields is not called first.
            btn(104, by, 90, 18, Component.m_237115_("gui.sdu.btn.del"), () -> { DmzNet.sendToServer(new DeleteDragonPacket(data.id)); this.back(); });
        }
        btn(uiWidth - 98, by, 90, 18, Component.m_237115_("gui.sdu.btn.back"), () -> { applyFields(); this.back(); });
    }

    private void save() {
        applyFields();
        // Without a chosen model, the dragon id names the asset folder.
        String modelFolder = (data.model != null && !data.model.isBlank()) ? data.model : data.id;
        // For example, a blank model and the id "blue" look up the namespace for the folder
        // "blue".
        data.resourceNamespace = DmzAssets.namespaceForAsset("dragons", modelFolder);
        // Tags the wishes with the id being saved, so a renamed dragon carries its new id into its
        // wishes.
        data.wishes.dragon = data.id;
        DmzNet.sendToServer(new SaveDragonPacket(GSON.toJson(data.toBundle())));
        this.back();
    }
}
