// Stand-in for tacz's InaccuracyType: only the standing one that the mixin reads.
package com.tacz.guns.resource.pojo.data.gun;

public enum InaccuracyType {
    STAND
}
