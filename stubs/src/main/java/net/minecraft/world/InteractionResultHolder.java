// Stand-in for the host (Minecraft 1.18): net.minecraft.world.InteractionResultHolder, a use's result; here only the
// stack it leaves is kept (nothing reads the result itself).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final T object;

    private InteractionResultHolder(T object) { this.object = object; }

    public T m_19095_() { return object; } // getObject
    public static <T> InteractionResultHolder<T> m_19090_(T object) { return new InteractionResultHolder<>(object); } // success
    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>(object); } // pass
}
