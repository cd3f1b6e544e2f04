/*
 * Holds the client's waypoints as one volatile immutable snapshot: replace swaps in a copy, and
 * all returns the current one without locking.
 */
package net.bravotec.dev.sdu.client;

import java.util.List;

import net.bravotec.dev.sdu.waypoint.Waypoint;

/** The waypoints the client knows, as last replaced. */
public final class ClientWaypoints {
    private static volatile List<Waypoint> waypoints = List.of();

    private ClientWaypoints() {}

    public static List<Waypoint> all() { return waypoints; }

    public static void replace(List<Waypoint> incoming) { waypoints = List.copyOf(incoming); }
}
