// Stand-in for tacz's ammo item: fits the gun of one id.
package com.tacz.guns.item;

import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record AmmoItem(ResourceLocation gunId) implements IAmmo {
    @Override
    public boolean isAmmoOfGun(ItemStack gun, ItemStack ammo) {
        IGun iGun = IGun.getIGunOrNull(gun);
        return iGun != null && gunId.equals(iGun.getGunId(gun));
    }
}
