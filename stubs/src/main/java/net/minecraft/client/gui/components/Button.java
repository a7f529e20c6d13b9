// Stand-in for Minecraft's net.minecraft.client.gui.components.Button.
package net.minecraft.client.gui.components;

public class Button extends AbstractWidget {
    public Button(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
