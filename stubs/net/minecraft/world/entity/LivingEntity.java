// Stand-in for Minecraft's LivingEntity, with the IGunOperator state that the tacz mod adds to every living entity.
package net.minecraft.world.entity;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.item.GunItem;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LivingEntity implements IGunOperator {
    private final double x;
    private final double eyeY;
    private final double z;
    private final ItemStack mainHand;
    private final UUID uuid = UUID.randomUUID();
    private final RandomSource random = new RandomSource();
    private final CompoundTag persistentData = new CompoundTag();
    private ItemStack drawn;
    private boolean aiming;
    private boolean boltOwed;
    public float lastShotPitch;
    public float lastShotYaw;

    public LivingEntity(double x, double eyeY, double z, ItemStack mainHand) {
        this.x = x;
        this.eyeY = eyeY;
        this.z = z;
        this.mainHand = mainHand;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20188_() {
        return eyeY;
    }

    public double m_20189_() {
        return z;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public float m_20270_(LivingEntity other) {
        // Distance here runs between eye positions, while Minecraft's distanceTo measures between
        // the entities' feet positions.
        double dx = x - other.x, dy = eyeY - other.eyeY, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    @Override
    public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw) {
        // This stub never answers COOL_DOWN, so the gun's fire rate spaces no shots here, unlike
        // tacz.
        GunItem gun = (GunItem) mainHand.getItem();
        if (drawn != mainHand) return ShootResult.NOT_DRAW;
        if (boltOwed) return ShootResult.NEED_BOLT;
        if (gun.rounds == 0) return ShootResult.NO_AMMO;
        gun.rounds--;
        lastShotPitch = pitch.get();
        lastShotYaw = yaw.get();
        boltOwed = gun.boltAction;
        return ShootResult.SUCCESS;
    }

    @Override
    public boolean getSynIsAiming() {
        return aiming;
    }

    @Override
    public void aim(boolean aim) {
        aiming = aim;
    }

    @Override
    public void draw(Supplier<ItemStack> stack) {
        drawn = stack.get();
    }

    @Override
    public void bolt() {
        boltOwed = false;
    }

    @Override
    public void reload() {
        // The magazine refills at once without using ammo, whereas tacz's reload takes time and
        // consumes ammo.
        if (mainHand.getItem() instanceof GunItem gun) gun.rounds = gun.magazineSize;
    }
}
