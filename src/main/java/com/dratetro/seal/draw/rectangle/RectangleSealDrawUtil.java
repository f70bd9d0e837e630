/*
 * Draws a rectangular seal. The constructors keep the box size in millimetres together with the
 * name. draw converts the size to pixels at 150 dpi, fills a white background unless the seal is
 * hollow, strokes a 10-pixel border and centres the name in the chosen font and colour. The
 * millimetre fields are never overwritten, so draw can be called more than once. Any exception
 * inside draw, including an empty name, is printed and yields null, which generate turns into a
 * null byte result.
 */
package com.dratetro.seal.draw.rectangle;

import com.dratetro.seal.draw.SealDraw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class RectangleSealDrawUtil extends SealDraw {

    /**
     * 图片宽
     */
    private int width;

    /**
     * 图片高
     */
    private int height;

    /**
     * 印章名称
     */
    private String text;

    /**
     * 字体
     */
    private Font font;

    /**
     * 印章颜色
     */
    private Color color;

    /**
     * 是否空心
     */
    private boolean isHollow = false;

    /**
     * 字体不自定义的构造函数
     *
     * @param width    图片宽
     * @param height   图片高
     * @param text     印章名称
     * @param fontSize 字体大小
     */
    public RectangleSealDrawUtil(int width, int height, String text, float fontSize) {
        this.width = width;
        this.height = height;
        this.text = text;
        // 字体大小 毫米转成像素
        fontSize = Config.IMG_DPI_VALUE * fontSize / Config.PIXEL_RATIO_VALUE;
        // fontSize arrives in millimetres and 150 × size / 25.4 converts it to pixels, with the
        // int cast truncating: 5.43 mm becomes 32.06 and then 32 px.
        this.font = Config.getFont(Font.BOLD, (int) fontSize);
        // 默认颜色
        this.color = Color.red;
        // 默认非空心
        this.isHollow = false;
    }


    /**
     * @param width    图片宽
     * @param height   图片高
     * @param text     印章名称
     * @param font     字体
     * @param color    印章颜色
     * @param isHollow 是否空心
     */
    public RectangleSealDrawUtil(int width, int height, String text, Font font, Color color, boolean isHollow) {
        // A null font or colour leaves that field null, because this constructor applies no
        // default.
        this.width = width;
        this.height = height;
        this.text = text;
        if (font != null) {
            this.font = font;
        }
        if (color != null) {
            this.color = color;
        }

        this.isHollow = isHollow;
    }


    @Override
    public BufferedImage draw() {
        try {

            // 参数校验
            if (text == null || text.length() == 0) {
                throw new NullPointerException("text is null or text's length is 0");
            }

            // 根据dpi转为像素值，存入局部变量，字段仍为毫米，可再次绘制
            int imgWidth = (int) (this.width * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE);
            int imgHeight = (int) (this.height * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE);


            BufferedImage image = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = image.createGraphics();


            // For a hollow seal the RGB image is replaced by a translucent, device-compatible one.
            // The first graphics is disposed so that drawing goes to the new image.
            if (isHollow) {
                // 设置透明背景
                image = g2d.getDeviceConfiguration().createCompatibleImage(imgWidth, imgHeight, Transparency.TRANSLUCENT);
                g2d.dispose();
                // 重置g2d
                g2d = image.createGraphics();
            }

            // 空心印章保留透明背景，只有实心印章铺白底
            if (!isHollow) {
                g2d.setBackground(Color.WHITE);
                g2d.clearRect(0, 0, imgWidth, imgHeight);
            }

            //设置印章边框颜色
            g2d.setPaint(color);
            g2d.setFont(font);
            //绘制边框矩形
            Rectangle2D rectangle = new Rectangle2D.Double(0, 0, imgWidth, imgHeight);

            // 设置边框画笔粗细,单位为像素
            g2d.setStroke(new BasicStroke(10.0f));

            // A 10-pixel stroke is centred on the rectangle's edge at the image border, so only
            // its inner half, about 5 pixels, lands inside the image.
            g2d.draw(rectangle);
            // 开始绘制文字
            g2d.setFont(font);
            g2d.setColor(color);
            FontMetrics fm = g2d.getFontMetrics();
            int srcWidth = fm.stringWidth(text);
            int height = fm.getHeight();
            // ascent − height/2 puts the text's vertical middle on the image's horizontal
            // mid-line. The x position (imgWidth − stringWidth) / 2 centres it horizontally.
            int baseLine = fm.getAscent() - (height / 2);
            g2d.drawString(text, (imgWidth - srcWidth) / 2, (imgHeight / 2) + baseLine);

            // 将笔颜色重置
            g2d.setColor(new Color(0xFF, 0x00, 0x00));
            //设置画笔粗细为1像素厚度
            g2d.setStroke(new BasicStroke(1.0f));

            g2d.dispose();

            return image;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
