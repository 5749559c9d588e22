// Stand-in for the host (Minecraft 1.18): net.minecraft.client.model.HumanoidModel, a body model of parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart f_102808_ = new ModelPart(); // head
    public final ModelPart f_102809_ = new ModelPart(); // hat
    public final ModelPart f_102810_ = new ModelPart(); // body
    public final ModelPart f_102811_ = new ModelPart(); // rightArm
    public final ModelPart f_102812_ = new ModelPart(); // leftArm
    public final ModelPart f_102813_ = new ModelPart(); // rightLeg
    public final ModelPart f_102814_ = new ModelPart(); // leftLeg

    public void m_8009_(boolean visible) { // setAllVisible
        for (ModelPart p : new ModelPart[] {f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_}) p.f_104207_ = visible;
    }
}
