// Stand-in for NeoForge FML's mixin bootstrap: a java agent that runs the real Mixin transformer.
package net.neoforged.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
    /**
     * Stands in for a TOML parser: it only finds a config key that comes right after its
     * [[mixins]] header, with only whitespace between, and with a double-quoted value, where FML
     * reads the whole file as TOML.
     */
    private static final Pattern CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern SKIPPED = Pattern.compile("(java|jdk|sun|org/spongepowered"
        + "|org/objectweb|com/google|net/neoforged/fml/loading/mixin)/.*");

    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation inst) throws IOException {
        PrintStream out = System.out;
        System.setOut(System.err);
        try {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            configs().forEach(Mixins::addConfiguration);
            FMLMixinService service = (FMLMixinService) MixinService.getService();
            service.enter(MixinEnvironment.Phase.INIT);
            service.enter(MixinEnvironment.Phase.DEFAULT);
            inst.addTransformer(new MixinAgent(service.createTransformer()));
        } finally {
            System.setOut(out);
        }
    }

    // Each config = "…" that opens a [[mixins]] table.
    private static Set<String> configs() throws IOException {
        Set<String> configs = new LinkedHashSet<>();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                Matcher config = CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (config.find()) {
                    configs.add(config.group(1));
                }
            }
        }
        return configs;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
            ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || SKIPPED.matcher(name).matches()) {
            return null;
        }
        try {
            String dotted = name.replace('/', '.');
            return transformer.transformClassBytes(dotted, dotted, bytes);
        } catch (Throwable t) {
            t.printStackTrace(); // the JVM drops it otherwise, and a failed weave goes unseen
            return null;
        }
    }
}
