/*
 * Checks by identity that getSettingsForType maps upper- and mixed-case names to the matching
 * category settings, and that a null or unknown name falls back to the rifle settings.
 */
package com.github.quavador.tacz_maid_balance_fix;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ModConfigHolderTest {
    @Test
    void findsCategoriesInAnyCaseAndFallsBackToRifle() {
        assertSame(ModConfigHolder.COMMON.smg, ModConfigHolder.getSettingsForType("SMG"));
        assertSame(ModConfigHolder.COMMON.sniper, ModConfigHolder.getSettingsForType("Sniper"));
        assertSame(ModConfigHolder.COMMON.rifle, ModConfigHolder.getSettingsForType(null));
        assertSame(ModConfigHolder.COMMON.rifle, ModConfigHolder.getSettingsForType("laser"));
    }
}
