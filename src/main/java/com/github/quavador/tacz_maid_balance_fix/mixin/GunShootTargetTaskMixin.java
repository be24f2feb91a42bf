/*
 * Replaces the maid's gun attack: the handler runs at the head of performGunAttack and sets a
 * return value on every path, so the original body never runs, and the returned number is the wait
 * before the next attack. Per-maid state lives in the maid's persistent tag under four keys: shots
 * left in the current burst, a post-reload countdown, and the gun and target that this state
 * belongs to. Each call aims at the target, adds spread scaled by the category settings and fires
 * once. It then picks the wait from the fire mode, the burst state, any change of aim, or the
 * shoot result.
 */
package com.github.quavador.tacz_maid_balance_fix.mixin;

import com.github.quavador.tacz_maid_balance_fix.ModConfigHolder;
import com.github.tartaricacid.touhoulittlemaid.compat.gun.tacz.TacInnerCompat;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.util.ItemsUtil;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.GunTabType;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TacInnerCompat.class, remap = false)
public abstract class GunShootTargetTaskMixin {
    /**
     * The keys carry a mod-specific prefix so they stay apart from other entries in the shared
     * persistent tag.
     */
    @Unique
    private static final String maidTaczBalanceFix$remainingKey = "maid_tacz_balance_fix_burst_remaining";
    @Unique
    private static final String maidTaczBalanceFix$gunKey = "maid_tacz_balance_fix_burst_gun";
    @Unique
    private static final String maidTaczBalanceFix$targetKey = "maid_tacz_balance_fix_burst_target";
    @Unique
    private static final String maidTaczBalanceFix$reloadPostDelayKey = "maid_tacz_balance_fix_reload_post_delay";

    @Inject(method = "performGunAttack(Lcom/github/tartaricacid/touhoulittlemaid/entity/passive/EntityMaid;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;)I", at = @At("HEAD"), cancellable = true)
    private static void maidTaczBalanceFix$performGunAttack(EntityMaid shooter, LivingEntity target, ItemStack gunItem, CallbackInfoReturnable<Integer> cir) {
        IGun iGun = IGun.getIGunOrNull(gunItem);
        // An item that is not a gun clears the burst state and returns 100, the longest wait used
        // here, so the maid idles before it tries again.
        if (iGun == null) {
            maidTaczBalanceFix$clearBurstState(shooter);
            cir.setReturnValue(100); // 等待怠速冷却
            return;
        }

        ResourceLocation gunId = iGun.getGunId(gunItem);
        Optional<CommonGunIndex> optional = TimelessAPI.getCommonGunIndex(gunId);
        if (optional.isEmpty()) {
            maidTaczBalanceFix$clearBurstState(shooter);
            cir.setReturnValue(100);
            return;
        }

        CommonGunIndex gunIndex = optional.get();
        String gunType = gunIndex.getType();
        ModConfigHolder.CategorySettings categorySettings = ModConfigHolder.getSettingsForType(gunType);
        GunData gunData = gunIndex.getGunData();
        CompoundTag persistentData = shooter.getPersistentData();
        String targetId = target.m_20148_().toString();
        // Switching gun or target drops any burst in progress and any pending post-reload wait, so
        // a burst counted against one enemy does not carry over to the next one.
        if (!persistentData.m_128461_(maidTaczBalanceFix$gunKey).equals(gunId.toString())
                || !persistentData.m_128461_(maidTaczBalanceFix$targetKey).equals(targetId)) {
            persistentData.m_128405_(maidTaczBalanceFix$remainingKey, 0);
            persistentData.m_128405_(maidTaczBalanceFix$reloadPostDelayKey, 0);
            persistentData.m_128359_(maidTaczBalanceFix$gunKey, gunId.toString());
            persistentData.m_128359_(maidTaczBalanceFix$targetKey, targetId);
        }

        // The post-reload countdown is spent one call at a time: each call lowers it by one and
        // asks to wait 1, so a stored 6 holds fire for six calls.
        int reloadPostDelay = persistentData.m_128451_(maidTaczBalanceFix$reloadPostDelayKey);
        if (reloadPostDelay > 0) {
            persistentData.m_128405_(maidTaczBalanceFix$reloadPostDelayKey, reloadPostDelay - 1);
            cir.setReturnValue(1);
            return;
        }

        double x = target.m_20185_() - shooter.m_20185_();
        double y = target.m_20188_() - shooter.m_20188_();
        double z = target.m_20189_() - shooter.m_20189_();
        // yaw is the negated atan2(x, z) in degrees, and pitch is the negated atan2 of y over the
        // horizontal length. For example, x=0, z=10, y=10 gives yaw 0 and pitch −45.
        float yaw = (float) -Math.toDegrees(Math.atan2(x, z));
        float pitch = (float) -Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));

        Float baseInaccuracyValue = gunData.getInaccuracy().get(InaccuracyType.STAND);
        // A missing or negative standing inaccuracy counts as 0, which leaves the shot unspread.
        float baseInaccuracy = baseInaccuracyValue != null ? Math.max(0.0F, baseInaccuracyValue) : 0.0F;
        float spread = 0.0F;

        if (ModConfigHolder.COMMON.enableInaccuracy.get()) {
            // 如果启用了额外散布，进行计算
            float baseMultiplier = categorySettings.inaccuracyMultiplier.get().floatValue();

            // 计算总散布度数：基础散布(TaCZ数值) × 枪种类系数
            // 注意：这里未加入距离修正
            spread = baseInaccuracy * baseMultiplier;
        }

        // 添加随机偏移（如果散布大于0）
        if (spread > 0.0F) {
            // The offset is (r − 0.5) × 2 × spread. With base 2.0 and multiplier 0.5, spread is
            // 1.0, so an r of 0.75 moves pitch by +0.5 degrees.
            pitch += (shooter.m_217043_().m_188501_() - 0.5F) * spread * 2.0F;
            yaw += (shooter.m_217043_().m_188501_() - 0.5F) * spread * 2.0F;
        }

        // These copies are effectively final, so the suppliers passed to shoot can capture them;
        // pitch and yaw are reassigned and cannot be captured.
        float shotPitch = pitch;
        float shotYaw = yaw;
        IGunOperator gunOperator = IGunOperator.fromLivingEntity(shooter);
        ShootResult result = gunOperator.shoot(() -> shotPitch, () -> shotYaw);
        // The value stays −1 only when the shot failed, and later branches read it only after a
        // SUCCESS result.
        int successfulShotCooldown = -1;

        if (result == ShootResult.SUCCESS) {
            FireMode fireMode = iGun.getFireMode(gunItem);
            // Semi and burst fire modes bypass the burst counter and wait 10 ticks plus a random
            // extra.
            if (fireMode == FireMode.SEMI || fireMode == FireMode.BURST) {
                persistentData.m_128405_(maidTaczBalanceFix$remainingKey, 0);
                successfulShotCooldown = 10 + shooter.m_217043_().m_188503_(5);
            } else if (!ModConfigHolder.COMMON.enableBurst.get()) {
                persistentData.m_128405_(maidTaczBalanceFix$remainingKey, 0);
                successfulShotCooldown = categorySettings.fullAutoShotDelayTicks.get();
            } else {
                int remaining = persistentData.m_128451_(maidTaczBalanceFix$remainingKey);
                // remaining counts the shots still owed after this one. At 0 a new burst starts,
                // and this shot is its first. For example, min 8, max 12 and a roll adding 2 give
                // 10 shots: remaining is set to 9, and the shot that brings it back to 0 gets the
                // random pause.
                if (remaining > 0) {
                    remaining--;
                } else {
                    int minBurst = categorySettings.minBurstCount.get();
                    int maxBurst = categorySettings.maxBurstCount.get();
                    // The swap tolerates a config where min is greater than max.
                    if (minBurst > maxBurst) {
                        int swap = minBurst;
                        minBurst = maxBurst;
                        maxBurst = swap;
                    }

                    int burstCount = minBurst;
                    // Equal bounds skip the roll and give exactly min shots; the sniper default is
                    // 1.
                    if (maxBurst > minBurst) {
                        burstCount += shooter.m_217043_().m_188503_(maxBurst - minBurst + 1);
                    }
                    remaining = burstCount - 1;
                }

                persistentData.m_128405_(maidTaczBalanceFix$remainingKey, remaining);
                // 相同种类枪械全自动过程中的冷却
                successfulShotCooldown = remaining > 0 ? categorySettings.fullAutoShotDelayTicks.get() : maidTaczBalanceFix$getRandomBurstIntervalTicks(shooter, categorySettings);
            }
        }

        // 针对狙击枪的特殊处理
        String sniper = GunTabType.SNIPER.name().toLowerCase(Locale.ENGLISH);
        // A sniper that is not aiming starts aiming and waits the aim time × 20 plus 2 ticks, or
        // the shot cooldown if that is longer after a success. For example, an aim time of 0.3 s
        // gives round(6) + 2 = 8.
        if (gunIndex.getType().equals(sniper) && !gunOperator.getSynIsAiming()) {
            // 如果是狙击枪且没有瞄准，则强制瞄准
            gunOperator.aim(true);
            // 设置等待时间为动画时间 + 2
            int aimCooldown = Math.round(gunData.getAimTime() * 20) + 2;
            cir.setReturnValue(result == ShootResult.SUCCESS ? Math.max(aimCooldown, successfulShotCooldown) : aimCooldown);
            return;
        }

        // 非狙击枪的瞄准逻辑（使用动画时间的延迟）
        if (!gunIndex.getType().equals(sniper)) {
            float distance = shooter.m_20270_(target);
            float radius = shooter.m_21535_();
            // Other guns lower their sights when the target is within radius and raise them beyond
            // it, and each change returns the same aim-based wait. If the aim is already right,
            // control falls through to the result handling.
            if (distance <= radius && gunOperator.getSynIsAiming()) {
                gunOperator.aim(false);
                // 设置等待时间为动画时间 + 2
                int aimCooldown = Math.round(gunData.getAimTime() * 20) + 2;
                cir.setReturnValue(result == ShootResult.SUCCESS ? Math.max(aimCooldown, successfulShotCooldown) : aimCooldown);
                return;
            } else if (distance > radius && !gunOperator.getSynIsAiming()) {
                gunOperator.aim(true);
                // 设置等待时间为动画时间 + 2
                int aimCooldown = Math.round(gunData.getAimTime() * 20) + 2;
                cir.setReturnValue(result == ShootResult.SUCCESS ? Math.max(aimCooldown, successfulShotCooldown) : aimCooldown);
                return;
            }
        }

        if (result == ShootResult.SUCCESS) {
            cir.setReturnValue(successfulShotCooldown);
        } else if (result == ShootResult.NOT_DRAW) {
            // Each recovery action returns its gun-data duration in seconds × 20 plus 2 ticks; a
            // 0.5 s draw waits 12.
            gunOperator.draw(shooter::m_21205_);
            cir.setReturnValue(Math.round(gunData.getDrawTime() * 20) + 2);
        } else if (result == ShootResult.NEED_BOLT) {
            gunOperator.bolt();
            cir.setReturnValue(Math.round(gunData.getBoltActionTime() * 20) + 2);
        } else if (result == ShootResult.NO_AMMO) {
            // Running dry ends the burst and arms the post-reload countdown. For example, 0.3 s
            // becomes 6 one-call waits that start after the reload wait has passed.
            persistentData.m_128405_(maidTaczBalanceFix$remainingKey, 0);
            int postReloadDelayTicks = Math.max(0, (int)Math.round(categorySettings.reloadPostCooldownSeconds.get() * 20.0));
            persistentData.m_128405_(maidTaczBalanceFix$reloadPostDelayKey, postReloadDelayTicks);
            CombinedInvWrapper availableInv = shooter.getAvailableInv(true);
            ItemsUtil.findStackSlot(availableInv, stack -> {
                IAmmo ammo = IAmmo.getIAmmoOrNull(stack);
                return ammo != null && ammo.isAmmoOfGun(gunItem, stack);
            });
            gunOperator.reload();
            // The wait uses the empty-magazine reload time, in ticks, plus 2.
            cir.setReturnValue(Math.round(gunData.getReloadData().getCooldown().getEmptyTime() * 20) + 2 );
        } else if (result == ShootResult.ID_NOT_EXIST || result == ShootResult.NOT_GUN) {
            // An unknown gun id or a non-gun resets all state and idles, the same as the early
            // exits.
            maidTaczBalanceFix$clearBurstState(shooter);
            cir.setReturnValue(100);
        } else if (result == ShootResult.COOL_DOWN) {
            // A shot refused for cooldown is retried after the category's per-shot delay.
            cir.setReturnValue(categorySettings.fullAutoShotDelayTicks.get());
        } else {
            cir.setReturnValue(20);
        }
    }

    /**
     * Returns a pause in ticks drawn between the min and max seconds, swapping the two if they are
     * misordered. For example, 0.5 and 1.0 s with a random factor of 0.5 gives 0.75 s, which
     * rounds to 15 ticks.
     */
    @Unique
    private static int maidTaczBalanceFix$getRandomBurstIntervalTicks(EntityMaid shooter, ModConfigHolder.CategorySettings categorySettings) {
        double minSeconds = categorySettings.minBurstIntervalSeconds.get();
        double maxSeconds = categorySettings.maxBurstIntervalSeconds.get();
        if (minSeconds > maxSeconds) {
            double swap = minSeconds;
            minSeconds = maxSeconds;
            maxSeconds = swap;
        }

        double seconds = minSeconds;
        if (maxSeconds > minSeconds) {
            seconds += shooter.m_217043_().m_188500_() * (maxSeconds - minSeconds);
        }
        return Math.max(0, (int)Math.round(seconds * 20.0));
    }

    @Unique
    private static void maidTaczBalanceFix$clearBurstState(EntityMaid shooter) {
        // Zeroes both counters and removes the gun and target keys, so the state is rebuilt on the
        // next attack.
        CompoundTag data = shooter.getPersistentData();

        data.m_128405_(maidTaczBalanceFix$remainingKey, 0);
        data.m_128405_(maidTaczBalanceFix$reloadPostDelayKey, 0);
        data.m_128473_(maidTaczBalanceFix$gunKey);
        data.m_128473_(maidTaczBalanceFix$targetKey);
    }
}
