/*
 * Holds the 150-dpi and 25.4 mm-per-inch constants that turn millimetres into pixels, and builds
 * the 仿宋 fonts used for the seal text, including a numeric font loaded from a bundled resource.
 */
package com.dratetro.seal.draw.circle;

import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * 配置类
 */
public class Config {
	/**
	 * 图像DPI
	 */
	public static final int IMG_DPI_VALUE = 150;

	public static final int PDF_DPI_VALUE = 72;

	public static final float PIXEL_RATIO_VALUE = 25.4f;

	public static Font getFont(int style, int fontSize) {
		return new Font("仿宋", style, fontSize);
	}

	/**数字字体单独加载，失败时使用默认字体
	 * @param style
	 * @param fontSize
	 * @return
	 */
	public static Font getNumberFont(int style, int fontSize) {
		InputStream fi = null;
		try {
			// The font is looked up relative to this class's package; any failure, including a
			// missing resource, ends in the 仿宋 fallback below.
			fi = Config.class.getResourceAsStream("OSP-DIN.ttf");
			BufferedInputStream fb = new BufferedInputStream(fi);
			Font nf = Font.createFont(Font.TRUETYPE_FONT, fb);
			return nf.deriveFont(style, fontSize);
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
		return new Font("仿宋", style, fontSize);
	}
}
