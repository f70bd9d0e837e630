/*
 * Draws a 400×240 red elliptical seal on white and returns it through
 * ZipImageFile.zipPngFileByImageIO with the requested width and height. draw() loads the arc font
 * from cfst.ttf and sizes three system fonts from the same base. It writes TextA, centerName and
 * sealcode as centred lines stepping down from the middle. It then lays companyName along the
 * upper ellipse: the middle character first when the count is odd, then pairs outward. Each pair
 * is found by searching the ellipse for a point about one interval from the last and is mirrored
 * to the left.
 */
package com.dratetro.seal.draw;

import com.dratetro.seal.utils.ZipImageFile;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class bankEllipseSealDraw extends SealDraw {
	private String companyName;
	private String TextA;
	private String centerName;
	private String sealcode;
	private int imgWidth;
	private int imgHeight;
	private int Widthfix;
	private int Heightfix;
	private Font companyNameFont=null;
	private Font codeFont=null;
	private Font centerNameFont=null;
	private Font sealcodeFont=null;
	public bankEllipseSealDraw(String companyName,String  TextA,String centerName,String sealcode,int width,int height) {
		this.companyName = companyName;
		this.TextA = TextA;
		this.centerName = centerName;
		this.sealcode=sealcode;
		// Canvas size is fixed; width and height only reach the final ZipImageFile call.
		this.imgWidth =400 ;
		this.imgHeight =240;
		this.Widthfix=width;
		this.Heightfix=height;
	}

	@Override
	public BufferedImage draw() {
		int center_x = imgWidth / 2;
		int center_y = imgHeight / 2;
		// 240/6 = 40, so codeFont and sealcodeFont get (40 − 5)·4/5 = 28 points and centerNameFont
		// 21.
		int fontsize = imgHeight / 6;
		int thick = 6;
		InputStream fi = null;//cfst.ttf
		try {
			// The font file is resolved beside CircleSealDraw_diameter40; if loading throws, the
			// trace is printed and all four fonts keep their earlier values, null on a first call.
			fi = CircleSealDraw_diameter40.class
					.getResourceAsStream("cfst.ttf");
			BufferedInputStream fb = new BufferedInputStream(fi);
			Font nf = Font.createFont(Font.TRUETYPE_FONT, fb);
			companyNameFont = nf.deriveFont(Font.BOLD, fontsize);
			codeFont=new Font("仿宋", Font.BOLD, (fontsize-5)*4/5);
			centerNameFont=new Font("黑体", Font.BOLD, (fontsize-5)*3/5);
			sealcodeFont=new Font("仿宋", Font.BOLD, (fontsize-5)*4/5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fi != null) {
				try {
					fi.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		BufferedImage image = new BufferedImage(imgWidth, imgHeight,
				BufferedImage.TYPE_BYTE_INDEXED);
		Graphics2D g2d = image.createGraphics();
		// The indexed image only supplies a device configuration; drawing goes to the same-sized
		// translucent image that replaces it.
		image = g2d.getDeviceConfiguration().createCompatibleImage(
				imgWidth, imgHeight, Transparency.TRANSLUCENT);
		g2d.dispose();

		//画笔初始化
		g2d = image.createGraphics(); 
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);// 设置多样性画笔化
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);// 设置文本多样性画笔化
		g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_NORMALIZE);// 弧度标准化
		
		//白色画布
		g2d.setBackground(Color.WHITE);
		g2d.clearRect(0, 0, imgWidth, imgHeight);
		//红色画笔
		g2d.setBackground(new Color(205,0,0));
		g2d.setPaint(new Color(205,0,0));
		g2d.setStroke(new BasicStroke(6, BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_ROUND));
		// Inset by half the 6-pixel stroke, plus one pixel on width and height, so the centred
		// stroke stays inside the canvas.
		g2d.drawOval(3,3,imgWidth-6-1, imgHeight-6-1); //画椭圆
		
		//定义code文字信息
		g2d.setFont(codeFont);
		if (TextA != null) {
			double[] orgNameWidthAndHeight = getTextWidthAndHeight(TextA, g2d);
			// Baselines step down from the centre: TextA at the middle, centerName imgHeight/8 =
			// 30 pixels lower, sealcode imgHeight/4 = 60 lower.
			int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
			int orgNameY = (int) (imgHeight + orgNameWidthAndHeight[1]) / 2;
			g2d.drawString(TextA, orgNameX, orgNameY);
		}
		//定义中心文字信息
		g2d.setFont(centerNameFont);
		if (centerName != null) {
			double[] orgNameWidthAndHeight = getTextWidthAndHeight(centerName, g2d);
			int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
			int orgNameY = (int) ((imgHeight + orgNameWidthAndHeight[1]) / 2 + imgHeight/8);
			g2d.drawString(centerName, orgNameX, orgNameY);
		}
		//SealCode文字信息
		g2d.setFont(sealcodeFont);
		if (sealcode != null) {
			double[] orgNameWidthAndHeight = getTextWidthAndHeight(sealcode, g2d);
			int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
			int orgNameY = (int) ((imgHeight + orgNameWidthAndHeight[1]) / 2 + imgHeight/4);
			g2d.drawString(sealcode, orgNameX, orgNameY);
		}
		
		//开始定义圆弧旋转
		String[] companyNameString = (" " + companyName).split("", 0);// 字符串序列转字符串数组，前缀占位字符使元素0不读
		
		double x_pos; //椭圆参数
		double y_pos;
		
		double angle;
		double a;
		double b;
	    double L;
	    double interval;
		
		int countOfMsg = companyName.length();
		angle = 0.0;// ＝0度
		
		//椭圆周长近似 L＝2*Math.PI*b+4*(a-b)
		a = center_x-fontsize-12;
		b = center_y-fontsize-12;
		L = 2*Math.PI*b+4*(a-b);  //周长 
		interval =(L/2+fontsize)/(countOfMsg-1); //字符之间的间隔坐标差值
		// Starts at the top of the ellipse (angle = 0 gives y = −b), shifted left by half a font
		// size so the middle glyph is centred.
		x_pos = -fontsize/2.0; //第一个字符的坐标	
		y_pos = b*Math.sin(Math.toRadians(angle-90.0)); //偏移量矫正，内部坐标
			
		g2d.translate(center_x, center_y); //移动到中心点
		
		//字符数为奇数时的绘制方式：中间字符居中，再向两侧对称绘制
		//绘第1个字符时转角为0
		AffineTransform transform;
		Font f2;
		if (countOfMsg%2 ==1)
		{
				transform = AffineTransform.getRotateInstance(0);
				f2 = companyNameFont.deriveFont(transform);
				g2d.setFont(f2);
				// countOfMsg/2+1 is the middle index: for five characters, companyNameString[3] is
				// drawn upright at (−20, −68), the top of the ellipse.
				g2d.drawString(companyNameString[countOfMsg/2+1], (float) x_pos,(float) y_pos);
				
				int msgNum=countOfMsg/2+1;
				double x,y;
				// Searches along the ellipse for the next point whose distance from the last drawn
				// glyph lies just under interval. Each miss advances angle by 0.001·i degrees, and i
				// resets after a hit. After 1000 misses the loop ends and the remaining characters
				// are not drawn.
				for (double i=1.0; i<=1000&&msgNum<countOfMsg; i=i+1)
				{
					   //计算目标坐标
					   double rad2 = Math.toRadians(angle);
					   double rad1 = Math.toRadians(angle-90.0);
					   x = a*Math.cos(rad1);//椭圆
					   y = b*Math.sin(rad1);
					   double c=getDistance(x_pos,y_pos,x,y);
					   //与上一个字符的距离接近间隔时绘制
					   if ((c>(interval-1.0)&&c<interval))
					   {
						 //1.正序计算
						 msgNum++;
						 //坐标绘制
						 transform = AffineTransform.getRotateInstance(rad2);
						 // msgNum has just advanced, so this draws the right-hand glyph rotated by
						 // angle; for five characters the first hit draws index 4 with mirror 2,
						 // the second 5 with mirror 1, and then the loop stops.
						 f2 = companyNameFont.deriveFont(transform);
						 g2d.setFont(f2);
						 g2d.drawString(companyNameString[msgNum], (float) x,(float) y);
						 //2.逆序计算
						 //逆序目标坐标
						 double x1=-(x-fontsize*Math.sin(rad1));
						 // Mirrors across the vertical axis and steps back one font size along the
						 // mirrored baseline, so the left glyph rotated by −angle covers the
						 // mirror of the right glyph's baseline; at angle 0 it is anchored at (−x
						 // − 40, y).
						 double y1=y+fontsize*Math.cos(rad1);
						 transform = AffineTransform.getRotateInstance(Math.toRadians(-angle));
						 f2 = companyNameFont.deriveFont(transform);
						 g2d.setFont(f2);
						 g2d.drawString(companyNameString[countOfMsg-msgNum+1], (float) x1,(float) y1);
						 x_pos=x;
						 y_pos=y;
						 i=1.0;
					   }
					   //角度调节量
					   angle += i*(0.001);
				}
		}
		else
		{
			   //字符数为偶数时候绘制方式
			   int msgNum=countOfMsg/2;
			   // With an even count nothing sits at the top: the search starts 3 degrees back, and
			   // the first pair is matched at half an interval from (−20, −68) in a wider window
			   // of −1 to +2 around the target.
			   angle=-3.0;
			   double rad2;
			   double x,y;
			   for (double i=1.0; i<=1000&&msgNum<countOfMsg; i=i+1)
			   {
				   double rad1 = Math.toRadians(angle-90.0);
				   x = a*Math.cos(rad1);//椭圆
				   y = b*Math.sin(rad1);	
				   double c=getDistance(x_pos,y_pos,x,y);
				   double tmp=interval;
				   double tmpAngle=angle;
				   //尚未绘制字符时，间隔取一半
				   if (msgNum==countOfMsg/2){ tmp=interval/2; tmpAngle=angle+3;}
				   if (c>(tmp-1)&&c<(tmp+2))
				   {
				    msgNum++;
				    // tmpAngle equals angle + 3 only for the first pair, cancelling the −3 start;
				    // for four characters the hits draw indices 3 and 2, then 4 and 1.
				    rad2 = Math.toRadians(tmpAngle);
					transform = AffineTransform.getRotateInstance(rad2);
					f2 = companyNameFont.deriveFont(transform);
					g2d.setFont(f2);
					g2d.drawString(companyNameString[msgNum], (float) x,(float) y);
					
					//逆序目标坐标
					double x1=-(x-fontsize*Math.sin(rad1));
					double y1=y+fontsize*Math.cos(rad1);
					transform = AffineTransform.getRotateInstance(Math.toRadians(-tmpAngle));
					f2 = companyNameFont.deriveFont(transform);
					g2d.setFont(f2);
					g2d.drawString(companyNameString[countOfMsg-msgNum+1], (float) x1,(float) y1);
					x_pos=x;
					y_pos=y;
				    i=1.0; //重设记数因子
					}
					angle += i*(0.001);
				}
		}

				g2d.setColor(new Color(205,0,0));
				g2d.setStroke(new BasicStroke(1.0f));
		
		g2d.dispose();
		
		return ZipImageFile.zipPngFileByImageIO(image, Widthfix, Heightfix, 1f);
	}

	/**
	 * 计算图片字符序列的宽度和高度，返回一个double数组
	 */
	private static double[] getTextWidthAndHeight(String text,
			Graphics2D graphics2D) {
		// Measures in the font currently set on the graphics, so callers set it first; width and
		// height are logical bounds.
		Font font = graphics2D.getFont();
		Rectangle2D rectangle2D = font.getStringBounds(text,
				graphics2D.getFontRenderContext());
		double width = rectangle2D.getWidth();
		double height = rectangle2D.getHeight();
		return new double[] { width, height };
	}

	// 椭圆上两点坐标间的距离
	public static double getDistance(double x1, double y1, double x2, double y2) {
		double d = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
		return (Math.abs(Math.sqrt(d)));
	}
}
