package com.dratetro.seal.draw.sd;

import com.github.jaiimageio.impl.plugins.bmp.BMPImageWriter;
import com.github.jaiimageio.impl.plugins.bmp.BMPImageWriterSpi;
import com.github.jaiimageio.impl.plugins.bmp.BMPMetadata;
import com.dratetro.seal.draw.SealDraw;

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
import javax.imageio.stream.FileImageOutputStream;

import org.w3c.dom.Node;

public class ImageProcess {
    public static void main(String[] args) {
        String sealName = "示例印章单位";
        sealName = "签名服务器测试-信息技术有限公司1";
        drawDoubleSealImg(sealName, "91000000MA0000000000", "测测测测测", "C:\\Users\\Administrator\\Desktop\\签名服务器测试-信息技术有限公司1.bmp");
    }

    /**
     * Writes an image with fixed layout values to filePath and returns true only when the file was
     * written. centerName and bottomName are passed on in the drawing method's own order: head,
     * bottom, centre.
     */
    public static boolean drawDoubleSealImg(String companyName, String centerName, String bottomName, String filePath) {
        boolean flag = false;
        // 绘图宽
        int imgWidth = 40;
        // 绘图高
        int imgHeight = 30;
        // 边框宽度
        int sealBorderWidth = 1;
        // 文本中文上下间距
        float centerBottomKerning = 0.2f;
        // 文本中文上边距
        float marginTopKerning = 1f;
        // 顶部字体大小
        float fontSize = 2f;
        // 中心字体大小
        float centerFontSize = 3;
        // 底部字体大小
        float bottomFontSize = 4f;

        // 调用绘制印章图片方法
        byte[] bytes = drawDoubleSealImg(imgWidth, imgHeight, companyName, bottomName, centerName
                , fontSize, centerFontSize, sealBorderWidth, bottomFontSize, marginTopKerning, centerBottomKerning);
        // 绘制失败时 generate 已打印错误，返回 false
        if (bytes == null) {
            return flag;
        }

        // 写入文件
        InputStream fileInput = new ByteArrayInputStream(bytes);
        try {
            OutputStream os = new FileOutputStream(filePath);
            int bytesRead = 0;
            byte[] buffer = new byte[3000];
            while ((bytesRead = fileInput.read(buffer, 0, 3000)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            os.close();
            fileInput.close();
            flag = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * Uses the same fixed values as the four-argument file version but returns the BMP bytes
     * instead, or null if drawing fails.
     */
    public static byte[] drawDoubleSealImgByByte(String companyName, String centerName, String bottomName) {
        // 绘图宽
        int imgWidth = 40;
        // 绘图高
        int imgHeight = 30;
        // 边框宽度
        int sealBorderWidth = 1;
        // 文本中文上下间距
        float centerBottomKerning = 0.2f;
        // 文本中文上边距
        float marginTopKerning = 1f;
        // 顶部字体大小
        float fontSize = 2f;
        // 中心字体大小
        float centerFontSize = 3;
        // 底部字体大小
        float bottomFontSize = 4f;

        // 调用绘制印章图片方法
        return drawDoubleSealImg(imgWidth, imgHeight, companyName, bottomName, centerName
                , fontSize, centerFontSize, sealBorderWidth, bottomFontSize, marginTopKerning, centerBottomKerning);
    }

    /**
     * 印章draw图实现
     *
     * @param imgWidth             图片宽
     * @param imgHeight            图片高
     * @param headName             顶部文字(公司名称)
     * @param bottomName           底部文字(备注)
     * @param centerName           中心文字(组织机构代码)
     * @param fontSize             文字字体大小
     * @param centerFontSize       中心字号大小
     * @param sealBorderWidth      边框宽度
     * @param bottomFontSize       底部字号大小
     * @param marginTopKerning     文本中文上边距
     * @param centerBottomKerning  文本中文上下间距
     */
    public static byte[] drawDoubleSealImg(int imgWidth, int imgHeight, String headName, String bottomName, String centerName,
                                           float fontSize, float centerFontSize, int sealBorderWidth, float bottomFontSize,
                                           float marginTopKerning, float centerBottomKerning) {

        //印章绘制工具类实例
        SealDraw sealDraw = new OvalSealDrawUtil(imgWidth, imgHeight, headName, bottomName, centerName,
                fontSize, centerFontSize, sealBorderWidth, bottomFontSize, marginTopKerning, centerBottomKerning);

        // 生成
        return generate(sealDraw);

    }

    /**
     * Two-text variant with its own defaults: top and centre font 2.5, a centre-to-bottom spacing
     * of 1 instead of 0.2, and a fixed bottom text. Returns null if drawing fails.
     */
    public static byte[] drawDoubleSealImg(String headName, String centerName) {
        // 绘图宽
        int imgWidth = 40;
        // 绘图高
        int imgHeight = 30;
        // 边框宽度
        int sealBorderWidth = 1;
        // 文本中文上下间距
        float centerBottomKerning = 1;
        // 文本中文上边距
        float marginTopKerning = 1f;
        // 顶部字体大小
        float fontSize = 2.5f;
        // 中心字体大小
        float centerFontSize = 2.5f;
        // 底部字体大小
        float bottomFontSize = 4f;
        // The bottom text is fixed; this overload gives callers no way to change it.
        String bottomName = "电子印章";

        //印章绘制工具类实例
        SealDraw sealDraw = new OvalSealDrawUtil(imgWidth, imgHeight, headName, bottomName, centerName,
                fontSize, centerFontSize, sealBorderWidth, bottomFontSize, marginTopKerning, centerBottomKerning);

        // 生成
        return generate(sealDraw);

    }

    /**
     * 存入指定文件夹
     *
     * @param imgWidth             图片宽
     * @param imgHeight            图片高
     * @param sealBorderWidth      边框宽度
     * @param fontSize             文字字体大小
     * @param centerFontSize       中心字号大小
     * @param bottomFontSize       底部字号大小
     * @param marginTopKerning     文本中文上边距
     * @param centerBottomKerning  文本中文上下间距
     * @param companyName          顶部文字(公司名称)
     * @param code                 中心文字(组织机构代码)
     * @param chineseFlag          字体选择标识
     * @param imgContent           底部文字(备注)
     * @param filePath             文件路径
     */
    public static void drawDoubleSealImg(int imgWidth, int imgHeight,int sealBorderWidth,float fontSize,float centerFontSize,
                                         float bottomFontSize,float marginTopKerning,float centerBottomKerning,
                                         String companyName,String code, boolean chineseFlag,String imgContent, String filePath){

        // 生成图片字节流
        byte[] imgBytes = drawDoubleSealImg(imgWidth,imgHeight, companyName,imgContent,code,
                fontSize,centerFontSize,sealBorderWidth,bottomFontSize, marginTopKerning,centerBottomKerning, chineseFlag);
        // 绘制失败时 generate 已把错误打印到 stderr，不写文件
        if (imgBytes == null) {
            return;
        }

        // 包装图片字节流
        try {
            // code becomes the centre text and imgContent the bottom text, and chineseFlag is
            // passed through. Any existing file is overwritten. Errors go only to stderr and are
            // not reported to the caller, so a missing or partial file is the only sign of
            // failure.
            OutputStream os = new FileOutputStream(new File(filePath));
            BufferedInputStream is = new BufferedInputStream(new ByteArrayInputStream(imgBytes));
            byte[] buf = new byte[1024];
            int len;
            // 写入文件
            while ((len = is.read(buf)) != -1){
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
     * 印章draw图实现
     *
     * @param imgWidth             图片宽
     * @param imgHeight            图片高
     * @param headName             顶部文字(公司名称)
     * @param bottomName           底部文字(备注)
     * @param centerName           中心文字(组织机构代码)
     * @param fontSize             文字字体大小
     * @param centerFontSize       中心字号大小
     * @param sealBorderWidth      边框宽度
     * @param bottomFontSize       底部字号大小
     * @param marginTopKerning     文本中文上边距
     * @param centerBottomKerning  文本中文上下间距
     * @param chineseFlag          字体选择标识
     */
    public static byte[] drawDoubleSealImg(int imgWidth, int imgHeight,String headName,String bottomName,String centerName,
                                           float fontSize, float centerFontSize, int sealBorderWidth, float bottomFontSize,
                                           float marginTopKerning, float centerBottomKerning, boolean chineseFlag){

        //印章绘制工具类实例
        SealDraw sealDraw = new OvalSealDrawUtil(imgWidth,imgHeight, headName,bottomName,centerName,
                fontSize,centerFontSize,sealBorderWidth,bottomFontSize, marginTopKerning,centerBottomKerning, chineseFlag);
        // 生成
        return generate(sealDraw);
    }

    /**
     * Renders, writes the image as BMP through a temporary file, and returns its bytes. Returns
     * null on any failure, including draw returning null. The temporary file is removed before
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
            // 150 dpi / 0.0254 metres per inch ≈ 5905.5, truncated to 5905 pixels per metre on
            // both axes. This puts 150 dpi into the BMP metadata.
            int xPixelsPerMeter = (int) (Config.IMG_DPI_VALUE / 0.0254);
            int yPixelsPerMeter = (int) (Config.IMG_DPI_VALUE / 0.0254);
            metadata.xPixelsPerMeter = xPixelsPerMeter;
            metadata.yPixelsPerMeter = yPixelsPerMeter;

            // Exports the metadata to the standard javax_imageio_1.0 tree and applies it back
            // before writing.
            Node node = metadata.getAsTree("javax_imageio_1.0");
            metadata.setFromTree("javax_imageio_1.0", node);

            // createTempFile gives each call a unique name, so concurrent calls do not write to
            // the same file.
            tempFile = File.createTempFile("temp", ".bmp");
            fos = new FileImageOutputStream(tempFile);
            writer.setOutput(fos);
            writer.write(new IIOImage(image, null, metadata));
            // The writer is disposed after its single write and is never reused.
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
            try {
                if (in != null) in.close();
                if (fos != null) fos.close();
                // The bytes have been read above, so the file can go now.
                if (tempFile != null) tempFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
