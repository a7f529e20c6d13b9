// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: inventory, cooldowns, picking up and dropping.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    protected void shareInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.getIndex(), stack);
        }
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.add(stack);
    }

    /**
     * Spawns the item motionless and ignores includeThrowerName; the game throws it forward with a
     * pickup delay and can record the thrower.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity dropped = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
        m_9236_().m_7967_(dropped);
        return dropped;
    }
}
