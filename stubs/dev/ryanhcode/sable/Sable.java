// Stand-in for Sable's entry class.
package dev.ryanhcode.sable;

public class Sable {
    public static ActiveSableCompanion HELPER = new ActiveSableCompanion();
}
