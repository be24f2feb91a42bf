// Stand-in for touhoulittlemaid's TacInnerCompat: its own body is not rebuilt; it does the weave that Mixin does in the
// game, finding the mixin configs through MixinConfigs in each manifest and calling their @Inject handlers at HEAD.
package com.github.tartaricacid.touhoulittlemaid.compat.gun.tacz;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class TacInnerCompat {
    private static final List<Method> HANDLERS = findHandlers();

    public static int performGunAttack(EntityMaid shooter, LivingEntity target, ItemStack gunItem) {
        CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("performGunAttack", true);
        for (Method handler : HANDLERS) {
            try {
                handler.invoke(null, shooter, target, gunItem, cir);
            } catch (ReflectiveOperationException e) {
                // A handler's exception arrives wrapped in InvocationTargetException and then
                // IllegalStateException, whereas in code woven by Mixin it would propagate
                // unchanged.
                throw new IllegalStateException(e);
            }
            if (cir.isCancelled()) return cir.getReturnValue();
        }
        throw new UnsupportedOperationException("performGunAttack's own body is not part of this stand-in");
    }

    private static List<Method> findHandlers() {
        List<Method> handlers = new ArrayList<>();
        ClassLoader loader = TacInnerCompat.class.getClassLoader();
        try {
            for (URL manifestUrl : Collections.list(loader.getResources("META-INF/MANIFEST.MF"))) {
                String configs;
                try (InputStream in = manifestUrl.openStream()) {
                    configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                }
                if (configs == null) continue;
                for (String configName : configs.split(",")) {
                    JsonObject config;
                    try (InputStream in = loader.getResourceAsStream(configName.trim())) {
                        config = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    }
                    for (JsonElement mixin : config.getAsJsonArray("mixins")) {
                        Class<?> mixinClass = Class.forName(config.get("package").getAsString() + "." + mixin.getAsString(), true, loader);
                        for (Method method : mixinClass.getDeclaredMethods()) {
                            Inject inject = method.getAnnotation(Inject.class);
                            // Only the name before any descriptor is matched and the at point is
                            // ignored, so every match runs at the start of the call, while Mixin
                            // places each handler where its at points.
                            if (inject != null && Arrays.stream(inject.method()).anyMatch(name -> name.split("\\(")[0].equals("performGunAttack"))) {
                                method.setAccessible(true);
                                handlers.add(method);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot weave the mixins into TacInnerCompat", e);
        }
        return handlers;
    }
}
