package com.dratetro.seal.draw.rectangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

        assertEquals("PNG", new String(ImageProcess.toBytes(image), 1, 3, "ISO-8859-1"));
    }

    @Test
    public void emptyTitleGivesNull() {
        assertNull(ImageProcess.drawRectangleSealImg(""));
    }
}
