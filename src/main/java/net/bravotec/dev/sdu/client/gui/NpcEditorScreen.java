/*
 * Edits one NPC's NpcConfigData through a two-column form on a fixed 300 by 318 virtual canvas.
 * Each rebuild reads data and defId into the widgets, and applyFormToData writes the widgets back
 * into data. save sends the result as an ApplyEditPacket for entityId and closes, while
 * saveDefinition sends a SaveDefinitionPacket and stays open. Picking an entry in the load
 * dropdown replaces data with a copy of that definition and rebuilds the form. Dropdowns are not
 * added as widgets, so this class hit-tests, routes input to and draws them itself, with at most
 * one list open at a time.
 */
package net.bravotec.dev.sdu.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.bravotec.dev.sdu.client.ClientNpcDefinitions;
import net.bravotec.dev.sdu.client.model.NpcModelRegistry;
import net.bravotec.dev.sdu.entity.NpcBehavior;
import net.bravotec.dev.sdu.entity.ability.KiAttack;
import net.bravotec.dev.sdu.entity.ability.NpcAbility;
import net.bravotec.dev.sdu.network.ApplyEditPacket;
import net.bravotec.dev.sdu.network.DmzNet;
import net.bravotec.dev.sdu.network.NpcConfigData;
import net.bravotec.dev.sdu.network.SaveDefinitionPacket;

/**
 * Interactive NPC editor, built with custom {@link DmzDropdown}s and textured
 * {@link DmzTextureButton}s on the shared 256 atlas.
 */
public class NpcEditorScreen extends ScaledScreen {

    /**
     * Every layout coordinate below is in this virtual space; rendering translates to the origin
     * and scales by guiScale, and the mouse handlers convert back with toVirtualX and toVirtualY.
     */
    private static final int UI_W = 300;
    private static final int UI_H = 318;

    /**
     * Both columns fit the 300 width: 5 to 146 and 154 to 295. The panels end at y 253, the
     * definition row sits at 269 and the Save and Cancel row at 293, whose 20 px buttons end at
     * 313, under the 318 height.
     */
    private static final int CENTER_X = 150;
    private static final int PANEL_Y  = 40;
    private static final int PANEL_H  = 213;
    private static final int LEFT_X   = 5;
    private static final int RIGHT_X  = 154;
    private static final int COL_W    = 141;
    private static final int FIELD_W  = 107;

    private final int entityId;
    /**
     * Mutated in place by applyFormToData and toggleAbility, and swapped for a fresh copy by
     * loadDefinition.
     */
    private NpcConfigData data;
    /**
     * Never null; it seeds the id field and is refreshed from it before a resize.
     */
    private String defId;

    /**
     * Each list is index-aligned with its dropdown's options, so a dropdown index maps straight
     * back to an id.
     */
    private final List<ResourceLocation> modelIds   = new ArrayList<>();
    private final List<ResourceLocation> defIds     = new ArrayList<>();

    private EditBox nameField, idField;
    private EditBox healthField, speedField, damageField, kiField, defenseField, scaleField;

    private DmzDropdown modelDropdown, behaviorDropdown, kiDropdown, loadDropdown;
    private final List<DmzDropdown> dropdowns = new ArrayList<>();
    /**
     * The one dropdown whose list is showing, or null; every input handler checks it before
     * anything else.
     */
    private DmzDropdown openDropdown;

    /**
     * Kept so a toggle can relabel just that ability's button.
     */
    private final EnumMap<NpcAbility, DmzTextureButton> abilityButtons = new EnumMap<>(NpcAbility.class);

    public NpcEditorScreen(int entityId, NpcConfigData data, String definitionId) {
        super(Component.m_237115_("gui.sdu.editor.title"), UI_W, UI_H);
        this.entityId = entityId;
        this.data = data;
        this.defId = definitionId == null ? "" : definitionId;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // This body runs again on every rebuild, so stale dropdowns and the open list are dropped
        // before new ones are added.
        dropdowns.clear();
        openDropdown = null;

        modelIds.clear();
        modelIds.addAll(NpcModelRegistry.all().keySet());
        // If the stored model is not registered, indexOf gives -1 and the clamp selects the first
        // model instead.
        int modelIndex = Math.max(0, modelIds.indexOf(ResourceLocation.m_135820_(data.modelId)));

        int lx = LEFT_X + 17;
        int y = PANEL_Y + 30;

        nameField = addField(lx, y, ""); nameField.m_94199_(48);
        nameField.m_94144_(data.displayName == null ? "" : data.displayName);
        y += 30;

        List<Component> modelOpts = new ArrayList<>();
        for (ResourceLocation id : modelIds) modelOpts.add(Component.m_237113_(NpcModelRegistry.get(id).displayName()));
        modelDropdown = addDropdown(lx, y, modelOpts, modelIndex).searchable();
        y += 32;

        List<Component> behaviorOpts = new ArrayList<>();
        for (NpcBehavior b : NpcBehavior.values()) behaviorOpts.add(Component.m_237113_(pretty(b.name())));
        behaviorDropdown = addDropdown(lx, y, behaviorOpts, data.behavior);
        y += 32;

        List<Component> kiOpts = new ArrayList<>();
        for (KiAttack a : KiAttack.values()) kiOpts.add(Component.m_237113_(a.display));
        kiDropdown = addDropdown(lx, y, kiOpts, data.kiAttack);
        y += 36;

        abilityButtons.clear();
        int ay = y;
        // half is (107 - 4) / 2 = 51, so the two columns start at lx and lx + 55 with rows 18 px
        // apart; the third ability lands at column 0, one row down.
        int half = (FIELD_W - 4) / 2;
        int i = 0;
        for (NpcAbility ability : NpcAbility.values()) {
            int bx = lx + (i % 2) * (half + 4);
            int rowY = ay + (i / 2) * 18;
            // Each lambda captures its own ability, so every button toggles only its own flag.
            DmzTextureButton b = m_142416_(button(bx, rowY, half, 16, abilityLabel(ability), () -> toggleAbility(ability)));
            abilityButtons.put(ability, b);
            i++;
        }

        // Right column starts at x 171, with six stat fields 30 px apart, matching the labels
        // drawn in render.
        int rx = RIGHT_X + 17;
        int ry = PANEL_Y + 30;
        healthField   = addField(rx, ry, fmt(data.maxHealth));       ry += 30;
        speedField    = addField(rx, ry, fmt(data.moveSpeed));       ry += 30;
        damageField   = addField(rx, ry, fmt(data.attackDamage));    ry += 30;
        kiField       = addField(rx, ry, fmt(data.kiPower));         ry += 30;
        defenseField  = addField(rx, ry, fmt(data.defense));         ry += 30;
        scaleField    = addField(rx, ry, fmt(data.scale));

        // 40 + 213 + 16 = 269, just below the panels.
        int defY = PANEL_Y + PANEL_H + 16;
        defIds.clear(); defIds.addAll(ClientNpcDefinitions.ids());
        List<Component> defOpts = new ArrayList<>();
        for (ResourceLocation id : defIds) defOpts.add(Component.m_237113_(id.m_135815_()));
        // With no definitions, a single placeholder row is shown; defIds stays empty, so
        // loadDefinition rejects row 0.
        if (defOpts.isEmpty()) defOpts.add(Component.m_237115_("gui.sdu.common.none"));
        // Built directly rather than through addDropdown so it can use its own 96 by 18 size, but
        // it still joins dropdowns for routing and drawing.
        loadDropdown = new DmzDropdown(LEFT_X, defY, 96, 18, defOpts, 0);
        dropdowns.add(loadDropdown);

        // Placed 5 px inside the 104-wide frame that render draws at LEFT_X + 106.
        idField = new EditBox(this.f_96547_, LEFT_X + 111, defY + 5, 96, 10, Component.m_237119_());
        idField.m_94182_(false);
        idField.m_94144_(defId);
        idField.m_94202_(0xFFFFFF);
        m_142416_(idField);

        m_142416_(button(LEFT_X + 212, defY, 83, 18, Component.m_237115_("gui.sdu.npc_edit.save_def"), this::saveDefinition));

        // y 293; Save spans 66 to 146 and Cancel 154 to 234, mirrored about CENTER_X.
        int by = PANEL_Y + PANEL_H + 40;
        m_142416_(button(CENTER_X - 84, by, 80, 20, Component.m_237115_("gui.sdu.editor.save"), this::save));
        m_142416_(button(CENTER_X + 4, by, 80, 20, Component.m_237115_("gui.sdu.editor.cancel"), this::m_7379_));
    }

    /**
     * Registering in dropdowns is what makes the header clickable and drawn, since the dropdown is
     * not a screen widget.
     */
    private DmzDropdown addDropdown(int x, int y, List<Component> options, int index) {
        DmzDropdown d = new DmzDropdown(x, y, FIELD_W, 20, options, index);
        dropdowns.add(d);
        return d;
    }

    private DmzTextureButton button(int x, int y, int w, int h, Component label, Runnable onPress) {
        // Every button stretches the same 79 by 21 region of the atlas to the requested size.
        return new DmzTextureButton(x, y, w, h, label, DmzTextures.MENU_BIG, 142, 0, 79, 21, 256, onPress);
    }

    private EditBox addField(int x, int y, String value) {
        // Box is COL_W - 44 = 97 wide, offset 5 and 6 px into the 107 by 21 frame that
        // fieldWithLabel draws at the same x and y.
        EditBox box = new EditBox(this.f_96547_, x + 5, y + 6, COL_W - 44, 10, Component.m_237119_());
        box.m_94182_(false);
        box.m_94144_(value == null ? "" : value);
        box.m_94202_(0xFFFFFF);
        return m_142416_(box);
    }

    private Component abilityLabel(NpcAbility ability) {
        // The label is recomputed from data.abilities each time, so it always shows the current
        // state.
        boolean on = ability.in(data.abilities);
        // The switch expression has no default, so any added NpcAbility constant needs a case here
        // or the code will not compile.
        String name = switch (ability) {
            case REGEN -> "Regen";
            case MELEE_KNOCKBACK -> "Knockback";
        };
        // Section-sign formatting codes give checked and unchecked labels different colors.
        return Component.m_237113_((on ? "\u00a7a[x] " : "\u00a77[ ] ") + name);
    }

    private void toggleAbility(NpcAbility ability) {
        data.abilities = NpcAbility.toggle(data.abilities, ability);
        abilityButtons.get(ability).m_93666_(abilityLabel(ability));
    }

    /**
     * Bad numbers fall back to the previous value, so typing "abc" as health leaves maxHealth
     * unchanged. modelId is only written when models exist, because get(0) on an empty list would
     * throw.
     */
    private void applyFormToData() {
        data.displayName = nameField.m_94155_().trim();
        if (!modelIds.isEmpty()) data.modelId = modelIds.get(modelDropdown.getIndex()).toString();
        data.behavior  = behaviorDropdown.getIndex();
        data.kiAttack  = kiDropdown.getIndex();
        data.scale        = parse(scaleField.m_94155_(), data.scale);
        data.maxHealth    = parse(healthField.m_94155_(), data.maxHealth);
        data.moveSpeed    = parse(speedField.m_94155_(), data.moveSpeed);
        data.attackDamage = parse(damageField.m_94155_(), data.attackDamage);
        data.kiPower      = parse(kiField.m_94155_(), data.kiPower);
        data.defense      = parse(defenseField.m_94155_(), data.defense);
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        // The form is rebuilt from data and defId, so what was typed is kept in them first.
        applyFormToData();
        // Taken untrimmed; saveDefinition trims only when it sends.
        defId = idField.m_94155_();
        super.m_6574_(minecraft, width, height);
    }

    private void save() {
        applyFormToData();
        // Sends the form as it stands, then closes the screen.
        DmzNet.sendToServer(new ApplyEditPacket(entityId, data));
        this.m_7379_();
    }

    private void saveDefinition() {
        applyFormToData();
        // A blank id falls back to the display name, and the screen stays open for more edits.
        String id = idField.m_94155_().trim();
        if (id.isEmpty()) id = data.displayName;
        DmzNet.sendToServer(new SaveDefinitionPacket(id, data));
    }

    private void loadDefinition(int index) {
        // Guards the placeholder row and any index past the current list.
        if (index < 0 || index >= defIds.size()) return;
        ResourceLocation id = defIds.get(index);
        NpcConfigData cfg = ClientNpcDefinitions.get(id);
        if (cfg == null) return;
        // data and defId are replaced before the following call because widget building reads
        // both; the copy means edits write to a new object, not the cached definition's fields.
        this.data = copy(cfg);
        this.defId = id.m_135815_();
        this.m_232761_();
    }

    /**
     * Field-by-field copy: a NpcConfigData field not listed here keeps whatever new
     * NpcConfigData() gives it.
     */
    private static NpcConfigData copy(NpcConfigData s) {
        NpcConfigData d = new NpcConfigData();
        d.modelId = s.modelId; d.displayName = s.displayName; d.behavior = s.behavior;
        d.maxHealth = s.maxHealth; d.moveSpeed = s.moveSpeed; d.attackDamage = s.attackDamage;
        d.kiPower = s.kiPower; d.defense = s.defense; d.scale = s.scale;
        d.abilities = s.abilities; d.kiAttack = s.kiAttack; d.idleAnim = s.idleAnim;
        return d;
    }

    // ---- input routing (dropdown first, buttons/fields after) ----

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Hit tests run in virtual coordinates; the raw values still go to super, which receives
        // the original mx and my.
        double vx = toVirtualX(mx), vy = toVirtualY(my);
        // An open list takes the click first. Its scrollbar starts a drag, a row selects and
        // closes, and a click on its own header just closes it. Any other click closes it and
        // falls through, so the same click can open another header or press a widget.
        if (openDropdown != null) {
            if (openDropdown.scrollbarAt(vx, vy)) { openDropdown.beginDrag(vy); return true; }
            int row = openDropdown.rowAt(vx, vy);
            if (row >= 0) {
                DmzDropdown chosen = openDropdown;
                chosen.select(row);
                openDropdown = null;
                // Selection is recorded before loading, so the load dropdown keeps the picked row
                // even though the form is rebuilt.
                if (chosen == loadDropdown) loadDefinition(row);
                return true;
            }
            boolean onHeader = openDropdown.headerContains(vx, vy);
            openDropdown = null;
            if (onHeader) return true;
        }
        for (DmzDropdown d : dropdowns) {
            // Search text is cleared each time a list opens.
            if (d.headerContains(vx, vy)) { d.resetSearch(); openDropdown = d; return true; }
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dragX, double dragY) {
        // Drags and releases are swallowed only while a list scrollbar is being dragged.
        if (openDropdown != null && openDropdown.isDragging()) {
            openDropdown.dragTo(toVirtualY(my));
            return true;
        }
        return super.m_7979_(mx, my, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        if (openDropdown != null && openDropdown.isDragging()) {
            openDropdown.endDrag();
            return true;
        }
        return super.m_6348_(mx, my, button);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        // While a searchable list is open, typed characters filter it instead of reaching the text
        // fields.
        if (openDropdown != null && openDropdown.isSearchable()) {
            openDropdown.charTyped(c);
            return true;
        }
        return super.m_5534_(c, modifiers);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (openDropdown != null) {
            // Escape closes only the open list, not the screen.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) { openDropdown = null; return true; }
            if (openDropdown.keyPressed(keyCode)) return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Any wheel movement scrolls the open list, wherever the pointer is.
        if (openDropdown != null) { openDropdown.scroll(delta); return true; }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draw order matters: background, textures and labels, dropdown headers, widgets, then the
        // open list last so it covers them.
        this.m_280273_(graphics);
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_85837_(this.originX(), this.originY(), 0);
        pose.m_85841_((float) this.guiScale, (float) this.guiScale, 1.0F);

        // Rounded virtual mouse position, used for dropdown hover and passed to super, since the
        // pose is already transformed.
        int vmx = (int) Math.round(toVirtualX(mouseX));
        int vmy = (int) Math.round(toVirtualY(mouseY));

        // 150 - 72 = 78, so the 145-wide header image is centered on the canvas.
        int headerX = CENTER_X - 72;
        graphics.m_280163_(DmzTextures.MENU_SMALL, headerX, 0,     0f, 95f, 145, 58, 256, 256);

        graphics.m_280163_(DmzTextures.MENU_BIG, LEFT_X,  PANEL_Y, 0f, 0f, COL_W, PANEL_H, 256, 256);
        graphics.m_280163_(DmzTextures.MENU_BIG, RIGHT_X, PANEL_Y, 0f, 0f, COL_W, PANEL_H, 256, 256);

        graphics.m_280653_(this.f_96547_, this.f_96539_, CENTER_X, 10, 0xFFF6E27A);

        // These y steps (30, 32, 32, 36) mirror the widget building steps and must change together
        // with them.
        int lx = LEFT_X + 17, y = PANEL_Y + 30;
        fieldWithLabel(graphics, "Name", lx, y); y += 30;
        label(graphics, I18n.m_118938_("gui.sdu.npc_edit.model"), lx, y - 10); y += 32;
        label(graphics, I18n.m_118938_("gui.sdu.npc_edit.behavior"), lx, y - 10); y += 32;
        label(graphics, I18n.m_118938_("gui.sdu.npc_edit.ki_attack"), lx, y - 10); y += 36;
        label(graphics, I18n.m_118938_("gui.sdu.npc_edit.abilities"), lx, y - 10);

        int rx = RIGHT_X + 17, ry = PANEL_Y + 30;
        fieldWithLabel(graphics, "Max Health", rx, ry); ry += 30;
        fieldWithLabel(graphics, "Move Speed", rx, ry); ry += 30;
        fieldWithLabel(graphics, "Attack Dmg", rx, ry); ry += 30;
        fieldWithLabel(graphics, "Ki Power", rx, ry); ry += 30;
        fieldWithLabel(graphics, "Defense", rx, ry); ry += 30;
        fieldWithLabel(graphics, "Scale", rx, ry);

        int defY = PANEL_Y + PANEL_H + 16;
        label(graphics, I18n.m_118938_("gui.sdu.npc_edit.load_def"), LEFT_X, defY - 9);
        label(graphics, I18n.m_118938_("gui.sdu.npc_edit.new_id"), LEFT_X + 111, defY - 9);
        // Frame for the id field, drawn here because the field itself has no frame.
        graphics.m_280411_(DmzTextures.MENU_BIG, LEFT_X + 106, defY, 104, 18, 142f, 0f, 79, 21, 256, 256);

        for (DmzDropdown d : dropdowns) d.renderHeader(graphics, this.f_96547_, vmx, vmy, d == openDropdown);

        super.m_88315_(graphics, vmx, vmy, partialTick);

        pose.m_85836_();
        // Raised by 400 so the expanded list draws over buttons and fields.
        pose.m_252880_(0f, 0f, 400f);
        if (openDropdown != null) openDropdown.renderList(graphics, this.f_96547_, vmx, vmy);
        pose.m_85849_();

        // Matches the outer push that applied the origin and scale.
        pose.m_85849_();
    }

    private void fieldWithLabel(GuiGraphics graphics, String text, int x, int y) {
        label(graphics, text, x, y - 10);
        graphics.m_280411_(DmzTextures.MENU_BIG, x, y, FIELD_W, 21, 142f, 0f, 79, 21, 256, 256);
    }

    private void label(GuiGraphics graphics, String text, int x, int y) {
        graphics.m_280056_(this.f_96547_, text, x + 1, y, 0xFFCFE8B0, false);
    }

    /** "RABBIT_AI" -> "Rabbit Ai". */
    private static String pretty(String enumName) {
        // Parts are lowercased and capitalized, and empty pieces from doubled underscores are
        // skipped, so "MELEE__HIT" becomes "Melee Hit"; the trim drops the trailing space.
        String[] parts = enumName.toLowerCase(Locale.ROOT).split("_");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p.isEmpty()) continue;
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(' ');
        }
        return sb.toString().trim();
    }

    private static float parse(String s, float fallback) {
        // Surrounding spaces are ignored; text that does not parse keeps the fallback.
        try { return Float.parseFloat(s.trim()); } catch (NumberFormatException e) { return fallback; }
    }

    private static String fmt(float v) {
        // Whole values lose their decimals, so 20.0 shows as "20", while 0.25 keeps
        // Float.toString's "0.25".
        if (v == Math.rint(v)) return String.format(Locale.ROOT, "%.0f", v);
        return Float.toString(v);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
