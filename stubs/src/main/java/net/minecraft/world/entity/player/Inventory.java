// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: real slot lists.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;

    public ItemStack getSelected() {
        return f_35974_.get(f_35977_);
    }

    /** Merges into like stacks, then fills empty slots; false when some of the stack is left over. */
    public boolean add(ItemStack stack) {
        // Scans main slots from 0 only; the game first tries the selected and offhand slots and
        // puts damaged items straight into a free slot.
        for (ItemStack held : f_35974_) {
            if (stack.m_41619_()) break;
            if (!held.m_41619_() && ItemStack.isSameItemSameTags(held, stack) && held.m_41613_() < held.getMaxStackSize()) {
                int moved = Math.min(stack.m_41613_(), held.getMaxStackSize() - held.m_41613_());
                held.setCount(held.m_41613_() + moved);
                stack.m_41774_(moved);
            }
        }
        for (int slot = 0; slot < f_35974_.size() && !stack.m_41619_(); slot++) {
            if (f_35974_.get(slot).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.getMaxStackSize());
                f_35974_.set(slot, stack.m_255036_(moved));
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }
}
