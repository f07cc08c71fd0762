// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, saved and loaded as the game does.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.computeIfAbsent(attribute, supplier::createInstance);
    }

    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = m_22146_(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        }
        return instance.m_22135_();
    }

    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance instance : instances.values()) {
            if (instance == null) {
                continue;
            }
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("Name", ForgeRegistries.ATTRIBUTES.getKey(instance.m_22099_()).toString());
            tag.m_128347_("Base", instance.m_22115_());
            ListTag modifiers = new ListTag();
            // Saves every modifier; Minecraft saves only permanent ones, so transient modifiers
            // are not written.
            for (AttributeModifier modifier : instance.m_22122_()) {
                modifiers.add(modifier.m_22219_());
            }
            if (!modifiers.isEmpty()) {
                tag.m_128365_("Modifiers", modifiers);
            }
            list.add(tag);
        }
        return list;
    }

    public void m_22168_(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(tag.m_128461_("Name")));
            AttributeInstance instance = attribute == null ? null : m_22146_(attribute);
            if (instance == null) {
                continue;
            }
            instance.m_22100_(tag.m_128459_("Base"));
            // Clears the old modifiers and re-adds the loaded ones, throwing on a repeated id;
            // Minecraft keeps existing modifiers and puts the loaded ones in by id, marked
            // permanent.
            for (AttributeModifier modifier : java.util.List.copyOf(instance.m_22122_())) {
                instance.m_22120_(modifier.m_22209_());
            }
            ListTag modifiers = tag.m_128437_("Modifiers", 10);
            for (int j = 0; j < modifiers.size(); j++) {
                instance.m_22125_(AttributeModifier.m_22212_(modifiers.m_128728_(j)));
            }
        }
    }
}
