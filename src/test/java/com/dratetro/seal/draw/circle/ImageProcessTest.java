/*
 * Tests for the circular seal: ring and star colour, sizes at 5.905 pixels per millimetre (40 mm
 * is 236.2, so 236), the byte and file overloads, refusal of bad input, and white-to-transparent
 * conversion.
 */
package com.dratetro.seal.draw.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratetro.seal.TempFiles;

import java.awt.Color;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageProcessTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static BufferedImage read(byte[] bytes) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    /**
     * Fixed 40 by 40 mm geometry, so only name, code and colour vary.
     */
    private static byte[] seal(String name, String code, String color) {
        return ImageProcess.drawCircleSealImg(40, 40, name, "合同专用章", code, color, 2.5f, 8f, 4f, 1f, 4f, 10f, 0.2f);
    }

    @Test
    public void starIsRedAndColourOneDrawsABlueRing() throws Exception {
        // Code "-1" with colour "0" gives a red star at the centre, pixel 118 of 236.
        BufferedImage star = read(seal("ABCDEFGHIJ", "-1", "0"));
        assertEquals(236, star.getWidth());
        Color centre = new Color(star.getRGB(118, 118));
        assertTrue(centre.getRed() > 200 && centre.getGreen() < 80 && centre.getBlue() < 80);

        // Overload with a font weight argument; colour "1" gives a blue ring.
        BufferedImage blue = read(ImageProcess.drawCircleSealImg(40, 40, "ABCDEFGHIJ", "合同专用章", "123", "1",
                2.5f, 8f, 4f, 1f, 4f, 10f, 0.2f, TextAttribute.WEIGHT_BOLD));
        // Pixel (3, 118) lies on the left edge of the ring.
        Color ring = new Color(blue.getRGB(3, 118));
        assertTrue(ring.getBlue() > 200 && ring.getRed() < 80 && ring.getGreen() < 80);

        File file = new File(folder.getRoot(), "seal.bmp");
        // The file overload returns nothing, so the written BMP is checked by reading it back.
        ImageProcess.drawCircleSealImg(40, 40, 2.5f, 8f, 4f, 1f, 4f, 10f, 0.2f, "0", "ABCDEFGHIJ", "业务专用章", "电子印章", file.getPath());
        assertEquals(236, ImageIO.read(file).getHeight());

        TempFiles.assertNoneLeft(() -> seal("ABCDEFGHIJ", "-1", "0"));
    }

    @Test
    public void missingCentreNameOrOverlongNameGivesNull() {
        // A 33-letter name is too long and yields null instead of an image.
        assertNull(seal("ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG", "-1", "0"));
        File file = new File(folder.getRoot(), "refused.bmp");
        ImageProcess.drawCircleSealImg(40, 40, 2.5f, 8f, 4f, 1f, 4f, 10f, 0.2f, "0", "ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG", "123", "XYZ", file.getPath());
        // A refused file request writes no file.
        assertFalse(file.exists());
        // An empty centre name makes draw return null.
        assertNull(new CircleDrawUtil(40, 40, "ABCDEFGHIJ", "", "-1", "0", 2.5f, 8f, 4f, 1f, 4f, 10f, 0.2f, 1f).draw());
    }

    @Test
    public void hollowImageMakesWhiteTransparentAndKeepsRed() throws Exception {
        byte[] png = ImageProcess.hollowImage(seal("ABCDEFGHIJ", "-1", "0"));
        BufferedImage image = read(png);
        // The white corner turns transparent; alpha up to 1 is allowed.
        assertTrue(new Color(image.getRGB(0, 0), true).getAlpha() <= 1);
        Color centre = new Color(image.getRGB(118, 118), true);
        assertEquals(255, centre.getAlpha());
        assertTrue(centre.getRed() > 200 && centre.getGreen() < 80);

        byte[] encoded = ImageProcess.toBytes(image);
        assertNotNull(encoded);
        // Bytes 1 to 3 of a PNG signature read "PNG"; byte 0 is not ASCII.
        assertEquals("PNG", new String(encoded, 1, 3, "ISO-8859-1"));
    }
}
