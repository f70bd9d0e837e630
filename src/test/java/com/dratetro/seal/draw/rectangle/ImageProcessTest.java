/*
 * Tests for the rectangular title seal. A 19 by 8 mm seal is 112 by 47 pixels (19 × 5.905 = 112.2,
 * 8 × 5.905 = 47.2). The tests check the byte and file output, the hollow drawing mode, and that
 * an empty title is refused.
 */
package com.dratetro.seal.draw.rectangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dratetro.seal.TempFiles;

import java.awt.Color;
import java.awt.Font;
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

    @Test
    public void titleSealIs19By8Millimetres() throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(ImageProcess.drawRectangleSealImg("张某某")));
        assertEquals(112, image.getWidth());
        assertEquals(47, image.getHeight());

        File file = new File(folder.getRoot(), "title.bmp");
        ImageProcess.drawRectangleSealImg("张某某", file.getPath());
        assertEquals(112, ImageIO.read(file).getWidth());

        // Re-encoding the decoded image must produce PNG, checked by signature bytes 1 to 3.
        assertEquals("PNG", new String(ImageProcess.toBytes(image), 1, 3, "ISO-8859-1"));

        TempFiles.assertNoneLeft(() -> ImageProcess.drawRectangleSealImg("张某某"));
    }

    @Test
    public void hollowSealKeepsATransparentBackground() {
        // The last argument selects hollow mode: pixel (8, 8) inside the frame stays transparent
        // while (1, 1) on the frame is opaque.
        BufferedImage image = new RectangleSealDrawUtil(19, 8, "ABC", new Font("Serif", Font.BOLD, 30), Color.RED, true).draw();
        assertEquals(0, new Color(image.getRGB(8, 8), true).getAlpha());
        assertEquals(255, new Color(image.getRGB(1, 1), true).getAlpha());
    }

    @Test
    public void emptyTitleGivesNull() {
        // An empty title gives null bytes, and the file overload creates no file.
        assertNull(ImageProcess.drawRectangleSealImg(""));
        File file = new File(folder.getRoot(), "empty.bmp");
        ImageProcess.drawRectangleSealImg("", file.getPath());
        assertFalse(file.exists());
    }
}
