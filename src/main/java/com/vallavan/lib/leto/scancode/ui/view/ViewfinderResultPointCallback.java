/*
 * Holds an AutoScannerView for the ZXing decoder's possible-point callback. Each reported point is
 * received and the method returns after checking whether the view reference is null.
 */
package com.vallavan.lib.leto.scancode.ui.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public class ViewfinderResultPointCallback implements ResultPointCallback {
    private final AutoScannerView scannerView;

    public ViewfinderResultPointCallback(AutoScannerView scannerView) {
        this.scannerView = scannerView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        if (scannerView == null) {
            return;
        }
    }
}
