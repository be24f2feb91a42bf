/*
 * Builds one Forge common config spec in a static block: a General section with two on/off
 * switches, then seven gun-category sections. Each category section defines the same seven
 * range-checked values with its own defaults. Every Common and CategorySettings constructor pushes
 * and pops its own section on the shared builder, so all of them must run before build() is
 * called. getSettingsForType maps a gun-type string, ignoring case, to one of the category
 * sections.
 */
package com.github.quavador.tacz_maid_balance_fix;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfigHolder {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        // Order matters: the Common constructor records every define on this builder, so calling
        // build() afterwards yields a spec that holds all sections.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        COMMON = new Common(builder);
        COMMON_SPEC = builder.build();
    }

    /**
     * Each field is a config handle that is read with get() at the point of use, not a copied
     * value.
     */
    public static class Common {
        public final ForgeConfigSpec.BooleanValue enableBurst;
        public final ForgeConfigSpec.BooleanValue enableInaccuracy;

        // 手枪配置
        public final CategorySettings pistol;
        // 冲锋枪配置
        public final CategorySettings smg;
        // 霰弹枪配置
        public final CategorySettings shotgun;
        // 步枪配置
        public final CategorySettings rifle;
        // 狙击枪配置
        public final CategorySettings sniper;
        // 轻机枪配置
        public final CategorySettings mg;
        // RPG配置
        public final CategorySettings rpg;

        public Common(ForgeConfigSpec.Builder builder) {
            builder.push("General");
            enableBurst = builder.comment("Enable or disable the maid full-auto burst-fire modification.")
                    .define("enableBurst", true);
            enableInaccuracy = builder.comment("Enable or disable additional maid aiming inaccuracy.")
                    .define("enableInaccuracy", true);
            builder.pop();

            // Defaults are positional in CategorySettings parameter order: min/max burst count,
            // min/max burst interval seconds, inaccuracy multiplier, full-auto shot delay ticks,
            // post-reload seconds. For example, an SMG fires bursts of 8 to 12 shots with 0.5 to
            // 0.75 s pauses and fires one shot per tick inside a burst.
            pistol = new CategorySettings(builder, "Pistol Settings",
                    3, 6, 0.50, 1.00, 0.50, 1, 0.30);
            smg = new CategorySettings(builder, "SMG Settings",
                    8, 12, 0.50, 0.75, 0.75, 1, 0.30);
            shotgun = new CategorySettings(builder, "Shotgun Settings",
                    3, 6, 1.00, 2.00, 0.25, 1, 0.50);
            rifle = new CategorySettings(builder, "Rifle Settings",
                    4, 8, 0.75, 1.50, 0.50, 1, 0.80);
            // Min and max burst count are both 1, so a full-auto sniper fires a single shot and
            // then pauses 1.5 to 2.5 s.
            sniper = new CategorySettings(builder, "Sniper Settings",
                    1, 1, 1.50, 2.50, 0.10, 1, 2.00);
            mg = new CategorySettings(builder, "MG Settings",
                    32, 64, 1.25, 2.50, 1.00, 1, 1.50);
            rpg = new CategorySettings(builder, "RPG Settings",
                    1, 6, 1.00, 2.00, 0.25, 1, 0.75);
        }
    }

    /**
     * Defines one named section of seven keys. Each min/max pair is two separate keys with no
     * cross-check, so min may be set above max; the burst code swaps such pairs before using them.
     */
    public static class CategorySettings {
        public final ForgeConfigSpec.IntValue minBurstCount;
        public final ForgeConfigSpec.IntValue maxBurstCount;
        public final ForgeConfigSpec.DoubleValue minBurstIntervalSeconds;
        public final ForgeConfigSpec.DoubleValue maxBurstIntervalSeconds;
        public final ForgeConfigSpec.DoubleValue inaccuracyMultiplier;
        public final ForgeConfigSpec.IntValue fullAutoShotDelayTicks;
        public final ForgeConfigSpec.DoubleValue reloadPostCooldownSeconds;

        public CategorySettings(
                ForgeConfigSpec.Builder builder,
                String categoryName,
                int defMinBurstCount,
                int defMaxBurstCount,
                double defMinBurstInterval,
                double defMaxBurstInterval,
                double defInaccuracyMultiplier,
                int defFullAutoShotDelayTicks,
                double defReloadPostCooldown) {

            // The push here and the pop at the end must pair up, or later category sections would
            // nest inside this one.
            builder.push(categoryName);

            minBurstCount = builder.comment("Minimum successful shots in one full-auto burst.")
                    .defineInRange("minBurstCount", defMinBurstCount, 1, 100);
            maxBurstCount = builder.comment("Maximum successful shots in one full-auto burst.")
                    .defineInRange("maxBurstCount", defMaxBurstCount, 1, 100);

            minBurstIntervalSeconds = builder.comment("Minimum pause between full-auto bursts, in seconds.")
                    .defineInRange("minBurstIntervalSeconds", defMinBurstInterval, 0.0, 60.0);
            maxBurstIntervalSeconds = builder.comment("Maximum pause between full-auto bursts, in seconds.")
                    .defineInRange("maxBurstIntervalSeconds", defMaxBurstInterval, 0.0, 60.0);

            inaccuracyMultiplier = builder.comment("Multiplier for TaCZ standing inaccuracy for this gun category.")
                    .defineInRange("inaccuracyMultiplier", defInaccuracyMultiplier, 0.1, 2.0);

            // The range 1 to 20 ticks keeps the full-auto delay between one tick and one second.
            fullAutoShotDelayTicks = builder.comment("Delay between successful full-auto shots, in ticks. 20 ticks = 1 second.")
                    .defineInRange("fullAutoShotDelayTicks", defFullAutoShotDelayTicks, 1, 20);
            reloadPostCooldownSeconds = builder.comment("Additional delay after the reload cooldown completes, in seconds.")
                    .defineInRange("reloadPostCooldownSeconds", defReloadPostCooldown, 0.0, 60.0);

            builder.pop();
        }
    }

    // 根据枪械类型获取对应的配置
    public static CategorySettings getSettingsForType(String type) {
        // Null and any unrecognised type, such as "launcher", fall back to the rifle section.
        // Locale.ROOT lowercasing lets "SMG" match "smg" whatever the default locale is.
        if (type == null) return COMMON.rifle;
        switch (type.toLowerCase(Locale.ROOT)) {
            case "pistol": return COMMON.pistol;
            case "smg": return COMMON.smg;
            case "shotgun": return COMMON.shotgun;
            case "rifle": return COMMON.rifle;
            case "sniper": return COMMON.sniper;
            case "mg": return COMMON.mg;
            case "rpg": return COMMON.rpg;
            default: return COMMON.rifle;
        }
    }
}
