// Stand-in for tacz's GunData: inaccuracy by type and the times, in seconds, that the mixin reads.
package com.tacz.guns.resource.pojo.data.gun;

import java.util.Map;

public record GunData(Map<InaccuracyType, Float> inaccuracy, float aimTime, float drawTime, float boltActionTime,
                      float emptyReloadTime) {
    public Map<InaccuracyType, Float> getInaccuracy() {
        return inaccuracy;
    }

    public float getAimTime() {
        return aimTime;
    }

    public float getDrawTime() {
        return drawTime;
    }

    public float getBoltActionTime() {
        return boltActionTime;
    }

    public ReloadData getReloadData() {
        // A new record is built on every call, whereas tacz's GunData returns reload data it
        // already holds.
        return new ReloadData(new Cooldown(emptyReloadTime));
    }

    public record ReloadData(Cooldown cooldown) {
        public Cooldown getCooldown() {
            return cooldown;
        }
    }

    public record Cooldown(float emptyTime) {
        public float getEmptyTime() {
            return emptyTime;
        }
    }
}
