package com.dratetro.seal.draw.circle;

import com.github.jaiimageio.impl.plugins.bmp.BMPImageWriter;
import com.github.jaiimageio.impl.plugins.bmp.BMPImageWriterSpi;
import com.github.jaiimageio.impl.plugins.bmp.BMPMetadata;
import com.dratetro.seal.draw.SealDraw;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.stream.FileImageOutputStream;
import javax.swing.ImageIcon;

import org.w3c.dom.Node;

/**
 * Entry points that build a CircleDrawUtil, render it, and encode the result as BMP or PNG bytes.
 */
public class ImageProcess {

	/**
	 * 图片转码成byte[]
	 *
	 * @param image bufferedImage
	 * @return byte[]
	 */
	public static byte[] toBytes(BufferedImage image) {
		// Returns null if PNG encoding fails.
		byte[] bytes = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();

			ImageIO.write(image, "PNG", os);
			bytes = os.toByteArray();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	public static void main(String[] args) {
		String topFirm = "示例印章测试有限公司";
		String bottomFirm = "业务专用章";
		String centerFirmName = "电子印章";
		String filepath = "C:\\Users\\Administrator\\Desktop\\10150+1.bmp";

		drawCircleSealImg(topFirm, bottomFirm,centerFirmName,filepath);
		System.out.println("============已生成印章");
	}

	private static void drawCircleSealImg(String topFirm, String bottomFirm, String centerFirmName,String filepath) {
		int flag = 0;
		// flag 0 selects "0", which CircleDrawUtil draws in red.
		String color = 0 == flag ? "0" : "1";
		int w = 40;
		int h = 40;

		//边框大小
		int size = 1;
		//img 说明距离底部距离
		float bottomFirmKerning = 10f;
		//img 用来做下排文字和中间文字的距离
		float centerFirmKerning = 0.2f;

		float smallFont = 2.5f;
		float bigFont = 4f;
		float bottomFont = 4f;
		float starSize = 8f;
		float WEIGHT = TextAttribute.WEIGHT_EXTRABOLD;

		// Positional mapping: smallFont is the ring font size, bigFont the centre font size and
		// bottomFont the bottom font size. bottomFirmKerning becomes centerBottomKerning, and
		// centerFirmKerning becomes marginTopKerning. bottomFirm goes in the code slot, so "业务专用章"
		// takes the fixed-offset branch.
		byte[] filebyte = drawCircleSealImg(w, h, topFirm, centerFirmName, bottomFirm, color, smallFont,starSize, bigFont, size, bottomFont, bottomFirmKerning, centerFirmKerning, WEIGHT);
		InputStream uploadInput = new ByteArrayInputStream(filebyte);
		try {
			OutputStream fs = new FileOutputStream(filepath);
			int buffer_size = 0;
			byte[] b = new byte[3000];
			while ((buffer_size = uploadInput.read(b, 0, 3000)) != -1) {
				fs.write(b, 0, buffer_size);
			}
			fs.close();// 关闭输出
			uploadInput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}


	}

	/*-----------------------------------公章-----------------------------------*/

	/**
	 * @param imgWidth            int 图像宽度
	 * @param imgHeight           int 图像长度
	 * @param fontSize            float 每一个字的大小
	 * @param starSize            float 五角星大小
	 * @param centerFontSize      float 中间编码字体大小
	 * @param sealBorderWidth     float 外边框大小
	 * @param bottomFontSize      float 底部字体大小
	 * @param centerBottomKerning float 中间内容距离底部内容的距离(底部文字距离中心的距离)
	 *                            用来做下排文字和中间文字的距离
	 * @param marginTopKerning    float 中间内容距离上部内容的上边文字距离中心的距离,类似间距
	 * @param color               String 线条颜色
	 * @param topFirm             String 企业名称
	 * @param bottomFirm          String 中间编码
	 * @param centerFirmName      String 五角星下面的内容
	 * @param filepath            保存路径
	 */
	public static void drawCircleSealImg(int imgWidth, int imgHeight, float fontSize, float starSize, float centerFontSize, float sealBorderWidth, float bottomFontSize, float centerBottomKerning, float marginTopKerning, String color, String topFirm, String bottomFirm, String centerFirmName, String filepath) {
		//公章
		byte[] filebyte = drawCircleSealImg(imgWidth, imgHeight, topFirm, centerFirmName, bottomFirm, color, fontSize, starSize, centerFontSize, sealBorderWidth, bottomFontSize, centerBottomKerning, marginTopKerning);
		// 绘制失败时 generate 已打印错误，不写文件
		if (filebyte == null) {
			return;
		}
		try {
			OutputStream os = new FileOutputStream(new File(filepath));

			InputStream is = new BufferedInputStream(new ByteArrayInputStream(filebyte));
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
				os.flush();
			}
			is.close();
			os.close();
		} catch (IOException ex) {
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * @param imgWidth            int 图像宽度
	 * @param imgHeight           int 图像长度
	 * @param fontSize            float 每一个字的大小
	 * @param starSize            float 五角星大小
	 * @param centerFontSize      float 中间编码字体大小
	 * @param sealBorderWidth     float 外边框大小
	 * @param bottomFontSize      float 底部字体大小
	 * @param centerBottomKerning float 中间内容距离底部内容的距离(底部文字距离中心的距离)
	 *                            用来做下排文字和中间文字的距离
	 * @param marginTopKerning    float 中间内容距离上部内容的上边文字距离中心的距离,类似间距
	 * @param color               String 线条颜色
	 * @param topFirm             String 企业名称
	 * @param centerFirmName      String 五角星下面的内容
	 * @param bottomFirm          String 中间编码
	 * @return byte[] 图片字节码
	 */
	public static byte[] drawCircleSealImg(int imgWidth, int imgHeight, String topFirm, String centerFirmName,
										   String bottomFirm, String color, float fontSize, float starSize, float centerFontSize,
										   float sealBorderWidth, float bottomFontSize, float centerBottomKerning,
										   float marginTopKerning) {

		// This overload always draws the ring text extra bold.
		float WEIGHT = TextAttribute.WEIGHT_EXTRABOLD;

		// topFirm becomes the ring text, centerFirmName the line below centre, and bottomFirm the
		// middle code, where "-1" draws a star.
		SealDraw sealDraw = new CircleDrawUtil(imgWidth, imgHeight, topFirm, centerFirmName, bottomFirm, color,
				fontSize, starSize, centerFontSize, sealBorderWidth, bottomFontSize, centerBottomKerning, marginTopKerning,
				WEIGHT);
		return generate(sealDraw);

	}

	public static byte[] drawCircleSealImg(int imgWidth, int imgHeight, String topFirm, String centerFirmName,
										   String bottomFirm, String color, float fontSize, float starSize, float centerFontSize,
										   float sealBorderWidth, float bottomFontSize, float centerBottomKerning,
										   float marginTopKerning, float companyNameFontSize) {

		SealDraw sealDraw = new CircleDrawUtil(imgWidth, imgHeight, topFirm, centerFirmName, bottomFirm, color,
				fontSize, starSize, centerFontSize, sealBorderWidth, bottomFontSize, centerBottomKerning, marginTopKerning,
				companyNameFontSize);
		return generate(sealDraw);

	}

	/**
	 * Renders sealDraw to a 150 dpi BMP via a temp file and returns its bytes. A null image or any
	 * failure is printed and returns null.
	 */
	private static byte[] generate(SealDraw sealDraw) {

		InputStream in = null;
		File outputFile = null;
		FileImageOutputStream fos = null;
		try {
			BufferedImage image = sealDraw.draw();
			if (image != null) {
				BMPImageWriter writer = new BMPImageWriter(new BMPImageWriterSpi());
				BMPMetadata metadata = new BMPMetadata();
				// 设置图像分辨率。 默认为150个PPI（英寸），即每米5905像素
				int xPixelsPerMeter = 5905;
				int yPixelsPerMeter = 5905;
				metadata.xPixelsPerMeter = xPixelsPerMeter;
				metadata.yPixelsPerMeter = yPixelsPerMeter;
				Node node = metadata.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
				metadata.setFromTree(IIOMetadataFormatImpl.standardMetadataFormatName, node);

				// 写入文件
				outputFile = File.createTempFile("temp", ".bmp");
				fos = new FileImageOutputStream(outputFile);
				writer.setOutput(fos);
				writer.write(new IIOImage(image, null, metadata));
				writer.dispose();
				// 把文件写成数组
				in = new FileInputStream(outputFile);
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				byte[] buffer = new byte[in.available()];

				in.read(buffer);
				bao.write(buffer);
				bao.flush();
				bao.close();
				return bao.toByteArray();
			} else {
				throw new NullPointerException("draw's image is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
				if (fos != null)
					fos.close();
				if (outputFile != null)
					// 临时文件，用完即删
					outputFile.delete();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 *
	 * @param bg 原始图像
	 * @return
	 */
	public static byte[] hollowImage(byte[] bg) {
		// Returns null if the bytes cannot be read as an image.
		byte[] bytes = null;
		try {
			Image image = ImageIO.read(new ByteArrayInputStream(bg));
			bytes = hollowImage(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}
	/**
	 * Makes near-white pixels almost fully transparent and returns the result as PNG. Any failure
	 * returns null.
	 */
	public static byte[] hollowImage(Image image) {
		byte[] bytes = null;
		try {
			// ImageIcon waits for the image to load, so its width and height are known.
			ImageIcon imageIcon = new ImageIcon(image);
			int imageWidth = imageIcon.getIconWidth();
			int imageHeight = imageIcon.getIconHeight();
			// ABGR keeps an alpha channel for the transparent pixels.
			BufferedImage bufferedImage = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_4BYTE_ABGR);
			final Graphics2D g2D = (Graphics2D)bufferedImage.getGraphics();
			g2D.drawImage(imageIcon.getImage(), 0,0,imageWidth,imageHeight,imageIcon.getImageObserver());
			//透明像素使用的alpha基值
			final int alpha = 0;
			for(int j1 = bufferedImage.getMinY();j1<bufferedImage.getHeight();j1++){
				for(int j2 = bufferedImage.getMinX();j2<bufferedImage.getWidth();j2++){
					int rgb = bufferedImage.getRGB(j2,j1);
					// 像素值按照顺序red,green,blue分别为8,8,8位，共24位32位系统就空出高8位（最高位）
					//最高的8位都是alpha位
					int R = (rgb & 0xff0000) >> 16;
					int G = (rgb & 0xff00) >> 8;
					int B = (rgb & 0xff);
					//过滤掉接近白色的点
					if (255-R < 30 && 255-G < 30 && 255-B < 30) {
						// Alpha becomes alpha + 1 = 1, nearly but not fully transparent. The
						// colour bits are kept.
						rgb = ((alpha + 1) << 24) | (rgb & 0x00ffffff);
					}
					bufferedImage.setRGB(j2, j1,rgb);
				}
			}
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			ImageIO.write(bufferedImage, "PNG", os);
			bytes = os.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
