/*
 * Renders a 420×315 translucent image of a red elliptical seal: a thick outline, a fixed centre
 * caption, the code string on the centre line, companyName glyph by glyph around the upper ellipse
 * and numcode along a circular arc near the bottom. draw() does all the work with one Graphics2D
 * and switches font before each text group. getTextWidthAndHeight measures in whatever font is
 * currently set, so the font must be chosen first.
 */
package com.dratetro.seal.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * 绘制椭圆印章
 */
public class TuoyuanSealDraw extends SealDraw {
	private String companyName;
	private String code;
	/**
	 * Read one character per position along the bottom arc; needs at least two characters, since
	 * the spacing divides by the count minus one.
	 */
	private String numcode;

	public TuoyuanSealDraw(String companyName, String code, String numcode) {
		this.companyName = companyName;
		this.code = code;
		this.numcode = numcode;
	}

	@Override
	public BufferedImage draw() {
		String centerName = "涉税专用章";
		int imgWidth = 420;// 图片宽度
		int imgHeight = 315;// 图片高度

		int center_x = imgWidth / 2;// x圆心
		int center_y = imgHeight / 2;// y圆心
		int radius = 90;// 半径
		int a1 = center_x - 50;// 椭圆长半轴
		int b1 = 117;// 椭圆短半轴
		double rad = Math.PI / 16;// 11.25度,换算成PI(Math.PI)单位
		BufferedImage image = new BufferedImage(imgWidth, imgHeight,
				BufferedImage.TYPE_BYTE_INDEXED);
		Graphics2D g2d = image.createGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);// 设置多样性画笔化
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);// 设置文本多样性画笔化
		g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_NORMALIZE);// 弧度标准化
		// The indexed image only supplies a device configuration; it is replaced by a translucent
		// image of the same size, and the hints above belong to the graphics disposed next.
		image = g2d.getDeviceConfiguration().createCompatibleImage(
				imgWidth, imgHeight, Transparency.TRANSLUCENT);
		g2d.dispose();

		// 画笔初始化
		g2d = image.createGraphics();
		// 设计并规定画布背景色，画笔颜色，字体和画笔
		g2d.setBackground(Color.red);
		g2d.setPaint(Color.red);
		g2d.setFont(new Font("宋体", Font.BOLD, 21));
		int thick = 12; // 图章壁厚为12像素
		g2d.setStroke(new BasicStroke(thick, BasicStroke.CAP_SQUARE,
				BasicStroke.JOIN_ROUND));
		// The 12-pixel stroke is centred on the path, so insetting by half of it keeps the outer
		// edge at the image border.
		g2d.drawOval(0 + thick / 2, 0 + thick / 2, imgWidth - thick, imgHeight
				- thick); // 画椭圆

		// 内容行产生
		// 第1行:中间单位信息：
		g2d.setFont(new Font("仿宋", Font.BOLD, 42));
		if (centerName != null) {
			double[] orgNameWidthAndHeight = getTextWidthAndHeight(
					centerName, g2d);
			int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
			// Centred baseline pushed down by imgHeight/5 = 63 pixels, below the code line.
			int orgNameY = (int) ((imgHeight + orgNameWidthAndHeight[1]) / 2 + imgHeight / 5);
			g2d.drawString(centerName, orgNameX, orgNameY);
		}

		// 第2行:编号
		g2d.setFont(new Font("Arial", Font.BOLD, 36));
		if (code != null) {
			double[] orgNameWidthAndHeight = getTextWidthAndHeight(
					code, g2d);
			int orgNameX = (int) (imgWidth - orgNameWidthAndHeight[0]) / 2;
			int orgNameY = (int) (imgHeight + orgNameWidthAndHeight[1]) / 2;
			g2d.drawString(code, orgNameX, orgNameY);
		}

		// 顶部信息产生
		String[] companyNameString = (" " + companyName).split("", 0);// 字符串序列转字符串数组，前缀占位字符使元素0不读
		// Drops the placeholder so the array has one element per character; the drawing below
		// still indexes companyNameString from 1.
		String[] companyNameStringNew = new String[companyNameString.length - 1];
		System.arraycopy(companyNameString, 1, companyNameStringNew, 0,
				companyNameString.length - 1);

		// 字符顶部数恒为companyNameStringNew数组元素个数
		int charNum = companyNameStringNew.length;
		int fontsize = 42;

		Font f = new Font("宋体", Font.BOLD, fontsize);
		FontRenderContext context = g2d.getFontRenderContext();
		Rectangle2D bounds = f.getStringBounds(companyName, context);
		double charWidth = bounds.getWidth() / charNum;
		double ascent = -bounds.getY();
		double radius2 = radius - ascent;
		double x_pos = center_x;
		double y_pos = (center_y - radius + ascent);
		double a = 2 * Math.asin(charWidth / (2 * radius2));// 每字弧度
		// 起始角度
		double angle = 180 + 75;
		// length − 2 is the number of gaps, so 195 degrees are shared among them: six characters
		// give 195/5 = 39 degrees each.
		double step = (195.0f) / (companyNameString.length - 2);
		double stepRad = Math.toRadians(step);
		// 两个旋转弧度
		double rad2 = Math.toRadians(angle);
		// The position angle trails the rotation by 90 degrees; at angle 255 the first glyph sits
		// at parametric angle 165 on the ellipse with half-axes 160 and 117.
		double rad1 = Math.toRadians(angle - 90.0);
		// 目标坐标
		double x1 = a1 * Math.cos(rad1);
		double y1 = b1 * Math.sin(rad1);

		// 配置AffineTransform变换
		AffineTransform transform = AffineTransform.getRotateInstance(rad2);
		Font f2 = f.deriveFont(transform);

		// 设置
		g2d.setFont(f2);

		// 先设计第一个字符
		g2d.drawString(companyNameString[1], (float) (center_x + x1),
				(float) (center_y + y1));
		angle += step;

		// 第二个字符
		rad2 = Math.toRadians(angle + 10);
		rad1 = Math.toRadians(angle - 90.0 - 1.0);
		// 目标坐标
		double x2 = a1 * Math.cos(rad1);
		double y2 = b1 * Math.sin(rad1);
		transform = AffineTransform.getRotateInstance(rad2);
		f2 = f.deriveFont(transform);
		g2d.setFont(f2);
		g2d.drawString(companyNameString[2], (float) (center_x + x2),
				(float) (center_y + y2));

		// 循环产生两个旋转角度
		// 其中x3使用x1,x2计算
		// 同理循环至最后一个字符串打印结束
		for (int i = 3; i < companyNameString.length; i++) {
			// Extends the last two positions with cos(t+s) = 2cos(t)cos(s) − cos(t−s) and its sine
			// analogue, treating them as one step apart, so positions are never recomputed from
			// angle.
			double x3 = 2 * x2 * Math.cos(stepRad) - x1;
			double y3 = 2 * y2 * Math.cos(stepRad) - y1;
			angle += step;

			double rotateAngle = angle;
			if (i < companyNameString.length) {
				rotateAngle = angle + companyNameString.length - i;
			} else if (i > companyNameString.length) {
				rotateAngle = angle + i - companyNameString.length / 2;
			}
			if (i == companyNameString.length - 1) {
				// The last character's rotation is fixed at 105 degrees instead of following angle.
				rotateAngle = 105;
			}
			rad2 = Math.toRadians(rotateAngle);
			transform = AffineTransform.getRotateInstance(rad2);
			f2 = f.deriveFont(transform);
			g2d.setFont(f2);
			g2d.drawString(companyNameString[i], (float) (x3 + center_x),
					(float) (y3 + center_y));
			x1 = x2;
			y1 = y2;
			x2 = x3;
			y2 = y3;
		}

		// 底部信息产生
		// 第1步:字串转字符串数组
		String[] numcodeString = (" " + numcode).split("", 0);// 前缀占位字符：元素0不读，元素i为第i个字
		String[] numcodeStringNew = new String[numcodeString.length - 1];
		System.arraycopy(numcodeString, 1, numcodeStringNew, 0,
				numcodeString.length - 1);

		// 第2步:计算半径:每字符间隔按间隔数,求间隔弧度
		// 字符底部数恒为numCodeStringNew数组元素个数
		int codefontsize = 30;

		Font codeFont = new Font("宋体", Font.BOLD, codefontsize);
		FontRenderContext codeContext = g2d.getFontRenderContext();
		Rectangle2D codeBounds = codeFont.getStringBounds(numcode,
				codeContext);
		// 可接收字符串的总宽度
		double msgWidth = codeBounds.getWidth();
		// 可接收字符数
		int countOfMsg = numcodeStringNew.length;

		// 代入相关公式：

		double interval = msgWidth / (countOfMsg - 1);
		// 画笔坐标对应齐为字符中心点坐标，和顶部同理进行半径修正处理
		double newRadius = 270 + codeBounds.getY() - 3;
		double radianPerInterval = 2 * Math.asin(interval / (2 * newRadius));

		double firstAngle;
		// Starts half the span past π/2 plus 0.12 rad; both branches give the same value, since
		// (n/2 − 1)·r + r/2 equals (n − 1)·r/2.
		if (countOfMsg % 2 == 1) {
			firstAngle = ((countOfMsg - 1) * radianPerInterval / 2) + (Math.PI/2) + 0.12;
		} else {
			firstAngle = (((double) countOfMsg / 2 - 1) * radianPerInterval
					+ radianPerInterval / 2 + (Math.PI/2) + 0.12);
		}

		for (int i = 1;i <= countOfMsg;i++) {

			// aa falls as i grows, so ax = newRadius·cos(aa) increases and characters run left to
			// right; ay = newRadius·sin(aa) lies below the centre, and each glyph turns by aa −
			// π/2 to follow the arc.
			double aa = firstAngle - i * radianPerInterval;
			double ax = newRadius * Math.sin(Math.PI / 2 - aa);
			double ay = newRadius * Math.cos(aa - Math.PI / 2);
			AffineTransform codetransform = AffineTransform.getRotateInstance(aa - Math.PI/2);
			// 字形与间隔同用 codeFont (30 pt)
			Font codef = codeFont.deriveFont(codetransform);
			g2d.setFont(codef);
			// The 95-pixel lift pulls the roughly 270-pixel arc up so its glyphs land inside the
			// image.
			g2d.drawString(numcodeString[i], (float) (center_x + ax),
					(float) (center_y + ay - 90 - 5));
		}

		g2d.setColor(new Color(205, 92, 92));
		g2d.setStroke(new BasicStroke(1.0f));

		g2d.dispose();

		return image;
	}

	/**
	 * 计算图片字符序列的宽度和高度，返回一个double数组
	 */
	private static double[] getTextWidthAndHeight(String text,
			Graphics2D graphics2D) {
		// Returns the logical bounds of the current font, not the painted ink.
		Font font = graphics2D.getFont();
		Rectangle2D rectangle2D = font.getStringBounds(text,
				graphics2D.getFontRenderContext());
		double width = rectangle2D.getWidth();
		double height = rectangle2D.getHeight();
		return new double[] { width, height };
	}
}
