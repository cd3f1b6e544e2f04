// Stand-in host: the client resources, i.e. assets/<namespace>/... on the classpath, overridden by
// resource-pack folders the host adds (each holding its own assets/ folder).
package standin;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Assets implements ResourceManager {
    private final List<Path> packs = new ArrayList<>();

    /** A folder laid out like a resource pack; later packs win over earlier ones and the classpath. */
    public void addPack(Path folder) { packs.add(folder.resolve("assets")); }

    public void clearPacks() { packs.clear(); }

    /**
     * The root list is rebuilt on every lookup, so a pack added or cleared takes effect at once.
     * Minecraft's resource manager instead works from the pack list fixed at its last reload.
     */
    private List<Path> roots() {
        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> urls = Assets.class.getClassLoader().getResources("assets");
            while (urls.hasMoreElements()) roots.add(toPath(urls.nextElement().toURI()));
        } catch (Exception e) {
            throw new IllegalStateException("Can't list classpath assets", e);
        }
        roots.addAll(packs);
        return roots;
    }

    private static Path toPath(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        FileSystem fs;
        try {
            fs = FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException e) {
            fs = FileSystems.getFileSystem(uri);
        }
        return fs.provider().getPath(uri);
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation id) {
        List<Path> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path file = roots.get(i).resolve(id.m_135827_()).resolve(id.m_135815_());
            if (Files.isRegularFile(file)) return Optional.of(new Resource(file));
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new LinkedHashMap<>();
        for (Path root : roots()) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path ns : namespaces.filter(Files::isDirectory).sorted().toList()) {
                    Path dir = ns.resolve(directory);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path f : files.filter(Files::isRegularFile).sorted().toList()) {
                            String path = ns.relativize(f).toString().replace('\\', '/');
                            ResourceLocation id = ResourceLocation.m_135820_(ns.getFileName().toString().replace("/", "") + ":" + path);
                            if (id != null && filter.test(id)) out.put(id, new Resource(f));
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Can't list " + root, e);
            }
        }
        return out;
    }
}
