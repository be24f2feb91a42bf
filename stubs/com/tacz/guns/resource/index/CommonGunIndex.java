// Stand-in for tacz's CommonGunIndex: a gun's lower-case category and its data.
package com.tacz.guns.resource.index;

import com.tacz.guns.resource.pojo.data.gun.GunData;

public record CommonGunIndex(String type, GunData gunData) {
    public String getType() {
        return type;
    }

    public GunData getGunData() {
        return gunData;
    }
}
