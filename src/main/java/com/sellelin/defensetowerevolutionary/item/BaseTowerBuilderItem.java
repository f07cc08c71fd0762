/*
 * Places a tower entity when the item is used on a block, after checking that every block where
 * the tower would stand has no collision shape. The entity type is chosen from the stack's tag,
 * switching to a registered "large_" variant when the tag marks the tower as large. That same type
 * sets the footprint and height used by the space check. On the server the tower is created, given
 * any saved tower data from the stack, centred on the target block and added to the level. A
 * survival player's builder is then swapped for a collector, and the tooltip lists the module ids
 * stored inside the saved data.
 */
package com.sellelin.defensetowerevolutionary.item;

import com.sellelin.defensetowerevolutionary.entity.tower.general.BaseTower;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;
import com.sellelin.defensetowerevolutionary.regester.ModItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Subclasses only supply the entity type; the supplier is called at each use, not in the
 * constructor.
 */
public abstract class BaseTowerBuilderItem extends Item {
    protected final Supplier<EntityType<? extends BaseTower>> entityTypeSupplier;

    public BaseTowerBuilderItem(Supplier<EntityType<? extends BaseTower>> entityTypeSupplier, Properties properties) {
        super(properties);
        this.entityTypeSupplier = entityTypeSupplier;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos clickedPos = context.m_8083_();
        // The tower goes in the block next to the clicked one, on the side of the clicked face, so
        // clicking the top of the ground puts it on top of that block.
        BlockPos spawnPos = clickedPos.m_121945_(context.m_43719_());

        // Both sides run the space check so the client also fails; only the server sends the
        // message, which avoids showing it twice.
        // The space is measured on the type that will spawn, so a collected large tower needs its
        // own size.
        EntityType<? extends BaseTower> entityType = determineEntityType(context.m_43722_().m_41783_());
        // Both sizes come from a temporary entity of the chosen type; with a width of 0.6 and a
        // height of 1.95 the check covers a 1×1×2 column.
        int horizontalRange = getHorizontalRange(level, entityType);
        int verticalHeight = getVerticalHeight(level, entityType);

        if (!hasEnoughSpace(level, spawnPos, horizontalRange, verticalHeight)) {
            if (!level.f_46443_) {
                context.m_43723_().m_5661_(Component.m_237113_(
                        String.format("需要 %d×%d×%d 的空间生成", horizontalRange, horizontalRange, verticalHeight)), true);
            }
            // FAIL is returned on both sides, so nothing is spawned and the item is kept.
            return InteractionResult.FAIL;
        }

        // Only the server spawns; the client returns SUCCESS once the space check passes, without
        // creating an entity.
        if (!level.f_46443_) {
            return spawnTower(context, spawnPos);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * 子类可通过重写此方法定义占地范围（X/Z方向）。
     * 必须返回奇数值！
     *
     * @param level 当前世界
     * @param entityType 将要生成的实体类型
     * @return 占地宽度（必须为奇数）
     */
    protected int getHorizontalRange(Level level, EntityType<? extends BaseTower> entityType) {
        // 默认创建临时实体以获取 bounding box（确保不会 NPE）
        BaseTower temp = entityType.m_20615_(level);
        // If the type cannot create an entity here, the footprint falls back to a single block.
        if (temp == null) return 1;

        // 获取实体碰撞箱尺寸（僵尸约为 0.6）
        float width = temp.m_20205_();
        // 必须是奇数
        int min = (int) Math.ceil(width);
        // An even width is raised to the next odd number so the area can be centred on the spawn
        // block: a width of 1.2 gives ceil 2, then 3, which is one block each way.
        if (min % 2 == 0) min++;
        return Math.max(1, min);
    }

    /**
     * 子类可通过重写此方法定义所需空间高度。
     * 必须返回正整数。
     *
     * @param level 当前世界
     * @param entityType 将要生成的实体类型
     * @return 空间高度（单位：格）
     */
    protected int getVerticalHeight(Level level, EntityType<? extends BaseTower> entityType) {
        //  获取实体碰撞箱尺寸（僵尸约为 1.95）
        BaseTower temp = entityType.m_20615_(level);
        if (temp == null) return 1;

        float height = temp.m_20206_();
        // Rounded up to whole blocks, so 1.95 becomes 2, and a value of exactly 2.0 stays 2.
        return (int) Math.ceil(height);
    }

    private boolean hasEnoughSpace(Level level, BlockPos spawnPos, int horizontalRange, int verticalHeight) {
        // 计算从中心向四周扩展的半径（偏移量）
        int radius = (horizontalRange - 1) / 2;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Height counts upward from the spawn block itself, so a height of 2 checks
                // spawnPos and the block above it; a 3×3×2 check visits 18 positions.
                for (int y = 0; y < verticalHeight; y++) {
                    BlockPos checkPos = spawnPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);
                    // A block passes only if its collision shape is empty; the first block with a
                    // shape ends the search with false.
                    if (!state.m_60812_(level, checkPos).m_83281_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private InteractionResult spawnTower(UseOnContext context, BlockPos spawnPos) {
        Level level = context.m_43725_();
        ItemStack stack = context.m_43722_();
        CompoundTag itemTag = stack.m_41783_();

        // The type is chosen again from the tag in the same way as in the space check, so the size
        // that was checked matches the entity that is created.
        EntityType<? extends BaseTower> entityType = determineEntityType(itemTag);
        BaseTower entity = entityType.m_20615_(level);
        // If no entity can be made, the use fails before anything is consumed.
        if (entity == null) {
            return InteractionResult.FAIL;
        }

        // Saved data is loaded before positioning, so the moveTo call below sets the final
        // location and facing.
        applyTowerDataFromItem(entity, itemTag);

        // The tower is centred on the block in X and Z, stands on its bottom face, takes the
        // player's yaw and has zero pitch.
        entity.m_7678_(
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5,
                context.m_7074_(),
                0.0F
        );

        level.m_7967_(entity);
        // The builder is consumed only after the entity has been added to the level.
        handleItemConsumption(context, stack);

        return InteractionResult.SUCCESS;
    }

    /**
     * 子类可重写此方法，决定使用哪种实体类型
     *
     * @param itemTag 物品的 NBT 数据
     * @return 要生成的实体类型
     */
    protected EntityType<? extends BaseTower> determineEntityType(CompoundTag itemTag) {
        // 默认行为：自动判断大/小
        if (itemTag != null && itemTag.m_128441_("defense:is_large")) {
            // A tag without the key, or with the key set to false, keeps the default type.
            if (itemTag.m_128471_("defense:is_large")) {
                ResourceLocation defaultKey = ForgeRegistries.ENTITY_TYPES.getKey(this.entityTypeSupplier.get());
                if (defaultKey != null) {
                    // The large type's id is the default id with "large_" before its path in the
                    // same namespace, so modid:hell_tower becomes modid:large_hell_tower.
                    ResourceLocation largeKey = new ResourceLocation(
                            defaultKey.m_135827_(),
                            "large_" + defaultKey.m_135815_()
                    );

                    var largeType = ForgeRegistries.ENTITY_TYPES.getValue(largeKey);
                    // If no such type is registered, the default type is used instead.
                    if (largeType != null) {
                        return (EntityType<? extends BaseTower>) largeType;
                    }
                }
            }
        }
        return this.entityTypeSupplier.get();
    }


    private void applyTowerDataFromItem(BaseTower entity, CompoundTag itemTag) {
        // Tag type 10 is a compound; any other type under this key is ignored, and the tower
        // spawns with default data.
        if (itemTag != null && itemTag.m_128425_("defense:tower_data", 10)) {
            CompoundTag towerData = itemTag.m_128469_("defense:tower_data");
            // Position, rotation and UUID are removed before loading, so the new entity keeps its
            // own UUID and the collected tower's saved location and facing are not loaded.
            towerData.m_128473_("Pos");
            towerData.m_128473_("Rotation");
            towerData.m_128473_("UUID");
            entity.m_20258_(towerData);
        }
    }

    private void handleItemConsumption(UseOnContext context, ItemStack stack) {
        Player player = context.m_43723_();

        // Creative players, and uses without a player, keep the builder and get no collector.
        if (player != null && !player.m_7500_()) {
            // 消耗 Builder
            stack.m_41774_(1);

            // 给予 TowerCollectorItem 物品
            ItemStack collectorStack = new ItemStack(ModItems.TOWER_COLLECTOR.get());
            // If the inventory cannot take the collector, it is dropped at the player instead.
            if (!player.m_150109_().m_36054_(collectorStack)) {
                player.m_36176_(collectorStack, false);
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);

        CompoundTag itemTag = stack.m_41783_();
        // The module list is read from the same saved data that spawning loads, nested as
        // ForgeData, then the mod's namespace, then install_module; if any level is missing, only
        // the base tooltip is shown.
        if (itemTag != null && itemTag.m_128425_("defense:tower_data", 10)) {
            CompoundTag towerData = itemTag.m_128469_("defense:tower_data");

            if (towerData.m_128425_("ForgeData", 10)) {
                CompoundTag forgeData = towerData.m_128469_("ForgeData");
                if (forgeData.m_128425_("defensetowerevolutionary", 10)) {
                    CompoundTag modData = forgeData.m_128469_("defensetowerevolutionary");

                    if (modData.m_128425_("install_module", 9)) {
                        // A list (type 9) of strings (type 8), where each entry is a module id.
                        ListTag moduleList = modData.m_128437_("install_module", 8);

                        if (!moduleList.isEmpty()) {
                            tooltipComponents.add(
                                    Component.m_237113_("已装载模块：")
                                            .m_130940_(ChatFormatting.GOLD)
                            );

                            for (int i = 0; i < moduleList.size(); i++) {
                                String moduleId = moduleList.m_128778_(i);
                                // Ids that ModuleDefinitions does not resolve are still listed, in
                                // red, with the raw id.
                                var def = ModuleDefinitions.fromId(moduleId);
                                if (def != null) {
                                    tooltipComponents.add(
                                            Component.m_237113_(" - " + def.getName())
                                                    .m_130940_(ChatFormatting.GREEN)
                                    );
                                } else {
                                    tooltipComponents.add(
                                            Component.m_237113_(" - 未知模块 (" + moduleId + ")")
                                                    .m_130940_(ChatFormatting.RED)
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
