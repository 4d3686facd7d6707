// Stand-in for CropIwa (com.steelkiwi:cropiwa), which no registry serves: an oval crop frame.
package com.steelkiwi.cropiwa.shape;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

public class CropIwaOvalShape extends CropIwaShape {
    public CropIwaOvalShape(CropIwaOverlayConfig overlayConfig) {
        super(overlayConfig);
    }
}
