/**
 * Stand-in for the TakePhoto library's CompressConfig: how a picked picture's compressed copy is
 * made. Either a longest side (maxPixel) and a byte size (maxSize), or the limits of LubanOptions.
 */
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

import java.io.Serializable;

public class CompressConfig implements Serializable {
    private int maxPixel;
    private int maxSize;
    private boolean enableReserveRaw = true;
    private LubanOptions lubanOptions;

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        config.lubanOptions = options;
        return config;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return lubanOptions != null ? lubanOptions.getMaxSize() : maxSize;
    }

    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    /** Whether the original picture is kept beside its compressed copy. */
    public void enableReserveRaw(boolean enableReserveRaw) {
        this.enableReserveRaw = enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
