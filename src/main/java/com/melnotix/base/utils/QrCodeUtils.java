/*
 * Turns text into a QR bitmap. ZXing encodes the text into a BitMatrix of the requested size. Each
 * cell is copied into an ARGB pixel array as black or white, and an optional logo is scaled and
 * drawn over the centre.
 */
package com.melnotix.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片 (ZXing)。
 */
public class QrCodeUtils {

    /**
     * 内容为 content、width x height 像素的黑白二维码；logo 不为 null 时画在中央 (边长为二维码的 1/5)。
     * 内容无法编码时为 null。
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A logo covers the centre modules, so level H, which recovers about 30% damage, is used
        // with a logo, and level M otherwise.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        // Quiet zone of one module around the code instead of ZXing's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Row-major buffer: index y * width + x, matching the stride of width passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // BitMatrix.get takes the column first, then the row.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // Example: a 500x400 code gives an 80 px square logo drawn at (210, 160), which is
            // (500-80)/2 and (400-80)/2.
            int size = Math.min(width, height) / 5;
            Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, size, size, true);
            new Canvas(bitmap).drawBitmap(scaledLogo, (width - size) / 2f, (height - size) / 2f, null);
        }
        return bitmap;
    }
}
