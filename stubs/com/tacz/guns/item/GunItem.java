// Stand-in for tacz's gun item: its id, fire mode and magazine, and whether each shot owes a bolt.
package com.tacz.guns.item;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GunItem implements IGun {
    public final ResourceLocation gunId;
    public final FireMode fireMode;
    public final int magazineSize;
    public final boolean boltAction;
    public int rounds;

    public GunItem(ResourceLocation gunId, FireMode fireMode, int magazineSize, boolean boltAction) {
        this.gunId = gunId;
        this.fireMode = fireMode;
        this.magazineSize = magazineSize;
        this.boltAction = boltAction;
        this.rounds = magazineSize;
    }

    @Override
    public ResourceLocation getGunId(ItemStack stack) {
        return gunId;
    }

    @Override
    public FireMode getFireMode(ItemStack stack) {
        return fireMode;
    }
}
