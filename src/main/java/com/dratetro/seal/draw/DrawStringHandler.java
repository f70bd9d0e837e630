/*
 * Builds small red rectangular seal images from two, three or four characters through a chain of
 * handlers. Each handler counts the characters of the text, with a surrogate pair counting as one.
 * If the count matches its layout, the handler draws the seal; otherwise it passes the text to its
 * successor, and the last link returns null. The drawing sits in an anonymous SealDraw whose
 * result BmpSealGen.generate turns into the returned bytes. Constructing any of the three handlers
 * loads both TrueType fonts through the no-argument constructor, and the chain order is whatever
 * the caller wires through the constructors.
 */
package com.dratetro.seal.draw;

import com.dratetro.seal.generator.BmpSealGen;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 印章文字处理责任链类
 * 按文字个数（两个、三个、四个字）交由对应的处理单元生成矩形印章，
 * 当前单元无法处理时交给下一个责任单元
 */
public abstract class DrawStringHandler {
    /**
     * 下一个责任单元
     */
    protected DrawStringHandler successor;

    /**
     * 宋体
     */
    protected Font simsun;

    /**
     * 生僻字字体
     */
    protected Font simSunExtB;

    /**
     * 印章生成抽象方法
     * @param text 文字
     * @return 文字印章图片
     */
    public abstract byte[] handleRequest(String text);

    /**
     * 获取下一个责任单元
     * @return 下一个责任单元
     */
    public DrawStringHandler getSuccessor() {
        // This is null when the handler is the last link; each handleRequest below checks for null
        // before delegating.
        return successor;
    }

    /**
     * 设置下一个责任单元
     * @param successor 下一个责任单元
     */
    public void setSuccessor(DrawStringHandler successor) {
        // This replaces the link given to the constructor, so a chain can be rewired after it is
        // built; null makes this handler the end of the chain.
        this.successor = successor;
    }

    /**
     * 构造一个处理类，加载宋体及生僻字字体
     */
    protected DrawStringHandler() {
        // The streams are declared outside the try so the finally block can close whichever were
        // opened, even when font creation throws part way.
        InputStream fi = null;
        BufferedInputStream fb = null;
        BufferedInputStream bfstream = null;
        // Neither resource name starts with a slash, so Class.getResourceAsStream resolves both in
        // this class's package path, com/dratetro/seal/draw.
        try{
            //获取默认字体宋体
            fi = DrawStringHandler.class.getResourceAsStream("simsun.ttf");
            fb = new BufferedInputStream(fi);
            // Font.createFont returns a font of size 1, which is why every drawing step derives
            // its own bold size-40 font before use.
            simsun = Font.createFont(Font.TRUETYPE_FONT, fb);

            //获取生僻字字体
            InputStream stream = DrawStringHandler.class.getResourceAsStream("SimSun-ExtB.ttf");
            bfstream = new BufferedInputStream(stream);
            simSunExtB = Font.createFont(Font.TRUETYPE_FONT, bfstream);
        } catch (Exception e) {
            // A failure in either load is only printed and the handler is still built, so simsun,
            // simSunExtB or both are left null.
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so an error closing one does not stop the
            // others from being closed.
            if(fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fb != null) {
                try {
                    fb.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bfstream != null) {
                try {
                    bfstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 构造一个处理类及下一个责任单元类
     * @param successor 下一个责任单元
     */
    protected DrawStringHandler(DrawStringHandler successor) {
        // The no-argument constructor runs first and loads the fonts, then the successor is
        // stored; every handler class below is built through this path.
        this();
        this.successor = successor;
    }

    /**
     * 获取生成的字符串文字长度
     * @param text 印章文字
     * @return 文字长度
     */
    protected int getTextLength(String text) {
        // This counts characters, not chars. A high surrogate is the first half of a pair (a rare
        // character), and the char after it is skipped, so a surrogate pair counts once. Every
        // other char, ASCII included, counts 1: "AB" and "中文" both give 2.
        char[] textch = text.toCharArray();
        int length = 0;
        for(int i = 0; i<textch.length; i++) {
            length++;
            if(Character.isHighSurrogate(textch[i])) {
                i++;
            }
        }
        // Example: text made of one rare character (two chars) followed by two common characters
        // gives 3, so only ThreeDrawStringHandler accepts it.
        return length;
    }

    /**
     * 获取印章文字的一（两）个字符
     * @param text 印章文字
     * @param index 起始检查索引
     * @return 文字
     */
    protected String getChar(String text, int index) {
        // Example: for chars A, high, low, B, index 0 gives "A", index 1 gives the two-char rare
        // character and index 3 gives "B".
        char[] textch = text.toCharArray();
        // Precondition: index is inside text. A high surrogate is returned with the low surrogate
        // that follows it.
        if(Character.isHighSurrogate(textch[index])) {
            return text.substring(index, index+2);
        }
        return text.substring(index, index+1);
    };

    /**
     * 检查文字下是否为生僻文字
     * @param text 印章文字
     * @param index 起始检查索引
     * @return true：是生僻字，false：非生僻字
     */
    protected boolean isUnusualText(String text, int index) {
        // Unusual here means only a surrogate pair; any character inside the basic plane gives
        // false, whichever font happens to cover it.
        char[] textch = text.toCharArray();
        // The same test as getChar, so the caller's index moves past both chars that getChar took.
        if(Character.isHighSurrogate(textch[index])) {
            return true;
        }
        return false;
    };

    /**
     * 文字写入印章图片
     * @param g2d 绘图实例
     * @param text 文字
     * @param x 位置x
     * @param y 位置y
     * @param font 字体
     */
    protected void drawText(Graphics2D g2d, String text, int x, int y, Font font) {
        // The font is set on the shared Graphics2D, so each call replaces the previous one; x and
        // y give the start of the text's baseline, not its top-left corner.
        g2d.setFont(font);
        g2d.drawString(text, x, y);
    }

    /**
     * 继承抽象生成实现类
     * 用于生成矩形四个字的印章
     * 不是四个字且找不到可处理单元时，返回null
     */
    public static class FourDrawStringHandler extends DrawStringHandler {
        /**
         * 指定下一个责任单元
         * @param successor 下一个责任单元
         */
        public FourDrawStringHandler(DrawStringHandler successor) {
            // The successor must be supplied at construction; null makes this the final handler.
            super(successor);
        }

        @Override
        public byte[] handleRequest(String text) {
            // Only a text of exactly four characters, as counted by getTextLength, is drawn here
            // as two rows of two; every other count goes to the else branch.
            if(getTextLength(text) == 4) {
                /*
                 * 实现SealDraw，生成印章BufferedImage图片
                 */
                SealDraw sealDraw = new SealDraw() {
                    // draw() reads text and the enclosing handler's fonts, and the object is
                    // handed to BmpSealGen below.
                    @Override
                    public BufferedImage draw() {
                        // index moves 1 past a common character and 2 past a surrogate pair, so it
                        // always lands on the start of the next character; for rare, common,
                        // common, common the reads are at 0, 2, 3 and 4.
                        int index = 0;
                        //获取第一个字符
                        String one = getChar(text, index);
                        //文字第一个字符是否为生僻字
                        boolean oneU = isUnusualText(text, index);
                        index++;
                        //文字第一个字符是生僻字，索引偏移一位
                        if(oneU == true) {
                            index++;
                        }

                        //获取第二个字符
                        String two = getChar(text, index);
                        //文字第二个字符是否为生僻字
                        boolean twoU = isUnusualText(text, index);
                        index++;
                        //文字第二个字符是生僻字，索引偏移一位
                        if(twoU == true) {
                            index++;
                        }

                        //获取第三个字符
                        String three = getChar(text, index);
                        //文字第三个字符是否为生僻字
                        boolean threeU = isUnusualText(text, index);
                        index++;
                        //文字第三个字符是生僻字，索引偏移一位
                        if(threeU == true) {
                            index++;
                        }

                        //获取第四个字符
                        String four = getChar(text, index);
                        //文字第四个字符是否为生僻字
                        boolean fourU = isUnusualText(text, index);

                        // Each of the four fonts is chosen on its own, so one seal can mix glyphs
                        // from both font files.
                        Font font1 = null;
                        Font font2 = null;
                        Font font3 = null;
                        Font font4 = null;
                        //生僻文字调用SimSun-ExtB.ttf字体，并设置字体为加粗，大小为40
                        if(oneU == true) {
                            font1 = simSunExtB.deriveFont(Font.BOLD, 40);
                        } else {
                            font1 = simsun.deriveFont(Font.BOLD, 40);
                        }
                        if(twoU == true) {
                            font2 = simSunExtB.deriveFont(Font.BOLD, 40);
                        } else {
                            font2 = simsun.deriveFont(Font.BOLD, 40);
                        }
                        if(threeU == true) {
                            font3 = simSunExtB.deriveFont(Font.BOLD, 40);
                        } else {
                            font3 = simsun.deriveFont(Font.BOLD, 40);
                        }
                        if(fourU == true) {
                            font4 = simSunExtB.deriveFont(Font.BOLD, 40);
                        } else {
                            font4 = simsun.deriveFont(Font.BOLD, 40);
                        }

                        //创建文字所占的长宽及高
                        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
                        // The 1x1 image only supplies a Graphics2D for measuring, and the widths
                        // and heights taken from its FontMetrics size the real image below.
                        Graphics2D g = img.createGraphics();
                        g.setFont(font1);
                        FontMetrics oneFM = g.getFontMetrics();
                        //获取文字长度
                        int oneW = oneFM.stringWidth(one);
                        //获取文字高度
                        int oneH = oneFM.getHeight();

                        g.setFont(font2);
                        FontMetrics twoFM = g.getFontMetrics();
                        int twoW = twoFM.stringWidth(two);
                        int twoH = twoFM.getHeight();

                        g.setFont(font3);
                        FontMetrics threeFM = g.getFontMetrics();
                        int threeW = threeFM.stringWidth(three);
                        int threeH = threeFM.getHeight();

                        g.setFont(font4);
                        FontMetrics fourFM = g.getFontMetrics();
                        int fourW = fourFM.stringWidth(four);
                        int fourH = fourFM.getHeight();


                        //获取要生成图片的长度，为所占文字宽度和加10
                        //获取要生成图片的高度，为两行文字高度之和
                        int tempH1 = oneH>twoH?oneH:twoH;
                        // The width adds the wider glyph of the first row to the wider glyph of
                        // the second row, plus 10, and the height adds the taller glyph of each
                        // row; if every glyph is 40 wide and 54 high, the image is 90 by 108.
                        int tempH2 = threeH>fourH?threeH:fourH;
                        int tempW1 = oneW>twoW?oneW:twoW;
                        int tempW2 = threeW>fourW?threeW:fourW;
                        int rectWidth = tempW1 + tempW2 + 10;
                        int rectHeight = tempH1 + tempH2;
                        //创建图片
                        BufferedImage image = new BufferedImage(rectWidth, rectHeight, BufferedImage.TYPE_INT_RGB);
                        Graphics2D g2d = image.createGraphics();
                        // The background colour only takes effect through the clearRect that
                        // follows, which fills the whole canvas white.
                        g2d.setBackground(Color.WHITE);
                        //清理画布，防止画布产生随机颜色
                        g2d.clearRect (0, 0, rectWidth, rectHeight);
                        //画笔使用红色
                        g2d.setPaint(Color.red);
                        //计算印章边框大小（即印章大小）
                        Rectangle2D rectangle = new Rectangle2D.Double(0,0, rectWidth, rectHeight);
                        //印章边框为6的空心印章
                        g2d.setStroke(new BasicStroke(6f));
                        // BasicStroke centres the 6-pixel line on the rectangle's edge, so only
                        // the inner half of the border falls inside the image.
                        g2d.draw(rectangle);

                        //设置画笔为特定颜色
                        g2d.setColor(Color.red);

                        //设置字体并写入图片(印章)
                        drawText(g2d, one, 5, rectHeight/2-5, font1);
                        // The second character of the top row starts right after the first, at
                        // oneW+5 (45 when oneW is 40), and shares the baseline rectHeight/2-5,
                        // which is 49 for a height of 108.
                        drawText(g2d, two, oneW+5, rectHeight/2-5, font2);
                        // The bottom row's baseline is rectHeight-10, which is 98 for a height of
                        // 108, and leaves room below for descent and the border.
                        drawText(g2d, three, 5, rectHeight-10, font3);
                        // The fourth character is placed after the third character's own width, so
                        // the two rows can start their second characters at different x.
                        drawText(g2d, four, threeW+5, rectHeight-10, font4);

                        //设置画笔颜色为特定样式（默认红色）
                        g2d.setColor(new Color(255, 0, 0));
                        //设置画笔默认为1
                        g2d.setStroke(new BasicStroke(1));
                        g2d.dispose();
                        // The Graphics2D is disposed first; the image keeps everything drawn on
                        // it.
                        return image;
                    }
                };
                // The bytes BmpSealGen.generate produces from this drawing are returned unchanged
                // as the result of the whole chain.
                return new BmpSealGen().generate(sealDraw);
            } else {
                // The text is passed on unchanged; when no successor is set, null is returned, so
                // a count no handler accepts, such as 1 or 5, yields null for the whole chain.
                DrawStringHandler handler = getSuccessor();
                if(handler != null) {
                    return handler.handleRequest(text);
                }
                return null;
            }
        }
    }

    /**
     * 继承抽象生成实现类
     * 用于生成左右两个字的印章
     * 不是两个字且找不到可处理单元时，返回null
     */
    public static class TwoDrawStringHandler extends DrawStringHandler {
        /**
         * 指定下一个责任单元
         * @param successor 下一个责任单元
         */
        public TwoDrawStringHandler(DrawStringHandler successor) {
            super(successor);
        }

        @Override
        public byte[] handleRequest(String text) {
            // Two characters are drawn side by side on a single row.
            if(getTextLength(text) == 2) {
                /*
                 * 实现SealDraw，生成印章BufferedImage图片
                 */
                SealDraw sealDraw = new SealDraw() {
                    @Override
                    public BufferedImage draw() {
                        // The index steps the same way as in the four-character handler, but only
                        // two characters are read.
                        int index = 0;
                        //获取第一个字符
                        String one = getChar(text, index);
                        //文字第一个字符是否为生僻字
                        boolean oneU = isUnusualText(text, index);
                        index++;
                        //文字第一个字符是生僻字，索引偏移一位
                        if(oneU == true) {
                            index++;
                        }

                        //获取第二个字符
                        String two = getChar(text, index);
                        //文字第二个字符是否为生僻字
                        boolean twoU = isUnusualText(text, index);

                        Font font1 = null;
                        Font font2 = null;
                        //生僻文字调用SimSun-ExtB.ttf字体，并设置字体为加粗，大小为40
                        if(oneU == true) {
                            font1 = simSunExtB.deriveFont(Font.BOLD, 40);
                        } else {
                            font1 = simsun.deriveFont(Font.BOLD, 40);
                        }
                        if(twoU == true) {
                            font2 = simSunExtB.deriveFont(Font.BOLD, 40);
                        } else {
                            font2 = simsun.deriveFont(Font.BOLD, 40);
                        }

                        //创建文字所占的长宽及高
                        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
                        Graphics2D g = img.createGraphics();
                        g.setFont(font1);
                        FontMetrics oneFM = g.getFontMetrics();
                        //获取文字长度
                        int oneW = oneFM.stringWidth(one);
                        //获取文字高度
                        int oneH = oneFM.getHeight();

                        g.setFont(font2);
                        FontMetrics twoFM = g.getFontMetrics();
                        int twoW = twoFM.stringWidth(two);
                        int twoH = twoFM.getHeight();

                        //获取要生成图片的长度，为所占文字宽度和加10
                        //获取要生成图片的高度，为所占文字高度加10
                        int rectWidth = oneW + twoW + 10;
                        // The width is both glyph widths plus 10, and the image adds 10 to the
                        // taller glyph's height; widths of 40 and 40 with heights of 54 and 50
                        // give a 90 by 64 image.
                        int rectHeight = oneH>twoH?oneH:twoH;
                        //创建图片
                        BufferedImage image = new BufferedImage(rectWidth, rectHeight+10, BufferedImage.TYPE_INT_RGB);
                        Graphics2D g2d = image.createGraphics();
                        g2d.setBackground(Color.WHITE);
                        //清理画布，防止画布产生随机颜色
                        g2d.clearRect (0, 0, rectWidth, rectHeight+10);
                        //画笔使用红色
                        g2d.setPaint(Color.red);
                        //计算印章边框大小（即印章大小）
                        Rectangle2D rectangle = new Rectangle2D.Double(0,0, rectWidth, rectHeight+10);
                        //印章边框为6的空心印章
                        g2d.setStroke(new BasicStroke(6f));
                        g2d.draw(rectangle);

                        //设置画笔为特定颜色
                        g2d.setColor(Color.red);

                        //设置字体并写入图片(印章)
                        drawText(g2d, one, 5, rectHeight - 5, font1);
                        // Both glyphs share the baseline rectHeight-5, which is 49 when rectHeight
                        // is 54, leaving 15 pixels down to the bottom edge at 64.
                        drawText(g2d, two, oneW + 5, rectHeight - 5, font2);

                        //设置画笔颜色为特定样式（默认红色）
                        g2d.setColor(new Color(255, 0, 0));
                        //设置画笔默认为1
                        g2d.setStroke(new BasicStroke(1));
                        g2d.dispose();
                        return image;
                    }
                };
                // As in the other handlers, the drawing is only turned into bytes by BmpSealGen.
                return new BmpSealGen().generate(sealDraw);
            } else {
                // A count other than two goes on to the successor, or null is returned at the end
                // of the chain.
                DrawStringHandler handler = getSuccessor();
                if(handler != null) {
                    return handler.handleRequest(text);
                }
                return null;
            }
        }
    }

    /**
     * 继承抽象生成实现类
     * 用于生成上两个字、下一个字的印章
     * 不是三个字且找不到可处理单元时，返回null
     */
    public static class ThreeDrawStringHandler extends DrawStringHandler {
        /**
         * 指定下一个责任单元
         * @param successor 下一个责任单元
         */
        public ThreeDrawStringHandler(DrawStringHandler successor) {
            super(successor);
        }
        @Override
        public byte[] handleRequest(String text) {
            // Three characters are laid out as two on the top row and one below, under the first.
            if(getTextLength(text) == 3) {
                /*
                 * 实现SealDraw，生成印章BufferedImage图片
                 */
                SealDraw sealDraw = new SealDraw() {
                    @Override
                    public BufferedImage draw() {
                        int index = 0;
                        //获取第一个字符
                        String one = getChar(text, index);
                        //文字第一个字符是否为生僻字
                        boolean oneU = isUnusualText(text, index);
                        index++;
                        //文字第一个字符是生僻字，索引偏移一位
                        if(oneU == true) {
                            index++;
                        }

                        //获取第二个字符
                        String two = getChar(text, index);
                        //文字第二个字符是否为生僻字
                        boolean twoU = isUnusualText(text, index);
                        index++;
                        //文字第二个字符是生僻字，索引偏移一位
                        if(twoU == true) {
                            index++;
                        }

                        //获取第三个字符
                        String three = getChar(text, index);
                        //文字第三个字符是否为生僻字
                        boolean threeU = isUnusualText(text, index);

                        Font font1 = null;
                        Font font2 = null;
                        Font font3 = null;
                        //生僻文字调用SimSun-ExtB.ttf字体，并设置字体为加粗，大小为40
                        if(oneU == true) {
                            font1 = simSunExtB.deriveFont(Font.BOLD, 40);
                        } else {
                            font1 = simsun.deriveFont(Font.BOLD, 40);
                        }
                        if(twoU == true) {
                            font2 = simSunExtB.deriveFont(Font.BOLD, 40);
                        } else {
                            font2 = simsun.deriveFont(Font.BOLD, 40);
                        }
                        if(threeU == true) {
                            font3 = simSunExtB.deriveFont(Font.BOLD, 40);
                        } else {
                            font3 = simsun.deriveFont(Font.BOLD, 40);
                        }

                        //创建文字所占的长宽及高
                        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
                        Graphics2D g = img.createGraphics();
                        g.setFont(font1);
                        FontMetrics oneFM = g.getFontMetrics();
                        //获取文字长度
                        int oneW = oneFM.stringWidth(one);
                        //获取文字高度
                        int oneH = oneFM.getHeight();

                        g.setFont(font2);
                        FontMetrics twoFM = g.getFontMetrics();
                        int twoW = twoFM.stringWidth(two);
                        int twoH = twoFM.getHeight();

                        g.setFont(font3);
                        FontMetrics threeFM = g.getFontMetrics();
                        // Only the third glyph's height is measured, because the image width comes
                        // from the top row alone.
                        int threeH = threeFM.getHeight();

                        //获取要生成图片的长度，为所占文字宽度和加10
                        //获取要生成图片的高度，为所占文字高度的两倍
                        int rectWidth = oneW + twoW + 10;
                        // One row height is the tallest of the three glyphs, and the image is two
                        // rows high; heights of 54, 50 and 56 give rectHeight 56 and an image 112
                        // high.
                        int rectHeight = oneH>twoH?oneH:twoH;
                        rectHeight = rectHeight>threeH?rectHeight:threeH;
                        //创建图片
                        BufferedImage image = new BufferedImage(rectWidth, rectHeight*2, BufferedImage.TYPE_INT_RGB);
                        Graphics2D g2d = image.createGraphics();
                        g2d.setBackground(Color.WHITE);
                        //清理画布，防止画布产生随机颜色
                        g2d.clearRect (0, 0, rectWidth, rectHeight*2);
                        //画笔使用红色
                        g2d.setPaint(Color.red);
                        //计算印章边框大小（即印章大小）
                        Rectangle2D rectangle = new Rectangle2D.Double(0,0, rectWidth, rectHeight*2);
                        //印章边框为6的空心印章
                        g2d.setStroke(new BasicStroke(6f));
                        g2d.draw(rectangle);

                        //设置画笔为特定颜色
                        g2d.setColor(Color.red);

                        //设置字体并写入图片(印章)
                        drawText(g2d, one, 5, rectHeight - 5, font1);
                        // The top row's baseline is rectHeight-5, which is 51 for rectHeight 56.
                        drawText(g2d, two, oneW + 5, rectHeight - 5, font2);
                        // The third character starts at x 5 under the first, on the baseline
                        // rectHeight*2-10, which is 102 for rectHeight 56.
                        drawText(g2d, three, 5, rectHeight*2 - 10, font3);

                        //设置画笔颜色为特定样式（默认红色）
                        g2d.setColor(new Color(255, 0, 0));
                        //设置画笔默认为1
                        g2d.setStroke(new BasicStroke(1));
                        g2d.dispose();
                        return image;
                    }
                };
                return new BmpSealGen().generate(sealDraw);
            } else {
                // The text is delegated unchanged, or null is returned when this handler is last.
                DrawStringHandler handler = getSuccessor();
                if(handler != null) {
                    return handler.handleRequest(text);
                }
                return null;
            }
        }
    }


}
