/*
 * Tests for the oval double-ring seal at 40 by 30 mm, which is 236 by 177 pixels. They cover the
 * byte, boolean-file and void-file entry points and the refusal of long names. They also check
 * that the last queued letter changes the output and that the Chinese flag picks a different code
 * font. Two layouts are covered: the main one and an older one that needs an explicit setup call
 * before draw.
 */
package com.dratetro.seal.draw.sd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratetro.seal.TempFiles;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageProcessTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The setup method must run before draw; the test relies on it to set size, texts and
     * geometry.
     */
    private static BufferedImage olderLayout(String name) {
        OvalSealDrawUtil_bak seal = new OvalSealDrawUtil_bak();
        seal.OvalSealDrawUtil(40, 30, name, "XYZ", "9100", 2f, 3f, 1, 4f, 1f, 0.2f);
        return seal.draw();
    }

    /** from 至 to 列之间，name 比 blank 多出的红色墨迹的宽度 */
    private static int inkWidth(BufferedImage name, BufferedImage blank, int from, int to) {
        // The range starts empty so that no ink gives a non-positive width; for from 0 and to 35,
        // that is -1 - 35 + 1 = -35.
        int min = to;
        int max = from - 1;
        for (int y = 0; y < name.getHeight(); y++) {
            for (int x = from; x < to; x++) {
                Color c = new Color(name.getRGB(x, y));
                // Counts only reddish pixels that differ from the blank-name drawing, so ring and
                // code ink shared by both are excluded.
                if (c.getRed() > 150 && c.getGreen() < 100 && name.getRGB(x, y) != blank.getRGB(x, y)) {
                    min = Math.min(min, x);
                    max = Math.max(max, x);
                }
            }
        }
        return max - min + 1;
    }

    @Test
    public void ovalSealIs40By30Millimetres() throws Exception {
        byte[] bmp = ImageProcess.drawDoubleSealImgByByte("ABCDEFGHIJ", "91000000MA0000000000", "XYZ");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bmp));
        assertEquals(236, image.getWidth());
        assertEquals(177, image.getHeight());

        File file = new File(folder.getRoot(), "oval.bmp");
        // The file overload reports success as a boolean.
        assertTrue(ImageProcess.drawDoubleSealImg("ABCDEFGHIJ", "91000000MA0000000000", "XYZ", file.getPath()));
        assertEquals(177, ImageIO.read(file).getHeight());

        TempFiles.assertNoneLeft(() -> ImageProcess.drawDoubleSealImgByByte("ABCDEFGHIJ", "91000000MA0000000000", "XYZ"));
    }

    @Test
    public void bracketsDigitsAndLettersDrawAndLongNamesAreRefused() {
        // Brackets, digits and a hyphen in the name are accepted.
        assertNotNull(ImageProcess.drawDoubleSealImgByByte("AB(CD)12-EFGH", "123", "XYZ"));
        assertNull(ImageProcess.drawDoubleSealImgByByte("ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG", "123", "XYZ"));

        File file = new File(folder.getRoot(), "refused.bmp");
        assertFalse(ImageProcess.drawDoubleSealImg("ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG", "123", "XYZ", file.getPath()));
        // The longer overload returns nothing on refusal, so the missing file is the only sign of
        // it.
        ImageProcess.drawDoubleSealImg(40, 30, 1, 2f, 3f, 4f, 1f, 0.2f, "ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG", "123", false, "XYZ", file.getPath());
        assertFalse(file.exists());
    }

    @Test
    public void lastQueuedLetterIsDrawn() {
        // Only the last character differs, so any byte difference shows that it was drawn.
        assertFalse(Arrays.equals(ImageProcess.drawDoubleSealImgByByte("ABCDEFG1", "123", "XYZ"),
                ImageProcess.drawDoubleSealImgByByte("ABCDEFG2", "123", "XYZ")));
    }

    @Test
    public void chineseFlagPicksTheCodeFont() {
        byte[] number = ImageProcess.drawDoubleSealImg(40, 30, "ABCDEFGHIJ", "XYZ", "9100", 2f, 3f, 1, 4f, 1f, 0.2f, false);
        byte[] chinese = ImageProcess.drawDoubleSealImg(40, 30, "ABCDEFGHIJ", "XYZ", "9100", 2f, 3f, 1, 4f, 1f, 0.2f, true);
        // The overload without the flag matches the false case, so number font is its default.
        assertArrayEquals(number, ImageProcess.drawDoubleSealImg(40, 30, "ABCDEFGHIJ", "XYZ", "9100", 2f, 3f, 1, 4f, 1f, 0.2f));
        assertFalse(Arrays.equals(number, chinese));
    }

    @Test
    public void olderLayoutDrawsAfterItsSetUp() {
        BufferedImage image = olderLayout("ABCDEFGHIJ");
        assertEquals(236, image.getWidth());
        assertEquals(177, image.getHeight());
        BufferedImage other = olderLayout("XBCDEFGHIJ");
        assertFalse(Arrays.equals(image.getRGB(0, 0, 236, 177, null, 0, 236), other.getRGB(0, 0, 236, 177, null, 0, 236)));

        // 每个字都随椭圆旋转：两端的竖笔 I 都横卧，墨迹宽度相当
        BufferedImage bars = olderLayout("IIIIIIIIII");
        BufferedImage blank = olderLayout("          ");
        // Columns 0 to 35 and 201 to 236 hold the two ends of the name. Lying bars should give
        // similar widths there, within half of the left width.
        int left = inkWidth(bars, blank, 0, 35);
        assertEquals(left, inkWidth(bars, blank, 201, 236), left / 2.0);
    }
}
