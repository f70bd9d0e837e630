package com.dratetro.seal.utils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * 图片缩放工具
 */
public class ZipImageFile {
    /**
     * 把图片缩放到指定宽高，保留透明度
     *
     * @param image   原图
     * @param width   目标宽
     * @param height  目标高
     * @param quality 质量，PNG 为无损格式，不影响像素
     * @return 缩放后的图片
     */
    public static BufferedImage zipPngFileByImageIO(BufferedImage image, int width, int height, float quality) {
        BufferedImage zipped = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = zipped.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.drawImage(image, 0, 0, width, height, null);
        g2d.dispose();
        return zipped;
    }
}
