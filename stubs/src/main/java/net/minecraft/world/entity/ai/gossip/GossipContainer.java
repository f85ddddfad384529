// Stand-in for the game's GossipContainer: gossip values per target and type.
package net.minecraft.world.entity.ai.gossip;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.DoublePredicate;
import java.util.function.Predicate;

public class GossipContainer {
    private final Map<UUID, Map<GossipType, Integer>> gossips = new HashMap<>();

    public int getReputation(UUID target, Predicate<GossipType> types) {
        return gossips.getOrDefault(target, Map.of()).entrySet().stream()
            .filter(e -> types.test(e.getKey()))
            .mapToInt(e -> e.getValue() * e.getKey().weight)
            .sum();
    }

    public long getCountForType(GossipType type, DoublePredicate predicate) {
        return gossips.values().stream()
            .filter(g -> predicate.test(g.getOrDefault(type, 0) * type.weight))
            .count();
    }

    public void add(UUID target, GossipType type, int value) {
        Map<GossipType, Integer> entries = gossips.computeIfAbsent(target, t -> new EnumMap<>(GossipType.class));
        int merged = Math.min(entries.getOrDefault(type, 0) + value, type.max);
        if (merged > 0) {
            entries.put(type, merged);
        } else {
            entries.remove(type);
        }
        if (entries.isEmpty()) {
            gossips.remove(target);
        }
    }

    public void remove(UUID target, GossipType type) {
        add(target, type, -type.max);
    }
}
