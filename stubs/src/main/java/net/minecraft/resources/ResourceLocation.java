// Stand-in for the host (Minecraft 1.18): net.minecraft.resources.ResourceLocation, "namespace:path".
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /** "ns:path"; without a namespace, "minecraft" */
    public ResourceLocation(String id) {
        // Unlike the game, no characters are checked, so an invalid id never throws
        // ResourceLocationException.
        int i = id.indexOf(':');
        namespace = i >= 1 ? id.substring(0, i) : "minecraft";
        path = i >= 0 ? id.substring(i + 1) : id;
    }

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
