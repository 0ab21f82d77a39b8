// Stand-in for PacketEvents' ResourceLocation.
package com.github.retrooper.packetevents.resources;

public record ResourceLocation(String namespace, String key) {
    /** "key" alone takes the minecraft namespace. */
    public ResourceLocation(String location) {
        this(location.contains(":") ? location.split(":", 2)[0] : "minecraft", location.substring(location.indexOf(':') + 1));
    }

    public String toString() { return namespace + ":" + key; }
}
