/*
 * Draws a round seal image: a coloured ring, a spaced-out line of text below the centre, a centre
 * element (either a red star or a code string) and the company name arched around the top. The
 * constructor picks a font-size boost, an arc gap and extra kerning from the name's length, and
 * stores every size in millimetres. draw() converts the sizes to 150-dpi pixels, moves the origin
 * to the image centre and paints in a fixed order, with each step setting the font and colour it
 * needs. getPentaclePoints supplies the star outline, and draw returns null on any failure.
 */
package com.dratetro.seal.draw.circle;

import com.dratetro.seal.draw.SealDraw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.text.AttributedString;

/**
 * draw() never assigns a field, using local pixel copies instead, so one instance can be drawn
 * again with the same result.
 */
public class CircleDrawUtil extends SealDraw {
	private int imgWidth; // 图像宽度
	private int imgHeight; // 图像长度
	private String companyName; // 企业名称
	private String centerName;// 中央文字的信息
	private String code; // 编码信息
	private String color; // 颜色

	private float fontSize; // 名字大小
	private float starSize; // 五角星大小
	private float centerFontSize; // 中央文字大小
	private float sealBorderWidth; // 图章边框线的粗细
	private float bottomFontSize; // 底部文字大小
	private float centerBottomKerning; // 底部文字距离中心的距离
	private float marginTopKerning; // 上边文字距离中心的距离,类似间距
	private float companyNameFontSize;
	/**
	 * Degrees of the ring left empty below the centre, where no name character is drawn; the
	 * constructor overwrites it for names up to 39 characters and leaves 120 for longer ones.
	 */
	private float firmAngle = 120f; // 印章企业上部角度
	private Font nameFont = new Font("宋体", Font.PLAIN, 16); // 印章占名字字体大小
	private Font firmFont = new Font("宋体", Font.PLAIN, 16); // 印章占名字字体大小
	/**
	 * Horizontal scale applied to each ring character and undone right after it; at 1 the glyphs
	 * keep their width.
	 */
	private float firmScale = 1f; // 名字上面占位符比例;

	/**
	 *
	 * @param imgWidth
	 * @param imgHeight
	 * @param companyName
	 *            : 企业名称
	 * @param centerName
	 *            :五角星下面的内容
	 * @param code
	 *            : 中间编码
	 * @param color
	 *            : 线条颜色
	 * @param fontSize
	 *            :每一个字的大小
	 * @param starSize
	 *            : 五角星大小
	 * @param centerFontSize
	 *            :中间编码字体大小
	 * @param sealBorderWidth
	 *            : 外边框大小
	 * @param bottomFontSize
	 *            :底部字体大小
	 * @param centerBottomKerning：
	 *            中间内容距离底部内容的距离 用来做下排文字和中间文字的距离
	 * @param marginTopKerning
	 *            :中间内容距离上部内容的距离
	 * @param companyNameFontSize
	 *            ：企业名称字体粗细
	 */
	public CircleDrawUtil(int imgWidth, int imgHeight, String companyName, String centerName, String code,
			String color, float fontSize, float starSize, float centerFontSize, float sealBorderWidth,
			float bottomFontSize, float centerBottomKerning, float marginTopKerning, float companyNameFontSize) {
		// companyName must not be null, because its length is read here before draw() can check
		// it. Longer names get a smaller size boost, a narrower gap and more kerning: a
		// 10-character name gets +4 and 120°, and a 20-character name gets +1.6, 110° and +1
		// kerning.
		int length = companyName.length();
		if (length <= 10) {
			fontSize = fontSize + 4.0f;
			firmAngle = 120f;
		}

		else if (length == 11) {
			fontSize = fontSize + 3f;
			firmAngle = 120f;
		} else if (length == 12) {
			fontSize = fontSize + 3f;
			firmAngle = 120f;
		} else if (length == 13) {
			fontSize = fontSize + 3f;
			firmAngle = 120f;
		} else if (length == 14) {
			fontSize = fontSize + 3f;
			firmAngle = 120f;
		} else if (length == 15) {
			fontSize = fontSize + 2.8f;
			firmAngle = 120f;
		} else if (length == 16) {
			fontSize = fontSize + 2.6f;
			firmAngle = 120f;
		} else if (length == 17) {
			fontSize = fontSize + 2.4f;
			firmAngle = 120f;
			marginTopKerning = marginTopKerning + 1;
		} else if (length == 18) {
			fontSize = fontSize + 2.0f;
			firmAngle = 120f;
			marginTopKerning = marginTopKerning + 1;
		} else if (length == 19) {
			fontSize = fontSize + 1.8f;
			firmAngle = 120f;
			marginTopKerning = marginTopKerning + 1;
		} else if (length == 20) {
			fontSize = fontSize + 1.6f;
			firmAngle = 110f;
			marginTopKerning = marginTopKerning + 1;
		} else if (length == 21) {
			fontSize = fontSize + 1.6f;
			firmAngle = 100f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 22) {
			fontSize = fontSize + 1.2f;
			firmAngle = 100f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 23) {
			fontSize = fontSize + 1.2f;
			firmAngle = 100f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 24) {
			fontSize = fontSize + 1.2f;
			firmAngle = 90f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 25) {
			fontSize = fontSize + 1.2f;
			firmAngle = 90f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 26) {
			fontSize = fontSize + 1.2f;
			firmAngle = 80f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 27) {
			fontSize = fontSize + 1.2f;
			firmAngle = 80f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 28) {
			fontSize = fontSize + 1.2f;
			firmAngle = 70f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 29) {
			fontSize = fontSize + 1.2f;
			firmAngle = 70f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 30) {
			fontSize = fontSize + 1.2f;
			firmAngle = 60f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 31) {
			fontSize = fontSize + 1.2f;
			firmAngle = 45f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 32) {
			fontSize = fontSize + 1.2f;
			firmAngle = 35f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 33) {
			fontSize = fontSize + 1f;
			firmAngle = 40f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 34) {
			fontSize = fontSize + 0.8f;
			firmAngle = 40f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 35) {
			fontSize = fontSize + 0.8f;
			firmAngle = 40f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 36) {
			fontSize = fontSize + 0.8f;
			firmAngle = 35f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 37) {
			fontSize = fontSize + 0.6f;
			firmAngle = 30f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 38) {
			fontSize = fontSize + 0.6f;
			firmAngle = 30f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else if (length == 39) {
			fontSize = fontSize + 0.5f;
			firmAngle = 30f;
			marginTopKerning = marginTopKerning + 1.5f;
		} else {
			// Names of 40 or more characters get no boost and keep the field's initial 120° gap.
			fontSize = fontSize + 0.0f;
			marginTopKerning = marginTopKerning + 1.5f;
		}

		this.imgWidth = imgWidth;
		this.imgHeight = imgHeight;
		this.companyName = companyName;
		this.centerName = centerName;
		this.code = code;
		this.color = color;
		// The adjusted values are stored here, so draw() sees the boosted font size and kerning,
		// still in millimetres.
		this.fontSize = fontSize;
		this.starSize = starSize;
		this.centerFontSize = centerFontSize;
		this.sealBorderWidth = sealBorderWidth;
		this.bottomFontSize = bottomFontSize;
		this.centerBottomKerning = centerBottomKerning;
		this.marginTopKerning = marginTopKerning;
		this.companyNameFontSize = companyNameFontSize;
	}

	@Override
	public BufferedImage draw() {
		// Every failure, including the checks below, ends in the catch, which prints the trace and
		// makes draw return null.
		try {
			if (companyName == null || companyName.length() == 0) {
				throw new NullPointerException("text is null or text'length is 0");
			}

			// Names longer than 32 characters are refused here.
			if (companyName.length() > 32) {
				throw new Exception(" text'length is greater than 32");
			}

			if (centerName == null || centerName.length() == 0) {
				throw new Exception("firm is null or firm's length is 0");
			}

			// 毫米换算为150dpi下的像素
			int imgWidth = (int) (this.imgWidth * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE);
			// Millimetres to pixels at 150 dpi: 40 mm * 150 / 25.4 = 236.2, truncated to 236.
			// The pixel values are locals, so the fields keep millimetres for a second draw.
			int imgHeight = (int) (this.imgHeight * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE);

			// 边框值
			float sealBorderWidth = this.sealBorderWidth * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE;
			// Font sizes are truncated to whole pixels. A 10-character name with a 2.5 mm base
			// becomes 6.5 mm, and 6.5 * 150 / 25.4 = 38.4, so the size is 38.
			float fontSize = (int) (this.fontSize * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE);
			float starSize = this.starSize * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE;
			float bottomFontSize = (int) (this.bottomFontSize * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE);
			float centerBottomKerning = this.centerBottomKerning * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE;
			float centerFontSize = (int) (this.centerFontSize * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE);
			float marginTopKerning = this.marginTopKerning * Config.IMG_DPI_VALUE / Config.PIXEL_RATIO_VALUE;

			// An indexed image holds a fixed palette, so drawn colours and antialiased edges are
			// mapped to its nearest entries.
			BufferedImage image = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_BYTE_INDEXED);
			Graphics2D g2d = image.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
			// clearRect fills with the background colour, so the background must be set first for
			// the image to start white.
			g2d.setBackground(Color.WHITE);
			// 填充纯白色，模拟印章
			// 清除图像背景
			g2d.clearRect(0, 0, imgWidth, imgHeight);
			// 设印章图
			// 设置原点
			g2d.translate(imgWidth / 2, imgHeight / 2);
			// 用来恢复画笔
			Stroke originalStroke = g2d.getStroke();
			// 配置画笔粗细样式,线条粗细,线段端点样式CAP_SQUARE,转弯出的连接处样式JOIN_ROUND
			if ("0".equals(color)) {
				// "0" gives red and "1" gives blue; any other value leaves the graphics' current
				// colour in place.
				g2d.setColor(Color.RED);
			} else if ("1".equals(color)) {
				g2d.setColor(Color.BLUE);
			}
			g2d.setStroke(new BasicStroke(sealBorderWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
			// The oval is inset by half the truncated stroke width plus one pixel so the stroke
			// stays inside the image. For 236 px and a 5.9 px border, the box starts at -118 + 2 +
			// 1 = -115 and has a 229 px diameter.
			g2d.drawOval(-imgWidth / 2 + (int) sealBorderWidth / 2 + 1, -imgHeight / 2 + (int) sealBorderWidth / 2 + 1,
					imgWidth - (int) sealBorderWidth - 2, imgHeight - (int) sealBorderWidth - 2);
			// 恢复画笔
			g2d.setStroke(originalStroke);
			// 设印章字体粗体
			g2d.setFont(Config.getFont(Font.BOLD, (int) bottomFontSize));

			// The colour is set again before each text step; here it repeats the ring's colour.
			if ("0".equals(color)) {
				g2d.setColor(Color.RED);
			} else if ("1".equals(color)) {
				g2d.setColor(Color.BLUE);
			}
			// 印章下

			StringBuffer sb = new StringBuffer();// 用于存放空格隔开的内容
			// Spaces go between characters but not after the last one, so "电子印章" becomes "电 子 印
			// 章", which is seven characters long.
			int nameLen = centerName.length();
			for (int i = 0; i < nameLen; i++) {
				sb.append(centerName.charAt(i));
				if (i + 1 < nameLen) {
					sb.append(" ");
				}
			}
			// The spaced text shadows the field for the rest of draw.
			String centerName = sb.toString();

			// 不換行
			FontMetrics fm = g2d.getFontMetrics();
			int w = fm.stringWidth(centerName);
			int h = fm.getHeight();
			// With the origin at the centre, this baseline puts the text's vertical middle on the
			// origin. Adding centerBottomKerning then moves the text down; 10 mm is about 59 px.
			int y = fm.getAscent() - h / 2;
			g2d.drawString(centerName, -w / 2, y + centerBottomKerning); // 印章下显示编码 ,中间距离下面的长度

			// 印章中间
			if ("-1".equals(code)) {// 中间如果是默认的则获取五角星
				// The star is filled and outlined in red whatever the colour setting, and the 3 px
				// stroke set here stays in place for the rest of draw.
				Polygon polygon = getPentaclePoints(starSize);
				g2d.setColor(Color.RED);
				g2d.fill(polygon);
				g2d.setStroke(new BasicStroke(3.0f));
				g2d.setColor(Color.RED);
				g2d.draw(polygon);
			} else if ("业务专用章".equals(code)) {
				// 设印章字体
				g2d.setFont(Config.getFont(Font.BOLD, (int) centerFontSize));
				fm = g2d.getFontMetrics();
				int width = fm.stringWidth(code);
				int height = fm.getHeight();
				int ya = fm.getAscent() - height / 2;
				// This code string sits a fixed 10 px below the half-ascent offset and does not
				// use marginTopKerning.
				g2d.drawString(code, -width / 2, ya / 2 + 10);
			} else {
				// 设印章字体
				g2d.setFont(Config.getFont(Font.BOLD, (int) centerFontSize));
				fm = g2d.getFontMetrics();
				int width = fm.stringWidth(code);
				int height = fm.getHeight();
				// Any other code uses marginTopKerning for its vertical offset instead.
				int ya = fm.getAscent() - height / 2;
				// 不換行
				g2d.drawString(code, -width / 2, ya / 2 + marginTopKerning);
			}

			g2d.setFont(Config.getFont(Font.PLAIN, (int) fontSize));
			// The star branch leaves the colour red, so the chosen colour is applied again before
			// the name is drawn.
			if ("0".equals(color)) {
				g2d.setColor(Color.RED);
			} else if ("1".equals(color)) {
				g2d.setColor(Color.BLUE);
			}
			// 印章上
			fm = g2d.getFontMetrics();
			// The name font's line height sets how far inside the ring the characters stand.
			int height = fm.getHeight();

			int nameLength = companyName.length();
			// Half the pixel width is the radius the name is placed against.
			int w1 = imgWidth / 2;
			// Step between characters is the ring minus the firmAngle gap, shared over nameLength
			// - 1 intervals. For example, 10 characters with 120° gives 240 / 9 ≈ 26.7°. A single
			// character has no interval and takes no step.
			float av = nameLength > 1 ? (360 - firmAngle) / (nameLength - 1) : 0;

			// With y pointing down, 90° is straight down. Starting at 90 + firmAngle / 2 and
			// stepping through 360 - firmAngle leaves the gap centred below the middle, e.g. 150°
			// to 390°. A single character sits at 270°, the top.
			float startAngle = nameLength > 1 ? 90 + firmAngle / 2 : 270;
			// This further 90° turn makes each glyph's baseline tangent to the circle, with the
			// top of the glyph pointing outward.
			double perAngle = Math.toRadians(90);
			char[] nameChars = companyName.toCharArray();
			// Each character is drawn in its own rotated frame: turn to its angle, move out to the
			// radius, turn and scale the glyph, draw it, then undo those steps.
			for (int i = 0; i < nameLength; i++) {
				char nameChar = nameChars[i];
				int charWidth = fm.charWidth(nameChar);

				float current = startAngle + av * i;
				double angle = Math.toRadians(current); // 字体旋转相对于圆点的角度
				g2d.rotate(angle);
				// This is the distance from the centre to the baseline: the radius less one line
				// height and half the kerning. For 118 px and 1.18 px kerning it is 118 - height -
				// 0.59.
				float x = w1 - height - marginTopKerning / 2f;
				g2d.translate(x, 0); // 移位
				g2d.rotate(perAngle); // 获得旋转弧度，
				g2d.scale(firmScale, 1); // x轴按firmScale拉伸，y轴不变
				// The attributed text carries the family, weight and size, so the glyph is drawn
				// with companyNameFontSize as its weight, while charWidth comes from the plain
				// font set above.
				AttributedString attr = new AttributedString(String.valueOf(nameChar));
				attr.addAttribute(TextAttribute.FAMILY, "仿宋");
				attr.addAttribute(TextAttribute.WEIGHT, companyNameFontSize);
				attr.addAttribute(TextAttribute.SIZE, fontSize);
				// Offsetting by half the character's width centres it on the radial line.
				g2d.drawString(attr.getIterator(), -charWidth / 2, 0);
				// 回到原来状态
				g2d.scale(1f / firmScale, 1); // 恢复x轴拉伸，避免之后继续拉伸出错
				g2d.rotate(-perAngle); // 重新旋转，会相对于Y轴 图片角度 ;逆时针旋转角度
				g2d.translate(-x, 0); // 移位
				g2d.rotate(-angle); // 执行角度，相对于圆点逆时针旋转
			}

			g2d.dispose();
			return image;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers get null whenever drawing fails.
		return null;
	}

	private Polygon getPentaclePoints(float radius) {
		// A non-positive radius gives null rather than a polygon.
		if (radius <= 0)
			return null;

		// Inner vertices sit at 0.381966 of the outer radius.
		float lradius = radius * 0.381966f;
		double radian = Math.PI / 180;

		Point[] points = new Point[10];

		// Ten vertices 36° apart alternate between the inner radius (even index) and the outer
		// radius (odd index). With x = sin and y = cos in a y-down frame, i = 0 is an inner point
		// straight below the centre and i = 5 is the outer point straight above it, so the star
		// points up.
		for (int i = 0; i < points.length; i++) { // 10个边
			if (i % 2 == 1) { // 奇数
				// Coordinates are truncated to whole pixels.
				points[i] = new Point((int) (Math.sin(radian * 36d * i) * radius),
						(int) (Math.cos(radian * 36d * i) * radius));
			} else { // 这里是  与 中间的距离，数字越大则拉伸越靠近外面，即半径越大
				points[i] = new Point((int) (Math.sin(radian * 36d * i) * lradius),
						(int) (Math.cos(radian * 36d * i) * lradius));
			}
		}

		Polygon polygon = new Polygon();
		for (Point p : points) {
			polygon.addPoint(p.x, p.y);
		}

		return polygon;
	}
}
