// Stand-in for tacz's FireMode.
package com.tacz.guns.api.item.gun;

public enum FireMode {
    AUTO, SEMI, BURST
}
