/*
 * Holds the millimetre-per-inch ratio and the image and PDF dpi values that turn millimetre sizes
 * into pixels, plus a factory for the fixed-family font.
 */
package com.dratetro.seal.draw.rectangle;

import java.awt.Font;

public class Config {

    /**
     * 毫米与英寸换算比 一英寸=二十五点四毫米
     */
    public final static float PIXEL_RATIO_VALUE = 25.4f;

    /**
     * 图片分辨率 一般是150dpi
     */
    public final static int IMG_DPI_VALUE = 150;

    /**
     * PDF分辨率 一般是72dpi
     */
    public final static int PDF_DPI_VALUE = 72;

    public static Font getFont(int style, int size) {
        return new Font("仿宋", style, size);
    }

}
