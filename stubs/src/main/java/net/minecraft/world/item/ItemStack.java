// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() {
        // Gives null for an empty stack; Minecraft gives the air item.
        return m_41619_() ? null : item;
    }

    public boolean m_150930_(Item other) {
        return !m_41619_() && item == other;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int m_41741_() {
        return item == null ? 64 : item.m_41459_();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.m_6426_();
        }
        return copy;
    }

    /** The game's path for a player using this stack on a block. */
    public InteractionResult m_41661_(UseOnContext context) {
        return m_41619_() ? InteractionResult.PASS : item.m_6225_(context);
    }

    /** The game's path for a player using this stack on a living entity. */
    public InteractionResult m_41647_(Player player, LivingEntity entity, InteractionHand hand) {
        return m_41619_() ? InteractionResult.PASS : item.m_6880_(this, player, entity, hand);
    }

    public Component m_41786_() {
        // Ignores a custom name in the tag; Minecraft shows that name first.
        return item == null ? Component.m_237113_("air") : item.m_7626_(this);
    }

    /** Same item and same tag. */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : item.toString());
    }
}
