/*
 * Base class for tower module items. Using one on a living entity applies the subclass's attribute
 * change and records the module id in the entity's persistent data under
 * defensetowerevolutionary/install_module. An installed module of the same family is swapped out
 * and dropped back to the player, where a family is the id with its last '-' part cut off, so
 * 'x-1' and 'x-2' replace each other. Subclasses supply applyModuleEffect and may override
 * canUseOnTarget, checkModuleType or additionalOperationsWithSuccess, which runs after every other
 * step.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.mojang.logging.LogUtils;
import com.sellelin.defensetowerevolutionary.entity.tower.general.BaseTower;
import com.sellelin.defensetowerevolutionary.entity.tower.helltower.tower.HellTower;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;
import com.sellelin.defensetowerevolutionary.regester.ModItems;
import com.sellelin.defensetowerevolutionary.regester.SoundsRegister;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.checkerframework.checker.nullness.qual.Nullable;
import org.slf4j.Logger;

public abstract class ModuleItem extends Item {
    private static final Logger LOGGER = LogUtils.getLogger();
    protected final ModuleDefinitions definition;

    public ModuleItem(Properties properties, ModuleDefinitions definition) {
        super(properties);
        this.definition = definition;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Targets that fail canUseOnTarget are refused with no sound, particles or change. Only a
        // failed checkModuleType plays the refusal sound.
        if (!canUseOnTarget(target)) return InteractionResult.FAIL;
        if (checkModuleType(target)) {
            // The clash lookup must run before updateEntityNBT. Once the new id is appended, it
            // would match its own family and be found as the last match.
            String clashId = findSamePrefixModule(target);
            applyModuleEffect(target);
            updateEntityNBT(target, clashId);
            if (clashId != null) returnModuleToPlayer(player, clashId);
            // One item is used up unless m_7500_ is true for the player. The displaced module
            // comes back as a separate dropped item in either case.
            if (!player.m_7500_()) {
                stack.m_41774_(1);
            }
            // This runs after applyModuleEffect, so the m_21233_ value it reads already includes
            // the new modifiers.
            target.m_21153_(target.m_21233_());
            playSuccessEffects(player, target);
            // This runs last, once the record, health and effects are in place;
            // ImmortalMonumentModule relies on that order when it replaces the entity.
            additionalOperationsWithSuccess(player, target);
            return InteractionResult.SUCCESS;
        } else {
            playFailureEffect(player, target);
            return InteractionResult.FAIL;
        }
    }

    protected boolean canUseOnTarget(LivingEntity target) {
        return target instanceof BaseTower;
    }

    protected boolean checkModuleType(LivingEntity target) {
        return true;
    }

    protected abstract void applyModuleEffect(LivingEntity target);

    /**
     * Removes the first entry equal to clashId, then appends this module's id, creating the
     * compound and the list when they are absent. For example, ['a-1','b-2'] with new id 'a-2' and
     * clash 'a-1' becomes ['b-2','a-2']. Installing the same id again removes and re-adds it,
     * moving it to the end.
     */
    protected void updateEntityNBT(LivingEntity target, String clashId) {
        CompoundTag persistentData = target.getPersistentData();
        CompoundTag modData = persistentData.m_128469_("defensetowerevolutionary");
        if (!persistentData.m_128441_("defensetowerevolutionary")) {
            persistentData.m_128365_("defensetowerevolutionary", modData);
        }
        ListTag moduleList;
        if (modData.m_128425_("install_module", 9)) {
            moduleList = modData.m_128437_("install_module", 8);
        } else {
            moduleList = new ListTag();
        }
        if (clashId != null) {
            for (int i = 0; i < moduleList.size(); i++) {
                String id = moduleList.m_128778_(i);
                if (id.equals(clashId)) {
                    moduleList.remove(i);
                    break;
                }
            }
        }
        moduleList.add(StringTag.m_129297_(definition.getId()));
        modData.m_128365_("install_module", moduleList);
        persistentData.m_128365_("defensetowerevolutionary", modData);
    }

    /**
     * Scans every installed id and returns the last one whose family matches this module's, or
     * null when the list is missing or has no match. More than one match is only logged along with
     * the full list, and the last match still wins.
     */
    protected String findSamePrefixModule(LivingEntity target) {
        String prefix = getModuleTypeFromId(definition.getId());
        String conflictId = null;
        CompoundTag modData = target.getPersistentData().m_128469_("defensetowerevolutionary");
        if (modData.m_128425_("install_module", 9)) {
            ListTag moduleList = modData.m_128437_("install_module", 8);
            int count = 0;
            for (int i = 0; i < moduleList.size(); i++) {
                String id = moduleList.m_128778_(i);
                if (getModuleTypeFromId(id).equals(prefix)) {
                    count++;
                    conflictId = id;
                }
            }
            if (count > 1) {
                LOGGER.warn("实体 {} 存在多个相同前缀的模块，前缀={}", target, prefix);
                List<String> allModules = new ArrayList<>();
                for (int i = 0; i < moduleList.size(); i++) {
                    allModules.add(moduleList.m_128778_(i));
                }
                LOGGER.warn("当前 install_module 所有模块: {}", allModules);
            }
        }
        return conflictId;
    }

    /**
     * Drops one item of the displaced module one block above the player instead of putting it in
     * the inventory. A null player, a null or empty id, or an id with no registered item returns
     * nothing; the last case logs an error first.
     */
    protected void returnModuleToPlayer(Player player, String moduleId) {
        if (player == null || moduleId == null || moduleId.isEmpty()) return;
        Item item = ModItems.getItemByModuleId(moduleId);
        if (item == null) {
            LOGGER.error("无法找到模块ID {} 对应的物品", moduleId);
            return;
        }
        ItemStack stack = new ItemStack(item);
        player.m_9236_().m_7967_(new ItemEntity(player.m_9236_(),
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), stack));
    }

    /**
     * Cuts at the last '-' only when that dash is not the first character. So 'a-b-2' gives 'a-b',
     * while 'abc' and '-2' come back whole.
     */
    public String getModuleTypeFromId(String id) {
        int lastDash = id.lastIndexOf('-');
        if (lastDash > 0) {
            return id.substring(0, lastDash);
        }
        return id;
    }

    /**
     * The sound plays only when the level's f_46443_ flag is false. The ring of particles is
     * spawned whichever side calls this.
     */
    protected void playSuccessEffects(Player player, LivingEntity target) {
        if (!target.m_9236_().f_46443_) {
            target.m_9236_().m_6263_(player, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_12275_, target.m_5720_(), 1.0f, 1.0f);
        }
        double x = target.m_20185_();
        double y = target.m_20186_() + target.m_20206_() * 0.5;
        double z = target.m_20189_();
        // Eight particles 45 degrees apart circle the entity at half its m_20206_ height, 0.8
        // times m_20205_ from the centre, each moving up at 0.1. For i = 2 the angle is pi / 2, so
        // the offset lies wholly on z.
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * 2 * i / 8;
            double offsetX = Math.cos(angle) * target.m_20205_() * 0.8;
            double offsetZ = Math.sin(angle) * target.m_20205_() * 0.8;
            target.m_9236_().m_7106_(ParticleTypes.f_123750_, x + offsetX, y, z + offsetZ, 0, 0.1, 0);
        }
    }

    protected void playFailureEffect(Player player, LivingEntity target) {
        if (!target.m_9236_().f_46443_) {
            target.m_9236_().m_6263_(player, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundsRegister.SOUND_MODULE_REFUSE.get(),
                    target.m_5720_(), 1.0f, 1.0f);
        }
    }

    public String getModuleDescription() {
        return definition.getDescription();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
        String desc = getModuleDescription();
        if (!desc.isEmpty()) {
            String[] lines = desc.split("\n");
            for (String line : lines) {
                tooltipComponents.add(Component.m_237113_(line).m_130940_(ChatFormatting.BLUE));
            }
        }
    }

    /**
     * Returning false stops the held item from replaying its equip animation when the stack
     * changes, such as after a use shrinks it.
     */
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    /**
     * Each successful install on a HellTower raises its ambient line count by one, for example
     * from 2 to 3.
     */
    protected void additionalOperationsWithSuccess(Player player, LivingEntity target) {
        if (target instanceof HellTower hellTower) {
            hellTower.setAmbientLineCount(hellTower.getAmbientLineCount() + 1);
        }
    }
}
