/*
 * Renders an oval seal into an indexed-colour image: a red oval border, an optional line of text
 * below the centre, optional centred code text, and the company name placed glyph by glyph along
 * an upper elliptical arc. One of the two OvalSealDrawUtil methods must run first, because draw
 * reads its inputs only from the fields those methods fill; both also adjust the name's font size
 * by name length. draw converts the stored sizes to pixels, paints the parts in a fixed order and
 * returns the image, or null if any exception is thrown. Brackets in the name are swapped for
 * marker characters and queued, so the drawing loop can pull the real bracket back out in order
 * and shift its position. Per-length tables of rotation offsets and x/y pixel nudges tune each
 * glyph for names of up to 32 characters.
 */
package com.dratetro.seal.draw.sd;

import com.dratetro.seal.draw.SealDraw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.AttributedString;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 椭圆印章绘制
 *
 */

public class OvalSealDrawUtil_bak extends SealDraw {

    /**
     * Width before pixel conversion; draw scales it by Config.IMG_DPI_VALUE /
     * Config.PIXEL_RATIO_VALUE and truncates, as it does with the height, border width and font
     * sizes.
     */
    private int imgWidth;

    private int imgHeight;

    /**
     * Text laid along the arc; its length selects both the font-size adjustment and the per-glyph
     * tuning tables in draw.
     */
    private String companyName;

    /**
     * Optional line drawn under the centre; null skips it.
     */
    private String bottomName;

    /**
     * Optional text drawn at the centre; chineseFlag picks its font.
     */
    private String code;

    /**
     * Holds the already adjusted size for the arc text, not the value passed in.
     */
    private float fontSize;

    private float centerFontSize;

    private int sealBorderWidth;

    private float bottomFontSize;

    private float marginTopKerning;

    /**
     * Extra vertical offset, after pixel conversion, added to the baseline of bottomName.
     */
    private float centerBottomKerning;
    //中心字是否中文
    private boolean chineseFlag=false;

    /**
     * Marker characters that stand in for full-width brackets while the name is split into glyphs.
     * Any of these characters already in the name is treated as a bracket marker too and takes an
     * entry from the bracket queue.
     */
    private static String LEFT_REPLACE ="囫";
    private static String RIGHT_REPLACE ="囵";

    /**
     * Stores every drawing input in the fields. companyName must be non-null because its length is
     * read first. The arc font size is raised by a step that shrinks as the name grows: +2.5 up to
     * 12 characters, +2.3 at 13, and down to +0.4 above 25. For example, a 15-character name with
     * fontSize 4 is stored as 5.8. This overload also stores chineseFlag, which decides the font
     * used for code.
     */
    public void  OvalSealDrawUtil(int imgWidth, int imgHeight, String companyName,
                                         String bottomName, String code, float fontSize, float centerFontSize,
                                         int sealBorderWidth, float bottomFontSize, float marginTopKerning, float centerBottomKerning,boolean chineseFlag) {
        // Counts UTF-16 chars, the same count draw uses to choose its tuning tables.
        int nameLength=companyName.length();
        if(nameLength<10){
            fontSize=fontSize+2.5f;
        }else if(nameLength>=10&&nameLength<13){
            fontSize=fontSize+2.5f;
        }else if(nameLength==13){
            fontSize=fontSize+2.3f;
        }else if(nameLength>13&&nameLength<15){
            fontSize=fontSize+2f;
        }else if(nameLength==15){
            fontSize=fontSize+1.8f;
        }else if(nameLength==16){
            fontSize=fontSize+1.6f;
        }else if(nameLength>16&&nameLength<18){
            fontSize=fontSize+1.5f;
        }else if(nameLength==18){
            fontSize=fontSize+1.4f;
        }else if(nameLength==19){
            fontSize=fontSize+1.2f;
        }else if(nameLength==20){
            fontSize=fontSize+1.0f;
        }else if(nameLength==21){
            fontSize=fontSize+0.8f;
        }else if(nameLength==22){
            fontSize=fontSize+0.8f;
        }else if(nameLength>22&&nameLength<25){
            fontSize=fontSize+0.7f;
        }else if(nameLength==25){
            fontSize=fontSize+0.6f;
        }else if(nameLength>25){
            fontSize=fontSize+0.4f;
        }

        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.companyName = companyName;
        this.bottomName = bottomName;
        this.code = code;
        // The adjusted size is stored here; the original argument is not kept.
        this.fontSize = fontSize;
        this.centerFontSize = centerFontSize;
        this.sealBorderWidth = sealBorderWidth;
        this.bottomFontSize = bottomFontSize;
        this.marginTopKerning = marginTopKerning;
        this.centerBottomKerning = centerBottomKerning;
        this.chineseFlag=chineseFlag;

    }

    /**
     * Fills the same fields as the other overload but leaves chineseFlag unchanged, false unless
     * set earlier, so code is drawn with Config.getNumberFont. Names under 13 characters get
     * fontSize + 2.5. From 13 characters on, the passed size is dropped and replaced by a fixed
     * value falling from 4.2 to 3.0. For example, a 19-character name stores 3.2 whatever was
     * passed.
     */
    public void  OvalSealDrawUtil(int imgWidth, int imgHeight, String companyName,
                                         String bottomName, String code, float fontSize, float centerFontSize,
                                         int sealBorderWidth, float bottomFontSize, float marginTopKerning, float centerBottomKerning) {
        int nameLength=companyName.length();
        if(nameLength<10){
            fontSize=fontSize+2.5f;
        }else if(nameLength>=10&&nameLength<13){
            fontSize=fontSize+2.5f;
        }else if(nameLength==13){
            fontSize=4.2f;
        }else if(nameLength>13&&nameLength<15){
            fontSize=4.2f;
        }else if(nameLength==15){
            fontSize=3.6f;
        }else if(nameLength==16){
            fontSize=3.4F;
        }else if(nameLength>16&&nameLength<18){
            fontSize=3.4F;
        }else if(nameLength==18){
            fontSize=3.4F;
        }else if(nameLength==19){
            fontSize=3.2F;
        }else if(nameLength==20){
            fontSize=3.2F;
        }else if(nameLength==21){
            fontSize=3.0F;
        }else if(nameLength==22){
            fontSize=3.0F;
        }else if(nameLength>22&&nameLength<25){
            fontSize=3.0F;
        }else if(nameLength==25){
            fontSize=3.0f;
        }else if(nameLength>25){
            fontSize=3.0f;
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
     * Paints, in order, the white background, the border, bottomName, code and the arc of name
     * glyphs, then returns the image. Every failure is caught, printed and turned into a null
     * result. That includes a name longer than 32 characters and an empty name, which divides by
     * zero when the per-character width is computed.
     */
    @Override
    public BufferedImage draw(){
        try {
            // 32 matches the longest per-length tuning table below; a longer name throws here, so
            // draw returns null.
            if(companyName.length()>32){
                throw new Exception(" text'length is greater than 32");
            }

            // 开始将mm,pt单位转换成像素，1英寸=25.4mm
            int imgWidth = (int) (Config.IMG_DPI_VALUE * this.imgWidth / Config.PIXEL_RATIO_VALUE);
            int imgHeight = (int) (Config.IMG_DPI_VALUE * this.imgHeight / Config.PIXEL_RATIO_VALUE);
            int sealBorderWidth = (int) (Config.IMG_DPI_VALUE * this.sealBorderWidth / Config.PIXEL_RATIO_VALUE);
            // Font sizes and border width are truncated to whole pixels; the two kerning values
            // stay fractional. The pixel values are locals, so the fields keep millimetres.
            float fontSize = (int) (Config.IMG_DPI_VALUE * this.fontSize / Config.PIXEL_RATIO_VALUE);
            float bottomFontSize = (int) (Config.IMG_DPI_VALUE * this.bottomFontSize / Config.PIXEL_RATIO_VALUE);
            float centerFontSize = (int) (Config.IMG_DPI_VALUE * this.centerFontSize / Config.PIXEL_RATIO_VALUE);
            float marginTopKerning = Config.IMG_DPI_VALUE * this.marginTopKerning / Config.PIXEL_RATIO_VALUE;
            float centerBottomKerning = Config.IMG_DPI_VALUE * this.centerBottomKerning / Config.PIXEL_RATIO_VALUE;

            // 创建画布
            BufferedImage image = new BufferedImage(imgWidth, imgHeight,
                    BufferedImage.TYPE_BYTE_INDEXED);

            Graphics2D g2d = image.createGraphics();
            // The render context is taken before the antialiasing hints are set, so the name
            // bounds below are measured under the default hints.
            FontRenderContext context = g2d.getFontRenderContext();
            // Bold measuring font at the truncated pixel size. Its metrics set the ellipse
            // semi-axes and the glyph width, and rotated copies of it draw the first glyph and the
            // brackets.
            Font f = Config.getFont(Font.BOLD, (int) fontSize);


            // Measured on the stored name because the local copy with full-width brackets is
            // declared only later, so half-width parentheses are measured as they are.
            Rectangle2D bounds = f.getStringBounds(companyName, context);

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // 笔画规范化
            g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                    RenderingHints.VALUE_STROKE_NORMALIZE);

            // Integer halves, so an odd size puts the centre on the lower pixel.
            int center_x = imgWidth / 2;// 图片由圆心分为左右两边
            int center_y = imgHeight / 2;
            // Fixed pixel radius, not scaled with the image; it feeds radius2 and y_pos below.
            int radius = 90;// 半径，旋转变量

            // 计算控制字体坐标,根据椭圆的公式：X^2/A^2+Y^2/B^2=1
            // 字体长度
            int nameLength = companyName.length();
            // 字体宽度
            int cWidth = (int) bounds.getWidth() / companyName.length();
            // 字体高度
            int cHeight = (int) bounds.getHeight();
            // a1 and b1 are the horizontal and vertical semi-axes of the ellipse the glyph anchors
            // sit on. a1 stays one glyph height plus 8 pixels inside the half-width. b1 subtracts
            // the glyph width plus 5, scaled by height/width in integer arithmetic. Example: 236 x
            // 165 with cWidth 20 gives 25 * 165 / 236 = 17, so b1 = 82 - 17 = 65.
            int a1 = center_x - cHeight - 8;
            int b1 = center_y - (cWidth + 5) * imgHeight / imgWidth;

            // 字体微调
            if (nameLength >= 10 && nameLength < 12) {

                a1 = center_x - cHeight - 10;
                // Example for an 11-character name on 236 x 165 with cWidth 20: 38 * 165 / 236 =
                // 26, so b1 = 82 - 26 = 56, which pulls the arc further down than the default 65.
                b1 = center_y - (cWidth + 18) * imgHeight / imgWidth;
            } else if (nameLength >= 12 && nameLength < 16) {
                a1 = center_x - cHeight - 7;
                b1 = center_y - (cWidth + 12) * imgHeight / imgWidth;

            } else if (nameLength >= 16 && nameLength < 18) {
                a1 = center_x - cHeight - 7;
                b1 = center_y - (cWidth + 10) * imgHeight / imgWidth;
            } else if (nameLength >= 18) {
                a1 = center_x - cHeight - 10;
                b1 = center_y - (cWidth + 3) * imgHeight / imgWidth;
            }

            double rad = 15 * Math.PI / 180;
            g2d.setBackground(Color.WHITE);
            // clearRect fills with the background colour, so white must be set first; without this
            // the image keeps its initial pixel values.
            g2d.clearRect(0, 0, imgWidth, imgHeight);

            // Red stays the drawing colour for the border and all text below.
            g2d.setColor(Color.red);
            g2d.setPaint(Color.red);
            g2d.setFont(Config.getFont(Font.BOLD, 8));

            //绘制印章边框


            int thick = sealBorderWidth;
            // A stroke is centred on its path, so the oval is inset by half the thickness to keep
            // the outer edge inside the image. Example: thick 7 on 236 x 165 gives an oval at
            // (3, 3) sized 229 x 158.
            g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
            g2d.drawOval(0+thick/2, 0+thick/2, imgWidth-thick, imgHeight-thick);


            //绘制组织名
            g2d.setFont(Config.getFont(Font.BOLD, (int) bottomFontSize));
            // bottomName is centred horizontally and sits below the centre.
            if (bottomName != null) {
                double[] orgNameWidthAndHeight = getTextWidthAndHeight(bottomName, g2d);//获取宽和高

                // The cast applies before the halving, so the division is integer. Example: 236 -
                // 101.4 = 134.6, cast to 134, halved to 67.
                int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;//获取起始x
                // Baseline goes half a text height below the centre, then down a further fifth of
                // the height. Example: height 165, text height 20, kerning 0 gives 185 / 2 = 92.5,
                // plus 33 = 125.5, truncated to 125.
                int orgNameY = (int) ((imgHeight + orgNameWidthAndHeight[1]) / 2 + imgHeight / 5 + centerBottomKerning);
                g2d.drawString(bottomName, orgNameX, orgNameY);

            }
            //绘制识别码
            //根据是否为中文设置字体
            if(code!=null){
              // chineseFlag only changes which Config font is used; the placement is the same in
              // both branches.
              if(chineseFlag){
                  g2d.setFont(Config.getFont(Font.BOLD, (int) centerFontSize));
                  double[] orgNameWidthAndHeight = getTextWidthAndHeight(code, g2d);//获取宽和高
                  int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;//获取起始x
                  // Putting the baseline half the logical height below the centre roughly centres
                  // the text vertically.
                  int orgNameY = (int) (imgHeight + orgNameWidthAndHeight[1]) / 2;
                  g2d.drawString(code, orgNameX, orgNameY);
              }else{
                  g2d.setFont(Config.getNumberFont(Font.BOLD, (int) centerFontSize));
                  double[] orgNameWidthAndHeight = getTextWidthAndHeight(code, g2d);//获取宽和高
                  int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;//获取起始x
                  int orgNameY = (int) (imgHeight + orgNameWidthAndHeight[1]) / 2;
                  g2d.drawString(code, orgNameX, orgNameY);
              }
            }

            //绘制企业名
            //处理圈名字的括号 开始
            //为了解决括号位置问题先把名字里面括号替换成全角的，然后在把全角括号替换成括号形式的特殊字符
            //后面绘制的时候判断当前字符是否为替换后的括号字符
            String companyName=this.companyName.replace("(","（");
            companyName=companyName.replace(")","）");
            // Holds the real brackets in order of appearance. Each marker met while drawing polls
            // one, so the nth marker gets the nth bracket.
            Queue<String>queue=new LinkedList<String>();
            StringBuffer companyNameBuffer=new StringBuffer();

            char[] chars=companyName.toCharArray();
            for (int i = 0; i <chars.length ; i++) {
                if(chars[i]=='（'){
                    queue.offer("（");
                    companyNameBuffer.append(LEFT_REPLACE);
                }else if(chars[i]=='）'){
                    queue.offer("）");
                    companyNameBuffer.append(RIGHT_REPLACE);
                }else {
                    companyNameBuffer.append(chars[i]);
                }
            }
            // Same length as the name, with a marker in place of each full-width bracket.
            String markedName=companyNameBuffer.toString();
            //处理圈名字的括号 结束
            String[] companyNameString = (" "+markedName).split("",0);// 前缀占位字符：元素0不读，元素i为第i个字
            String[] companyNameStringNew=new String[companyNameString.length-1];
            // The copy drops the placeholder element, so charNum equals the number of characters.
            System.arraycopy(companyNameString, 1, companyNameStringNew,0 , companyNameString.length-1);
            int charNum=companyNameStringNew.length;
            //每个字的宽度
            double charWidth=bounds.getWidth()/charNum;
            //y轴的极限顶点
            double  ascent=-bounds.getY();
            //字体旋转的半径
            double radius2=radius-ascent;

            double x_pos = center_x;
            double y_pos = center_y - radius +ascent;

            //偏移角度
            double angle = 255;
            //字体间距
            double a=2 * Math.asin((charWidth)/(2*radius2));
            //每个字之间的角度步长
            double step =(float) (210.0-charWidth/10.0)/(companyNameString.length-1);

            // Fallback tables of 41 zeros. They stay in use when no branch below matches, which is
            // a name of 8 or more characters containing a bracket; those glyphs get no per-glyph
            // nudge or rotation offset.
            float[] rad2Step={0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f};
            float[] drawX={0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f};
            float[] drawY={0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f,0f};

            // Each branch supplies one entry per character, indexed by glyph position. Lengths 1
            // to 7 pick their table whether or not brackets are present.
            if(companyName.length()==1){
                rad2Step=new float[]{1.6f};
                drawX= new float[]{60f};
                drawY=new float[]{-70f};
            }else if(companyName.length()==2){
                rad2Step=new float[]{0.9f, 0.6f};
                drawX= new float[]{3f,50f};
                drawY=new float[]{-44f,12f};

            }else if(companyName.length()==3){
                rad2Step=new float[]{0.25f,0.45f,0.5f};
                drawX= new float[]{-12f,34,40};
                drawY=new float[]{-1f,-6f,46};
            }else if(companyName.length()==4){
                rad2Step=new float[]{-0.35f,0.2f,0.40f,0.85f};
                drawX= new float[]{-2f,10,24,30};
                drawY=new float[]{2f,-2f,5,27};
            }else if(companyName.length()==5){
                rad2Step=new float[]{-0.15f,0.2f,0.2f,0.3f,0.6f};
                drawX= new float[]{-3f,5,15,15,18};
                drawY=new float[]{1f,-2f,2,7,14};
            }
            else if(companyName.length()==6){
                rad2Step=new float[]{-0.05f,0.3f,0.2f,0.20f,0.1f,0.2f};
                drawX= new float[]{-5f,-4,7,15,12,10};
                drawY=new float[]{0f,0f,2f,4,8,7};
            }
            else if(companyName.length()==7){
                rad2Step=new float[]{-0.15f,0.3f,0.1f,0.1f,0.1f,0.05f,0.35f};
                drawX= new float[]{-3f,-5f,5f,8,7,7,10};
                drawY=new float[]{3f,0f,3f,5,5,4,7};
            }
            else if(companyName.length()==8&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.1f,0.2f,0.2f,0.1f,0.1f,0f,-0.12f,0.2f};
                drawX= new float[]{-5f,-3f,4f,8,8,5,2f,8};
                drawY=new float[]{2f,0,2f,5,6,6,5,0f};
            }else if(companyName.length()==9&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.1f,0.2f,0.25f,0.15f,0.1f,0.1f,-0.01f,-0.1f,0.2f};
                drawX= new float[]{-4f,-6f,-1f,3f,4f,2f,2f,3f,9f};
                drawY=new float[]{6f,2f,1f,5,5,4f,4f,3,2f};
            }else if(companyName.length()==10&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.00f,0.2f,0.25f,0.20f,0.0f,0.05f,0.0f,-0.0f,-0.08f,0.00f};
                drawX= new float[]{-10f,-10f,-6f,1f,4f,3,3f,4f,7f,8f};
                drawY=new float[]{10f,2f,-3f,-4f,-2f,-5f,-5f,-4f,1f,7f};
            }else if(companyName.length()==11&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.20f,0.2f,0.20f,0.18f,0.14f,0.0f,0.0f,-0.1f,-0.1f,0.00f,0.2f};
                drawX= new float[]{-4f,-10f,-5f,0f,2f,3,2f,3f,4f,7f,10f};
                drawY=new float[]{10f,3f,-2f,-4f,-4f,-3f,-4f,-5f,-3f,-2f,4f};
            }else if(companyName.length()==12&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.20f,-0.05f,0.18f,0.20f,0.14f,0.06f,0.0f,-0.05f,-0.08f,-0.1f,-0.00f,0.1f};
                drawX= new float[]{0,-4f,-6f,-3f,0f,1,1f,1f,1f,3f,6f,7f};
                drawY=new float[]{16f,9f,4f,1f,1f,1f,1f,-1f,0f,0f,2f,7f};
            }else if(companyName.length()==13&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.20f,-0.1f,0.1f,0.20f,0.15f,-0.05f,0.0f,0.0f,-0.05f,-0.12f,-0.1f,-0.1f,0.22f};
                drawX= new float[]{3f,-2f,-3f,0f,3,4f,1f,-1f,0f,-1f,0f,1f,5f};
                drawY=new float[]{12f,7f,2f,-1f,0f,4f,0f,-1f,-2f,-1f,-2f,1f,5f};
            }else if(companyName.length()==14&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.3f,0,0.1f,0.20f,0.18f,0.08f,-0.13f,-0.05f,0f,-0.05f,-0.1f,-0.1f,-0.08f,0.22f};
                drawX= new float[]{4f,-4f,-5f,-4f,-1f,0,3f,1f,2f,2f,3f,2f,2f,4f};
                drawY=new float[]{17f,13f,7f,3f,2f,3,5f,1f,-1f,-2f,0f,3f,7f,11f};
            }else if(companyName.length()==15&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.3f,0,0.1f,0.20f,0.18f,0.05f,-0.05f,0f,-0.08f,-0.1f,-0.15f,-0.1f,-0.1f,-0.1f,0.22f};
                drawX= new float[]{5f,-2f,-3f,-1f,1f,4,3f,0f,-2f,-3f,-3f,-2f,1f,-1f,1f};
                drawY=new float[]{13f,9f,5f,2f,1f,3,4f,1f,1f,0f,-1f,-2f,0f,3f,7f};
            }else if(companyName.length()==16&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.4f,-0.4f,-0.15f,0.1f,0.1f,0.1f,-0.05f,-0.15f,-0.15f,-0.15f,-0.1f,-0.1f,-0.1f,-0.15f,-0.2f,0.1f};
                drawX= new float[]{7f,5f,-2f,-3f,0f,1,3f,2f,-1f,-2f,-1f,0f,1f,1f,-1f,1f};
                drawY=new float[]{13f,10f,7f,4f,3f,3,5f,7f,3f,2f,0f,0f,2f,5f,9f,11f};
            }else if(companyName.length()==17&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.45f,-0.35f,-0.2f,0f,0.05f,0.1f,0f,-0.1f,-0.05f,-0.1f,-0.1f,-0.1f,-0.2f,-0.15f,-0.15f,0.15f,0.25f};
                drawX= new float[]{10f,6f,-3f,-5f,-3f,-2,0f,0f,-1f,-2f,-2f,-1f,0f,0f,0f,4f,0f};
                drawY=new float[]{20f,17f,14f,9f,7f,5,6f,7f,3f,2f,1f,1f,3f,5f,8f,10f,15f};
            }else if(companyName.length()==18&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.5f,-0.4f,-0.15f,-0.05f,0f,0.05f,0f,0f,-0.15f,-0.1f,-0.1f,-0.1f,-0.1f,-0.1f,-0.1f,-0.05f,0.1f,0.32f};
                drawX= new float[]{8f,3f,-7f,-8f,-8f,-6,-3f,-1f,0f,0f,1f,3f,4f,6f,7f,6f,6f,2f};
                drawY=new float[]{22f,20f,18f,13f,11f,10,9f,10f,12f,8f,7f,6f,6f,7f,9f,11f,14f,18f};
            }else if(companyName.length()==19&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.5f,-0.45f,-0.1f,0f,0.05f,0.1f,0.15f,0.05f,-0.1f,-0.05f,-0.1f,-0.08f,-0.05f,-0.1f,-0.1f,-0.15f,-0.05f,0.1f,0.22f};
                drawX= new float[]{7f,3f,-5f,-7f,-6f,-5,-3f,-1f,0f,-1f,1f,2f,3f,4f,5f,6f,5f,5f,1f};
                drawY=new float[]{18f,16f,15f,11f,9f,7,8f,9f,11f,8f,8f,8f,7f,8f,8f,9f,11f,13f,16f};
            }else if(companyName.length()==20&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.6f,-0.5f,-0.2f,-0.1f,0f,0f,0f,0f,-0.1f,-0.17f,-0.1f,-0.1f,-0.1f,-0.1f,-0.1f,-0.1f,-0.1f,-0.1f,0.2f,0.4f};
                drawX= new float[]{10f,4f,-3f,-6f,-6f,-5,-4f,-2f,-1f,0f,-1f,-1f,0f,2f,3f,4f,5f,4f,4f,0f};
                drawY=new float[]{20f,19f,18f,14f,11f,9,9f,9f,11f,12f,9f,8f,7f,7f,8f,9f,11f,13f,15f,18f};
            }else if(companyName.length()==21&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.5f,-0.4f,-0.2f,-0.1f,0f,0.05f,0f,0f,-0.05f,0.1f,-0.05f,-0.1f,-0.1f,-0.1f,-0.1f,-0.1f,-0.15f,-0.1f,-0.1f,0.1f,0.3f};
                drawX= new float[]{10f,3f,-3f,-6f,-6f,-5,-3f,-2f,-1f,-1f,-1f,0f,0f,0f,2f,3f,3f,4f,3f,3f,-1f};
                drawY=new float[]{21f,19f,18f,14f,10f,8,8f,9f,10f,7f,8f,8f,8f,7f,7f,8f,10f,11f,13f,15f,17f};
            }else if(companyName.length()==22&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.8f,-0.7f,-0.7f,-0.7f,-0.45f,-0.3f,-0.15f, -0.1f, 0.0f,-0.15f,-0.25f, -0.35f,-0.28f, -0.2f, -0.1f,  0.05f, 0.1f,0.1f, 0.4f, 0.6f,0.6f,0.6f};
                drawX= new float[]{29f,19f,10f,2f,-10f,-13f,-13f,-12f,-10f,-7f,-4f,-1f,0f,3f,6f,9,12f,10f,12f,6f,-5f,-15f};
                drawY=new float[]{39f,38f,36f,33f, 30f,  25f,  19f,16f, 14f,   13f,   14f,  14f,  9f,  9f,  9f, 11f,  15f,  21f,  25f,  30f,  35f,38f};
            }else if(companyName.length()==23&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.8f,-0.7f,-0.7f,-0.7f,-0.45f,-0.3f,-0.15f, -0.1f, 0.0f,0.0f, -0.2f,-0.3f, -0.2f, -0.2f, -0.1f, -0.1f,  0.05f, 0.1f,0.1f, 0.4f, 0.6f,0.6f,0.6f};
                drawX= new float[]{29f,19f,10f,2f,-9f,-12f,-13f,-12f,-10f,-7f,-4f,-2f,-1f,2f,4f,7,10f,12f,10f,12f,6f,-5f,-14f};
                drawY=new float[]{39f,38f,36f,33f, 30f,  25f,  19f,16f, 14f,   13f,   13f,  13f,  8f,  8f,  8f, 9f,  11f,  15f,  20f,  24f,  30f,  35f,37f};
            }else if(companyName.length()==24&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.8f,-0.7f,-0.7f,-0.7f,-0.45f,-0.3f,-0.15f, -0.1f, 0.0f,0.0f, -0.2f,-0.3f, -0.15f, -0.2f, -0.2f, -0.1f,  -0.1f, 0.05f, 0.1f,-0.05f, .4f, 0.6f,0.6f,0.6f};
                drawX= new float[]{29f,19f,10f,2f,-9f,-12f,-13f,-12f,-10f,-7f,-4f,-2f,-1f,3f,5f,9,12f,14f,15f,12f,13f,6f,-5f,-14f};
                drawY=new float[]{39f,38f,36f,33f, 30f,  25f,  19f,16f, 14f,   13f,   13f,  13f,  8f,  8f,  9f, 10f,  11f,  14f,  18f,  24f,  27f,  31f,35f,37f};
            }else if(companyName.length()==25&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.7f,-0.7f,-0.7f,-0.7f,-0.45f,-0.3f,-0.15f, -0.1f, 0.0f,0.0f, -0.1f,-0.16f, -0.05f, -0.15f, -0.2f, -0.2f,  -0.2f, -0.1f, 0.1f, 0.1f, .05f, 0.4f,0.6f,0.6f,0.6f};
                drawX= new float[]{30f,20f,10f,2f,-9f,-14f,-16f,-14f,-12.5f,-10f,-7f,-4f,-3f,0f,5f,8,11f,14f,16f,15f,10f,11f,2f,-9f,-19f};
                drawY=new float[]{40f,40f,39f,36f,33f,28f,22f,17f,13f,13f,12f,12f,7f,8f,8f,9f,11f,14f,17f,23f,29f,33f,38f,41f,41f};
            }else if(companyName.length()==26&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.7f,-0.7f,-0.7f,-0.7f,-0.45f,-0.35f,-0.2f, -0.1f, 0.0f,0.0f, -0.05f,-0.15f, 0f, -0.1f, -0.15f, -0.2f,  -0.2f, -0.2f, -0.1f, 0.1f, .1f, .3f, 0.6f,0.6f,0.6f,0.5f};
                drawX= new float[]{31f,20f,10f,2f,-9f,-14f,-17f,-15f,-12.5f,-10f,-7f,-4f,-3f,2f,5f,7,10f,13f,14f,16f,15f,16f,11f,1f,-10f,-20f};
                drawY=new float[]{41f,41f,40f,36f,33f,28f,22f,17f,13f, 12f,  10f,  10f,  7f,  8f,  9f,  11f,  12f,  14f,  16f,  19f,  24f,  28f,33f,37f,39f,40f};
            }else if(companyName.length()==27&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.7f,-0.8f,-0.75f,-0.7f,-0.7f,-0.45f,-0.25f, -0.15f, -0.1f, 0.0f,0.0f, -0.1f,-0.15f, -0.07f, -0.1f,-0.15f, -0.2f, -0.2f, -0.2f,  -0.05f, 0.05f, 0.1f, .3f, 0.6f,0.6f,0.6f,0.5f};
                drawX= new float[]{36f,26f,15f,5f,-3f,-13f,-18f,-18f ,-15f, -12.5f, -10f,-7f, -3f, -1f, 2f,5f, 7f,  10f, 13f, 14f,16f,15f,16f,11f,1f,-10f,-20f};
                drawY=new float[]{45f,43f,44f,42f,38f,33f,27f,20f,16f,13f,12f,10f,11f,7f,7f,7f,9f,10f,13f,15f,19f,24f,28f,33f,37f,39f,40f};
            }else if(companyName.length()==28&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.75f,-0.8f,-0.75f,-0.7f,-0.7f,-0.45f,-0.25f, -0.15f, -0.1f,0.0f,   0.0f,  -0.1f, -0.15f,-0.2f,-0.15f,-0.1f,-0.15f,-0.1f,-0.1f, -0.05f, 0.05f,0.1f,0.15f,0.45f,0.55f,0.65f,0.55f,0.6f};
                drawX= new float[]{36f,26f,15f,5f,-3f,-13f,-18f,-18f , -15f,-12.5f,-10f, -7f,-3f, -1f, 2f,5f, 8f,  11f, 14f, 18f,20f,19f,15f,16f,7f,-3f,-15f,-25f};
                drawY=new float[]{45f,43f,44f,42f,38f,34f,27f,20f,16f,  13f ,  12f , 10f, 11f,  12f, 7f,  7f,  8f,   9f,  12f,15f,19f, 24f, 28f,  33f, 38f,41f,42f,43f};
            }else if(companyName.length()==29&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.8f,-0.8f,-0.75f,-0.7f,-0.7f,-0.45f,-0.25f, -0.15f, -0.1f, 0.0f,0.0f, -0.1f,-0.15f, -0.2f,-0.3f,   -0.1f, -0.15f, -0.1f, -0.1f,-0.05f,  0.05f,0.1f,0.15f,0.45f,0.55f,0.65f,0.65f,0.65f,0.6f};
                drawX= new float[]{38f,26f, 15f,  5f, -3f,  -13f, -18f, -18f,-17f,  -15f , -12f,-9f,  -5f, -1f,3f,  5f, 8f,  11f, 15f,18f,20f,20f,19f,20f,14f,5f,-6f,-17f,-30f};
                drawY=new float[]{45f,44f, 44f, 42f, 38f, 34f,  27f,  20f,16f,   13f ,  11f , 11f, 11f,  11f, 12f, 7f,  8f,  9f,  12f,14f,17f, 22f, 27f, 31f, 37f,42f,45f,46f,45f};
            }else if(companyName.length()==30&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.8f,-0.8f,-0.75f,-0.7f,-0.7f,-0.45f,-0.25f, -0.15f, -0.1f, 0.0f,0.0f, -0.1f,-0.15f, -0.2f,-0.3f,   -0.1f, -0.15f, -0.1f, -0.1f,-0.05f,  0.05f,0.1f,0.15f,0.45f,0.55f,0.65f,0.65f,0.65f,0.65f,0.65f};
                drawX= new float[]{39f,28f, 17f,  6f, -2f,  -13f, -18f, -18f,-17f,  -15f , -12f,-9f,  -5f,  -1f, 3f, 5f,   8f,  12f, 15f,18f,21f,22f, 22f, 24f, 18f,11f,-1f, -13f,-26f,-38f};
                drawY=new float[]{45f,45f, 44f, 43f, 39f, 34f,  28f,  21f,16f,   13f ,  11f , 11f, 11f,  11f, 11f, 7f,   8f,  8f,   11f, 14f,16f,21f, 27f, 31f, 38f,44f,48f,50f,50f,48f};
            }else if(companyName.length()==31&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-0.95f,-0.9f,-0.9f,-0.9f,-0.8f,-0.8f,-0.45f,-0.25f, -0.1f, -0.1f, 0.0f,-0.1f,-0.15f,-0.2f,-0.3f,-0.1f,-0.15f,-0.1f,-0.1f,-0.05f,0.05f,0.1f,0.15f,0.15f,0.55f,0.65f,0.65f,0.8f,0.8f,0.85f,0.85f};
                drawX= new float[]{52f,40f,28f,15f,2f,-5f,-18f,-21f ,-21f,-18f, -15f, -10f,-5f, -1f, 3f,5f, 8f,  11f, 15f,  19f,22f,24f,25f,23f,24f,17f,6f,-5f,-19f,-31f,-44f};
                drawY=new float[]{48f, 49f,  51f,50f,48f, 42f, 37f,  29f, 23f,  17f , 13f,11f, 11f,  10f,10f,7f,7f,  8f,10f, 12f,14f,19f,24f,31f, 37f,44f,50f,53f,54f,53f,50f};
            }else if(companyName.length()==32&&companyName.indexOf("（")==-1){
                rad2Step=new float[]{-1.0f,-1.0f,-1.0f,-0.95f,-0.9f,-0.8f,-0.8f,-0.45f,-0.2f, -0.1f, -0.1f, -0.05f, -0.1f, -0.15f, -0.2f,-0.3f,-0.15f,-0.15f,-0.1f,-0.1f,-0.05f,0.05f,0.1f,0.15f,0.25f,0.45f,0.65f,0.65f,0.8f,0.8f,0.85f,0.85f};
                drawX= new float[]{63f, 49f, 35f, 22f, 9f, -2f, -8f, -21f  ,-23f,-21f, -18f, -15f, -10f, -5f, -1f, 3f,6f,    11f, 16f, 19f, 23f, 25f,  26f, 26f, 23f, 24f, 17f, 6f, -5f, -19f, -31f, -44f};
                drawY=new float[]{51f, 53f, 55f, 55f, 54f, 49f, 42f, 36f  ,28f, 21f,16f,     13f, 11f,11f,     10f, 10f, 7f,    8f,   9f,  11f,  14f,17f,   21f, 26f, 32f, 37f, 44f, 50f,   53f,  54f,  53f,  50f};
            }
            // 基准角度
            double rad2 = Math.toRadians(angle + 1) + 0.2;
            // The glyph is placed at angle - 90, so the first one sits at 165 degrees, left of
            // centre and slightly below it; later glyphs move over the top to the right. Example:
            // a1 77 and b1 59 give x1 = 77 * cos165 ≈ -74 and y1 = 59 * sin165 ≈ 15.
            double rad1 = Math.toRadians(angle - 90);
            double x1 = a1 * Math.cos(rad1);
            double y1 = b1 * Math.sin(rad1);
            // Rotation is in radians, with the per-length table offset added on top. The first
            // glyph uses angle + 1 degrees plus 0.2 rad, while the loop uses angle + 10 degrees and
            // angle - 91. Index 0 of each table is therefore tuned against a different base than the
            // rest.
            AffineTransform transform = AffineTransform.getRotateInstance(rad2+rad2Step[0]);
            // The font's transform rotates each glyph about its drawing origin, so the drawX/drawY
            // nudges move the glyph without changing its angle.
            Font f2 = f.deriveFont(transform);
            g2d.setFont(f2);

            //绘制第一个字
            String character=companyNameString[1];
            if(LEFT_REPLACE.equals(character)){
                character=queue.poll();
            }
            // The ellipse point is added to the image centre; table entry 0 then nudges it.
            g2d.drawString(character, (float) (center_x + x1+drawX[0]), (float) (center_y + y1+drawY[0]));


            // Glyphs 2 to n are drawn here, and table index i - 1 gives each glyph's own entry.
            for (int i = 2; i <companyNameString.length; i++) {

                // The angle advances before each glyph, so glyph k (counting from 0) sits at 255 +
                // k * step degrees. Example: 10 characters with step 20.8 put the last at 442.2,
                // placed at 351.2 degrees, slightly above the centre on the right.
                angle += step;
                // 设置旋转角度
                rad2 = Math.toRadians(angle + 10);
                // One degree less than the first glyph's placement angle, matching the different
                // rotation base noted above.
                rad1 = Math.toRadians(angle - 90 -1);
                double x2 = a1 * Math.cos(rad1);
                double y2 = b1 * Math.sin(rad1);
                transform = AffineTransform.getRotateInstance(rad2+rad2Step[i-1]);
                f2 = f.deriveFont(transform);
                g2d.setFont(f2);
                 character=companyNameString[i];
                if(LEFT_REPLACE.equals(character)){
                    character=queue.poll();
                    // Opening brackets are drawn with the rotated measuring font and moved 2
                    // pixels left and 1 down.
                    g2d.drawString(character, (float) (center_x + x2+drawX[i-1])-2F, (float) (center_y + y2+drawY[i-1])+1F);
                }else if(RIGHT_REPLACE.equals(character)){
                    character=queue.poll();
                    // Closing brackets use the same font and are moved 3 pixels right and 2 down.
                    g2d.drawString(character, (float) (center_x + x2+drawX[i-1])+3F, (float) (center_y + y2+drawY[i-1])+2F);
                }else{
                    // Other glyphs take their font from these attributes, not from the Graphics2D
                    // font: the literal family name, extra-bold weight, the pixel fontSize and the
                    // same rotation.
                    AttributedString attr=new AttributedString(character);
                    attr.addAttribute(TextAttribute.FAMILY,"仿宋");
                    attr.addAttribute(TextAttribute.WEIGHT,TextAttribute.WEIGHT_EXTRABOLD);
                    attr.addAttribute(TextAttribute.SIZE,fontSize);
                    attr.addAttribute(TextAttribute.TRANSFORM,new TransformAttribute(transform));
                    // Anchored at the same nudged ellipse point as the brackets, without their
                    // extra offsets.
                    g2d.drawString(attr.getIterator(),(float) (center_x + x2+drawX[i-1]), (float) (center_y + y2+drawY[i-1]));
                }



            }


            g2d.setColor(new Color(255, 0, 0));
            g2d.setStroke(new BasicStroke(1.0f));

            // 释放画布资源
            g2d.dispose();

            // The image holds everything drawn above; the graphics context has been released.
            return image;

        } catch (Exception e) {
            // Printing the trace and returning null is the only failure signal, so callers must
            // check the result for null.
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Measures text with the graphics' current font and render context, so the caller must set the
     * font first. Returns the logical width and height; the height covers ascent, descent and
     * leading, not only the inked area.
     */
    private double[] getTextWidthAndHeight(String text, Graphics2D graphics2D) {
        Font font = graphics2D.getFont();
        FontRenderContext frc = graphics2D.getFontRenderContext();

        // 获取文本的边界
        Rectangle2D rectangle2D = font.getStringBounds(text, frc);

        // 获取文本宽度和高度
        double width = rectangle2D.getWidth();
        double height = rectangle2D.getHeight();
        return new double[]{width, height};
    }


}
