// Stand-in for touhoulittlemaid's ItemsUtil: finds a slot by a filter.
package com.github.tartaricacid.touhoulittlemaid.util;

import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;

public final class ItemsUtil {
    public static int findStackSlot(CombinedInvWrapper inventory, Predicate<ItemStack> filter) {
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            if (filter.test(inventory.getStackInSlot(slot))) return slot;
        }
        return -1;
    }
}
