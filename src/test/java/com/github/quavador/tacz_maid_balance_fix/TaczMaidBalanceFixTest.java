/*
 * Constructs the mod and checks that the stub loading context now holds the very COMMON_SPEC
 * instance under the common config type.
 */
package com.github.quavador.tacz_maid_balance_fix;

import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class TaczMaidBalanceFixTest {
    @Test
    void constructingTheModRegistersTheCommonConfig() {
        new TaczMaidBalanceFix();
        assertSame(ModConfigHolder.COMMON_SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
    }
}
