// Stand-in for Minecraft's net.minecraft.client.Options.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean f_92062_;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    /**
     * Starts empty here, while Minecraft's array holds every vanilla key mapping.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public CameraType m_92176_() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public KeyMapping key(String name) {
        return keyMappings.stream().filter(k -> k.getName().equals(name)).findFirst().orElseThrow();
    }
}
