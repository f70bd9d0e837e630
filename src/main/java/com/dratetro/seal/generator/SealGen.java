package com.dratetro.seal.generator;

import com.dratetro.seal.draw.SealDraw;

/**
 * 印章图片生成器，按像素密度把 SealDraw 的图片编码成字节
 */
public abstract class SealGen {
    /**
     * 横向每米像素，默认为150个PPI，即每米5905像素
     */
    protected int xPixelsPerMeter = 5905;

    /**
     * 竖向每米像素，默认为150个PPI，即每米5905像素
     */
    protected int yPixelsPerMeter = 5905;

    /**
     * 根据SealDraw生成印章
     *
     * @param sealDraw 印章的绘制方案
     * @return 生成的印章图片bytes
     */
    public abstract byte[] generate(SealDraw sealDraw);
}
