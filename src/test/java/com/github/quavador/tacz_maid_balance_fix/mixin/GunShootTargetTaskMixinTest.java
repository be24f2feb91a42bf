/*
 * Tests the gun-attack handlers by calling TacInnerCompat.performGunAttack on stub entities. Each
 * test checks the wait it returns in ticks, the gun's rounds, the maid's aiming flag and her last
 * shot's angles. The static ModConfigHolder.COMMON is shared by all tests, so each change goes
 * through set and is undone after the test. The unchecked first call in several tests draws the
 * gun, and shooting starts on the next call.
 */
package com.github.quavador.tacz_maid_balance_fix.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.quavador.tacz_maid_balance_fix.ModConfigHolder;
import com.github.tartaricacid.touhoulittlemaid.compat.gun.tacz.TacInnerCompat;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.item.GunItem;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GunShootTargetTaskMixinTest {
    private static final ModConfigHolder.Common COMMON = ModConfigHolder.COMMON;
    private static final ModConfigHolder.CategorySettings SMG = COMMON.smg;
    private static int gunCount;
    private final List<Runnable> restores = new ArrayList<>();

    // Aim 0.5 s, draw 0.7 s, bolt 0.9 s and empty reload 2.0 s give waits of 12, 16, 20 and 42 ticks.
    private static GunItem gun(String type, FireMode fireMode, int magazine, Float standingInaccuracy) {
        // Ids stay unique because GUN_INDEXES is static, and a reused id would replace an earlier
        // gun's data.
        ResourceLocation gunId = new ResourceLocation("test", "gun" + gunCount++);
        // A null inaccuracy leaves out the STAND entry, which the no-spread gun in the aiming test
        // needs.
        Map<InaccuracyType, Float> inaccuracy = standingInaccuracy == null ? Map.of() : Map.of(InaccuracyType.STAND, standingInaccuracy);
        // Each wait is the time at 20 ticks a second plus 2, so 0.5 s gives 10 + 2 = 12.
        TimelessAPI.GUN_INDEXES.put(gunId, new CommonGunIndex(type, new GunData(inaccuracy, 0.5F, 0.7F, 0.9F, 2.0F)));
        // Only sniper guns owe a bolt after each shot.
        return new GunItem(gunId, fireMode, magazine, type.equals("sniper"));
    }

    private static EntityMaid maid(GunItem gun) {
        return new EntityMaid(0, 1.6, 0, 8, new ItemStack(gun));
    }

    private static LivingEntity target(double x, double eyeY) {
        // Each target is a new entity with its own UUID, even when it stands at the same spot.
        return new LivingEntity(x, eyeY, 0, null);
    }

    private static int attack(EntityMaid maid, LivingEntity target) {
        return TacInnerCompat.performGunAttack(maid, target, maid.m_21205_());
    }

    private static void assertWaitWithin(int min, int max, int wait) {
        assertTrue(wait >= min && wait <= max, "wait " + wait + " not within " + min + " to " + max);
    }

    private <T> void set(ForgeConfigSpec.ConfigValue<T> value, T newValue) {
        T oldValue = value.get();
        // Restores run newest first, so a value set twice ends on its value from before the first
        // set.
        restores.add(0, () -> value.set(oldValue));
        value.set(newValue);
    }

    /**
     * Exactly 3 shots per burst, 2 ticks apart, then a pause of 20 to 30 ticks (1.0 to 1.5 s).
     */
    private void setBurstsOfThree() {
        set(SMG.minBurstCount, 3);
        set(SMG.maxBurstCount, 3);
        set(SMG.fullAutoShotDelayTicks, 2);
        set(SMG.minBurstIntervalSeconds, 1.0);
        set(SMG.maxBurstIntervalSeconds, 1.5);
    }

    @AfterEach
    void restoreConfig() {
        restores.forEach(Runnable::run);
    }

    @Test
    void fullAutoFiresInBurstsWithPausesBetweenThem() {
        setBurstsOfThree();
        EntityMaid maid = maid(gun("smg", FireMode.AUTO, 100, 2.0F));
        LivingEntity target = target(4, 1.6);
        // This call draws the gun. The next two calls fire the burst's first two shots, and the
        // third returns the pause.
        attack(maid, target);
        assertEquals(2, attack(maid, target));
        assertEquals(2, attack(maid, target));
        assertWaitWithin(20, 30, attack(maid, target));

        // Swapped bounds give bursts of 1 or 2 shots, about 40 pauses in 60 shots; unswapped, every burst would be 2.
        set(SMG.minBurstCount, 2);
        set(SMG.maxBurstCount, 1);
        int pauses = 0;
        // Bursts fixed at 2 would pause on every second call, 30 times in 60, which fails the
        // strict bound.
        for (int shot = 0; shot < 60; shot++) {
            if (attack(maid, target) > 2) pauses++;
        }
        assertTrue(pauses > 30, "pauses " + pauses);
    }

    @Test
    void burstsOffAndSemiOrBurstModesWaitTheirShotDelays() {
        setBurstsOfThree();
        LivingEntity target = target(4, 1.6);
        for (FireMode fireMode : FireMode.values()) {
            EntityMaid maid = maid(gun("smg", fireMode, 10, 2.0F));
            attack(maid, target);
            set(COMMON.enableBurst, fireMode != FireMode.AUTO);
            // Bursts are off only for AUTO, which then waits 2 ticks on every shot with no pause.
            // SEMI and BURST wait 10 to 14 ticks even with bursts on.
            for (int shot = 0; shot < 5; shot++) {
                if (fireMode == FireMode.AUTO) {
                    assertEquals(2, attack(maid, target));
                } else {
                    assertWaitWithin(10, 14, attack(maid, target));
                }
            }
        }
    }

    @Test
    void aimsAtTheTargetWithinTheCategorySpread() {
        set(COMMON.enableInaccuracy, false);
        EntityMaid maid = maid(gun("smg", FireMode.AUTO, 100, 2.0F));
        LivingEntity level = target(5, 1.6);
        // A level target along +x gives yaw -90 in Minecraft's convention.
        attack(maid, level);
        attack(maid, level);
        assertEquals(-90, maid.lastShotYaw, 1e-4);
        assertEquals(0, maid.lastShotPitch, 1e-4);
        // A rise of 5 over a distance of 5 is 45 degrees, and upward pitch is negative.
        attack(maid, target(5, 6.6));
        assertEquals(-45, maid.lastShotPitch, 1e-4);

        // A standing inaccuracy of 2 with a multiplier of 0.5 spreads each angle by at most 1 degree.
        set(COMMON.enableInaccuracy, true);
        set(SMG.inaccuracyMultiplier, 0.5);
        float widest = 0;
        for (int shot = 0; shot < 30; shot++) {
            attack(maid, level);
            widest = Math.max(widest, Math.max(Math.abs(maid.lastShotYaw + 90), Math.abs(maid.lastShotPitch)));
        }
        // A value above 0 shows spread was applied, and 1.0001 allows for float rounding.
        assertTrue(widest > 0 && widest <= 1.0001F, "widest " + widest);

        // No STAND entry means no spread, even with inaccuracy on.
        EntityMaid steady = maid(gun("smg", FireMode.AUTO, 10, null));
        attack(steady, level);
        attack(steady, level);
        assertEquals(-90, steady.lastShotYaw, 1e-4);
        assertEquals(0, steady.lastShotPitch, 1e-4);
    }

    @Test
    void reloadsThenWaitsThePostReloadDelayUnlessTheTargetChanges() {
        set(SMG.reloadPostCooldownSeconds, 0.25);
        GunItem gun = gun("smg", FireMode.AUTO, 1, 2.0F);
        EntityMaid maid = maid(gun);
        LivingEntity target = target(4, 1.6);
        attack(maid, target);
        attack(maid, target);
        // The one round went on the last shot, so this call reloads and returns the 42-tick empty
        // reload wait.
        assertEquals(42, attack(maid, target));
        assertEquals(1, gun.rounds);
        // 0.25 s is 5 ticks, and each call returns 1 without firing, so the sixth call is the
        // first to fire.
        for (int call = 0; call < 5; call++) {
            assertEquals(1, attack(maid, target));
        }
        assertEquals(1, gun.rounds);
        attack(maid, target);
        assertEquals(0, gun.rounds);

        assertEquals(42, attack(maid, target));
        // A new target at the same spot skips the post-reload delay and fires at once.
        attack(maid, target(4, 1.6));
        assertEquals(0, gun.rounds);
    }

    @Test
    void aimsBySniperAndByDistance() {
        // The sniper's burst pause of 1.5 to 2.5 s outlasts her aim wait of 12 ticks.
        EntityMaid sniper = maid(gun("sniper", FireMode.AUTO, 5, 2.0F));
        // The gun is drawn before the first call, and the sniper aims even though the target is
        // only 4 blocks away.
        sniper.draw(sniper::m_21205_);
        assertWaitWithin(30, 50, attack(sniper, target(4, 1.6)));
        assertTrue(sniper.getSynIsAiming());

        EntityMaid maid = maid(gun("rifle", FireMode.AUTO, 5, 2.0F));
        assertEquals(12, attack(maid, target(12, 1.6)));
        assertTrue(maid.getSynIsAiming());
        assertEquals(12, attack(maid, target(4, 1.6)));
        assertFalse(maid.getSynIsAiming());
    }

    @Test
    void drawsWorksTheBoltAndDropsTheBurstWithoutAGun() {
        LivingEntity target = target(4, 1.6);
        GunItem sniperGun = gun("sniper", FireMode.SEMI, 5, 2.0F);
        EntityMaid sniper = maid(sniperGun);
        sniper.aim(true);
        // Draw wait 16, then a shot, then the owed bolt for 20 ticks, then a shot, leaving 3 of 5
        // rounds.
        assertEquals(16, attack(sniper, target));
        attack(sniper, target);
        assertEquals(20, attack(sniper, target));
        attack(sniper, target);
        assertEquals(3, sniperGun.rounds);

        setBurstsOfThree();
        EntityMaid maid = maid(gun("smg", FireMode.AUTO, 100, 2.0F));
        attack(maid, target);
        attack(maid, target);
        GunItem unknownGun = new GunItem(new ResourceLocation("test", "unknown"), FireMode.AUTO, 5, false);
        for (ItemStack noGun : List.of(new ItemStack("stick"), new ItemStack(unknownGun))) {
            // A stack with no known gun gives 100 ticks and resets the burst. Two 2-tick waits
            // follow, where a kept count would have given the pause by the second.
            assertEquals(100, TacInnerCompat.performGunAttack(maid, target, noGun));
            assertEquals(2, attack(maid, target));
            assertEquals(2, attack(maid, target));
        }
    }
}
