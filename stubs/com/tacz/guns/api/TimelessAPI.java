// Stand-in for tacz's TimelessAPI: the gun indexes, which the host side fills (tacz does from its gun packs).
package com.tacz.guns.api;

import com.tacz.guns.resource.index.CommonGunIndex;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public final class TimelessAPI {
    public static final Map<ResourceLocation, CommonGunIndex> GUN_INDEXES = new HashMap<>();

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(GUN_INDEXES.get(gunId));
    }
}
