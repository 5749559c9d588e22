// Stand-in for the host (Minecraft 1.18): net.minecraft.nbt.TagParser, reading a flat tag of text and whole numbers,
// {metal:"gold",Damage:40}, as CompoundTag writes it (quotes around text may be left out).
package net.minecraft.nbt;

public class TagParser {
    /** parseTag */
    public static CompoundTag m_129359_(String text) {
        CompoundTag tag = new CompoundTag();
        String body = text.trim().replaceAll("^\\{|}$", "");
        if (!body.isBlank())
            for (String pair : body.split(",")) {
                String[] kv = pair.split(":", 2);
                String key = kv[0].trim(), value = kv[1].trim();
                if (value.matches("-?\\d+")) tag.m_128405_(key, Integer.parseInt(value));
                else tag.m_128359_(key, value.replaceAll("^\"|\"$", ""));
            }
        return tag;
    }
}
