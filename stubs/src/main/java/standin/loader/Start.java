// Stand-in for the NeoForge loader: reads the mods' metadata, boots Mixin and starts the stand-in game.
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public final class Start {
    private static final ClassLoader PARENT = Start.class.getClassLoader();
    // Loaded once, by the parent: the JDK, Mixin and this loader.
    private static final Pattern SHARED = Pattern.compile("(javax?|jdk|sun|org\\.spongepowered|org\\.objectweb|com\\.google|standin\\.loader)\\.");
    private static final List<String> MOD_IDS = new ArrayList<>();
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static IMixinTransformerFactory factory;
    private static ClassLoader game;

    public static void main(String[] args) throws Exception {
        run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    }

    // Boots once per JVM, as Mixin can, then plays the commands in a new world.
    public static synchronized void run(Reader commands) throws Exception {
        if (game == null) {
            boot();
        }
        game.loadClass("standin.game.Game").getMethod("run", Reader.class, Map.class).invoke(null, commands, TRANSLATIONS);
    }

    private static void boot() throws Exception {
        List<Path> roots = new ArrayList<>();
        MixinBootstrap.init();
        // Only mods unpacked in directories are found, since each toml URL is turned into a file
        // path; NeoForge also reads mod jars.
        for (URL url : Collections.list(PARENT.getResources("META-INF/neoforge.mods.toml"))) {
            Path toml = Path.of(url.toURI());
            roots.add(toml.getParent().getParent());
            // A line regex, not a TOML parser: single-quoted or multi-line values are missed, and
            // a config line in any table counts as a Mixin configuration, where NeoForge reads
            // those only from its mixins entries.
            Matcher entry = Pattern.compile("(?m)^\\s*(modId|config)\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            while (entry.find()) {
                if (entry.group(1).equals("modId")) {
                    MOD_IDS.add(entry.group(2));
                    // Only en_us is loaded, and only once at boot, where the game also loads the
                    // selected language.
                    InputStream lang = PARENT.getResourceAsStream("assets/" + entry.group(2) + "/lang/en_us.json");
                    if (lang != null) {
                        TRANSLATIONS.putAll(new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), Map.class));
                    }
                } else {
                    Mixins.addConfiguration(entry.group(2));
                }
            }
        }
        // Without the client side, Mixin skips the "client" Mixins.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Not public, but nothing is applied before the default phase.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = factory.createTransformer();

        game = new ClassLoader(PARENT) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null && !SHARED.matcher(name).lookingAt()) {
                        byte[] bytes = read(name.replace('.', '/') + ".class");
                        if (bytes != null) {
                            bytes = transformer.transformClassBytes(name, name, bytes);
                            loaded = defineClass(name, bytes, 0, bytes.length);
                        }
                    }
                    return loaded != null ? loaded : super.loadClass(name, resolve);
                }
            }
        };
        // As NeoForge does, the mod's classes are scanned for the @Mod class of each mod id.
        for (Path root : roots) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    for (AnnotationNode mod : Objects.requireNonNullElse(node.visibleAnnotations, List.<AnnotationNode>of())) {
                        if (mod.desc.equals("Lnet/neoforged/fml/common/Mod;") && MOD_IDS.contains(mod.values.get(1))) {
                            // Only a no-argument constructor is called; NeoForge can also hand the
                            // constructor the mod's event bus, container and dist.
                            game.loadClass(node.name.replace('/', '.')).getDeclaredConstructor().newInstance();
                        }
                    }
                }
            }
        }
    }

    private static byte[] read(String path) {
        try (InputStream in = PARENT.getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** The Mixin service, also its global properties: class bytes and resources come from the class path. */
    public static final class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
        private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

        private record Key(String name) implements IPropertyKey {
        }

        @Override
        public String getName() {
            return "standin";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory transformerFactory) {
                factory = transformerFactory;
            }
            super.offer(internal);
        }

        @Override
        public IClassProvider getClassProvider() {
            return null;
        }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() {
            return this;
        }

        @Override
        public ITransformerProvider getTransformerProvider() {
            return null;
        }

        @Override
        public IClassTracker getClassTracker() {
            return null;
        }

        @Override
        public IMixinAuditTrail getAuditTrail() {
            return null;
        }

        @Override
        public Collection<String> getPlatformAgents() {
            return List.of();
        }

        @Override
        public IContainerHandle getPrimaryContainer() {
            return new ContainerHandleVirtual(getName());
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            return PARENT.getResourceAsStream(name);
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException {
            return getClassNode(name, true, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
            return getClassNode(name, runTransformers, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException {
            // The runTransformers argument is ignored: the bytes come from the class path as they
            // are.
            byte[] bytes = read(name.replace('.', '/') + ".class");
            if (bytes == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, flags);
            return node;
        }

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        public <T> T getProperty(IPropertyKey key) {
            return getProperty(key, null);
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            PROPERTIES.put(key, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) PROPERTIES.getOrDefault(key, defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            return Objects.toString(PROPERTIES.get(key), defaultValue);
        }
    }
}
