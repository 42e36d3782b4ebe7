/*
 * Turns a camera preview frame in YUV420SP layout into the sum or per-pixel average of one RGB
 * channel.
 */
package com.solterel.app.detectheart.Activity;

/**
 *   图像处理工具类
 */
abstract class ImageProcessing {

    private static int decodeYUV420SPtoRedBlueGreenSum(byte[] yuv420sp, int width, int height, int type) {
        if (yuv420sp == null)
            return 0;

        final int frameSize = width * height;
        int redSum = 0, greenSum = 0, blueSum = 0;
        for (int j = 0, yp = 0; j < height; j++) {
            // Chroma rows follow the width*height luma bytes, one V,U row per two luma rows, with
            // each V,U pair shared by a 2x2 pixel block.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0)
                    y = 0;
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }

                // Fixed-point conversion: each channel is clamped to 18 bits, then shifted so it
                // keeps its top 8 bits.
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                r = r < 0 ? 0 : (r > 262143 ? 262143 : r);
                g = g < 0 ? 0 : (g > 262143 ? 262143 : g);
                b = b < 0 ? 0 : (b > 262143 ? 262143 : b);
                int rgb = ((r << 6) & 0xff0000) | 0xff000000 | ((g >> 2) & 0xff00) |
                        ((b >> 10) & 0xff);
                redSum += (rgb >> 16) & 0xFF;
                greenSum += (rgb >> 8) & 0xFF;
                blueSum += (rgb) & 0xFF;
            }
        }
        // type 1 selects red, 2 blue and 3 green; any other value gives 0.
        switch (type) {
            case 1:
                return redSum;
            case 2:
                return blueSum;
            case 3:
                return greenSum;
        }

        return 0;
    }

    static double decodeYUV420SPtoRedBlueGreenAvg(byte[] yuv420sp, int width, int height, int type) {
        if (yuv420sp == null) {
            return 0;
        }

        int sum = decodeYUV420SPtoRedBlueGreenSum(yuv420sp, width, height, type);
        // Integer division truncates before widening, so a sum of 1000 over 3 pixels gives 333.0;
        // a zero width or height throws ArithmeticException.
        return sum / (width * height);
    }
}
