// Stand-in for touhoulittlemaid's EntityMaid: a living entity with an inventory and a restrict radius.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;

public class EntityMaid extends LivingEntity {
    private final float restrictRadius;
    private final CombinedInvWrapper inventory;

    public EntityMaid(double x, double eyeY, double z, float restrictRadius, ItemStack mainHand, ItemStack... inventory) {
        super(x, eyeY, z, mainHand);
        this.restrictRadius = restrictRadius;
        this.inventory = new CombinedInvWrapper(inventory);
    }

    /**
     * handsIncluded is ignored here, whereas the real maid adds her hand slots when it is true.
     */
    public CombinedInvWrapper getAvailableInv(boolean handsIncluded) {
        return inventory;
    }

    public float m_21535_() {
        return restrictRadius;
    }
}
