package com.dratetro.seal.draw;

import java.awt.image.BufferedImage;

/**
 * 印章绘制方案
 */
public abstract class SealDraw {
    /**
     * 绘制印章
     * @return 印章图片
     */
    public abstract BufferedImage draw();
}
