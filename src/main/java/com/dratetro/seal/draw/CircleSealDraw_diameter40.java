/*
 * Renders a round seal as an indexed-colour image: a filled five-pointed star in the centre, a
 * circular border, a name line below the star, and the firm text laid one character at a time
 * around the ring. The constructors chain so that the eight-argument one does the real setup,
 * loading a bundled TrueType font and deriving the star radius, border width and name offset from
 * the width. The ten-argument one then overrides the star and border colours. draw() reads only
 * these fields, so each call gives the same picture, and it returns null when the name or firm is
 * empty.
 */
package com.dratetro.seal.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CircleSealDraw_diameter40 extends SealDraw {
	/**
	 * Distance in pixels below the centre for the name; the constructor resets it to width / 4.
	 */
	private int nameOffset = 50;

	private int width = 230;
	private int height = 230;

	private float radius = 30;// 五角星半径
	/**
	 * Used as the gap in degrees at the bottom of the ring, centred straight down; the firm text
	 * spreads over the other 360 - firmAngle degrees.
	 */
	private float firmAngle = 120;// 公司圆角范围

	private String name = "";
	private Color nameColor = Color.RED;

	private String firm = "";
	private Color firmColor = Color.RED;

	private Font nameFont = null;
	private Font firmFont = null;

	/**
	 * Horizontal stretch for each ring glyph; draw() divides by it to undo the scale, so it must
	 * not be zero.
	 */
	private float firmScale = 1f;

	/**
	 * 外框粗细
	 */
	private float borderWidth = 5f;

	/**
	 * 外框颜色
	 */
	private Color borderColor = Color.RED;

	/**
	 * 五角星粗细
	 */
	private float signBorderWidth = 3f;

	/**
	 * 五角星外框颜色
	 */
	private Color signBorderColor = Color.RED;

	/**
	 * 五角星填充颜色
	 */
	private Color signFillColor = Color.RED;


	/**
	 * @param name 姓名,如："法人实名"
	 * @param firm 公司,如："此页无正文"
	 */
	public CircleSealDraw_diameter40(String name, String firm) {
		// A 168 x 168 seal gives a star radius of 168 * 10 / 65 ≈ 25.8, a border width of 4.2 and
		// a name offset of 42.
		this(168, 168, name, firm);
	}

	/**
	 * 只画星性一色的圆章，大多数默认数值为最佳
	 *
	 * @param width     印章宽
	 * @param height    印章高
	 * @param name      姓名
	 * @param firm      公司
	 */
	public CircleSealDraw_diameter40(int width, int height, String name, String firm) {
		this(width, height, name, firm, null, null, Color.RED, Color.RED, Color.RED, Color.RED);
	}

	/**
	 * 只画星性一色的圆章，大多数默认数值为最佳
	 *
	 * @param width     印章宽
	 * @param height    印章高
	 * @param name      姓名
	 * @param firm      公司
	 * @param nameFont  姓名字体,为空时用内置字体
	 * @param firmFont  公司字体,为空时用内置字体
	 * @param nameColor 颜色
	 * @param firmColor 颜色
	 */
	public CircleSealDraw_diameter40(int width, int height, String name, String firm, Font nameFont, Font firmFont, Color nameColor, Color firmColor) {
		InputStream is = null;
		BufferedInputStream bis = null;
		try {
			is = CircleSealDraw_diameter40.class.getResourceAsStream("cfst.ttf");
			bis = new BufferedInputStream(is);
			Font f = Font.createFont(Font.TRUETYPE_FONT, bis);

			// If the font resource cannot be loaded, the stack trace is printed and these fonts
			// stay null unless the caller passes fonts.
			this.nameFont = f.deriveFont(Font.BOLD, 22f);
			this.firmFont = f.deriveFont(Font.BOLD, 30f);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}


		// 小点是设计的半径数据
		this.width = width;
		this.height = height;
		this.name = name;
		this.firm = firm;
		this.radius = width * 10F / 65F;
		borderWidth = width / 40F;
		nameOffset = width / 4;

		if (nameFont != null) {
			this.nameFont = nameFont;
		}

		if (firmFont != null) {
			this.firmFont = firmFont;
		}

		if (nameColor != null) {
			this.nameColor = nameColor;
		}

		if (firmColor != null) {
			this.firmColor = firmColor;
		}


		// The star and border take the name colour here, so a seal built with this constructor
		// alone uses one colour for everything except the ring text.
		signFillColor = this.nameColor;
		borderColor = this.nameColor;
		signBorderColor = this.signFillColor;
	}

	/**
	 * 画星性+画名字外的字,两色
	 *
	 * @param width           印章宽
	 * @param height          印章高
	 * @param name            姓名
	 * @param firm            公司
	 * @param nameFont        姓名字体,为空时用内置字体
	 * @param firmFont        公司字体,为空时用内置字体
	 * @param nameColor       文字颜色
	 * @param firmColor       环文颜色
	 * @param borderColor     外边框颜色
	 * @param signFillColor   星形填充色,同时作为星形边框颜色
	 */
	public CircleSealDraw_diameter40(int width, int height, String name, String firm, Font nameFont, Font firmFont, Color nameColor, Color firmColor, Color borderColor, Color signFillColor) {
		this(width, height, name, firm, nameFont, firmFont, nameColor, firmColor);

		// A null star colour keeps the name colour set by the chained constructor.
		if (signFillColor != null) {
			this.signFillColor = signFillColor;
			this.signBorderColor = signFillColor;
		}

		if (borderColor != null) {
			this.borderColor = borderColor;
		}
	}

	@Override
	public BufferedImage draw() {
		try {
			if (name == null || name.length() == 0) {
				throw new NullPointerException("text is null or text'length is 0");
			}

			if (firm == null || firm.length() == 0) {
				throw new Exception("firm is null or firm's length is 0");
			}

			// An empty name ends up in the catch below, so draw() returns null instead of
			// throwing.
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);

			Graphics2D g2d = image.createGraphics();


			// 抗锯齿
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			// 画笔画出来的形状,形状和颜色调整
			g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);

			// 填充画布
			g2d.setBackground(Color.WHITE);
			g2d.clearRect(0, 0, width, height);

			// 调整画布开始原点为中间
			g2d.translate(width / 2, height / 2);

			// 初始画笔
			Stroke oldStroke = g2d.getStroke();


			// 画五角星
			Polygon polygon = getPentaclePoints(radius);
			if (signFillColor != null) {
				g2d.setColor(signFillColor);
				g2d.fill(polygon);
			}

			g2d.setStroke(new BasicStroke(signBorderWidth));
			g2d.setColor(signBorderColor);
			g2d.draw(polygon);

			// 外边框
			g2d.setColor(borderColor);
			g2d.setStroke(new BasicStroke(borderWidth));
			// The 3-pixel inset and 7-pixel shrink keep the thick stroke inside the canvas.
			g2d.drawOval(-width / 2 + 3, -height / 2 + 3, width - 7, height - 7);

			// 画笔恢复
			g2d.setStroke(oldStroke);


			// 名字画法
			g2d.setFont(nameFont);
			g2d.setColor(nameColor);

			FontMetrics fontMetrics = g2d.getFontMetrics();
			// These locals shadow the width and height fields, which is why the ring radius below
			// reads this.width.
			int width = fontMetrics.stringWidth(name);
			int height = fontMetrics.getHeight();
			int ascent = fontMetrics.getAscent();
			// 画五角星下方的名字
			g2d.drawString(name, -width / 2, (ascent - height / 2) + nameOffset);


			// 环字词语画法
			g2d.setFont(firmFont);
			g2d.setColor(firmColor);

			fontMetrics = g2d.getFontMetrics();
			height = fontMetrics.getHeight();

			// 获取文字
			int len = firm.length();
			// 获取半径
			int radius = this.width / 2;

			// 获取旋转角度比例，单字无间隔
			float per = len > 1 ? (360 - firmAngle) / (len - 1F) : 0;

			// 获取起始的文字起始角度，单字居顶部 270 度
			float angle = len > 1 ? 90 + firmAngle / 2F : 270;

			// 竖边旋转角度
			double rotate = Math.toRadians(90);

			// 获取文字数组
			char[] cs = firm.toCharArray();
			for (int i = 0; i < len; i++) {
				char c = cs[i];

				// 获取单个字的宽
				int w = fontMetrics.charWidth(c);

				// 计算当前大字的角度
				float a = angle + (per * i);

				// 角度转弧度
				double a1 = Math.toRadians(a);

				// 旋转画笔角度
				g2d.rotate(a1);

				// 画笔移动位置
				float t = radius - height - 3;
				// After rotating by a, the x axis points outward along the ray, so this moves the
				// pen out to just inside the border.
				g2d.translate(t, 0);

				// 调整角度
				g2d.rotate(rotate);

				// 画笔变换缩放
				g2d.scale(firmScale, 1);
				// Offsetting by half the glyph width centres the character on its ray.
				g2d.drawString(String.valueOf(c), -w / 2, 0);

				// 画笔恢复
				g2d.scale(1F / firmScale, 1);

				// 调整角度
				g2d.rotate(-rotate);

				// 画笔恢复
				g2d.translate(-t, 0);
				// The steps are undone in reverse order, so every character starts from the
				// centred origin again.
				g2d.rotate(-a1);
			}

			return image;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 获取五角星的点,外点与内点交替
	 */
	private Polygon getPentaclePoints(float radius) {
		// A zero or negative radius yields no polygon.
		if (radius <= 0) {
			return null;
		}
		// 内点半径
		float L = radius * 0.381966F;

		double radian = Math.PI / 180;
		Point[] pointArray = new Point[10];
		for (int i = 0; i < pointArray.length; i++) {
			if (i % 2 == 1) {
				// Points sit every 36 degrees, with odd indices on the outer radius. At i = 5, 180
				// degrees gives (0, -radius), the tip straight up. The int casts truncate each
				// coordinate.
				pointArray[i] = new Point((int) (Math.sin(radian * 36 * i) * radius), (int) (Math.cos(radian * 36 * i) * radius));
			} else {
				pointArray[i] = new Point((int) (Math.sin(radian * 36 * i) * L), (int) (Math.cos(radian * 36 * i) * L));
			}
		}

		Polygon p = new Polygon();
		for (Point point : pointArray) {
			p.addPoint(point.x, point.y);
		}

		return p;
	}
}
