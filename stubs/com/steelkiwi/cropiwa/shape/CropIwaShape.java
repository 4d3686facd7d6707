// Stand-in for CropIwa (com.steelkiwi:cropiwa), which no registry serves: the shape of the crop
// frame.
package com.steelkiwi.cropiwa.shape;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

public abstract class CropIwaShape {
    protected final CropIwaOverlayConfig overlayConfig;

    public CropIwaShape(CropIwaOverlayConfig overlayConfig) {
        this.overlayConfig = overlayConfig;
    }
}
