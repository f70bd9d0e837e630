/*
 * Tests for the BMP and PNG generators. Each one encodes the same 40 mm circle seal and checks
 * that the requested density reaches the file header. Density is given in pixels per inch and
 * stored per metre, truncated; for example, 99 / 0.0254 = 3897.6, stored as 3897. The BMP test
 * also checks the default density and a file round trip. The PNG test also checks that encoding
 * leaves no temp files or open handles.
 */
package com.dratetro.seal.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratetro.seal.TempFiles;
import com.dratetro.seal.draw.CircleSealDraw_diameter40;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SealGenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static CircleSealDraw_diameter40 seal() {
        return new CircleSealDraw_diameter40("演示专用章", "示例商贸集团");
    }

    @Test
    public void bmpHoldsTheImageAndItsDensity() throws Exception {
        byte[] bmp = new BmpSealGen(99, 99).generate(seal());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bmp));
        assertEquals(168, image.getWidth());
        assertEquals(168, image.getHeight());
        ByteBuffer header = ByteBuffer.wrap(bmp).order(ByteOrder.LITTLE_ENDIAN);
        // In the BMP format the horizontal and vertical pixels-per-metre fields sit at byte
        // offsets 38 and 42, little-endian.
        assertEquals(3897, header.getInt(38));
        assertEquals(3897, header.getInt(42));
        // 中心为红色五角星
        Color centre = new Color(image.getRGB(84, 84));
        // The centre pixel (84, 84) of the 168-pixel image is red.
        assertTrue(centre.getRed() > 200 && centre.getGreen() < 80 && centre.getBlue() < 80);

        byte[] defaults = new BmpSealGen().generate(seal());
        assertEquals(5905, ByteBuffer.wrap(defaults).order(ByteOrder.LITTLE_ENDIAN).getInt(38));

        // The returned File must hold exactly the bytes passed in.
        File file = BmpSealGen.writeBytesToFile(bmp, new File(folder.getRoot(), "seal.bmp").getPath());
        assertArrayEquals(bmp, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void pngHoldsAPhysChunk() throws Exception {
        byte[] png = new PngSealGen(300, 300).generate(seal());
        assertEquals(168, ImageIO.read(new ByteArrayInputStream(png)).getWidth());
        // ISO-8859-1 maps each byte to one char, so the string index equals the byte offset.
        String text = new String(png, "ISO-8859-1");
        int chunk = text.indexOf("pHYs");
        assertTrue(chunk > 0);
        // Skips the 4-byte "pHYs" type; the 9 data bytes are the X and Y pixels per unit as
        // big-endian ints and then the unit byte, where 1 means metre. 300 / 0.0254 = 11811.02,
        // stored as 11811.
        ByteBuffer phys = ByteBuffer.wrap(png, chunk + 4, 9);
        assertEquals(11811, phys.getInt());
        assertEquals(11811, phys.getInt());
        assertEquals(1, phys.get());

        TempFiles.assertNoneLeft(() -> new PngSealGen(300, 300).generate(seal()));
    }
}
