package net.bravotec.dev.sdu.waypoint;

/** A named point in a dimension, drawn on the compass in its colour. */
public class Waypoint {
    public final String name;
    public final String dim;
    public final double x, y, z;
    public final int color;

    public Waypoint(String name, String dim, double x, double y, double z, int color) {
        this.name = name;
        this.dim = dim;
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color;
    }
}
