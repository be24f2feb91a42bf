// Stand-in for tacz's IGunOperator: what a living entity does with a gun; LivingEntity implements it.
package com.tacz.guns.api.entity;

import java.util.function.Supplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity entity) {
        return entity;
    }

    ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw);

    boolean getSynIsAiming();

    void aim(boolean aim);

    void draw(Supplier<ItemStack> stack);

    void bolt();

    void reload();
}
