// Stand-in for Minecraft's ItemStack: holds the item that it is a stack of.
package net.minecraft.world.item;

public class ItemStack {
    private final Object item;

    public ItemStack(Object item) {
        this.item = item;
    }

    public Object getItem() {
        return item;
    }
}
