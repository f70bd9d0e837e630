/*
 * Takes the same route as the BMP generator, but through the JDK's internal PNG writer, with the
 * pixel density stored in the pHYs chunk. The image is written to a temporary file, read back into
 * bytes, and the file is deleted in finally. Failures are printed and generate returns null. main
 * draws circular seals for growing prefixes of a sample name and writes each one under a fixed
 * folder.
 */
package com.dratetro.seal.generator;

import com.dratetro.seal.draw.CircleSealDraw_diameter40;
import com.dratetro.seal.draw.SealDraw;
import com.sun.imageio.plugins.png.PNGImageWriter;
import com.sun.imageio.plugins.png.PNGImageWriterSpi;
import com.sun.imageio.plugins.png.PNGMetadata;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.IIOImage;
import javax.imageio.stream.FileImageOutputStream;

import org.w3c.dom.Node;

public class PngSealGen extends SealGen{
    /**
     * 含参构造, DPI为每英寸像素(如 300)
     *
     * @param xDpi 横向每英寸像素
     * @param yDpi 竖向每英寸像素
     */
    public PngSealGen(int xDpi, int yDpi) {
        // Converts with inches per metre, truncated, so 300 dpi gives 11811 pixels per metre.
        this.xPixelsPerMeter = (int) (xDpi * 39.37008);
        this.yPixelsPerMeter = (int) (yDpi * 39.37008);
    }

    public PngSealGen() {
    }

    /**
     * 根据SealDraw生成印章
     *
     * @param sealDraw 印章的绘制方案
     * @return 生成的印章图片bytes
     */
    @Override
    public byte[] generate(SealDraw sealDraw) {
        InputStream in = null;
        File temp = null;
        FileImageOutputStream fos = null;
        try {
            BufferedImage image = sealDraw.draw();
            // A null image from draw() becomes an exception here, so generate returns null too.
            if (null == image) {
                throw new NullPointerException("draw's image is null");
            }

            PNGImageWriter writer = new PNGImageWriter(new PNGImageWriterSpi());
            PNGMetadata pngMetadata = new PNGMetadata();
            pngMetadata.pHYs_present = true;
            // Unit 1 means the two pixel counts are per metre, matching the values set by the
            // constructor.
            pngMetadata.pHYs_unitSpecifier = 1;
            pngMetadata.pHYs_pixelsPerUnitXAxis = xPixelsPerMeter;
            pngMetadata.pHYs_pixelsPerUnitYAxis = yPixelsPerMeter;
            Node node = pngMetadata.getAsTree(PNGMetadata.nativeMetadataFormatName);
            pngMetadata.setFromTree(PNGMetadata.nativeMetadataFormatName, node);

            /* 先生成临时文件 */
            temp = File.createTempFile("temp", ".PNG");
            fos = new FileImageOutputStream(temp);
            writer.setOutput(fos);
            writer.write(new IIOImage(image, null, pngMetadata));
            writer.dispose();

            /* 再从文件中获取bytes */
            in = new FileInputStream(temp);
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
            try {
                // Closing both streams first releases the file before it is deleted.
                if (in != null) {
                    in.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            /* 删除临时文件 */
            if (temp != null) {
                temp.delete();
            }
        }
    }

    public static void main(String[] args) throws IOException {
        String name = "示例市某某数据服务集团示例区分部测试单位";

        // Draws one seal for each prefix length from 10 up to the full name and writes it as
        // <length>.bmp; the bytes are PNG data despite the extension.
        for (int i = 10; i <= name.length(); i++) {
            System.out.println(name.substring(0, i));

            SealDraw draw = new CircleSealDraw_diameter40("合同专用章", name.substring(0, i));
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // A null result from generate makes bao.write throw, which ends main.
            bao.write(new PngSealGen().generate(draw));
            // try-with-resources closes each output file after its write.
            try (FileOutputStream out = new FileOutputStream(new File("C:/img/" + i + ".bmp"))) {
                bao.writeTo(out);
            }
        }


    }
}
