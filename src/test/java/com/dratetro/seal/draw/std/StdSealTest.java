/*
 * Tests for the standard round, oval and rectangular seal drawers. They check pixel sizes at 5.905
 * pixels per millimetre, for example 30 mm giving 177. They also check hollow rectangle
 * transparency, a round seal without a centre name returning null, and that the oval draws the
 * first name character.
 */
package com.dratetro.seal.draw.std;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

public class StdSealTest {
    private static int[] pixels(BufferedImage image) {
        // Whole-image ARGB array, so two drawings of equal size can be compared with
        // Arrays.equals.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    private static BufferedImage oval(String name) {
        return new OvalSealDrawUtil(40, 30, name, "XYZ", "9100", 2f, 3f, 1, 4f, 1f, 0.2f).draw();
    }

    @Test
    public void sealsAreDrawnAtTheirMillimetreSizes() {
        BufferedImage round = new RoundSealDrawUtil(40, 40, "ABCDEFGHIJ", "XYZ", "-1", "0", 2f, 8f, 4f, 1f, 4f, 10f, 0.2f).draw();
        assertEquals(236, round.getWidth());
        assertEquals(236, round.getHeight());
        BufferedImage oval = oval("ABCDEFGHIJ");
        assertEquals(236, oval.getWidth());
        assertEquals(177, oval.getHeight());
        // The float argument does not change the 112 by 47 size derived from 19 by 8 mm.
        BufferedImage rectangle = new RectangleSealDrawUtil(19, 8, "ABC", 5f).draw();
        assertEquals(112, rectangle.getWidth());
        assertEquals(47, rectangle.getHeight());

        BufferedImage hollow = new RectangleSealDrawUtil(19, 8, "ABC", new Font("Serif", Font.BOLD, 30), Color.RED, true).draw();
        assertEquals(0, new Color(hollow.getRGB(8, 8), true).getAlpha());
    }

    @Test
    public void roundSealWithoutCentreNameGivesNull() {
        // A null centre name makes draw return null rather than an image.
        assertNull(new RoundSealDrawUtil(40, 40, "ABCDEFGHIJ", null, "-1", "0", 2f, 8f, 4f, 1f, 4f, 10f, 0.2f).draw());
    }

    @Test
    public void ovalSealDrawsTheFirstCharacter() {
        // Only the first character differs between the two names.
        assertFalse(Arrays.equals(pixels(oval("1BCDEFGHIJ")), pixels(oval("2BCDEFGHIJ"))));
    }
}
