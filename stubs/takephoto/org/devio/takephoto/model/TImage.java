/**
 * Stand-in for the TakePhoto library's TImage: one picked picture, its file path and, when
 * compression ran, the path of its compressed copy.
 */
package org.devio.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private String originalPath;
    private String compressPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
