/*
 * Forge mod entry point: constructing it registers ModConfigHolder's COMMON_SPEC as the mod's
 * common config, which Forge then loads from file.
 */
package com.github.quavador.tacz_maid_balance_fix;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(TaczMaidBalanceFix.MODID)
public class TaczMaidBalanceFix {
    public static final String MODID = "tacz_maid_balance_fix";

    public TaczMaidBalanceFix() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModConfigHolder.COMMON_SPEC);
    }
}
