// Stand-in for Minecraft's ResourceLocation: a namespace:path id.
package net.minecraft.resources;

public record ResourceLocation(String m_135827_, String m_135815_) {
    // tryParse: no colon means the minecraft namespace; null when a character is not allowed.
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 1 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        boolean allowed = namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_./-]*");
        return allowed ? new ResourceLocation(namespace, path) : null;
    }

    @Override
    public String toString() {
        return m_135827_ + ":" + m_135815_;
    }
}
