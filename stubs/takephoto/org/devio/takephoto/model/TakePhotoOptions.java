/**
 * Stand-in for the TakePhoto library's TakePhotoOptions. The stand-in always uses the system
 * gallery and keeps pictures as they are; the options are kept.
 */
package org.devio.takephoto.model;

public class TakePhotoOptions {
    private boolean withOwnGallery;
    private boolean correctImage;

    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
