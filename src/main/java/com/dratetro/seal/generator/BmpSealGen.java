/*
 * Turns a SealDraw image into BMP bytes that carry a pixel density. The image goes through the JAI
 * Image I/O BMP writer into a temporary file and is read back into a byte array. The finally block
 * deletes the file whether or not that worked. xPixelsPerMeter and yPixelsPerMeter come from
 * SealGen and are set only by the DPI constructor; failures are printed and generate returns null.
 */
package com.dratetro.seal.generator;

import com.github.jaiimageio.impl.plugins.bmp.BMPImageWriter;
import com.github.jaiimageio.impl.plugins.bmp.BMPImageWriterSpi;
import com.github.jaiimageio.impl.plugins.bmp.BMPMetadata;
import com.dratetro.seal.draw.CircleSealDraw_diameter40;
import com.dratetro.seal.draw.SealDraw;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.stream.FileImageOutputStream;

import org.w3c.dom.Node;

public class BmpSealGen extends SealGen {
    /**
     * 含参构造, DPI为每英寸像素。
     */
    public BmpSealGen(int xDpi, int yDpi) {
        // 39.37008 is inches per metre, and the cast truncates, so 99 dpi gives 3897 pixels per
        // metre.
        this.xPixelsPerMeter = (int) (xDpi * 39.37008);
        this.yPixelsPerMeter = (int) (yDpi * 39.37008);
    }

    /**
     * Leaves both densities at whatever SealGen sets.
     */
    public BmpSealGen() {
    }

    public byte[] generate(SealDraw sealDraw) {
        InputStream in = null;
        /* 先生成临时文件 */
        File temp = null;
        FileImageOutputStream fos = null;
        try {
            BufferedImage image = sealDraw.draw();
            // draw() returns null on its own errors, and throwing here turns that into a null
            // result from generate as well.
            if (null == image) {
                throw new NullPointerException("draw's image is null");
            }
            BMPImageWriter writer = new BMPImageWriter(new BMPImageWriterSpi());
            BMPMetadata metadata = new BMPMetadata();
            metadata.xPixelsPerMeter = xPixelsPerMeter;
            metadata.yPixelsPerMeter = yPixelsPerMeter;
            Node node = metadata.getAsTree("javax_imageio_1.0");
            metadata.setFromTree("javax_imageio_1.0", node);
            /* 先生成临时文件 */
            temp = File.createTempFile("temp", ".BMP");
            fos = new FileImageOutputStream(temp);
            writer.setOutput(fos);
            writer.write(new IIOImage(image, null, metadata));
            writer.dispose();
            /* 再从文件中获取bytes */
            in = new FileInputStream(temp);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // The buffer is sized by available() on the just-written file and filled by a single
            // read.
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
                // Both streams are closed before the delete below, so the file is no longer held
                // open when it is removed.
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


    /**
     * Sample run that writes one circular seal at 99 dpi to a fixed path.
     */
    public static void main(String[] args) {
        String centerName = "演示专用章";
        String companyName = "示例商贸集团";
        SealDraw sealDraw = new CircleSealDraw_diameter40(centerName, companyName);
        byte[] imgBytes = new BmpSealGen(99, 99).generate(sealDraw);
        writeBytesToFile(imgBytes, "d:\\temp.bmp");
    }

    /**
     * Errors are only printed, so the File is returned even when writing failed. A null array
     * makes os.write throw after the file has been opened, leaving it empty.
     */
    public static File writeBytesToFile(byte[] b, String outputFile) {
        File file = null;
        OutputStream os = null;
        try {
            file = new File(outputFile);
            os = new FileOutputStream(file);
            os.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
