/*
 * Draws a round seal: an oval border, the company name spaced along an arc over the top, a centre
 * mark that is either a star or a text, and the centre name, letter-spaced, at an offset below the
 * centre. The constructor enlarges the name's font size by a step chosen from the name length and
 * stores every size in millimetres; draw() converts them to pixels on each call. All drawing is
 * done with the origin moved to the image centre. Each arc character is placed by rotations and a
 * translation that are undone in reverse order, so the next one starts from the same frame. A
 * colour value other than "0" or "1" sets no colour; errors are printed and draw() returns null.
 */
package com.dratetro.seal.draw.std;

import com.dratetro.seal.draw.SealDraw;
import com.dratetro.seal.draw.sd.Config;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

public class RoundSealDrawUtil extends SealDraw {
    private int imgWidth;
    private int imgHeight;
    private String companyName;// 企业名称
    private String centerName;
    private String code;// 中心代码
    private String color;// 0--红色 1--蓝色
    private float fontSize;// 公司名称字体尺寸
    private float starSize;// 星半径
    private float centerFontSize;// 中间名称字体尺寸
    private float sealBorderWidth;
    private float bottomFontSize;
    private float centerBottomKerning;
    private float marginTopKerning;


    /**
     * @param imgWidth           印章图片宽度  单位毫米，下同
     * @param imgHeight          印章图片高度
     * @param companyName        企业名字
     * @param centerName         印章中心名字
     * @param centerCode         印章中间代码  (为"-1"时画★号，否则画出该代码文字)
     * @param signetColor        印章颜色
     * @param fontSize           印章名字尺寸
     * @param starSize           印章中间五角星尺寸
     * @param centerFontSize     印章中间代码字体尺寸
     * @param sealBorderWidth    印章边框宽度
     * @param bottomFontSize     印章下方字体尺寸
     * @param centerBottomKerning 中间字体和中间★号的间距
     * @param marginTopKerning    根据名称长度调整
     */

    public RoundSealDrawUtil(int imgWidth, int imgHeight, String companyName,
                             String centerName, String centerCode, String signetColor,
                             float fontSize, float starSize, float centerFontSize, float sealBorderWidth,
                             float bottomFontSize, float centerBottomKerning, float marginTopKerning) {

        // A null company name fails here with a NullPointerException, before draw() checks it.
        // Shorter names get a larger step: a 12-character name adds 3.5 mm to fontSize, and names
        // of 20 or more characters get no increase.
        int len = companyName.length();
        if (len <= 10) {
            fontSize = fontSize + 4.5f;
        } else if (len == 11) {
            fontSize = fontSize + 4.2f;
        } else if (len == 12) {
            fontSize = fontSize + 3.5f;
        } else if (len == 13) {
            fontSize = fontSize + 3.3f;
        } else if (len == 14) {
            fontSize = fontSize + 3.0f;
        } else if (len == 15) {
            fontSize = fontSize + 2.8f;
        } else if (len == 16) {
            fontSize = fontSize + 2.6f;
        } else if (len == 17) {

            // From 17 to 19 characters marginTopKerning also grows by 1 mm. draw() uses it to
            // shrink the arc radius by half that amount and, for a plain centre code, to lower
            // that text.
            fontSize = fontSize + 2.4f;
            marginTopKerning = marginTopKerning + 1;
        } else if (len == 18) {
            fontSize = fontSize + 2.0f;
            marginTopKerning = marginTopKerning + 1;
        } else if (len == 19) {
            fontSize = fontSize + 1.8f;
            marginTopKerning = marginTopKerning + 1;
        }

        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.companyName = companyName;
        this.centerName = centerName;
        this.code = centerCode;
        this.color = signetColor;
        this.fontSize = fontSize;
        this.starSize = starSize;
        this.centerFontSize = centerFontSize;
        this.sealBorderWidth = sealBorderWidth;
        this.bottomFontSize = bottomFontSize;
        this.centerBottomKerning = centerBottomKerning;
        this.marginTopKerning = marginTopKerning;
    }


    @Override
    public BufferedImage draw() {

        try {
            // Both checks throw into the catch below, so an empty company or centre name makes
            // draw() return null.
            if (null == companyName || companyName.length() == 0) {
                throw new NullPointerException("text is null or text'length is 0");
            }
            if (null == centerName || centerName.length() == 0) {
                throw new Exception("firm is null or firm's length is 0");
            }

            // Converts millimetres to pixels at 150 per inch, so 40 mm gives 236. Font sizes are
            // truncated to whole pixels, while other lengths keep fractions. The pixel values are
            // locals, so the fields keep millimetres for a second draw.
            int imgWidth = (int) (Config.IMG_DPI_VALUE * this.imgWidth / Config.PIXEL_RATIO_VALUE); // 印章边框直径
            int imgHeight = (int) (Config.IMG_DPI_VALUE * this.imgHeight / Config.PIXEL_RATIO_VALUE);//印章边框高度
            float sealBorderWidth = Config.IMG_DPI_VALUE * this.sealBorderWidth / Config.PIXEL_RATIO_VALUE;

            float fontSize = (int) (Config.IMG_DPI_VALUE * this.fontSize / Config.PIXEL_RATIO_VALUE);//字体尺寸

            float starSize = Config.IMG_DPI_VALUE * this.starSize / Config.PIXEL_RATIO_VALUE;//★的尺寸

            float bottomFontSize = (int) (Config.IMG_DPI_VALUE * this.bottomFontSize / Config.PIXEL_RATIO_VALUE);
            float centerBottomKerning = Config.IMG_DPI_VALUE * this.centerBottomKerning / Config.PIXEL_RATIO_VALUE;
            float centerFontSize = (int) (Config.IMG_DPI_VALUE * this.centerFontSize / Config.PIXEL_RATIO_VALUE);

            float marginTopKerning = Config.IMG_DPI_VALUE * this.marginTopKerning / Config.PIXEL_RATIO_VALUE;
            /**
             * 开始画印章
             */
            BufferedImage image = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_BYTE_INDEXED);

            Graphics2D g2d = image.createGraphics();
            //白色背景
            g2d.setBackground(Color.WHITE);
            g2d.clearRect(0, 0, imgWidth, imgHeight);
            //设置画笔原点位置
            g2d.translate(imgWidth / 2, imgHeight / 2);

            /**
             * 画印章的外边框
             */
            Stroke old_stroke = g2d.getStroke();
            if ("0".equals(color)) {
                g2d.setColor(Color.RED);
            } else if ("1".equals(color)) {
                g2d.setColor(Color.BLUE);
            }

            g2d.setStroke(new BasicStroke(sealBorderWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            // The oval is inset by half the border width because the stroke is centred on the
            // path. For a 236-pixel image and a 6-pixel border it starts at -115 and is 230
            // across, so the stroke just reaches the edge.
            g2d.drawOval(-imgWidth / 2 + (int) sealBorderWidth / 2, -imgHeight / 2 + (int) sealBorderWidth / 2, imgWidth - (int) sealBorderWidth, imgHeight - (int) sealBorderWidth);
            g2d.setStroke(old_stroke);


            /**
             * 印章底部中心名称
             */
            g2d.setFont(Config.getFont(Font.BOLD, (int) bottomFontSize));
            if ("0".equals(color)) {
                g2d.setColor(Color.RED);
            } else if ("1".equals(color)) {
                g2d.setColor(Color.BLUE);
            }
            // Puts one space between characters and none at the end, so a three-character name
            // becomes five characters.
            StringBuffer _centerName = new StringBuffer();
            int length = centerName.length();
            for (int i = 0; i < length; i++) {
                _centerName.append(centerName.charAt(i));
                if ((i + 1) < length) {
                    _centerName.append(" ");
                }
            }
            String centerName = _centerName.toString();

            FontMetrics fm = g2d.getFontMetrics();
            int w = fm.stringWidth(centerName);
            int h = fm.getHeight();
            int y = fm.getAscent() - (h / 2);
            // The ascent-minus-half-height value centres the line on the origin; adding
            // centerBottomKerning moves it that many pixels below the centre.
            g2d.drawString(centerName, -w / 2, y + centerBottomKerning);

            // A code of "-1" draws a filled and outlined star centred on the origin; it is always
            // red, whatever the colour setting.
            if ("-1".equals(code)) { //画五角星
                Polygon polygon = getPentaclePoints(starSize);
                g2d.setColor(Color.RED);
                g2d.fill(polygon);
                g2d.setStroke(new BasicStroke(3));
                g2d.setColor(Color.RED);
                g2d.draw(polygon);

            } else if ("业务专用章".equals(code)) {
                /**
                 * 画印章中心文字
                 */
                g2d.setFont(Config.getFont(Font.BOLD, (int) centerFontSize));
                fm = g2d.getFontMetrics();
                int locCenterW = fm.stringWidth(code);
                int locCenterH = fm.getHeight();
                int locCenterY = fm.getAscent() - (locCenterH / 2);
                g2d.drawString(code, -locCenterW / 2, locCenterY / 2 + 10);
            } else {
                /**
                 * 画印章中心文字
                 */
                g2d.setFont(Config.getFont(Font.BOLD, (int) centerFontSize));
                fm = g2d.getFontMetrics();
                int locCenterW = fm.stringWidth(code);
                int locCenterH = fm.getHeight();
                int locCenterY = fm.getAscent() - (locCenterH / 2);
                // Other codes are centred horizontally, with the baseline lowered by
                // marginTopKerning pixels.
                g2d.drawString(code, -locCenterW / 2, locCenterY / 2 + marginTopKerning);
            }


            /**
             * 印章中的公司名称
             */
            g2d.setFont(Config.getFont(Font.BOLD, (int) fontSize));
            if ("0".equals(color)) {
                g2d.setColor(Color.RED);
            } else if ("1".equals(color)) {
                g2d.setColor(Color.BLUE);
            }
            fm = g2d.getFontMetrics();
            h = fm.getHeight();
            // A one-character name makes count - 1 zero, so the integer division below throws and
            // draw() returns null.
            int count = companyName.length();      //要渲染的字符个数
            int r = imgWidth / 2;         //渲染半径
            // Integer division: 10 characters give 240 / 9 = 26 degrees. The start angle centres
            // the 234 degrees they span on 270 (the top), so they run from 153 to 387 (27) degrees
            // and leave the gap at the bottom.
            int alpha = (240 / (count - 1));    //渲染每个字符的角度间距
            float begin = 270 - alpha * (count - 1) / 2f;         //渲染起始角度
            double vr = Math.toRadians(90);     // 字体垂直时的角度
            char[] chars = companyName.toCharArray();        //取出渲染字符串的字符数组
            for (int i = 0; i < count; i++) {    //遍历字符数组
                char c = chars[i];    //字符
                int cw = fm.charWidth(c);     //字符宽度
                float a = begin + (alpha * i);  //字符的渲染角度
                double radians = Math.toRadians(a);   // 字符渲染角度的弧度表示
                /**
                 * 每画一个文字，便重新恢复原点位置
                 */
                g2d.rotate(radians);                //把图像渲染起始角度起到字符串渲染角度
                // The baseline lies this far from the centre. After the 90-degree turn the glyph
                // tops point outward, so subtracting the full line height keeps them inside the
                // border. With r 118, h 30 and a kerning of 6 pixels, x is 85.
                float x = r - h - marginTopKerning / 2;      //字符渲染位置 (h越大半径越小)
                g2d.translate(x, 0);          //平移到渲染位置
                g2d.rotate(vr);                     //把字符旋转到竖直状态
                // -cw / 2 centres each glyph on its angle.
                g2d.drawString(String.valueOf(c), -cw / 2, 0);  //渲染单个字符
                g2d.scale(1, 1);
                // Undoes the steps in reverse order to return to the centre frame; skipping any
                // one would shift every later character.
                g2d.rotate(-vr);                    //把字符旋转回原来状态
                g2d.translate(-x, 0);         //渲染位置还原
                g2d.rotate(-radians);               //图形旋转角度还原

            }

            return image;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取五角星坐标
    private Polygon getPentaclePoints(float radius) {
        if (radius <= 0) {
            return null;
        }
        float lradius = radius * 0.381966f; //内接圆半径是外接圆半径的 0.381966 倍
        double radian = Math.PI / 180;
        Point[] points = new Point[10];
        for (int i = 0; i < points.length; i++) {
            if (i % 2 == 1) {
                points[i] = new Point((int) (Math.sin(radian * 36 * i) * radius), (int) (Math.cos(radian * 36 * i) * radius));
            } else {
                points[i] = new Point((int) (Math.sin(radian * 36 * i) * lradius), (int) (Math.cos(radian * 36 * i) * lradius));
            }
        }
        Polygon polygon = new Polygon();
        for (Point p : points) {
            polygon.addPoint(p.x, p.y);
        }
        return polygon;
    }


}
