// Example, not part of the mod: plays Forge, tacz and the maid's AI around the mod, on the stand-ins in stubs/.
package example;

import com.github.quavador.tacz_maid_balance_fix.TaczMaidBalanceFix;
import com.github.tartaricacid.touhoulittlemaid.compat.gun.tacz.TacInnerCompat;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.item.AmmoItem;
import com.tacz.guns.item.GunItem;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.resource.pojo.data.gun.InaccuracyType;
import java.util.Locale;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MaidShootingExample {
    public static void main(String[] args) {
        String category = args.length > 0 ? args[0].toLowerCase(Locale.ROOT) : "smg";
        FireMode fireMode = FireMode.valueOf(args.length > 1 ? args[1].toUpperCase(Locale.ROOT) : "AUTO");
        int calls = args.length > 2 ? Integer.parseInt(args[2]) : 40;
        double distance = args.length > 3 ? Double.parseDouble(args[3]) : 12;

        new TaczMaidBalanceFix();
        ResourceLocation gunId = new ResourceLocation("example", category);
        GunData gunData = new GunData(Map.of(InaccuracyType.STAND, 2.0F), 0.2F, 0.5F, 0.6F, 2.5F);
        TimelessAPI.GUN_INDEXES.put(gunId, new CommonGunIndex(category, gunData));
        GunItem gun = new GunItem(gunId, fireMode, 30, category.equals("sniper"));
        EntityMaid maid = new EntityMaid(0, 1.6, 0, 8, new ItemStack(gun), new ItemStack(new AmmoItem(gunId)));
        LivingEntity target = new LivingEntity(distance, 1.6, 0, null);
        for (int call = 1; call <= calls; call++) {
            int wait = TacInnerCompat.performGunAttack(maid, target, maid.m_21205_());
            System.out.printf("call %d: wait %d ticks, rounds %d, aiming %b, yaw %.2f, pitch %.2f%n",
                    call, wait, gun.rounds, maid.getSynIsAiming(), maid.lastShotYaw, maid.lastShotPitch);
        }
    }
}
