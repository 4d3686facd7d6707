// Stand-in for CropIwa (com.steelkiwi:cropiwa), which no registry serves: where and how a crop
// view writes the cropped image.
package com.steelkiwi.cropiwa.config;

import android.graphics.Bitmap;
import android.net.Uri;

public class CropIwaSaveConfig {
    private final Uri dstUri;
    private final Bitmap.CompressFormat compressFormat;
    private final int width;
    private final int height;
    private final int quality;

    private CropIwaSaveConfig(Uri dstUri, Bitmap.CompressFormat compressFormat, int width, int height, int quality) {
        this.dstUri = dstUri;
        this.compressFormat = compressFormat;
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

    public Uri getDstUri() {
        return dstUri;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    /** The width of the written image; 0 keeps the cropped size. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getQuality() {
        return quality;
    }

    public static class Builder {
        private final Uri dstUri;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        private int width;
        private int height;
        private int quality = 90;

        public Builder(Uri dstUri) {
            this.dstUri = dstUri;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public CropIwaSaveConfig build() {
            return new CropIwaSaveConfig(dstUri, compressFormat, width, height, quality);
        }
    }
}
