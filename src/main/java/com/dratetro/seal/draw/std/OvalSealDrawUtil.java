/*
 * Renders an oval red seal image with a border ellipse, an optional line of text below the centre,
 * an optional centred code, and a name set one character at a time along the upper arc of an inner
 * ellipse. The constructors store sizes in millimetres and raise the edge font size by an amount
 * that shrinks as the name gets longer. draw() converts the sizes to pixels and measures the name
 * with Config's bold font. From the glyph size it derives the semi-axes of the inner ellipse, then
 * places each character at an angle stepped across 210 degrees, rotated so its top faces outward.
 * Per-length tables add a hand-tuned rotation and pixel offset to each character, and
 * getTextWidthAndHeight supplies the centring metrics for the middle texts.
 */
package com.dratetro.seal.draw.std;

import com.dratetro.seal.draw.SealDraw;
import com.dratetro.seal.draw.sd.Config;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * All state comes from the constructors; nothing shown changes the fields afterwards, and draw()
 * only reads them.
 */
public class OvalSealDrawUtil extends SealDraw {
    private int imgWidth;
    private int imgHeight;
    /**
     * Its length in UTF-16 chars decides the font boost, the ellipse insets and which correction
     * table is used. A null name fails in the constructor on length(), and an empty one fails
     * later in draw() when the per-character width divides by zero.
     */
    private String companyName;
    /**
     * May be null; draw() then skips the lower text.
     */
    private String bottomName;
    /**
     * May be null; draw() then skips the centre code.
     */
    private String code;
    /**
     * Holds the edge font size after the constructor's length-based boost, still in millimetres.
     */
    private float fontSize;
    private float centerFontSize;
    private int sealBorderWidth;
    private float bottomFontSize;
    private float marginTopKerning;
    private float centerBottomKerning;
    /**
     * Only the twelve-argument constructor sets this; otherwise it stays false and the code is
     * drawn with Config.getNumberFont.
     */
    private boolean chineseFlag = false;

    /**
     * 椭圆形
     *
     * @param imgWidth           印章图片宽,mm为单位
     * @param imgHeight          印章图片高,mm为单位
     * @param companyName        印章名
     * @param bottomName         中间下方的文字
     * @param code               中间的编码
     * @param fontSize           边上文字大小
     * @param centerFontSize     中间编码文字大小
     * @param sealBorderWidth    印章外框大小
     * @param bottomFontSize     中间下方文字大小
     * @param marginTopKerning   边上文字离印章外圈的距离，目前未参与绘制
     * @param centerBottomKerning 中间下方文字的下移距离
     * @param chineseFlag        编码是否使用中文字体
     */
    public OvalSealDrawUtil(int imgWidth, int imgHeight, String companyName, String bottomName, String code, float fontSize, float centerFontSize, int sealBorderWidth, float bottomFontSize, float marginTopKerning, float centerBottomKerning, boolean chineseFlag) {
        // Longer names get a smaller boost so the enlarged glyphs still fit the arc. Example: a
        // 16-char name with fontSize 4 stores 5.6, a 9-char name stores 6.5, and a 30-char name
        // stores 4.4. The first two branches both add 2.5, so every length under 13 gets the same
        // boost.
        int nameLength = companyName.length();

        if (nameLength < 10) {
            fontSize += 2.5f;
        } else if (nameLength >= 10 && nameLength < 13) {
            fontSize += 2.5f;
        } else if (nameLength == 13) {
            fontSize += 2.3f;
        } else if (nameLength > 13 && nameLength < 15) {
            fontSize += 2;
        } else if (nameLength == 15) {
            fontSize += 1.8f;
        } else if (nameLength == 16) {
            fontSize += 1.6f;
        } else if (nameLength > 16 && nameLength < 18) {
            fontSize += 1.5f;
        } else if (nameLength == 18) {
            fontSize += 1.4f;
        } else if (nameLength == 19) {
            fontSize += 1.2f;
        } else if (nameLength == 20) {
            fontSize += 1;
        } else if (nameLength == 21) {
            fontSize += 0.8f;
        } else if (nameLength == 22) {
            fontSize += 0.8f;
        } else if (nameLength > 22 && nameLength < 25) {
            fontSize += 0.7f;
        } else if (nameLength == 25) {
            fontSize += 0.6f;
        } else if (nameLength > 25) {
            fontSize += 0.4f;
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
     * 椭圆形
     *
     * @param imgWidth           印章图片宽,mm为单位
     * @param imgHeight          印章图片高,mm为单位
     * @param companyName        印章名
     * @param bottomName         中间下方的文字
     * @param code               中间的编码
     * @param fontSize           边上文字大小
     * @param centerFontSize     中间编码文字大小
     * @param bottomFontSize     中间下方文字大小
     * @param marginTopKerning   边上文字离印章外圈的距离，目前未参与绘制
     * @param centerBottomKerning 中间下方文字的下移距离
     */
    public OvalSealDrawUtil(int imgWidth, int imgHeight, String companyName, String bottomName, String code, float fontSize, float centerFontSize, int sealBorderWidth, float bottomFontSize, float marginTopKerning, float centerBottomKerning) {
        // Same boost ladder as the other constructor, except that an 18-char name adds 1.3 here.
        // chineseFlag is never assigned, so the code always uses the number font.
        int nameLength = companyName.length();
        if (nameLength < 10) {
            fontSize += 2.5f;
        } else if (nameLength >= 10 && nameLength < 13) {
            fontSize += 2.5f;
        } else if (nameLength == 13) {
            fontSize += 2.3f;
        } else if (nameLength > 13 && nameLength < 15) {
            fontSize += 2;
        } else if (nameLength == 15) {
            fontSize += 1.8f;
        } else if (nameLength == 16) {
            fontSize += 1.6f;
        } else if (nameLength > 16 && nameLength < 18) {
            fontSize += 1.5f;
        } else if (nameLength == 18) {
            fontSize += 1.3f;
        } else if (nameLength == 19) {
            fontSize += 1.2f;
        } else if (nameLength == 20) {
            fontSize += 1;
        } else if (nameLength == 21) {
            fontSize += 0.8f;
        } else if (nameLength == 22) {
            fontSize += 0.8f;
        } else if (nameLength > 22 && nameLength < 25) {
            fontSize += 0.7f;
        } else if (nameLength == 25) {
            fontSize += 0.6f;
        } else if (nameLength > 25) {
            fontSize += 0.4f;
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
     * Paints in a fixed order, each layer over the previous one: white fill, border oval, lower
     * text, centre code, then the name characters.
     */
    @Override
    public BufferedImage draw() {

        // The pixel values are locals, so the fields keep millimetres and a second call to draw()
        // gives the same image. Example: 40 mm becomes (int)(150 * 40 / 25.4) = 236 px. The
        // kerning values stay fractional; the sizes are truncated.
        int imgWidth = (int) (Config.IMG_DPI_VALUE * this.imgWidth / Config.PIXEL_RATIO_VALUE);
        int imgHeight = (int) (Config.IMG_DPI_VALUE * this.imgHeight / Config.PIXEL_RATIO_VALUE);
        int sealBorderWidth = (int) (Config.IMG_DPI_VALUE * this.sealBorderWidth / Config.PIXEL_RATIO_VALUE);
        // The font sizes are truncated to whole pixels here and cast again to int when passed to
        // Config.getFont.
        float fontSize = (int) (Config.IMG_DPI_VALUE * this.fontSize / Config.PIXEL_RATIO_VALUE);
        float bottomFontSize = (int) (Config.IMG_DPI_VALUE * this.bottomFontSize / Config.PIXEL_RATIO_VALUE);
        float centerFontSize = (int) (Config.IMG_DPI_VALUE * this.centerFontSize / Config.PIXEL_RATIO_VALUE);
        float marginTopKerning = Config.IMG_DPI_VALUE * this.marginTopKerning / Config.PIXEL_RATIO_VALUE;
        float centerBottomKerning = Config.IMG_DPI_VALUE * this.centerBottomKerning / Config.PIXEL_RATIO_VALUE;


        // The indexed type keeps one byte per pixel from a fixed default palette, so every colour
        // drawn is mapped to a palette entry.
        BufferedImage image = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_BYTE_INDEXED);

        // 获取该图片的Graphics2D对象
        Graphics2D g2d = image.createGraphics();

        //每个字符的高度
        FontRenderContext context = g2d.getFontRenderContext();
        // The name is measured once with the unrotated font, and these bounds feed both the
        // ellipse insets and the angular spacing of the characters.
        Font baseFont = Config.getFont(Font.BOLD, (int) fontSize);
        Rectangle2D bounds = baseFont.getStringBounds(companyName, context);

        int center_x = imgWidth / 2;
        int center_y = imgHeight / 2;
        int radius = 90;
        int nameLength = companyName.length();
        // The cast applies to getWidth() before the integer division. Example: a width of 205.7
        // over 10 chars gives 205 / 10 = 20.
        int cWidth = (int) bounds.getWidth() / companyName.length();
        int cHeight = (int) bounds.getHeight();
        // The horizontal semi-axis is set one glyph height plus a gap inside the image edge, so
        // the outward-pointing glyphs do not reach the border. Example: center_x 118 and cHeight
        // 22 give a = 118 - 22 - 8 = 88.
        int a = center_x - cHeight - 8;  //a为半长轴，b为半短轴
        // The vertical inset is scaled by the height/width ratio using integer math, multiplying
        // before dividing. Example: cWidth 20, imgHeight 165, imgWidth 236 give 25 * 165 / 236 =
        // 17, so b = 82 - 17 = 65.
        int b = center_y - (cWidth + 5) * imgHeight / imgWidth;  //根据字号的与直径的距离，和间距组合起来，算出椭圆的距离，其中 5为第一个字与椭圆的距离

        // These overrides retune the gaps for names of 10 or more chars; shorter names keep the
        // defaults computed just above.
        if (nameLength >= 10 && nameLength < 12) {
            a = center_x - cHeight - 10;  //a为半长轴，b为半短轴
            b = center_y - (cWidth + 18) * imgHeight / imgWidth;
        } else if (nameLength >= 12 && nameLength < 16) {
            a = center_x - cHeight - 7;  //a为半长轴，b为半短轴
            b = center_y - (cWidth + 12) * imgHeight / imgWidth;
        } else if (nameLength >= 16 && nameLength < 18) {
            a = center_x - cHeight - 7;  //a为半长轴，b为半短轴
            b = center_y - (cWidth + 10) * imgHeight / imgWidth;
        } else if (nameLength >= 18) {
            a = center_x - cHeight - 10;  //a为半长轴，b为半短轴
            b = center_y - (cWidth + 3) * imgHeight / imgWidth;
        }

        double interval = Math.PI / 12;


        // 背景色
        g2d.setBackground(Color.WHITE);
        // clearRect fills with the background colour just set, so the area outside the oval ends
        // up white rather than keeping the image's initial pixels.
        g2d.clearRect(0, 0, imgWidth, imgHeight);

        // 图片颜色
        g2d.setColor(Color.red);
        g2d.setPaint(Color.red);
        g2d.setFont(Config.getFont(Font.BOLD, 8));
        // 画笔 圈的粗细
        int thick = sealBorderWidth;
        // A stroke is centred on its path, so the oval is inset by half the thickness to keep the
        // whole border inside the image. Example: thick 6 draws the oval at (3,3) with size
        // imgWidth-6 by imgHeight-6.
        g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
        g2d.drawOval(0 + (thick / 2), 0 + (thick / 2), imgWidth - thick, imgHeight - thick);

        // The font must be set before getTextWidthAndHeight is called, because that helper
        // measures with the graphics' current font.
        g2d.setFont(Config.getFont(Font.BOLD, (int) bottomFontSize));
        // 底部文字
        if (bottomName != null) {
            double[] orgNameWidthAndHeight = getTextWidthAndHeight(bottomName, g2d);
            // The cast applies to the difference, and the halving is integer division, giving the
            // left x that centres the text horizontally.
            int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
            // The baseline sits half the text height below the centre, which roughly centres the
            // glyph box, and is then pushed down by a fifth of the image height plus
            // centerBottomKerning. Example: imgHeight 165, text height 20 and kerning 0 give 92.5
            // + 33 = 125.
            int orgNameY = (int) ((imgHeight + orgNameWidthAndHeight[1]) / 2 + imgHeight / 5 + centerBottomKerning);
            g2d.drawString(bottomName, orgNameX, orgNameY);
        }

        // 编号
        if (code != null) {
            // The flag only chooses the font source; both branches centre the code the same way.
            if(chineseFlag){
                g2d.setFont(Config.getFont(Font.BOLD, (int) centerFontSize));
                double[] orgNameWidthAndHeight = getTextWidthAndHeight(code, g2d);
                int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
                // With the baseline half the text height below the centre, the code's bounding box
                // straddles the image centre.
                int orgNameY = (int) (imgHeight + orgNameWidthAndHeight[1]) / 2;
                g2d.drawString(code, orgNameX, orgNameY);
            }else{
                g2d.setFont(Config.getNumberFont(Font.BOLD, (int) centerFontSize));
                double[] orgNameWidthAndHeight = getTextWidthAndHeight(code, g2d);
                int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
                int orgNameY = (int) (imgHeight + orgNameWidthAndHeight[1]) / 2;
                g2d.drawString(code, orgNameX, orgNameY);
            }

        }


        // Splitting on the empty regex yields one element per UTF-16 char, so a character outside
        // the BMP becomes two elements, which matches what length() counts.
        String[] companyNameString = (" " + companyName).split("", 0);// 前缀占位字符：元素0不读，元素i为第i个字
        
        // Drops the placeholder, so this array has exactly companyName.length() elements.
        String[] companyNameStringNew = new String[companyNameString.length - 1];
        System.arraycopy(companyNameString, 1, companyNameStringNew, 0, companyNameString.length - 1);
        //单字宽度
        int charNum = companyNameStringNew.length;
        // This is the average glyph width; the step below uses it, and proportional fonts get no
        // per-glyph spacing.
        double charWidth = bounds.getWidth() / charNum;


        //计算文字高度
        double ascent = -bounds.getY();
        //半径高
        double radius2 = radius - ascent;
        //圆心-高
        double x_pos = center_x;
        double y_pos = center_y - radius + ascent;

        //圆心单字占用角度
        double arc = 2 * Math.asin(charWidth / 2 / radius2);


        double rad2 = 0;
        //计算旋转角度
        double startAngle = 255;
        // Angles are in degrees. Subtracting 90 later places the first character at 165 degrees,
        // on the left just below the horizontal axis, with the run ending near 375 (15) degrees on
        // the right.
        double endAngle = 465;
        double rotateStep = 10;
        // The span of 210 degrees, less a tenth of the character width, is divided by the name
        // length. Example: charWidth 20 and 12 chars give (210 - 2) / 12 = 17.33 degrees between
        // characters.
        double step = (float) ((endAngle - startAngle) - charWidth / rotateStep) / (companyNameString.length - 1);


        //初始化微调值

        float[] rad2Step = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Names with no tuned table below (more than 26 chars) keep zero offsets.
        float[] drawX = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        float[] drawY = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // Each table is indexed by character position (element i of companyNameString uses entry
        // i-1). rad2Step is in radians and is added to the glyph rotation, while drawX and drawY
        // are pixels added to the glyph position, so they do not scale with DPI or image size.
        if (companyName.length() == 1) {
            rad2Step = new float[]{1.6f};
            drawX = new float[]{60f};
            drawY = new float[]{-70};
        } else if (companyName.length() == 2) {
            rad2Step = new float[]{0.90f, 0.6f};
            drawX = new float[]{3, 50f};
            drawY = new float[]{-44, 12};
        } else if (companyName.length() == 3) {
            rad2Step = new float[]{0.25f, 0.45f, 0.65f};
            drawX = new float[]{-12, 34, 40};
            drawY = new float[]{-1, -6, 35};
        } else if (companyName.length() == 4) {
            rad2Step = new float[]{-0.35f, 0.2f, 0.4f, 0.85f};
            drawX = new float[]{-2, 10, 24, 30};
            drawY = new float[]{2, -2, 5, 27};
        } else if (companyName.length() == 5) {
            rad2Step = new float[]{-0.15f, 0.2f, 0.2f, 0.3f, 0.6f};
            drawX = new float[]{-3, 5, 15, 15, 18};
            drawY = new float[]{1, -2, 2, 7, 14};
        } else if (companyName.length() == 6) {
            rad2Step = new float[]{-0.05f, 0.3f, 0.2f, 0.2f, 0.1f, 0.2f};
            drawX = new float[]{-5, -4, 7, 15, 12, 10};
            drawY = new float[]{0, 0, 2, 4, 8, 7};
        } else if (companyName.length() == 7) {
            rad2Step = new float[]{-0.15f, 0.3f, 0.1f, 0.1f, 0.1f, 0.05f, 0.35f};
            drawX = new float[]{-3, -5, 5, 8, 7, 7, 10};
            drawY = new float[]{3, 0, 3, 5, 5, 4, 7};
        } else if (companyName.length() == 8) {
            rad2Step = new float[]{-0.1f, 0.2f, 0.2f, 0.1f, 0.1f, 0f, -0.12f, 0.2f};
            drawX = new float[]{-5, -3, 4, 8, 8, 5, 2, 8};
            drawY = new float[]{2, 0, 2, 5, 6, 6, 5, 0};
        } else if (companyName.length() == 9) {
            rad2Step = new float[]{-0.1f, 0.2f, 0.25f, 0.15f, 0.1f, 0.1f, -0.01f, -0.1f, 0.2f};
            drawX = new float[]{-4, -6, -1, 3, 4, 2, 2, 3, 9};
            drawY = new float[]{6, 2, 1, 5, 5, 4, 4, 3, 2};
        } else if (companyName.length() == 10) {
            rad2Step = new float[]{-0f, 0.2f, 0.25f, 0.2f, 0f, 0.05f, 0f, -0.0f, -0.08f, 0};
            drawX = new float[]{-10, -10, -6, 1, 4, 2, 3, 4, 5, 8};
            drawY = new float[]{10, 2, -3, -4, -2, -5, -6, -5, -4, -1};
        } else if (companyName.length() == 11) {
            rad2Step = new float[]{-0.2f, 0.2f, 0.2f, 0.18f, 0.14f, 0f, 0, -0.10f, -0.1f, 0f, 0.20f};
            drawX = new float[]{-4, -9, -6, -3, -2, 0, -1, -1, 1, 7, 10};
            drawY = new float[]{10, 4, -1, -3, -3, -3, -4, -4, -6, -5, -1};
        } else if (companyName.length() == 12) {
            rad2Step = new float[]{-0.2f, -0.05f, 0.18f, 0.2f, 0.14f, 0.06f, 0, -0.05f, -0.08f, -0.1f, -0.0f, 0.1f};
            drawX = new float[]{0, -4, -6, -3, 0, 1, 1, 1, 1, 2, 6, 7};
            drawY = new float[]{15, 9, 4, 1, 1, 1, 1, -1, 0, 1, 0, 5};
        } else if (companyName.length() == 13) {
            rad2Step = new float[]{-0.2f, -0.1f, 0.1f, 0.2f, 0.15f, 0.05f, 0, 0, -0.05f, -0.12f, -0.1f, 0f, 0.22f};
            drawX = new float[]{3, -2, -4, -3, -1, 1, 1, -1, 0, -1, 1, 2, 4};
            drawY = new float[]{19, 13, 7, 2, 0, 0, 0, -1, -2, -1, -1, 2, 8};
        } else if (companyName.length() == 14) {
            rad2Step = new float[]{-0.3f, 0, 0.1f, 0.2f, 0.18f, 0.08f, 0, -0.05f, 0f, -0.05f, -0.1f, -0.1f, -0.1f, 0.22f};
            drawX = new float[]{3, -4, -5, -4, -1, -1, 0, 0, 1, 1, 2, 2, 3, 4};
            drawY = new float[]{15, 11, 6, 2, 0, 0, 0, 0, -1, -2, -1, 0, 4, 8};
        } else if (companyName.length() == 15) {
            rad2Step = new float[]{-0.3f, 0, 0.1f, 0.2f, 0.18f, 0.1f, 0.05f, 0, -0.05f, -0.1f, -0.15f, -0.1f, -0.1f, 0, 0.22f};
            drawX = new float[]{5, -2, -3, -1, 0, 2, 1, 0, -2, -3, -2, 0, 1, 0, 1};
            drawY = new float[]{14, 11, 6, 2, 1, 1, 2, 1, 1, 1, 2, 1, 2, 5, 9};
        } else if (companyName.length() == 16) {
            rad2Step = new float[]{-0.3f, -0.2f, 0, 0.1f, 0.1f, 0.1f, 0, -0.05f, 0f, 0f, -0.05f, -0.1f, -0.1f, -0.15f, -0.1f, 0.22f};
            drawX = new float[]{6, 1, -4, -4, -1, 0, 2, 1, -1, -1, 0, 1, 2, 2, 3, 1};
            drawY = new float[]{18, 15, 12, 7, 4, 4, 4, 4, 2, 1, 2, 3, 4, 7, 9, 12};
        } else if (companyName.length() == 17) {
            rad2Step = new float[]{-0.4f, -0.2f, 0.05f, 0f, 0.05f, 0.1f, 0f, -0.02f, -0.05f, -0.1f, -0.1f, -0.1f, -0.2f, -0.15f, -0.15f, 0, 0.22f};
            drawX = new float[]{9, 3, -2, -2, -2, -1, 0, 0, -1, -2, -2, -1, 0, 0, 0, -1, -2};
            drawY = new float[]{20, 18, 15, 10, 8, 6, 6, 6, 5, 4, 3, 1, 4, 5, 7, 10, 14};
        } else if (companyName.length() == 18) {
            rad2Step = new float[]{-0.45f, -0.3f, -0.15f, -0.05f, 0f, 0.05f, 0f, 0, -0.03f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, 0f, 0.1f, 0.32f};
            drawX = new float[]{6, 0, -6, -8, -7, -5, -2, -2, 0, 0, 1, 3, 4, 6, 7, 7, 6, 2};
            drawY = new float[]{22, 20, 18, 13, 9, 8, 8, 8, 8, 8, 7, 6, 6, 7, 9, 11, 14, 18};
        } else if (companyName.length() == 19) {
            rad2Step = new float[]{-0.45f, -0.3f, -0.1f, 0, 0.05f, 0.1f, 0.15f, 0.1f, 0, -0.05f, -0.1f, -0.08f, -0.05f, -0.10f, -0.10f, -0.15f, -0.10f, 0.1f, 0.22f};
            drawX = new float[]{5, 0, -5, -7, -6, -5, -3, -1, 0, 0, 1, 2, 3, 4, 5, 6, 6, 5, 1};
            drawY = new float[]{18, 16, 15, 11, 9, 7, 6, 7, 8, 8, 9, 8, 7, 8, 8, 9, 11, 13, 16};
        } else if (companyName.length() == 20) {
            rad2Step = new float[]{-0.5f, -0.3f, -0.2f, -0.1f, 0f, 0.0f, 0, 0f, 0f, -0.05f, -0.05f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.05f, 0.2f, 0.4f};
            drawX = new float[]{9, 2, -3, -6, -6, -5, -4, -2, -1, 0, 0, 1, 1, 3, 4, 5, 6, 5, 4, 0};
            drawY = new float[]{20, 19, 18, 14, 11, 9, 9, 9, 9, 9, 9, 9, 8, 8, 8, 9, 11, 13, 15, 18};
        } else if (companyName.length() == 21) {
            rad2Step = new float[]{-0.5f, -0.35f, -0.2f, -0.1f, 0f, 0.05f, 0f, 0f, 0f, 0f, -0.05f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.15f, -0.1f, 0f, 0.1f, 0.3f};
            drawX = new float[]{10, 3, -3, -6, -6, -4, -3, -2, -1, -1, -1, 0, 0, 0, 2, 3, 3, 4, 3, 3, -1};
            drawY = new float[]{20, 19, 18, 14, 10, 9, 8, 8, 8, 8, 8, 8, 8, 7, 7, 8, 10, 11, 13, 14, 16};
        } else if (companyName.length() == 22) {
            rad2Step = new float[]{-0.5f, -0.3f, -0.25f, -0.15f, -0.05f, 0f, 0f, 0, 0, -0.05f, -0.1f, -0.05f, -0.1f, -0.10f, -0.10f, -0.2f, -0.1f, -0.10f, -0.10f, 0f, 0.1f, 0.3f};
            drawX = new float[]{11, 3, -1, -5, -5, -5, -3, -1, 0, 1, 1, 0, 0, 1, 1, 3, 4, 5, 4, 4, 4, -1};
            drawY = new float[]{22, 20, 19, 15, 12, 9, 8, 9, 9, 9, 10, 8, 8, 8, 8, 9, 9, 10, 12, 14, 17, 20};
        } else if (companyName.length() == 23) {

            rad2Step = new float[]{-0.5f, -0.35f, -0.25f, -0.10f, 0f, 0f, 0f, 0f, 0f, -0.05f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.2f, -0.2f, -0.2f, -0.2f, -0.2f, 0f, 0.1f, 0.3f};
            drawX = new float[]{10, 3, -1, -4, -5, -4, -3, -1, 0, 1, 1, 0, -1, 0, 0, 0, 1, 2, 1, 1, 3, 0, -2};
            drawY = new float[]{18, 16, 16, 14, 11, 9, 8, 8, 9, 9, 10, 10, 9, 9, 9, 10, 9, 9, 10, 11, 13, 15, 16};
        } else if (companyName.length() == 24) {
            rad2Step = new float[]{-0.55f, -0.25f, -0.10f, 0f, 0f, 0f, 0f, 0f, 0f, -0.05f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.15f, -0.2f, -0.2f, -0.2f, -0.2f, -0.2f, -0.2f, 0f, 0.25f};
            drawX = new float[]{9, 2, -3, -5, -5, -4, -2, -1, 1, 1, 1, 0, -1, -1, -1, -1, -1, 1, 1, 2, 2, 2, 0, 0};
            drawY = new float[]{17, 18, 17, 14, 12, 10, 8, 7, 7, 8, 9, 9, 8, 9, 7, 7, 6, 6, 7, 8, 9, 10, 12, 14};
        } else if (companyName.length() == 25) {
            rad2Step = new float[]{-0.5f, -0.4f, -0.3f, -0.2f, -0.1f, 0f, 0.03f, 0f, 0f, 0f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.1f, -0.2f, -0.2f, -0.2f, -0.2f, -0.2f, -0.15f, -0.1f, 0, 0.3f};
            drawX = new float[]{10, 4, 1, -2, -4, -4, -3, -2, 0, 0, 1, 1, 0, -2, -1, 0, 0, 1, 2, 2, 2, 1, 0, 0, -2};
            drawY = new float[]{20, 18, 17, 14, 11, 9, 7, 6, 7, 7, 8, 10, 10, 8, 8, 8, 9, 9, 9, 9, 9, 11, 13, 15, 17};
        } else if (companyName.length() == 26) {
            rad2Step = new float[]{-0.5f, -0.35f, -0.2f, -0.05f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, -0.05f, -0.1f, -0.05f, -0.15f, -0.2f, -0.2f, -0.2f, -0.2f, -0.2f, -0.2f, -0.2f, -0.2f, -0.05f, 0.2f, 0.3f};
            drawX = new float[]{10, 4, 1, -3, -5, -5, -4, -3, -2, -1, 0, 1, 1, 0, 0, 0, -1, 0, 0, 1, 0, 2, 1, 1, 0, -4};
            drawY = new float[]{22, 21, 20, 18, 15, 13, 10, 8, 8, 8, 8, 8, 9, 8, 9, 9, 9, 8, 8, 9, 10, 11, 13, 15, 18, 21};
        }


        //第一个字
        rad2 = Math.toRadians(startAngle + 1) + 0.2;
        // With startAngle 255, rad1 is 165 degrees. For a = 88 and b = 65 this gives lx = -85 and
        // ly = 16.8, so the first baseline lands at about (center_x - 85 + drawX[0], center_y + 17
        // + drawY[0]).
        double rad1 = Math.toRadians(startAngle - 90);

        double lx = a * Math.cos(rad1);
        double ly = b * Math.sin(rad1);

        // Rotating by the position angle plus 90 degrees turns the glyph's top outward from the
        // centre. The first character gets an extra 1 degree plus 0.2 rad, and later ones an extra
        // 10 degrees, before the table adjustment.
        AffineTransform rotate = AffineTransform.getRotateInstance(rad2 + rad2Step[0]);
        Font f = baseFont.deriveFont(rotate);
        g2d.setFont(f);
        // drawString takes the baseline origin, and the derived font's rotation pivots each glyph
        // around that point.
        g2d.drawString(companyNameString[1], (float) (center_x + lx + drawX[0]), (float) (center_y + ly + drawY[0]));

// 公司名称
        for (int i = 2; i < companyNameString.length; i++) {

            // The loop starts at element 2 because element 1 is drawn above, and startAngle
            // advances before use, so element i sits at 255 + (i-1) * step degrees. Example: with
            // step 17.33, element 2 is at 272.33, or 182.33 degrees after the -90.
            startAngle += step;
            rad2 = Math.toRadians(startAngle + 10);
            rad1 = Math.toRadians(startAngle - 90 - 1);
            double lx1 = a * Math.cos(rad1);
            double ly1 = b * Math.sin(rad1);
            // A per-length table shorter than the name would throw ArrayIndexOutOfBoundsException
            // here, so any new table needs one entry per character.
            rotate = AffineTransform.getRotateInstance(rad2 + rad2Step[i - 1]);
            f = baseFont.deriveFont(rotate);
            g2d.setFont(f);
            g2d.drawString(companyNameString[i], (float) (center_x + lx1 + drawX[i - 1]), (float) (center_y + ly1 + drawY[i - 1]));

        }


        g2d.setColor(new Color(255, 0, 0));
        g2d.setStroke(new BasicStroke(1));
        // dispose releases the Graphics2D; pixels already drawn stay in the returned image, and
        // g2d must not be used after this.
        g2d.dispose();


        return image;

    }

    /**
     * Returns {width, height} of the text's logical bounds in the graphics' current font and
     * render context, with height covering ascent plus descent. Callers must set the font first.
     */
    private double[] getTextWidthAndHeight(String text, Graphics2D graphics2D) {
        Font font = graphics2D.getFont();
        Rectangle2D rectangle2D = font.getStringBounds(text, graphics2D.getFontRenderContext());
        double width = rectangle2D.getWidth();
        double height = rectangle2D.getHeight();

        return new double[]{width, height};
    }
}
