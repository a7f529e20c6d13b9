// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a press counts as one click.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private int clickCount;

    /**
     * Unlike Minecraft, the mapping is not registered anywhere when it is constructed.
     */
    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void press() {
        clickCount++;
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public String getCategory() {
        return category;
    }
}
