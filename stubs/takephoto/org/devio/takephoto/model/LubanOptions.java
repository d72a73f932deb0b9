/**
 * Stand-in for the TakePhoto library's LubanOptions: the largest width, height and byte size of a
 * compressed copy (0 = no limit).
 */
package org.devio.takephoto.model;

import java.io.Serializable;

public class LubanOptions implements Serializable {
    private int maxWidth;
    private int maxHeight;
    private int maxSize;

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
