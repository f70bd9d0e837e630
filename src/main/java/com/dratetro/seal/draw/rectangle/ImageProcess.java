/*
 * Turns a name into a rectangular seal image. drawRectangleSealImg sizes the font from the name
 * length and builds a RectangleSealDrawUtil for a 19 by 8 millimetre box. generate then renders it
 * and encodes it as a BMP that carries 150 dpi resolution metadata. The bytes are either returned
 * or copied to a file path. toBytes gives a separate PNG encoding of any image, and
 * getTextWidthAndHeight measures a string in a Graphics2D's current font. Failures are printed and
 * become a null result rather than an exception.
 */
package com.dratetro.seal.draw.rectangle;

import com.github.jaiimageio.impl.plugins.bmp.BMPImageWriter;
import com.github.jaiimageio.impl.plugins.bmp.BMPImageWriterSpi;
import com.github.jaiimageio.impl.plugins.bmp.BMPMetadata;
import com.dratetro.seal.draw.SealDraw;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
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
import javax.imageio.stream.FileImageOutputStream;

import org.w3c.dom.Node;

public class ImageProcess {


    /**
     * Encodes the image as PNG in memory. On an IOException the trace is printed and null is
     * returned, so callers must check for null.
     */
    public static byte[] toBytes(BufferedImage image) {
        byte[] bytes = null;

        try {
            // 使用ByteArrayOutputStream进行图像转换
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
        drawRectangleSealImg("张某某","C:\\Users\\Administrator\\Desktop\\gryz.bmp");

        System.out.println("============已生成印章");
    }

    /**
     * Draws the seal for title and copies its BMP bytes to path in 3000-byte chunks.
     * FileOutputStream replaces any existing file at path, and I/O errors are printed, not thrown.
     */
    public static void drawRectangleSealImg(String title, String path) {
        // 绘图
        byte[] bytes = drawRectangleSealImg(title);
        // 绘制失败时 generate 已打印错误，不写文件
        if (bytes == null) {
            return;
        }
        InputStream fileInput = new ByteArrayInputStream(bytes);
        // 写入文件
        try {
            OutputStream os = new FileOutputStream(path);
            int bytesRead = 0;
            byte[] buffer = new byte[3000];
            // read returns -1 only at the end of the in-memory array. Each pass writes just the
            // bytesRead bytes it filled, so the last partial chunk is not padded.
            while ((bytesRead = fileInput.read(buffer, 0, 3000)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            os.close();
            fileInput.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sizes are in millimetres. The font size divides the width by the character count plus half a
     * character, so a three-character name gets 19 / 3.5 ≈ 5.43 mm. A null title throws here. An
     * empty title gives 19 / 0.5 = 38 mm, but draw rejects it and the result is null.
     */
    public static byte[] drawRectangleSealImg(String title) {
        // 绘图宽高,毫米
        float imgWidth = 19f;
        float imgHeight = 8f;

        // 文字个数
        int nameLength = title.length();

        // 字体大小
        float fontSize = (float) (imgWidth / (nameLength + 0.5));
        // The millimetre sizes are cast to int here, so any fractional millimetres are dropped
        // before the drawer converts them to pixels.
        SealDraw sealDraw = new RectangleSealDrawUtil((int) imgWidth, (int) imgHeight, title, fontSize);
        return generate(sealDraw);
    }

    /**
     * Renders, writes the image as BMP through a temporary file, and returns its bytes. Returns
     * null on any failure, including draw returning null. The temp file is removed before
     * returning.
     */
    private static byte[] generate(SealDraw sealDraw) {
        InputStream in = null;
        File tempFile = null;
        FileImageOutputStream fos = null;
        try {
            BufferedImage image = sealDraw.draw();
            if (image == null) {
                throw new NullPointerException("draw's image is null");
            }

            // 特殊写入成BMP
            BMPImageWriter writer = new BMPImageWriter(new BMPImageWriterSpi());

            BMPMetadata metadata = new BMPMetadata();
            // BMP stores resolution in pixels per metre. 150 dpi / 0.0254 metres per inch =
            // 5905.5, which truncates to 5905.
            int xPixelsPerMeter = (int) (Config.IMG_DPI_VALUE / 0.0254);
            int yPixelsPerMeter = (int) (Config.IMG_DPI_VALUE / 0.0254);
            metadata.xPixelsPerMeter = xPixelsPerMeter;
            metadata.yPixelsPerMeter = yPixelsPerMeter;

            Node node = metadata.getAsTree("javax_imageio_1.0");
            metadata.setFromTree("javax_imageio_1.0", node);

            // The BMP writer takes an ImageOutputStream, so the image goes to a temporary file
            // first and is read back into memory below.
            tempFile = File.createTempFile("temp", ".bmp");
            fos = new FileImageOutputStream(tempFile);
            writer.setOutput(fos);
            writer.write(new IIOImage(image, null, metadata));
            writer.dispose();

            in = new FileInputStream(tempFile);

            //输出到字节流中,转成byte数组

            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            bao.write(buffer);
            bao.flush();
            bao.close();
            return bao.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The streams are closed before the temporary file is deleted, because some platforms
            // refuse to delete a file that is still open.
            try {
                if (in != null) in.close();
                if (fos != null) fos.close();
                if (tempFile != null) tempFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取文字的宽高
     */
    public static double[] getTextWidthAndHeight(String text, Graphics2D graphics2D) {
        // The bounds come from the font's string bounds under the graphics' render context. The
        // result therefore depends on the font set on graphics2D before the call, and the array is
        // {width, height}.
        Font font = graphics2D.getFont();
        Rectangle2D rectangle2D = font.getStringBounds(text, graphics2D.getFontRenderContext());
        double width = rectangle2D.getWidth();
        double height = rectangle2D.getHeight();
        return new double[]{width, height};
    }

}
