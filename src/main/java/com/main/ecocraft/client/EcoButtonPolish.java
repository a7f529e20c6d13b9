/*
 * After each screen renders, draws a soft highlight over buttons that pass both state checks; the
 * highlight eases in on hover and fades out afterwards. Hover strength for each button is kept in
 * a weak map keyed by the button, so entries can go away once the buttons are no longer
 * referenced.
 */
package com.main.ecocraft.client;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "ecocraft",
   value = {Dist.CLIENT}
)
public final class EcoButtonPolish {
   private static final Map<Button, Float> HOVER_STATES = new WeakHashMap<>();

   private EcoButtonPolish() {
   }

   @SubscribeEvent
   public static void onScreenRender(ScreenEvent.Render.Post event) {
      for (GuiEventListener listener : event.getScreen().m_6702_()) {
         if (!(listener instanceof Button button)) {
            continue;
         }

         // Skipped buttons keep their stored value unchanged until they pass both checks again.
         if (!button.f_93624_ || !button.f_93623_) {
            continue;
         }
         float current = HOVER_STATES.getOrDefault(button, 0.0F);
         float target = button.m_198029_() ? 1.0F : 0.0F;
         // Hovering from 0 gives 0.28, then 0.4816, and so on; after hover ends, the value shrinks
         // by a factor of 0.72 per frame until it drops below 0.03 and drawing stops.
         current += (target - current) * 0.28F;
         HOVER_STATES.put(button, current);
         if (current < 0.03F) {
            continue;
         }

         int x = button.m_252754_();
         int y = button.m_252907_();
         int w = button.m_5711_();
         int h = button.m_93694_();
         // At full strength the top line's alpha is 95, the bottom line's is 42 and the fill's is
         // 22; each alpha is shifted into the high byte and ORed with the RGB value, and the
         // fill's RGB is zero.
         int topAlpha = (int)(current * 95.0F) << 24;
         int edgeAlpha = (int)(current * 42.0F) << 24;
         int topColor = 0xD8FFF1;
         int edgeColor = 0xD8FFF1;
         event.getGuiGraphics().m_280509_(x - 1, y - 1, x + w + 1, y, topAlpha | topColor);
         event.getGuiGraphics().m_280509_(x - 1, y + h, x + w + 1, y + h + 1, edgeAlpha | edgeColor);
         event.getGuiGraphics().m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, (int)(current * 22.0F) << 24);
      }
   }
}
