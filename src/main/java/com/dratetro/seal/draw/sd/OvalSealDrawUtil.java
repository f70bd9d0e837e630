/*
 * Renders an oval company seal as a red-on-white indexed-colour BufferedImage whose sizes are
 * given in millimetres. Both constructors strip spaces from the company name and replace the
 * first-line font size according to the name's length. draw() converts every size to pixels
 * through Config, paints the border ellipse, the optional bottom line and the centred code, and
 * last lays the company name along the top of an inner ellipse. Before that step it swaps brackets
 * and listed ASCII characters for placeholder characters and queues the real ones, so the drawing
 * loop must consume the queue in name order, while per-length tables of rotation and pixel offsets
 * correct each glyph's placement. Any exception, including a name longer than 32 characters, is
 * printed and makes draw() return null.
 */
package com.dratetro.seal.draw.sd;

import com.dratetro.seal.draw.SealDraw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 普通的椭圆行企业
 *
 */
public class OvalSealDrawUtil extends SealDraw {
    /**
     * The sizes are in millimetres as passed to the constructors. draw() converts them into
     * local pixel values and leaves the fields as they are.
     */
    private int imgWidth;
    private int imgHeight;
    private String companyName;//印第一行
    private String bottomName;//印第二 第三行
    private String code;//印中心位置 统一代码
    /**
     * Holds the size chosen by the constructor's length ladder, not necessarily the argument: for
     * names of 13 or more characters the passed value is replaced by a fixed size.
     */
    private float fontSize;
    /**
     * Used for the centre code with either font; draw() truncates it to whole pixels like the
     * other font sizes.
     */
    private float centerFontSize;
    private int sealBorderWidth;
    private float bottomFontSize;
    private float marginTopKerning;//第一行文字的字间隔
    /**
     * Converted to pixels in draw() and added to the baseline of bottomName, so a positive value
     * moves that line down.
     */
    private float centerBottomKerning;//中心点下面文字的字间隔

    //结算中心或则统一社会信用代码是不是中文,默认不是中文
    private boolean chineseFlag = false;

    //第一行中左括号、右括号和其他特殊字符的占位字符
    private static String LEFT_REPLACE = "\u56eb";
    /**
     * The three placeholders stand in for full-width brackets and for the characters in draw()'s
     * str set. Each occurrence pushes the real character onto a queue, and draw() pops it when the
     * placeholder is reached, so the queue and the name must be walked in the same order.
     */
    private static String RIGHT_REPLACE = "\u56f5";
    private static String REPLACE = "\u622e";


    /**
     * 构造
     *
     * @param imgWidth          图片的宽mm
     * @param imgHeight         图片的高mm
     * @param companyName       印第一行
     * @param bottomName        印第二 第三行（为null时不绘制）
     * @param code              印中心位置 统一代码
     * @param fontSize          第一行文字的大小
     * @param centerFontSize    公章中间的文字的大小
     * @param sealBorderWidth   印的边框的粗细
     * @param bottomFontSize    中心点下面文字的大小
     * @param marginTopKerning  第一行文字的字间隔
     * @param centerBottomKerning 中心点下面文字的字间隔
     * @param chineseFlag       中心文字是不是中文
     */
    public OvalSealDrawUtil(int imgWidth, int imgHeight, String companyName, String bottomName, String code,
                            float fontSize, float centerFontSize, int sealBorderWidth, float bottomFontSize,
                            float marginTopKerning, float centerBottomKerning, boolean chineseFlag) {
        // Only ASCII spaces are removed, since the regex is a single space, and the stripped name
        // is what is stored, measured and drawn; a null name throws NullPointerException here.
        companyName = companyName.replaceAll(" ", "");
        int nameLength = companyName.length();
        // The ladder picks the first-line size by character count: below 13 the given size grows
        // by 2.5, 13 to 14 gives 4.2, 15 gives 3.6, 16 to 18 gives 3.4, 19 to 20 gives 3.2 and 21
        // or more gives 3. For example, a 15-character name is stored with 3.6 whatever fontSize
        // was passed.
        if (nameLength < 10) {
            fontSize = fontSize+2.5f;
        } else if (nameLength >= 10 && nameLength < 13) {
            fontSize = fontSize+2.5f;
        } else if (nameLength == 13) {
            fontSize = 4.2f;
        } else if (nameLength > 13 && nameLength < 15) {
            fontSize = 4.2f;
        } else if (nameLength == 15) {
            fontSize = 3.6f;
        } else if (nameLength == 16) {
            fontSize = 3.4f;
        } else if (nameLength > 16 && nameLength < 18) {
            fontSize = 3.4f;
        } else if (nameLength == 18) {
            fontSize = 3.4f;
        } else if (nameLength == 19) {
            fontSize = 3.2f;
        } else if (nameLength == 20) {
            fontSize = 3.2f;
        } else if (nameLength == 21) {
            fontSize = 3f;
        } else if (nameLength == 22) {
            fontSize = 3f;
        } else if (nameLength > 22 && nameLength < 25) {
            fontSize = 3f;
        } else if (nameLength == 25) {
            fontSize = 3f;
        } else if (nameLength > 25) {
            fontSize = 3f;
        }
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.companyName = companyName;
        this.bottomName = bottomName;
        this.code = code;
        this.fontSize = fontSize;
        this.centerFontSize = centerFontSize;
        this.sealBorderWidth = sealBorderWidth;
        this.bottomFontSize = bottomFontSize;
        this.marginTopKerning = marginTopKerning;
        this.centerBottomKerning = centerBottomKerning;
        this.chineseFlag = chineseFlag;
    }

    /**
     * 构造
     *
     * @param imgWidth            图片的宽mm
     * @param imgHeight           图片的高mm
     * @param companyName         印第一行
     * @param bottomName          印第二 第三行（为null时不绘制）
     * @param code                印中心位置 统一代码
     * @param fontSize            第一行文字的大小
     * @param centerFontSize      公章中间的文字的大小
     * @param sealBorderWidth     印的边框的粗细
     * @param bottomFontSize      中心点下面文字的大小
     * @param marginTopKerning    第一行文字的字间隔
     * @param centerBottomKerning 中心点下面文字的字间隔
     */
    public OvalSealDrawUtil(int imgWidth, int imgHeight, String companyName, String bottomName, String code,
                            float fontSize, float centerFontSize, int sealBorderWidth, float bottomFontSize,
                            float marginTopKerning, float centerBottomKerning) {
        // Same stripping and size ladder as the other constructor; the difference is that
        // chineseFlag keeps its default false, so draw() renders the centre code with Config's
        // number font.
        companyName = companyName.replaceAll(" ", "");
        int nameLength = companyName.length();
        if (nameLength < 10) {
            fontSize = fontSize+2.5f;
        } else if (nameLength >= 10 && nameLength < 13) {
            fontSize = fontSize+2.5f;
        } else if (nameLength == 13) {
            fontSize = 4.2f;
        } else if (nameLength > 13 && nameLength < 15) {
            fontSize = 4.2f;
        } else if (nameLength == 15) {
            fontSize = 3.6f;
        } else if (nameLength == 16) {
            fontSize = 3.4f;
        } else if (nameLength > 16 && nameLength < 18) {
            fontSize = 3.4f;
        } else if (nameLength == 18) {
            fontSize = 3.4f;
        } else if (nameLength == 19) {
            fontSize = 3.2f;
        } else if (nameLength == 20) {
            fontSize = 3.2f;
        } else if (nameLength == 21) {
            fontSize = 3f;
        } else if (nameLength == 22) {
            fontSize = 3f;
        } else if (nameLength > 22 && nameLength < 25) {
            fontSize = 3f;
        } else if (nameLength == 25) {
            fontSize = 3f;
        } else if (nameLength > 25) {
            fontSize = 3f;
        }
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.companyName = companyName;
        this.bottomName = bottomName;
        this.code = code;
        this.fontSize = fontSize;
        this.centerFontSize = centerFontSize;
        this.sealBorderWidth = sealBorderWidth;
        this.bottomFontSize = bottomFontSize;
        this.marginTopKerning = marginTopKerning;
        this.centerBottomKerning = centerBottomKerning;
    }

    /**
     * 绘制椭圆印章
     *
     * @return 返回完成后的BufferedImage
     */
    @Override
    public BufferedImage draw() {
        try {
            // The limit is checked on the space-stripped name held in the field. The exception is
            // caught below, so an over-long name yields null rather than a thrown error; the
            // per-length offset tables further down also stop at 32.
            if (companyName.length() > 32) {
                throw new Exception(" text'length is greater than 32");
            }

            //将mm尺寸转化成对应的px  150px代表一个inch  一个inch是 25.4mm  这点不要搞错
            int imgWidth = (int) (Config.IMG_DPI_VALUE * this.imgWidth / Config.PIXEL_RATIO_VALUE);
            // Integer casts truncate, so each pixel size may fall up to one pixel short of the
            // exact conversion.
            int imgHeight = (int) (Config.IMG_DPI_VALUE * this.imgHeight / Config.PIXEL_RATIO_VALUE);
            // A border thinner than one pixel's worth of millimetres truncates to 0, which
            // BasicStroke draws as the thinnest possible line.
            int sealBorderWidth = (int) (Config.IMG_DPI_VALUE * this.sealBorderWidth / Config.PIXEL_RATIO_VALUE);
            // The font sizes are truncated to whole pixels. For example, 4.2 mm gives 150 * 4.2 /
            // 25.4 = 24.8 and is drawn at 24 px. The two kerning values keep their fractions.
            // The pixel values are locals, so the fields keep millimetres for a second draw.
            float fontSize = (int) (Config.IMG_DPI_VALUE * this.fontSize / Config.PIXEL_RATIO_VALUE);
            float bottomFontSize = (int) (Config.IMG_DPI_VALUE * this.bottomFontSize / Config.PIXEL_RATIO_VALUE);
            float centerFontSize = (int) (Config.IMG_DPI_VALUE * this.centerFontSize / Config.PIXEL_RATIO_VALUE);
            float marginTopKerning = Config.IMG_DPI_VALUE * this.marginTopKerning / Config.PIXEL_RATIO_VALUE;
            float centerBottomKerning = Config.IMG_DPI_VALUE * this.centerBottomKerning / Config.PIXEL_RATIO_VALUE;

            // TYPE_BYTE_INDEXED stores one palette index per pixel, so antialiased edges between
            // red and white are mapped to the nearest colours of the default palette.
            BufferedImage image = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_BYTE_INDEXED);

            Graphics2D g2d = image.createGraphics();

            FontRenderContext context = g2d.getFontRenderContext();
            // The arc font is sized from the truncated pixel size; f itself stays unrotated and
            // each glyph later derives a rotated copy from it.
            Font f = Config.getFont(Font.BOLD, (int) fontSize);
            // This companyName is still the field, because the local of the same name is declared
            // further down. The width is measured on the name as stored, before any bracket or
            // placeholder substitution, and feeds both cWidth and charWidth.
            Rectangle2D bounds = f.getStringBounds(companyName, context);

            // Hints are set before any drawing so the border and all text are antialiased.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                    RenderingHints.VALUE_STROKE_NORMALIZE);

            // Integer halves: an odd pixel width puts the centre half a pixel to the left.
            int center_x = imgWidth / 2;// 中心点x
            int center_y = imgHeight / 2;// 中心点y
            int radius = 90;// 半径

            int nameLength = companyName.length();
            // The cast applies before the division, so this is integer division of the truncated
            // width by the character count; an empty name divides by zero here, which is caught
            // and returns null.
            int cWidth = (int) bounds.getWidth() / companyName.length();
            // Full logical line height, used to pull the horizontal semi-axis inward so glyphs
            // stay inside the border.
            int cHeight = (int) bounds.getHeight();

            // a1 and b1 are the semi-axes of the ellipse on which glyph anchors are placed, and
            // b1's inset is scaled by imgHeight / imgWidth in integer arithmetic. For example, a
            // 240x160 px image with cHeight 25, cWidth 24 and a 14-character name takes the 12 to
            // 15 branch: a1 = 120 - 25 - 7 = 88 and b1 = 80 - 36 * 160 / 240 = 56.
            int a1 = (center_x - cHeight - 8); //8个像素，为内部文字距中线
            int b1 = (center_y - (cWidth + 5) * imgHeight / imgWidth);
            //根据字符的长度  调整有效半径，更好的展示
            if (nameLength >= 10 && nameLength < 12) {
                // Names shorter than 10 characters keep the defaults above; each branch only
                // changes the two margins.
                a1 = (center_x - cHeight - 10); //10个像素，为内部文字距中线
                b1 = (center_y - (cWidth + 18) * imgHeight / imgWidth);
            } else if (nameLength >= 12 && nameLength < 16) {
                a1 = (center_x - cHeight - 7); //7个像素，为内部文字距中线
                b1 = (center_y - (cWidth + 12) * imgHeight / imgWidth);
            } else if (nameLength >= 16 && nameLength < 18) {
                a1 = (center_x - cHeight - 7); //7个像素，为内部文字距中线
                b1 = (center_y - (cWidth + 10) * imgHeight / imgWidth);
            } else if (nameLength >= 18) {
                a1 = (center_x - cHeight - 10); //10个像素，为内部文字距中线
                b1 = (center_y - (cWidth + 3) * imgHeight / imgWidth);
            }
            double rad = Math.PI / 12;
            g2d.setBackground(Color.WHITE);
            // Fills the whole image with the background colour; everything drawn afterwards is red
            // on this white field.
            g2d.clearRect(0, 0, imgWidth, imgHeight);
            g2d.setColor(Color.red);
            g2d.setPaint(Color.red);
            g2d.setFont(Config.getFont(Font.BOLD, 8));
            int thick = sealBorderWidth;
            g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_SQUARE,
                    BasicStroke.JOIN_ROUND));
            // Inset by half the stroke because the stroke is centred on the path: with thick 6 the
            // oval starts at 3,3 and is 6 px smaller, so its outer edge just meets the image
            // edges. Integer halving drops the extra pixel of an odd thickness.
            g2d.drawOval(0 + thick / 2, 0 + thick / 2, imgWidth - thick, imgHeight - thick);

            // The bottom-line font is set even when bottomName is null; the centre-code branches
            // replace it before their own measurement.
            g2d.setFont(Config.getFont(Font.BOLD, (int) bottomFontSize));
            // A null bottomName skips this line and a null code skips the centre text; the border
            // and the arc are drawn in either case.
            if (bottomName != null) {
                double[] orgNameWidthAndHeight = getTextWidthAndHeight(bottomName, g2d);
                // The cast binds to the difference, then integer division halves it, which centres
                // the text horizontally.
                int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
                // The baseline sits half the text height below the vertical centre, plus a fifth
                // of the image height, plus centerBottomKerning. For example, with imgHeight 160,
                // text height 20 and kerning 2: (160 + 20) / 2 + 32 + 2 = 124.
                int orgNameY = (int) (((imgHeight + orgNameWidthAndHeight[1]) / 2) + (imgHeight / 5) + centerBottomKerning);
                //绘制出第二行的单位名称
                g2d.drawString(bottomName, orgNameX, orgNameY);
            }
            //中心位置
            if (code != null) {
                //中心文字为中文
                if (chineseFlag) {
                    // Both branches centre the code the same way and differ only in where the font
                    // comes from.
                    g2d.setFont(Config.getFont(Font.BOLD, (int) centerFontSize));
                    // Measured after the font change, because getTextWidthAndHeight reads the
                    // current font of g2d.
                    double[] orgNameWidthAndHeight = getTextWidthAndHeight(code, g2d);
                    int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
                    // The baseline goes half the bounding height below the centre, so the text
                    // sits about on the centre line. With imgHeight 160 and height 30: (int) 190.0
                    // / 2 = 95.
                    int orgNameY = (int) (imgHeight + orgNameWidthAndHeight[1]) / 2;
                    //绘制出中心文字
                    g2d.drawString(code, orgNameX, orgNameY);
                }
                //中心文字不是中文，使用数字字体
                else {
                    // With chineseFlag false, the default, Config's number font is used for the
                    // code.
                    g2d.setFont(Config.getNumberFont(Font.BOLD, (int) centerFontSize));
                    double[] orgNameWidthAndHeight = getTextWidthAndHeight(code, g2d);
                    int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
                    int orgNameY = (int) (imgHeight + orgNameWidthAndHeight[1]) / 2;
                    //绘制出中心文字
                    g2d.drawString(code, orgNameX, orgNameY);
                }
            }


            // Converts ASCII brackets to full-width so the loop below recognises one bracket form.
            // This local shadows the field from here on, and its length equals the stored name's
            // because each replacement swaps one character for one.
            String companyName = this.companyName.replace("(", "（");
            companyName = companyName.replace(")", "）");
            // FIFO queue of the real characters hidden behind placeholders, in name order; each
            // placeholder met while drawing pops one entry.
            Queue<String> queue = new LinkedList<>();
            StringBuffer companyNameBuffer = new StringBuffer();
            char[] chars = companyName.toCharArray();
            // Characters in this set are drawn from the queue instead of directly; any other
            // character, including other punctuation, stays in the marked name unchanged.
            String str = "-[]{}*0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == '（') {
                    queue.offer("（");
                    companyNameBuffer.append(LEFT_REPLACE);
                } else if (chars[i] == '）') {
                    queue.offer("）");
                    companyNameBuffer.append(RIGHT_REPLACE);
                } else if (str.contains(String.valueOf(chars[i]))) {
                    queue.offer(String.valueOf(chars[i]));
                    companyNameBuffer.append(REPLACE);
                } else {
                    companyNameBuffer.append(chars[i]);
                }
            }

            String markedName = companyNameBuffer.toString();
            //为防止出现字符数和字符字符串长度不一致的情况，在这用split重新分一下组
            String[] companyNameString = (" " + markedName).split("", 0);// 前缀占位字符：元素0不读，元素i为第i个字

            // The copy without the prefix serves only to count characters; drawing reads
            // companyNameString directly with 1-based indices.
            String[] companyNameStringNew = new String[companyNameString.length - 1];
            System.arraycopy(companyNameString, 1, companyNameStringNew, 0, companyNameString.length - 1);
            //获取每个字符在圆上占的角度
            int charNum = companyNameStringNew.length;
            // Average width per character of the name as measured. It only shaves charWidth / 10
            // degrees off the 210-degree spread in step, whose divisor, companyNameString.length -
            // 1, equals the character count.
            double charWidth = bounds.getWidth() / charNum; // 每字符长度
            double ascent = -bounds.getY(); // (ascender 部分)
            double radius2 = radius - ascent; // 半径减去ascender，服务于字符处于底部
            double x_pos = center_x;
            double y_pos = (center_y - radius + ascent);
            double a = 2.0 * Math.asin((charWidth / (2 * radius2)));

            // 计算字符串左右靠边需要预留的空间，这边采取能接受的十分之一感觉
            double angle = 255.0;
            //每个字符之间的间隔圆的角度
            double step = (float) (210 - charWidth / 10) / (companyNameString.length - 1);
            // Zero defaults of length 41 are used when no table below matches, leaving glyphs with
            // only the computed angle and position. The name is at most 32 characters, so index i
            // - 1 stays below 32 and within these arrays.
            float[] rad2Step = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            //调整x位置绘制
            float[] drawX =
                    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            //调整y位置绘制
            float[] drawY =
                    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            //根据字符的长度进行调整
            if (companyName.length() == 1) {
                // Tables are chosen by character count after bracket conversion. Entry k corrects
                // the character at zero-based position k: rad2Step is added to its rotation in
                // radians, drawX and drawY to its pixel position. For 1 to 7 characters the table
                // applies whether or not the name has brackets.
                rad2Step = new float[]{1.6f};
                drawX = new float[]{60f};
                drawY = new float[]{-70f};
            } else if (companyName.length() == 2) {
                rad2Step = new float[]{0.9f, 0.6f};
                drawX = new float[]{3f, 50};
                drawY = new float[]{-44f, 12};
            } else if (companyName.length() == 3) {
                rad2Step = new float[]{0.25f, 0.45f, 0.5f};
                drawX = new float[]{-12f, 34, 40};
                drawY = new float[]{-1f, -6f, 46f};
            } else if (companyName.length() == 4) {
                rad2Step = new float[]{-0.35f, 0.2f, 0.4f, 0.85f};
                drawX = new float[]{-2f, 10, 24, 30};
                drawY = new float[]{2f, -2f, 5f, 27f};
            } else if (companyName.length() == 5) {
                rad2Step = new float[]{-0.15f, 0.2f, 0.2f, 0.3f, 0.6f};
                drawX = new float[]{-3f, 5, 15, 15, 18};
                drawY = new float[]{1f, -2f, 2f, 7f, 14f};
            } else if (companyName.length() == 6) {
                rad2Step = new float[]{-0.05f, 0.3f, 0.2f, 0.2f, 0.1f, 0.2f};
                drawX = new float[]{-5f, -4, 7, 15, 12, 10};
                drawY = new float[]{0f, 0f, 2, 4, 8, 7};
            } else if (companyName.length() == 7) {
                rad2Step = new float[]{-0.15f, 0.3f, 0.1f, 0.1f, 0.1f, 0.05f, 0.35f};
                drawX = new float[]{-3f, -5, 5, 8, 7, 7, 10};
                drawY = new float[]{3f, 0, 3, 5, 5, 4, 7};
            } else if (companyName.length() == 8 && companyName.indexOf("（") == -1) {
                // From 8 characters on, a name that contains a full-width left bracket matches no
                // table and keeps the zero defaults.
                rad2Step = new float[]{-0.1f, 0.2f, 0.2f, 0.1f, 0.1f, 0f, -0.12f, 0.2f};
                drawX = new float[]{-5f, -3, 4, 8, 8, 5, 2, 8};
                drawY = new float[]{2f, 0, 2, 5, 6, 6, 5, 0};
            } else if (companyName.length() == 9 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.1f, 0.2f, 0.25f, 0.15f, 0.1f, 0.1f, -0.01f, -0.1f, 0.2f};
                drawX = new float[]{-4f, -6, -1, 3, 4, 2, 2, 3, 9};
                drawY = new float[]{6f, 2, 1, 5, 5, 4, 4, 3, 2};
            } else if (companyName.length() == 10 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.0f, 0.2f, 0.25f, 0.2f, 0.0f, 0.05f, 0.0f, -0.0f, -0.08f, 0f};
                drawX = new float[]{-10f, -10, -6, 1, 4, 3, 3, 4, 7, 8};
                drawY = new float[]{10f, 2, -3, -4, -2, -5, -5, -4, 1, 7};
            } else if (companyName.length() == 11 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.2f, 0.2f, 0.2f, 0.18f, 0.14f, 0.0f, 0.0f, -0.1f, -0.1f, 0f, 0.2f};
                drawX = new float[]{-4f, -10, -5, 0, 2, 3, 2, 3, 4, 7, 10};
                drawY = new float[]{10f, 3, -2, -4, -4, -3, -4, -5, -3, -2, 4};
            } else if (companyName.length() == 12 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.2f, -0.05f, 0.18f, 0.2f, 0.14f, 0.06f, 0.0f, -0.05f, -0.08f, -0.1f, -0.0f, 0.1f};
                drawX = new float[]{0f, -4, -6, -3, 0, 1, 1, 1, 1, 3, 6, 7};
                drawY = new float[]{16f, 9, 4, 1, 1, 1, 1, -1, 0, 0, 2, 7};
            } else if (companyName.length() == 13 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.2f, -0.1f, 0.1f, 0.2f, 0.15f, -0.05f, 0.0f, 0.0f, -0.05f, -0.12f, -0.1f, -0.1f, 0.22f};
                drawX = new float[]{3f, -2, -3, 0, 3, 4, 1, -1, 0, -1, 0, 1, 5};
                drawY = new float[]{12f, 7, 2, -1, 0, 4, 0, -1, -2, -1, -2, 1, 5};
            } else if (companyName.length() == 14 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.3f, 0.0f, 0.1f, 0.2f, 0.18f, 0.08f, -0.13f, -0.05f, 0.0f, -0.05f, -0.1f, -0.1f, -0.08f, 0.22f};
                drawX = new float[]{4f, -4, -5, -4, -1, 0, 3, 1, 2, 2, 3, 2, 2, 4};
                drawY = new float[]{17f, 13, 7, 3, 2, 3, 5, 1, -1, -2, 0, 3, 7, 11};
            } else if (companyName.length() == 15 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.3f, 0.0f, 0.1f, 0.2f, 0.18f, 0.05f, -0.05f, 0.0f, -0.08f, -0.1f, -0.15f, -0.1f, -0.1f, -0.1f, 0.22f};
                drawX = new float[]{5f, -2, -3, -1, 1, 4, 3, 0, -2, -3, -3, -2, 1, -1, 1};
                drawY = new float[]{13f, 9, 5, 2, 1, 3, 4, 1, 1, 0, -1, -2, 0, 3, 7};
            } else if (companyName.length() == 16 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.4f, -0.4f, -0.15f, 0.1f, 0.1f, 0.1f, -0.05f, -0.15f, -0.15f, -0.15f, -0.1f, -0.1f, -0.1f, -0.15f, -0.2f, 0.1f};
                drawX = new float[]{7f, 5, -2, -3, 0, 1, 3, 2, -1, -2, -1, 0, 1, 1, -1, 1};
                drawY = new float[]{13f, 10, 7, 4, 3, 3, 5, 7, 3, 2, 0, 0, 2, 5, 9, 11};
            } else if (companyName.length() == 17 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.45f, -0.35f, -0.2f, 0.0f, 0.05f, 0.1f, 0.0f, -0.1f, -0.05f, -0.1f, -0.1f, -0.1f, -0.2f, -0.15f, -0.15f, 0.15f, 0.25f};
                drawX = new float[]{10f, 6, -3, -5, -3, -2, 0, 0, -1, -2, -2, -1, 0, 0, 0, 4, 0};
                drawY = new float[]{20f, 17, 14, 9, 7, 5, 6, 7, 3, 2, 1, 1, 3, 5, 8, 10, 15};
            } else if (companyName.length() == 18 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.5f, -0.4f, -0.15f, -0.05f, 0.0f, 0.05f, 0.0f, 0.0f, -0.15f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.05f, 0.1f, 0.32f};
                drawX = new float[]{8f, 3, -7, -8, -8, -6, -3, -1, 0, 0, 1, 3, 4, 6, 7, 6, 6, 2};
                drawY = new float[]{22f, 20, 18, 13, 11, 10, 9, 10, 12, 8, 7, 6, 6, 7, 9, 11, 14, 18};
            } else if (companyName.length() == 19 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.5f, -0.45f, -0.1f, 0.0f, 0.05f, 0.1f, 0.15f, 0.05f, -0.1f, -0.05f, -0.1f, -0.08f, -0.05f, -0.1f, -0.1f, -0.15f, -0.05f, 0.1f, 0.22f};
                drawX = new float[]{7f, 3, -5, -7, -6, -5, -3, -1, 0, -1, 1, 2, 3, 4, 5, 6, 5, 5, 1};
                drawY = new float[]{18f, 16, 15, 11, 9, 7, 8, 9, 11, 8, 8, 8, 7, 8, 8, 9, 11, 13, 16};
            } else if (companyName.length() == 20 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.6f, -0.5f, -0.2f, -0.1f, 0.0f, 0.0f, 0.0f, 0.0f, -0.1f, -0.17f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, 0.2f, 0.4f};
                drawX = new float[]{10f, 4, -3, -6, -6, -5, -4, -2, -1, 0, -1, -1, 0, 2, 3, 4, 5, 4, 4, 0};
                drawY = new float[]{20f, 19, 18, 14, 11, 9, 9, 9, 11, 12, 9, 8, 7, 7, 8, 9, 11, 13, 15, 18};
            } else if (companyName.length() == 21 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.5f, -0.4f, -0.2f, -0.1f, 0.0f, 0.05f, 0.0f, 0.0f, -0.05f, 0.1f, -0.05f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.15f, -0.1f, -0.1f, 0.1f, 0.3f};
                drawX = new float[]{10f, 3, -3, -6, -6, -5, -3, -2, -1, -1, -1, 0, 0, 0, 2, 3, 3, 4, 3, 3, -1};
                drawY = new float[]{21f, 19, 18, 14, 10, 8, 8, 9, 10, 7, 8, 8, 8, 7, 7, 8, 10, 11, 13, 15, 17};
            } else if (companyName.length() == 22 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.8f, -0.7f, -0.7f, -0.7f, -0.45f, -0.3f, -0.15f, -0.1f, 0.0f, -0.15f, -0.25f, -0.35f, -0.28f, -0.2f, -0.1f, 0.05f, 0.1f, 0.1f, 0.4f, 0.6f, 0.6f, 0.6f};
                drawX = new float[]{29f, 19, 10, 2, -10, -13, -13, -12, -10, -7, -4, -1, 0, 3, 6, 9, 12, 10, 12, 6, -5, -15};
                drawY = new float[]{39f, 38, 36, 33, 30, 25, 19, 16, 14, 13, 14, 14, 9, 9, 9, 11, 15, 21, 25, 30, 35, 38};
            } else if (companyName.length() == 23 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.8f, -0.7f, -0.7f, -0.7f, -0.45f, -0.3f, -0.15f, -0.1f, 0.0f, 0.0f, -0.2f, -0.3f, -0.2f, -0.2f, -0.1f, -0.1f, 0.05f, 0.1f, 0.1f, 0.4f, 0.6f, 0.6f, 0.6f};
                drawX = new float[]{29f, 19, 10, 2, -9, -12, -13, -12, -10, -7, -4, -2, -1, 2, 4, 7, 10, 12, 10, 12, 6, -5, -14};
                drawY = new float[]{39f, 38, 36, 33, 30, 25, 19, 16, 14, 13, 13, 13, 8, 8, 8, 9, 11, 15, 20, 24, 30, 35, 37};
            } else if (companyName.length() == 24 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.8f, -0.7f, -0.7f, -0.7f, -0.45f, -0.3f, -0.15f, -0.1f, 0.0f, 0.0f, -0.2f, -0.3f, -0.15f, -0.2f, -0.2f, -0.1f, -0.1f, 0.05f, 0.1f, -0.05f, 0.4f, 0.6f, 0.6f, 0.6f};
                drawX = new float[]{29f, 19, 10, 2, -9, -12, -13, -12, -10, -7, -4, -2, -1, 3, 5, 9, 12, 14, 15, 12, 13, 6, -5, -14};
                drawY = new float[]{39f, 38, 36, 33, 30, 25, 19, 16, 14, 13, 13, 13, 8, 8, 9, 10, 11, 14, 18, 24, 27, 31, 35, 37};
            } else if (companyName.length() == 25 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.7f, -0.7f, -0.7f, -0.7f, -0.45f, -0.3f, -0.15f, -0.1f, 0.0f, 0.0f, -0.1f, -0.16f, -0.05f, -0.15f, -0.2f, -0.2f, -0.2f, -0.1f, 0.1f, 0.1f, 0.05f, 0.4f, 0.6f, 0.6f, 0.6f};
                drawX = new float[]{30f, 20, 10, 2, -9, -14, -16, -14, -12.5f, -10, -7, -4, -3, 0, 5, 8, 11, 14, 16, 15, 10, 11, 2, -9, -19};
                drawY = new float[]{40f, 40, 39, 36, 33, 28, 22, 17, 13, 13, 12, 12, 7, 8, 8, 9, 11, 14, 17, 23, 29, 33, 38, 41, 41};
            } else if (companyName.length() == 26 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.7f, -0.7f, -0.7f, -0.7f, -0.45f, -0.35f, -0.2f, -0.1f, 0.0f, 0.0f, -0.05f, -0.15f, 0.0f, -0.1f, -0.15f, -0.2f, -0.2f, -0.2f, -0.1f, 0.1f, 0.1f, 0.3f, 0.6f, 0.6f, 0.6f, 0.5f};
                drawX = new float[]{31f, 20, 10, 2, -9, -14, -17, -15, -12.5f, -10, -7, -4, -3, 2, 5, 7, 10, 13, 14, 16, 15, 16, 11, 1, -10, -20};
                drawY = new float[]{41f, 41, 40, 36, 33, 28, 22, 17, 13, 12, 10, 10, 7, 8, 9, 11, 12, 14, 16, 19, 24, 28, 33, 37, 39, 40};
            } else if (companyName.length() == 27 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.7f, -0.8f, -0.75f, -0.7f, -0.7f, -0.45f, -0.25f, -0.15f, -0.1f, 0.0f, 0.0f, -0.1f, -0.15f, -0.07f, -0.1f, -0.15f, -0.2f, -0.2f, -0.2f, -0.05f, 0.05f, 0.1f, 0.3f, 0.6f, 0.6f, 0.6f, 0.5f};
                drawX = new float[]{36f, 26, 15, 5, -3, -13, -18, -18, -15, -12.5f, -10, -7, -3, -1, 2, 5, 7, 10, 13, 14, 16, 15, 16, 11, 1, -10, -20};
                drawY = new float[]{45f, 43, 44, 42, 38, 33, 27, 20, 16, 13, 12, 10, 11, 7, 7, 7, 9, 10, 13, 15, 19, 24, 28, 33, 37, 39, 40};
            } else if (companyName.length() == 28 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.75f, -0.8f, -0.75f, -0.7f, -0.7f, -0.45f, -0.25f, -0.15f, -0.1f, 0.0f, 0.0f, -0.1f, -0.15f, -0.2f, -0.15f, -0.1f, -0.15f, -0.1f, -0.1f, -0.05f, 0.05f, 0.1f, 0.15f, 0.45f, 0.55f, 0.65f, 0.55f, 0.6f};
                drawX = new float[]{36f, 26, 15, 5, -3, -13, -18, -18, -15, -12.5f, -10, -7, -3, -1, 2, 5, 8, 11, 14, 18, 20, 19, 15, 16, 7, -3, -15, -25};
                drawY = new float[]{45f, 43, 44, 42, 38, 34, 27, 20, 16, 13, 12, 10, 11, 12, 7, 7, 8, 9, 12, 15, 19, 24, 28, 33, 38, 41, 42, 43};
            } else if (companyName.length() == 29 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.8f, -0.8f, -0.75f, -0.7f, -0.7f, -0.45f, -0.25f, -0.15f, -0.1f, 0.0f, 0.0f, -0.1f, -0.15f, -0.2f, -0.3f, -0.1f, -0.15f, -0.1f, -0.1f, -0.05f, 0.05f, 0.1f, 0.15f, 0.45f, 0.55f, 0.65f, 0.65f, 0.65f, 0.6f};
                drawX = new float[]{38f, 26, 15, 5, -3, -13, -18, -18, -17, -15, -12, -9, -5, -1, 3, 5, 8, 11, 15, 18, 20, 20, 19, 20, 14, 5, -6, -17, -30};
                drawY = new float[]{45f, 44, 44, 42, 38, 34, 27, 20, 16, 13, 11, 11, 11, 11, 12, 7, 8, 9, 12, 14, 17, 22, 27, 31, 37, 42, 45, 46, 45};
            } else if (companyName.length() == 30 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.8f, -0.8f, -0.75f, -0.7f, -0.7f, -0.45f, -0.25f, -0.15f, -0.1f, 0.0f, 0.0f, -0.1f, -0.15f, -0.2f, -0.3f, -0.1f, -0.15f, -0.1f, -0.1f, -0.05f, 0.05f, 0.1f, 0.15f, 0.45f, 0.55f, 0.65f, 0.65f, 0.65f, 0.65f, 0.65f};
                drawX = new float[]{39f, 28, 17, 6, -2, -13, -18, -18, -17, -15, -12, -9, -5, -1, 3, 5, 8, 12, 15, 18, 21, 22, 22, 24, 18, 11, -1, -13, -26, -38};
                drawY = new float[]{45f, 45, 44, 43, 39, 34, 28, 21, 16, 13, 11, 11, 11, 11, 11, 7, 8, 8, 11, 14, 16, 21, 27, 31, 38, 44, 48, 50, 50, 48};
            } else if (companyName.length() == 31 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-0.95f, -0.9f, -0.9f, -0.9f, -0.8f, -0.8f, -0.45f, -0.25f, -0.1f, -0.1f, 0.0f, -0.1f, -0.15f, -0.2f, -0.3f, -0.1f, -0.15f, -0.1f, -0.1f, -0.05f, 0.05f, 0.1f, 0.15f, 0.15f, 0.55f, 0.65f, 0.65f, 0.8f, 0.8f, 0.85f, 0.85f};
                drawX = new float[]{52f, 40, 28, 15, 2, -5, -18, -21, -21, -18, -15, -10, -5, -1, 3, 5, 8, 11, 15, 19, 22, 24, 25, 23, 24, 17, 6, -5, -19, -31, -44};
                drawY = new float[]{48f, 49, 51, 50, 48, 42, 37, 29, 23, 17, 13, 11, 11, 10, 10, 7, 7, 8, 10, 12, 14, 19, 24, 31, 37, 44, 50, 53, 54, 53, 50};
            } else if (companyName.length() == 32 && companyName.indexOf("（") == -1) {
                rad2Step = new float[]{-1.0f, -1.0f, -1.0f, -0.95f, -0.9f, -0.8f, -0.8f, -0.45f, -0.2f, -0.1f, -0.1f, -0.05f, -0.1f, -0.15f, -0.2f, -0.3f, -0.15f, -0.15f, -0.1f, -0.1f, -0.05f, 0.05f, 0.1f, 0.15f, 0.25f, 0.45f, 0.65f, 0.65f, 0.8f, 0.8f, 0.85f, 0.85f};
                drawX = new float[]{63f, 49, 35, 22, 9, -2, -8, -21, -23, -21, -18, -15, -10, -5, -1, 3, 6, 11, 16, 19, 23, 25, 26, 26, 23, 24, 17, 6, -5, -19, -31, -44};
                drawY = new float[]{51f, 53, 55, 55, 54, 49, 42, 36, 28, 21, 16, 13, 11, 11, 10, 10, 7, 8, 9, 11, 14, 17, 21, 26, 32, 37, 44, 50, 53, 54, 53, 50};
            }
            // The first character starts at angle = 255 degrees and is placed at angle - 90 = 165
            // degrees on the ellipse. Screen y grows downward, so that is on the left just below
            // the centre line, and later characters move over the top towards the right. Its
            // rotation is angle + 1 degrees plus 0.2 rad, unlike the angle + 10 degrees used for the
            // rest.
            double rad2 = Math.toRadians(angle + 1.0) + 0.2;
            double rad1 = Math.toRadians(angle - 90);
            // Parametric point on the ellipse with semi-axes a1 and b1. For example, with a1 88,
            // b1 56 and 165 degrees: x1 = 88 * cos 165° ≈ -85.0 and y1 = 56 * sin 165° ≈ 14.5, so
            // the glyph starts about 85 px left of and 14 px below the centre.
            double x1 = a1 * Math.cos(rad1);
            double y1 = b1 * Math.sin(rad1);
            // Rotation is applied through the font transform, not the graphics transform, so
            // drawString still takes unrotated image coordinates.
            AffineTransform transform = AffineTransform.getRotateInstance(rad2 + rad2Step[0]);
            Font f2 = f.deriveFont(transform);
            g2d.setFont(f2);
            // Index 1 is the first character because element 0 is the prefix. A left-bracket or
            // general placeholder in first position is resolved from the queue here, without the
            // pixel nudges the loop applies.
            String character = companyNameString[1];
            if (LEFT_REPLACE.equals(character)) {
                character = queue.poll();
            }
            if (REPLACE.equals(character)) {
                character = queue.poll();
            }
            g2d.drawString(character, (float) (center_x + x1 + drawX[0]), (float) (center_y + y1 + drawY[0]));

            // Each further character advances angle by step, which spreads the name over an arc of
            // at most about 210 degrees. For example, with charWidth 30 and 11 split elements,
            // step = (210 - 3) / 10 = 20.7 degrees.
            for (int i = 2; i < companyNameString.length; i++) {
                // angle accumulates, so element i uses 255 + (i - 1) * step degrees before the
                // position and rotation offsets.
                angle += step;
                rad2 = Math.toRadians(angle + 10);
                // The position angle is one degree less than angle - 90, while the rotation runs 10
                // degrees ahead of angle. rad2Step then corrects each glyph individually.
                rad1 = Math.toRadians((angle - 90 - 1));
                // Same ellipse as the first glyph, so all anchors share the semi-axes chosen for
                // this name length.
                double x2 = a1 * Math.cos(rad1);
                double y2 = b1 * Math.sin(rad1);
                // The correction tables are indexed by i - 1, the character's zero-based position,
                // which matches index 0 used for the first character.
                transform = AffineTransform.getRotateInstance(rad2 + rad2Step[i - 1]);
                f2 = f.deriveFont(transform);
                g2d.setFont(f2);
                character = companyNameString[i];
                // Each placeholder pops the next queued original, which is the one it replaced
                // because both follow name order. The fixed nudges differ by kind: left bracket -2
                // x and +1 y, right bracket +3 x and +2 y, other queued characters +1 x and +1 y,
                // all in pixels.
                if (LEFT_REPLACE.equals(character)) {
                    character = queue.poll();
                    g2d.drawString(character, (float) (center_x + x2 + drawX[i - 1]) - 2, (float) (center_y + y2 + drawY[i - 1]) + 1);
                } else if (RIGHT_REPLACE.equals(character)) {
                    character = queue.poll();
                    g2d.drawString(character, (float) (center_x + x2 + drawX[i - 1]) + 3, (float) (center_y + y2 + drawY[i - 1]) + 2);
                } else if (REPLACE.equals(character)) {
                    character = queue.poll();
                    g2d.drawString(character, (float) (center_x + x2 + drawX[i - 1]) + 1, (float) (center_y + y2 + drawY[i - 1]) + 1);
                } else {
                    g2d.drawString(character, (float) (center_x + x2 + drawX[i - 1]), (float) (center_y + y2 + drawY[i - 1]));
                }
            }
            g2d.setColor(new Color(255, 0, 0));
            g2d.setStroke(new BasicStroke(1));
            // Releases the graphics context; the image keeps everything drawn so far.
            g2d.dispose();
            return image;
        } catch (Exception e) {
            // Any exception in draw(), including the length check and the division by zero on an
            // empty name, ends here; callers receive null and must handle it.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获得文字的宽度和高度
     *
     * @param text        文字
     * @param graphics2D 画笔
     * @return double 数组，第一个为宽度，第二个为高度
     */
    private double[] getTextWidthAndHeight(String text, Graphics2D graphics2D) {
        // Reads whatever font the Graphics2D currently holds, so callers set the font before
        // measuring.
        Font font = graphics2D.getFont();
        // Logical bounds from the context's current hints; the height covers the whole line,
        // ascent, descent and leading, not only the ink.
        Rectangle2D rectangle2D = font.getStringBounds(text, graphics2D.getFontRenderContext());
        double width = rectangle2D.getWidth();
        double height = rectangle2D.getHeight();
        return new double[]{width, height};
    }
}
