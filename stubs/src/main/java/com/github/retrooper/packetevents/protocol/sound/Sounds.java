// Stand-in for PacketEvents' Sounds.
package com.github.retrooper.packetevents.protocol.sound;

import com.github.retrooper.packetevents.resources.ResourceLocation;
import java.util.*;

public final class Sounds {
    private static final Map<ResourceLocation, Sound> known = new HashMap<>();

    /**
     * Only these eight trident sounds are known here, while the library's registry holds every
     * vanilla sound.
     */
    public static final Sound ITEM_TRIDENT_HIT = define("item.trident.hit");
    public static final Sound ITEM_TRIDENT_HIT_GROUND = define("item.trident.hit_ground");
    public static final Sound ITEM_TRIDENT_RETURN = define("item.trident.return");
    public static final Sound ITEM_TRIDENT_RIPTIDE_1 = define("item.trident.riptide_1");
    public static final Sound ITEM_TRIDENT_RIPTIDE_2 = define("item.trident.riptide_2");
    public static final Sound ITEM_TRIDENT_RIPTIDE_3 = define("item.trident.riptide_3");
    public static final Sound ITEM_TRIDENT_THROW = define("item.trident.throw");
    public static final Sound ITEM_TRIDENT_THUNDER = define("item.trident.thunder");

    private static Sound define(String name) {
        Sound sound = new Sound(new ResourceLocation(name));
        known.put(sound.soundId(), sound);
        return sound;
    }

    /** The known sound of that name, else a new sound with that id. */
    public static Sound getByNameOrCreate(String name) {
        ResourceLocation id = new ResourceLocation(name);
        return known.getOrDefault(id, new Sound(id));
    }
}
