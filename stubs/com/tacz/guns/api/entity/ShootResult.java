// Stand-in for tacz's ShootResult: the answers of a shot.
package com.tacz.guns.api.entity;

public enum ShootResult {
    SUCCESS, NOT_DRAW, NEED_BOLT, NO_AMMO, ID_NOT_EXIST, NOT_GUN, COOL_DOWN
}
