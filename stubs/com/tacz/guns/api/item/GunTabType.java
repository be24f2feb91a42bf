// Stand-in for tacz's GunTabType: only the category that the mixin names.
package com.tacz.guns.api.item;

public enum GunTabType {
    SNIPER
}
