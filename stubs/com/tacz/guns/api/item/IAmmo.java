// Stand-in for tacz's IAmmo: the ammo side of an item.
package com.tacz.guns.api.item;

import net.minecraft.world.item.ItemStack;

public interface IAmmo {
    static IAmmo getIAmmoOrNull(ItemStack stack) {
        return stack.getItem() instanceof IAmmo ammo ? ammo : null;
    }

    boolean isAmmoOfGun(ItemStack gun, ItemStack ammo);
}
