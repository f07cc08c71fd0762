// Stand-in for Minecraft's LivingEntityRenderer: poses the entity's model and draws it into its texture's buffer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    /** Packed overlay for "no hurt tint, no white flash" (v = 10 in the overlay texture). */
    private static final int NO_OVERLAY = 10 << 16;

    protected M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public M getModel() {
        return model;
    }

    /**
     * Turns the model to face the yaw and flips it from model space (y down, 24 pixels to the
     * feet) to world space, with the scale hook in between, then sets up and draws it.
     */
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        poseStack.m_85850_().m_252922_().rotateY((float) Math.toRadians(180.0F - yaw));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, poseStack, partialTick);
        poseStack.m_85837_(0.0, -1.501, 0.0);
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);
        model.m_7695_(poseStack, buffers.getBuffer(m_5478_(entity)), light, NO_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }
}
