// Stand-in for Forge's CombinedInvWrapper: a list of item stacks.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.item.ItemStack;

public class CombinedInvWrapper {
    private final ItemStack[] stacks;

    public CombinedInvWrapper(ItemStack... stacks) {
        this.stacks = stacks;
    }

    public int getSlots() {
        return stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }
}
