package com.dratetro.seal.draw.sd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void ovalSealIs40By30Millimetres() throws Exception {
        byte[] bmp = ImageProcess.drawDoubleSealImgByByte("ABCDEFGHIJ", "91000000MA0000000000", "XYZ");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bmp));
        assertEquals(236, image.getWidth());
        assertEquals(177, image.getHeight());

        File file = new File(folder.getRoot(), "oval.bmp");
        assertTrue(ImageProcess.drawDoubleSealImg("ABCDEFGHIJ", "91000000MA0000000000", "XYZ", file.getPath()));
        assertEquals(177, ImageIO.read(file).getHeight());
    }

    @Test
    public void bracketsDigitsAndLettersDrawAndLongNamesAreRefused() {
        assertNotNull(ImageProcess.drawDoubleSealImgByByte("AB(CD)12-EFGH", "123", "XYZ"));
        assertNull(ImageProcess.drawDoubleSealImgByByte("ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFG", "123", "XYZ"));
    }

    @Test
    public void lastQueuedLetterIsDrawn() {
        assertFalse(Arrays.equals(ImageProcess.drawDoubleSealImgByByte("ABCDEFG1", "123", "XYZ"),
                ImageProcess.drawDoubleSealImgByByte("ABCDEFG2", "123", "XYZ")));
    }

    @Test
    public void chineseFlagPicksTheCodeFont() {
        byte[] number = ImageProcess.drawDoubleSealImg(40, 30, "ABCDEFGHIJ", "XYZ", "9100", 2f, 3f, 1, 4f, 1f, 0.2f, false);
        byte[] chinese = ImageProcess.drawDoubleSealImg(40, 30, "ABCDEFGHIJ", "XYZ", "9100", 2f, 3f, 1, 4f, 1f, 0.2f, true);
        assertArrayEquals(number, ImageProcess.drawDoubleSealImg(40, 30, "ABCDEFGHIJ", "XYZ", "9100", 2f, 3f, 1, 4f, 1f, 0.2f));
        assertFalse(Arrays.equals(number, chinese));
    }

    @Test
    public void olderLayoutDrawsAfterItsSetUp() {
        OvalSealDrawUtil_bak seal = new OvalSealDrawUtil_bak();
        seal.OvalSealDrawUtil(40, 30, "ABCDEFGHIJ", "XYZ", "9100", 2f, 3f, 1, 4f, 1f, 0.2f);
        BufferedImage image = seal.draw();
        assertEquals(236, image.getWidth());
        assertEquals(177, image.getHeight());
    }
}
