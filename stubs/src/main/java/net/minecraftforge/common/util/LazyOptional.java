// Stand-in for the host (Forge 1.18): net.minecraftforge.common.util.LazyOptional.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
    public static <T> LazyOptional<T> empty() { return new LazyOptional<>(); }
}
