// Stand-in for Minecraft's net.minecraft.world.entity.raid.Raid: a raid at a centre, active until won, lost or stopped.
package net.minecraft.world.entity.raid;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Raid {
    private final BlockPos center;
    private boolean stopped;
    private boolean over;

    public Raid(BlockPos center) {
        this.center = center;
    }

    public BlockPos m_37780_() {
        return center;
    }

    public boolean m_37762_() {
        return stopped;
    }

    public boolean m_37706_() {
        return over;
    }

    public void m_37774_() {
        stopped = true;
    }

    /** Ends the raid, won or lost. */
    public void finish() {
        over = true;
    }

    public static ItemStack m_37779_() {
        ItemStack banner = new ItemStack(Items.WHITE_BANNER);
        CompoundTag blockEntity = new CompoundTag();
        // Patterns stay empty and Name is a bare translation key; the game's ominous banner holds
        // patterns and a JSON name.
        blockEntity.m_128365_("Patterns", new ListTag());
        banner.m_41784_().m_128365_("BlockEntityTag", blockEntity);
        CompoundTag display = new CompoundTag();
        display.m_128359_("Name", "block.minecraft.ominous_banner");
        banner.m_41784_().m_128365_("display", display);
        return banner;
    }
}
