/*
 * Draws a rectangular seal: a frame along the image edge and one line of text centred inside it.
 * Sizes are kept in millimetres and turned into pixels on every draw() call, so the same object
 * can be drawn more than once. A hollow seal is drawn on a translucent image with no background,
 * and a solid one on an opaque RGB image cleared to white. Any failure, including empty text, is
 * printed and draw() returns null.
 */
package com.dratetro.seal.draw.std;

import com.dratetro.seal.draw.SealDraw;
import com.dratetro.seal.draw.sd.Config;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Transparency;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class RectangleSealDrawUtil extends SealDraw {
    private int width;//矩形章长度,单位mm
    private int height;//矩形章高度,单位mm
    private String text;//标识内容
    private Font font;//字体
    private Color color;//标识颜色
    private boolean isHollow = false;//是否是空心

    public RectangleSealDrawUtil(int width, int height, String text, float fontSize) {
        this.width = width;
        this.height = height;
        this.text = text;

        // The font size goes through the same millimetre-to-pixel factor as the image size, and
        // the cast below drops the fraction. This constructor always gives bold red text on a
        // solid seal.
        fontSize = Config.IMG_DPI_VALUE * fontSize / Config.PIXEL_RATIO_VALUE;
        font = Config.getFont(Font.BOLD, (int) fontSize);
        color = Color.red;

        isHollow = false;
    }

    public RectangleSealDrawUtil(int width, int height, String text, Font font, Color color, boolean isHollow) {
        this.width = width;
        this.height = height;
        this.text = text;

        // A null font or colour leaves that field null, because no default is filled in here,
        // unlike the other constructor.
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
            if (null == text || text.length() == 0) {
                throw new NullPointerException("text is null or text's length is 0");
            }

            // Converts millimetres to pixels at 150 per inch, so 50 mm becomes 295. The pixel
            // values are locals, so the fields keep millimetres and draw() can be called again.
            int width = (int) (Config.IMG_DPI_VALUE * this.width / Config.PIXEL_RATIO_VALUE);
            int height = (int) (Config.IMG_DPI_VALUE * this.height / Config.PIXEL_RATIO_VALUE);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = image.createGraphics();
            if (isHollow) {
                GraphicsConfiguration gc = g2d.getDeviceConfiguration();
                // The RGB image is replaced by a translucent one, so the first graphics is
                // disposed and a new one is taken from the replacement; without that, drawing
                // would land on the discarded image.
                image = gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
                g2d.dispose();
                g2d = image.createGraphics();
            }
            // 空心印章保留透明背景，只有实心印章铺白底
            if (!isHollow) {
                g2d.setBackground(Color.WHITE);
                g2d.clearRect(0, 0, width, height);
            }
            g2d.setPaint(color);
            g2d.setFont(font);

            //画矩形
            Rectangle2D rectangle = new Rectangle2D.Double(0, 0, width, height);
            // The stroke is centred on the rectangle's outline, which runs along the image edge,
            // so only the inner half of the 10 pixels shows.
            BasicStroke stroke = new BasicStroke(10);
            g2d.setStroke(stroke);
            g2d.draw(rectangle);

            //画标识内容
            g2d.setFont(font);
            g2d.setColor(color);
            FontMetrics fm = g2d.getFontMetrics();
            int textWidth = fm.stringWidth(text);
            int textHeight = fm.getHeight();
            // Centres the line vertically: with ascent 30 and height 40, y is 10, so the baseline
            // sits 10 below the middle and the line box spans 20 above to 20 below it.
            int y = fm.getAscent() - (textHeight / 2);
            // Text wider than the image gets a negative x and is clipped on both sides.
            g2d.drawString(text, (width - textWidth) / 2, height / 2 + y);

            g2d.setColor(new Color(255, 0, 0));
            g2d.setStroke(new BasicStroke(1));
            g2d.dispose();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
