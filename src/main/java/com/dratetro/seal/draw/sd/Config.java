/*
 * Repeats the dpi constants and fixed-family font of the rectangle package and adds getNumberFont.
 * getNumberFont loads a TrueType file from the classpath and derives the requested style and size
 * from it.
 */
package com.dratetro.seal.draw.sd;

import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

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

    public static Font getNumberFont(int style, int size) {
        InputStream fi = null;
        try {
            // The name has no leading slash, so it resolves within this class's package.
            fi = Config.class.getResourceAsStream("OSP-DIN.ttf");
            BufferedInputStream fb = new BufferedInputStream(fi);
            Font nf = Font.createFont(Font.TRUETYPE_FONT, fb);
            return nf.deriveFont(style, size);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This line is reached only when loading or parsing the TrueType resource failed, and it
        // falls back to the fixed-family font.
        return new Font("仿宋", style, size);
    }
}
