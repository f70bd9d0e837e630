/*
 * Draws an oval seal of a given width and height: a border ring, an optional centre name, an
 * optional code line, and the company name spread along the upper arc, with each character rotated
 * to follow it. The constructor derives default fonts from cfst.ttf and a system font, then lets
 * each non-null argument replace a default. draw() walks an angle in small growing steps along an
 * inner ellipse. Each time the straight distance from the last placed point reaches the spacing,
 * it draws one character on the right and its partner, counted from the other end, at the mirrored
 * x on the left.
 */
package com.dratetro.seal.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EllipseSealDraw extends SealDraw{
    /**
     * companyName must not be null for draw(), which prefixes and splits it and reads its length.
     */
    private String companyName;
    private int imgWidth;
    private int imgHeight;
    private String code;
    private String centerName;

    //印章中间字体，默认为cfst.ttf粗体，大小为30
    private Font centerNameFont = null;
    //印章代码字体，默认为仿宋粗体，大小为20
    private Font codeFont = null;
    //印章环绕的公司名称字体，默认为cfst.ttf粗体，大小为30
    private Font companyNameFont = null;
    //印章颜色，默认红色
    private Color sealcolor = Color.RED;

    /**
     * 指定字体生成的字体
     * 如需指定生僻字，字体需要使用支持Unicode编辑的字体，如Simsun-extB.ttf
     * @param companyName 公司名称
     * @param code 保护码
     * @param centerName 法人(中间部分)
     * @param width 印章图片宽
     * @param height 印章图片高
     * @param centerNameFont 印章中间字体
     * @param codeFont 保护码字体
     * @param companyNameFont 公司名称字体
     * @param sealcolor 印章颜色
     */
    public EllipseSealDraw(String companyName, String code, String centerName, int width, int height,
        Font centerNameFont, Font codeFont, Font companyNameFont, Color sealcolor) {
        // The defaults are set inside the try, so if cfst.ttf fails to load, all three fonts stay
        // null unless the caller's arguments replace them below.
        InputStream fi = null;
        try{
            fi = CircleSealDraw_diameter40.class.getResourceAsStream("cfst.ttf");
            BufferedInputStream fb = new BufferedInputStream(fi);
            // One loaded face is derived twice at bold 30, giving separate default Font objects
            // for the centre name and the company name.
            Font nf = Font.createFont(Font.TRUETYPE_FONT, fb);
            this.centerNameFont = nf.deriveFont(Font.BOLD, 30);
            this.codeFont = new  Font("仿宋", Font.BOLD, 20);
            this.companyNameFont = nf.deriveFont(Font.BOLD, 30);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        this.companyName = companyName;
        this.code = code;
        this.centerName = centerName;
        this.imgWidth = width;
        this.imgHeight = height;

        // Any argument passed as null keeps its default font or colour.
        if(centerNameFont != null) {
            this.centerNameFont = centerNameFont;
        }
        if(codeFont != null) {
            this.codeFont = codeFont;
        }
        if(companyNameFont != null) {
            this.companyNameFont = companyNameFont;
        }
        if(sealcolor != null) {
            this.sealcolor = sealcolor;
        }
    }

    @Override
    public BufferedImage draw() {
        // For a 300 by 200 image, the centre is (150, 100), fontsize is 200/7 = 28 and thick is
        // 300/50 = 6.
        int center_x = imgWidth/2;
        int center_y = imgHeight/2;

        //字体大小按章子的尺寸
        int fontsize = imgHeight/7;
        //章子轮廓按章子的尺寸
        int thick = imgWidth/50;

        //生成图片大小，类型为BYTE_INDEXED
        BufferedImage image = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_BYTE_INDEXED);
        // TYPE_BYTE_INDEXED stores each pixel as an index into a default palette, so the seal
        // colour and the white background map to the nearest palette entries.
        Graphics2D g2d = image.createGraphics();
        //设置字体抗锯齿(使字体饱满)
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        g2d.setBackground(Color.WHITE);
        //清理画布，防止画布产生随机颜色
        g2d.clearRect (0, 0, imgWidth, imgHeight);
        //画笔使用印章颜色
        g2d.setBackground(sealcolor);
        g2d.setPaint(sealcolor);

        //画出印章轮廓
        g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
        // The oval is inset by half the stroke width so the thick line stays inside the image;
        // with thick 6, drawOval(3, 3, 294, 194) strokes out to the edges at 0 and 300.
        g2d.drawOval(0 + thick /2,0 + thick /2,imgWidth - thick,imgHeight - thick);
        //设置字体并写入图片(印章)，中间字可能为空，所以要进行为空判断
        g2d.setFont(centerNameFont);
        if(centerName != null) {
            double[] orgNameWidthAndHeight = getTextWidthAndHeight(centerName, g2d);
            // The centre name is centred horizontally, and its baseline is (imgHeight + bounds
            // height)/2 plus imgHeight/4; a height of 200 with bounds of 30 gives 115 + 50 = 165.
            int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
            int orgNameY = (int) ((imgHeight + orgNameWidthAndHeight[1]) / 2.0+imgHeight/4);
            //绘制法人名称
            g2d.drawString(centerName, orgNameX, orgNameY);
        }
        //设置字体并写入图片(印章)， 代码字可能为空，所以要进行为空判断
        g2d.setFont(codeFont);
        if(code != null) {
            double[] orgNameWidthAndHeight = getTextWidthAndHeight(code, g2d);
            int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
            // The code's baseline is (imgHeight + bounds height)/2, so height 200 with bounds of
            // 20 gives 110, just under the middle.
            int orgNameY = (int) (imgHeight + orgNameWidthAndHeight[1]) / 2;
            //绘制代码
            g2d.drawString(code, orgNameX, orgNameY);
        }
        //设置字体并写入图片(印章)
        String[] companyNameString = (" " + companyName).split("", 0);// 前缀占位字符：元素0不读，元素i为第i个字
        //公司名称长度
        int countOfMsg = companyName.length();
        //*****************设置文字在印章上的分布间隔*******************
        double angle = 0;  //起始位置
        // These are the half-axes of the text path, pulled in from the border by one font size and
        // two stroke widths: 150-28-12 = 110 and 100-28-12 = 60.
        double r_x = center_x-fontsize-thick*2;  //横向边长
        double r_y = center_y-fontsize-thick*2;  //纵向边长
        //周长
        double perimeter = Math.PI*2*r_y + 4 * (r_x - r_y);
        //字间隔
        double interval = (perimeter/2+fontsize)/(countOfMsg-1);

        //*****************计算第一个字的位置**************************
        double x = -fontsize/2.0;
        // The first reference point is the top of the path, since angle 0 maps to -90 degrees and
        // gives y = -r_y; with the half-axes 110 and 60 and five characters, the perimeter is
        // about 577 and the interval about (288+28)/4 = 79 pixels.
        double y = r_y * Math.sin(Math.toRadians(angle-90));
        //写入文字起始时坐标中心为印章中心
        g2d.translate(center_x, center_y);

        //公司名字数量为单数时
        if(countOfMsg % 2 == 1) {
            //设置仿射变换
            AffineTransform transform = AffineTransform.getRotateInstance(Math.toRadians(0));
            // With an odd count, the middle element of the padded array is drawn unrotated at the
            // top; for five characters that is element 3, the third character.
            Font f2 = companyNameFont.deriveFont(transform);
            g2d.setFont(f2);
            g2d.drawString(companyNameString[countOfMsg/2+1], (float) x, (float) y);//默认设置为中间字
            int msgNum = countOfMsg/2+1;
            // i counts passes since the last placement, and the angle grows by i*0.001 degrees, so
            // steps get larger until a character is placed; after 1000 passes without a placement,
            // the loop ends.
            for(double i=1;i<=1000&&msgNum<countOfMsg;i++){

                double angle_rad = Math.toRadians(angle); //将角度转换为弧度
                //x坐标为椭圆三角函数与长轴的乘积
                //y坐标为椭圆三角函数与短轴的乘积,根据标准椭圆公式
                //上半段椭圆计算
                double position_rad=Math.toRadians(angle-90);
                double x_=r_x*Math.cos(position_rad);
                double y_=r_y*Math.sin(position_rad);
                double distance =getDistance(x,y,x_,y_);
                // A character is placed only when the straight distance from the last placed point
                // lies strictly between interval-1 and interval.
                if(distance>interval-1&&distance<interval){
                    msgNum++;
                    //根据公式计算位置
                    //设置仿射变换
                    transform = AffineTransform.getRotateInstance(angle_rad);
                    f2 = companyNameFont.deriveFont(transform);
                    g2d.setFont(f2);
                    // The right-side character is rotated by the current angle so that it leans
                    // along the arc.
                    g2d.drawString(companyNameString[msgNum],(float) x_,(float) y_);
                    //下半段椭圆计算
                    double x1= -(x_-fontsize*Math.sin(position_rad));
                    double y1=y_+fontsize*Math.cos(position_rad);
                    transform = AffineTransform.getRotateInstance(Math.toRadians(-angle));
                    f2 = companyNameFont.deriveFont(transform);
                    g2d.setFont(f2);
                    // The partner index counts from the end of the name, so for five characters,
                    // placing element 4 on the right puts element 2 on the left, rotated by
                    // -angle.
                    g2d.drawString(companyNameString[countOfMsg-msgNum+1],(float) x1,(float) y1);
                    // The placed point becomes the reference for the next distance test, and
                    // resetting i restarts the small steps.
                    x=x_;
                    y=y_;
                    i=1;
                }
                angle+=i*0.001;
            }

        }else{
            // With an even count, nothing is drawn at the top; the search starts at -3 degrees,
            // and for four characters, the first placement draws element 3 on the right and
            // element 2 on the left.
            int msgNum = countOfMsg/2;
            angle=-3;
            for(double i=1;i<=1000&&msgNum<countOfMsg;i++){
                double position_rad;
                double x_;
                double y_;
                position_rad=Math.toRadians(angle-90);
                x_=r_x*Math.cos(position_rad);
                y_=r_y*Math.sin(position_rad);
                double distance =getDistance(x,y,x_,y_);
                double temp=interval;
                double temp_a=angle;
                //中间两个字之间只取半个间隔
                if(msgNum==countOfMsg/2) {
                    temp=interval/2;
                    // For the middle pair only, the gap is half an interval, and the rotation adds
                    // back the 3 degrees as if the search had started at the top.
                    temp_a=angle+3;
                }
                // This window, from temp-1 to temp+2, is wider than the odd branch's one-pixel
                // window.
                if(distance>temp-1&&distance<temp+2){
                    msgNum++;
                    //根据公式计算位置
                    //设置仿射变换
                    double angle_rad=Math.toRadians(temp_a);
                    AffineTransform transform = AffineTransform.getRotateInstance(angle_rad);
                    Font f2 = companyNameFont.deriveFont(transform);
                    g2d.setFont(f2);
                    g2d.drawString(companyNameString[msgNum],(float) x_,(float) y_);
                    //下半段椭圆计算
                    double x1= -(x_-fontsize*Math.sin(position_rad));
                    double y1=y_+fontsize*Math.cos(position_rad);
                    transform = AffineTransform.getRotateInstance(Math.toRadians(-temp_a));
                    f2 = companyNameFont.deriveFont(transform);
                    g2d.setFont(f2);
                    g2d.drawString(companyNameString[countOfMsg-msgNum+1],(float) x1,(float) y1);
                    x=x_;
                    y=y_;
                    i=1;
                }
                angle+=i*0.001;
            }
        }
        //设置画笔颜色为特定样式（默认红色）
        g2d.setColor(sealcolor);
        //设置画笔默认为1
        g2d.setStroke(new BasicStroke(1));
        g2d.dispose();
        return image;
    }

    /**
     * 用于计算文字长宽高，进而控制印章内文字长度、高度
     * @param text 印章文字
     * @param graphics2D 图片对象
     * @return 返回字体的长宽
     */
    private static double[] getTextWidthAndHeight(String text, Graphics2D graphics2D) {
        // The bounds use the graphics' current font and render context, so the font has to be set
        // before the call, as draw() does for the centre name and the code.
        Font font = graphics2D.getFont();
        Rectangle2D rectangle2D = font.getStringBounds(text, graphics2D.getFontRenderContext());
        double width = rectangle2D.getWidth();
        double height = rectangle2D.getHeight();
        return new double[]{width, height};
    }

    /**
     * 计算两点距离
     * @param x1 初始x坐标
     * @param y1 初始y坐标
     * @param x2 终点x坐标
     * @param y2 终点y坐标
     * @return 两点距离
     */
    public static double getDistance(double x1,double y1,double x2,double y2) {

        // This is the squared Euclidean distance; for example, (0,0) to (3,4) gives 25, and the
        // method returns 5.
        double d=(x2-x1)*(x2-x1)+(y2-y1)*(y2-y1);

        return Math.abs(Math.sqrt(d));
    }
}
