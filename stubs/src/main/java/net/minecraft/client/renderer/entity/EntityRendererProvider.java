// Stand-in for Minecraft's EntityRendererProvider: makes a renderer from a context that bakes model layers.
package net.minecraft.client.renderer.entity;

import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        /** Bakes the layer registered under this location into a fresh part tree. */
        public ModelPart m_174023_(ModelLayerLocation location) {
            Supplier<LayerDefinition> layer = EntityRenderers.LAYER_DEFINITIONS.get(location);
            if (layer == null) {
                throw new IllegalArgumentException("No model for layer " + location);
            }
            return layer.get().bakeRoot();
        }
    }
}
