/*
 * Draws the mod's HUD after the vanilla crosshair layer on each frame: the quest panel, the aim
 * prompt, the raider status panel, staff key hints, a praise banner and a kill flash. All of these
 * read their values from QuestClientState and RaiderClientState. While any raider state is active,
 * it first removes boss bars with raid-like names from the vanilla boss overlay's map, through a
 * mixin accessor, so those bars are not drawn. A separate tick listener calls
 * RaiderClientState.tick once per client tick.
 */
package com.main.ecocraft.client;

import com.main.ecocraft.item.EcoItems;
import com.main.ecocraft.item.RaiderStaffItem;
import com.main.ecocraft.mixin.BossHealthOverlayAccessor;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ecocraft", value = Dist.CLIENT)
public final class QuestOverlay {
    private QuestOverlay() {
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Only the Post event of the crosshair overlay passes, so everything here is drawn once
        // per frame, on top of the crosshair.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // When the options flag f_92062_ is set, nothing is drawn and no boss bars are removed.
        if (minecraft.f_91066_.f_92062_) {
            return;
        }

        // This runs every frame, so any raid-named bar that is in the map at that moment is
        // removed on that frame.
        hideVanillaRaidBossBars(minecraft);

        int x = 10;
        int y = 12;

        if (QuestClientState.hasQuest) {
            // Quest panel
            int panelHeight = 32 + QuestClientState.objectives.size() * 12 + 24;
            // The title and each objective take 12 px, plus room for the reward and the hint. With
            // 3 objectives the height is 32+36+24 = 92, so the background runs from y 8 to 104 and
            // from x 6 to 248. The hint at lineY+14 = 74 fits inside it.
            event.getGuiGraphics().m_280509_(x - 4, y - 4, x + 238, y + panelHeight, 0x66000000);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, QuestClientState.title, x, y, 0xE9F7E7, false);

            int lineY = y + 12;
            for (Component objective : QuestClientState.objectives) {
                event.getGuiGraphics().m_280614_(minecraft.f_91062_, objective, x, lineY, 0xCFE4CF, false);
                lineY += 12;
            }

            event.getGuiGraphics().m_280614_(minecraft.f_91062_, QuestClientState.reward, x, lineY + 2, 0x9FE3FF, false);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237115_("overlay.ecocraft.refuse_hint"), x, lineY + 14, 0xFFB3B3, false);
        }

        // A blank prompt means it was cleared. Otherwise the prompt is centred across the width,
        // 18 px below the middle; for example, a 320-wide window and 80 px of text give promptX =
        // 120.
        if (!QuestClientState.prompt.getString().isBlank()) {
            int promptWidth = minecraft.f_91062_.m_92852_(QuestClientState.prompt);
            int promptX = (event.getWindow().m_85445_() - promptWidth) / 2;
            int promptY = event.getWindow().m_85446_() / 2 + 18;

            event.getGuiGraphics().m_280509_(promptX - 6, promptY - 4, promptX + promptWidth + 6, promptY + 10, 0x55000000);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, QuestClientState.prompt, promptX, promptY, 0xF1F8C9, false);
        }

        renderRaiderHud(event, minecraft);
        renderHeldStaffHints(event, minecraft);

        // The banner sits 16 px from the right edge at y 54, just below the raider panel, which
        // ends at y 48 at most.
        if (RaiderClientState.praiseTicks > 0 && !RaiderClientState.praise.getString().isBlank()) {
            int praiseWidth = minecraft.f_91062_.m_92852_(RaiderClientState.praise);
            int praiseX = event.getWindow().m_85445_() - praiseWidth - 16;
            int praiseY = 54;
            event.getGuiGraphics().m_280509_(praiseX - 4, praiseY - 3, praiseX + praiseWidth + 4, praiseY + 10, 0x77110000);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, RaiderClientState.praise, praiseX, praiseY, 0xFFB0B0, false);
        }

        if (RaiderClientState.killFlash > 0.0F) {
            // The flash value is scaled to an alpha in 0..255; for example, 0.5 gives 127.
            int alpha = Math.min(255, Math.max(0, (int) (RaiderClientState.killFlash * 255.0F)));
            int width = event.getWindow().m_85445_();
            int height = event.getWindow().m_85446_();
            // The strip above topSafeY uses the alpha minus 130, floored at 0, so it is fainter. A
            // flash of 1.0 gives 255 below and 125 above it, and 0.4 gives 102 below and 0 above.
            int topSafeY = 38;
            int color = (alpha << 24) | 0xA30000;
            event.getGuiGraphics().m_280509_(0, topSafeY, width, height, color);
            event.getGuiGraphics().m_280509_(0, 0, width, topSafeY, (Math.max(0, alpha - 130) << 24) | 0x770000);
        }
    }

    private static void hideVanillaRaidBossBars(Minecraft minecraft) {
        if (minecraft.f_91065_ == null) {
            return;
        }

        // Bars are removed only during a raid, shortly after a victory, or while the player is a
        // raider candidate or trusted. Outside these states vanilla bars are left alone.
        boolean shouldHideVanillaRaid = RaiderClientState.recentVictoryTicks > 0
                || RaiderClientState.raidActive
                || RaiderClientState.candidate
                || RaiderClientState.trusted;
        if (!shouldHideVanillaRaid) {
            return;
        }

        BossHealthOverlay overlay = minecraft.f_91065_.m_93090_();
        // If the overlay does not implement the accessor, nothing is removed.
        if (!(overlay instanceof BossHealthOverlayAccessor accessor)) {
            return;
        }

        // Removal goes through the iterator, so entries can be dropped while the map is being
        // walked.
        Iterator<Map.Entry<UUID, LerpingBossEvent>> iterator = accessor.ecocraft$getEvents().entrySet().iterator();
        while (iterator.hasNext()) {
            LerpingBossEvent event = iterator.next().getValue();
            // The match uses four substrings of the lowercased display name in English and
            // Russian. Any bar whose name contains one is removed, because the check looks at the
            // name only.
            String name = event.m_18861_().getString().toLowerCase(Locale.ROOT);
            boolean raidName = name.contains("raid")
                    || name.contains("рейд")
                    || name.contains("raiders remaining")
                    || name.contains("осталось");
            if (raidName) {
                iterator.remove();
            }
        }
    }

    /**
     * The panel is 144 px wide and sits 12 px from the right edge. The candidate panel needs
     * trusted to be false and the trusted panel needs it true, so the two never show together.
     */
    private static void renderRaiderHud(RenderGuiOverlayEvent.Post event, Minecraft minecraft) {
        int panelWidth = 144;
        int panelX = event.getWindow().m_85445_() - panelWidth - 12;
        int panelY = 12;

        if (RaiderClientState.candidate && !RaiderClientState.trusted) {
            int panelHeight = 28;
            event.getGuiGraphics().m_280509_(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0x88130000);
            event.getGuiGraphics().m_280509_(panelX, panelY, panelX + 3, panelY + panelHeight, 0xFFB11A1A);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237115_("overlay.ecocraft.raider_candidate_short"), panelX + 8, panelY + 5, 0xFFF2D0D0, false);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237115_("overlay.ecocraft.raider_prove_short"), panelX + 8, panelY + 16, 0xFFFFC6A6, false);
        }

        if (RaiderClientState.trusted) {
            int panelHeight = 36;
            int barX = panelX + 8;
            int barY = panelY + 15;
            int barWidth = panelWidth - 16;
            // Flooring expToNext at 1 keeps the division below from dividing by zero.
            int expToNext = Math.max(1, RaiderClientState.expToNext);
            // The fill is clamped to 4..barWidth (128). For example, exp 30 of 100 gives 38 px,
            // exp 0 still shows 4 px, and exp above expToNext is capped at 128.
            int fillWidth = Math.max(4, Math.min(barWidth, (int) ((float) RaiderClientState.exp / expToNext * barWidth)));

            event.getGuiGraphics().m_280509_(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0x88130000);
            event.getGuiGraphics().m_280509_(panelX + 8, panelY + 15, panelX + panelWidth - 8, panelY + 23, 0xCC240000);
            event.getGuiGraphics().m_280509_(barX, barY, barX + fillWidth, barY + 8, 0xFFE12E2E);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237115_("overlay.ecocraft.raider_title"), panelX + 8, panelY + 4, 0xFFF0D8D8, false);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237110_("overlay.ecocraft.raider_level_short", RaiderClientState.level), panelX + 8, panelY + 26, 0xFFFFE0B0, false);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237110_("overlay.ecocraft.raider_exp_short", RaiderClientState.exp, expToNext), panelX + 52, panelY + 26, 0xFFFFE0B0, false);
        }
    }

    /**
     * Hint lines are right-aligned 10 px from the edge and stack upward from 48 px above the
     * bottom, rising 12 px per line. The phase thresholds match the gates on the staff keys in
     * QuestKeybind. For example, a vex staff at phase 3 shows three lines, at heights h-48, h-60
     * and h-72.
     */
    private static void renderHeldStaffHints(RenderGuiOverlayEvent.Post event, Minecraft minecraft) {
        if (minecraft.f_91074_ == null) {
            return;
        }

        ItemStack held = minecraft.f_91074_.m_21205_();
        if (!held.m_150930_(EcoItems.TNT_STAFF.get())
                && !held.m_150930_(EcoItems.FANG_STAFF.get())
                && !held.m_150930_(EcoItems.VEX_STAFF.get())) {
            return;
        }

        int phase = RaiderStaffItem.getStaffPhase(held);
        int rightMargin = 10;

        int y = event.getWindow().m_85446_() - 48;

        if (held.m_150930_(EcoItems.VEX_STAFF.get())) {
            Component line = Component.m_237115_("overlay.ecocraft.vex_staff_r_hint");
            int lineWidth = minecraft.f_91062_.m_92852_(line);
            int x = event.getWindow().m_85445_() - lineWidth - rightMargin;
            event.getGuiGraphics().m_280509_(x - 4, y - 3, x + lineWidth + 6, y + 10, 0x77000000);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, line, x, y, 0xFFD7D7FF, false);
            y -= 12;
        }

        if (held.m_150930_(EcoItems.VEX_STAFF.get()) && phase >= 2) {
            Component line = Component.m_237115_("overlay.ecocraft.vex_staff_y_hint");
            int lineWidth = minecraft.f_91062_.m_92852_(line);
            int x = event.getWindow().m_85445_() - lineWidth - rightMargin;
            event.getGuiGraphics().m_280509_(x - 4, y - 3, x + lineWidth + 6, y + 10, 0x77000000);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, line, x, y, 0xFFC7C0FF, false);
            y -= 12;
        }

        if (held.m_150930_(EcoItems.VEX_STAFF.get()) && phase >= 3) {
            Component line = Component.m_237115_("overlay.ecocraft.vex_staff_u_hint");
            int lineWidth = minecraft.f_91062_.m_92852_(line);
            int x = event.getWindow().m_85445_() - lineWidth - rightMargin;
            event.getGuiGraphics().m_280509_(x - 4, y - 3, x + lineWidth + 6, y + 10, 0x77000000);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, line, x, y, 0xFFFFD29A, false);
            y -= 12;
        }

        if (held.m_150930_(EcoItems.TNT_STAFF.get()) && phase >= 2) {
            Component line = Component.m_237115_("overlay.ecocraft.tnt_staff_r_hint");
            int lineWidth = minecraft.f_91062_.m_92852_(line);
            int x = event.getWindow().m_85445_() - lineWidth - rightMargin;
            event.getGuiGraphics().m_280509_(x - 4, y - 3, x + lineWidth + 6, y + 10, 0x77000000);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, line, x, y, 0xFFD3B1B1, false);
            y -= 12;
        }

        if (held.m_150930_(EcoItems.TNT_STAFF.get()) && phase >= 3) {
            Component line = Component.m_237115_("overlay.ecocraft.tnt_staff_y_hint");
            int lineWidth = minecraft.f_91062_.m_92852_(line);
            int x = event.getWindow().m_85445_() - lineWidth - rightMargin;
            event.getGuiGraphics().m_280509_(x - 4, y - 3, x + lineWidth + 6, y + 10, 0x77000000);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, line, x, y, 0xFFFFD29A, false);
            y -= 12;
        }

        if (held.m_150930_(EcoItems.FANG_STAFF.get()) && phase >= 2) {
            Component line = Component.m_237115_("overlay.ecocraft.fang_staff_r_hint");
            int lineWidth = minecraft.f_91062_.m_92852_(line);
            int x = event.getWindow().m_85445_() - lineWidth - rightMargin;
            event.getGuiGraphics().m_280509_(x - 4, y - 3, x + lineWidth + 6, y + 10, 0x77000000);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, line, x, y, 0xFFC7C0FF, false);
            y -= 12;
        }

        // This is the last possible line, so y is not moved on after it.
        if (held.m_150930_(EcoItems.FANG_STAFF.get()) && phase >= 3) {
            Component line = Component.m_237115_("overlay.ecocraft.fang_staff_y_hint");
            int lineWidth = minecraft.f_91062_.m_92852_(line);
            int x = event.getWindow().m_85445_() - lineWidth - rightMargin;
            event.getGuiGraphics().m_280509_(x - 4, y - 3, x + lineWidth + 6, y + 10, 0x77000000);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, line, x, y, 0xFFFFD29A, false);
        }
    }

    /**
     * The END phase is checked, so RaiderClientState.tick runs once per client tick. Unlike
     * QuestKeybind's tick handler, it runs even when there is no player or level.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            RaiderClientState.tick();
        }
    }
}
