// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item, a count and a tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A flag; the game checks for a negative age.
     */
    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : m_255036_(count);
    }

    public ItemStack m_255036_(int newCount) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, newCount);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public boolean m_41782_() {
        return tag != null && !tag.m_128431_().isEmpty();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public int m_41776_() {
        return m_41720_().getMaxDamage();
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /**
     * Ignores the Unbreakable tag, which the game checks before calling a stack damaged.
     */
    public boolean m_41768_() {
        return m_41776_() > 0 && m_41773_() > 0;
    }

    public void m_41663_(Enchantment enchantment, int level) {
        ListTag enchantments = m_41784_().m_128437_("Enchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", enchantment.id());
        entry.m_128405_("lvl", level);
        enchantments.add(entry);
        m_41784_().m_128365_("Enchantments", enchantments);
    }

    public Component m_41786_() {
        CompoundTag display = tag == null ? new CompoundTag() : tag.m_128469_("display");
        // Treats Name as a translation key; the game parses it as JSON text.
        return display.m_128441_("Name") ? Component.m_237115_(display.m_128461_("Name")) : m_41720_().m_41466_();
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        // An empty tag counts as no tag here; the game compares the tags as they are.
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.m_41782_() ? a.tag : null, b.m_41782_() ? b.tag : null);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_().getDescriptionId();
    }
}
