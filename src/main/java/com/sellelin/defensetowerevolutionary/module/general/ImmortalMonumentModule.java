/*
 * Installs a tower module that multiplies four vanilla attributes, keyed by the max health, armor,
 * toughness and attack damage stats. When the definition's SIZE_INCREASE flag is set, it also
 * swaps the tower for its registered enlarged variant. The swap saves the current tower to a tag
 * and builds the large type from that tag. The new tower gets a fresh UUID and the old one's
 * position, rotation, motion and name, and is added to the level. Whichever of the two did not
 * take over is then discarded.
 */
package com.sellelin.defensetowerevolutionary.module.general;

import com.sellelin.defensetowerevolutionary.entity.tower.general.BaseTower;
import com.sellelin.defensetowerevolutionary.module.moduledata.AttributeModifierHelper;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleDefinitions;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleEffects;
import com.sellelin.defensetowerevolutionary.module.moduledata.ModuleStat;
import com.sellelin.defensetowerevolutionary.regester.ModTags;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public class ImmortalMonumentModule extends ModuleItem {
    public ImmortalMonumentModule(Properties properties, ModuleDefinitions definition) {
        super(properties, definition);
    }

    @Override
    protected void applyModuleEffect(LivingEntity target){
        ModuleEffects effects = definition.getEffects();
        String modifierName = getModuleTypeFromId(definition.getId());
        AttributeModifierHelper.applyMultiplierModifier(target, Attributes.f_22276_, modifierName, effects.getMultiply(ModuleStat.MAX_HEALTH.getKey()));
        AttributeModifierHelper.applyMultiplierModifier(target, Attributes.f_22284_, modifierName, effects.getMultiply(ModuleStat.ARMOR.getKey()));
        AttributeModifierHelper.applyMultiplierModifier(target, Attributes.f_22285_, modifierName, effects.getMultiply(ModuleStat.TOUGHNESS.getKey()));
        AttributeModifierHelper.applyMultiplierModifier(target, Attributes.f_22281_, modifierName, effects.getMultiply(ModuleStat.ATTACK_DAMAGE.getKey()));
    }

    /**
     * The swap runs last, after the install record, the full heal and the ambient line count have
     * landed on the tower, so the saved tag carries them to the tower that stays.
     */
    @Override
    protected void additionalOperationsWithSuccess(Player player, LivingEntity target) {
        super.additionalOperationsWithSuccess(player, target);
        ModuleEffects effects = definition.getEffects();
        boolean sizeIncrease = effects.getBoolean(ModuleStat.SIZE_INCREASE.getKey());
        if (sizeIncrease){
            // The swap runs only when the level's f_46443_ flag is false and the target is a
            // BaseTower. In every other case the install stays a plain one.
            if (target.m_9236_().f_46443_ || !(target instanceof BaseTower)) return;
            // Types already in the LARGE_TOWERS tag are not enlarged again, so installing this
            // module a second time never looks up a 'large_large_' id.
            if (target.m_6095_().m_204039_(ModTags.LARGE_TOWERS)) return;
            EntityType<?> originalType = target.m_6095_();

            ResourceLocation originalKey = ForgeRegistries.ENTITY_TYPES.getKey(originalType);
            if (originalKey == null) return;

            // The enlarged variant is registered under the same id prefixed with "large_"
            ResourceLocation largeKey = new ResourceLocation(originalKey.m_135827_(), "large_" + originalKey.m_135815_());
            // For a key such as ns:arrow_tower this asks for ns:large_arrow_tower. If nothing is
            // registered there, the tower stays as it is.
            EntityType<?> largeType = ForgeRegistries.ENTITY_TYPES.getValue(largeKey);

            if (largeType == null) return;
            CompoundTag tag = new CompoundTag();
            // The tag is saved after the multipliers and the install were applied, so the new
            // entity is built from the already-modified state.
            target.m_20240_(tag);
            Entity newEntity = largeType.m_20615_(target.m_9236_());
            if (newEntity == null) return;
            newEntity.m_20258_(tag);
            // The loaded tag holds the old entity's UUID, and the old entity is still in the level
            // at this point. So the copy gets a fresh random UUID before it is added.
            newEntity.m_20084_(UUID.randomUUID());
            newEntity.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            newEntity.m_146922_(target.m_146908_());
            newEntity.m_146926_(target.m_146909_());
            newEntity.m_20256_(target.m_20184_());
            // The name is copied only when m_8077_ is true, carrying over both m_7770_ and the
            // m_20151_ flag.
            if (target.m_8077_()){
                newEntity.m_6593_(target.m_7770_());
                newEntity.m_20340_(target.m_20151_());
            }
            // The copy is added before the old tower is discarded. If adding fails, the copy is
            // thrown away and the original remains with its recorded modules.
            boolean added = target.m_9236_().m_7967_(newEntity);
            if (added){
                target.m_146870_();
            }else {
                newEntity.m_146870_();
            }
        }
    }
}
