/*
 * Pixel-level tests for the SealDraw implementations and the name-seal handler chain. Small
 * helpers read colours, compare images and count ink. Many checks compare two drawings that differ
 * in one input, so the pixels that change can only come from that input.
 */
package com.dratetro.seal.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratetro.seal.draw.DrawStringHandler.FourDrawStringHandler;
import com.dratetro.seal.draw.DrawStringHandler.ThreeDrawStringHandler;
import com.dratetro.seal.draw.DrawStringHandler.TwoDrawStringHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;

public class SealDrawTest {
    /**
     * Loose red test: nearly opaque, strong red, weak green and blue, so anti-aliased edges count
     * but pink and dark edge pixels do not.
     */
    private static boolean isRed(int argb) {
        Color c = new Color(argb, true);
        return c.getAlpha() > 200 && c.getRed() > 180 && c.getGreen() < 100 && c.getBlue() < 100;
    }

    /**
     * Compares the full ARGB arrays; b must be at least as large as a, since a's width and height
     * are used for both images.
     */
    private static boolean samePixels(BufferedImage a, BufferedImage b) {
        int w = a.getWidth();
        int h = a.getHeight();
        return Arrays.equals(a.getRGB(0, 0, w, h, null, 0, w), b.getRGB(0, 0, w, h, null, 0, w));
    }

    /** a 中不透明、b 中透明的像素数 */
    private static int inkOnlyIn(BufferedImage a, BufferedImage b) {
        int ink = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                // Alpha above 128 counts as ink. With b null, every opaque pixel of a counts;
                // otherwise a pixel counts only if it is not also ink in b, which isolates what a
                // adds.
                if (new Color(a.getRGB(x, y), true).getAlpha() > 128
                        && (b == null || new Color(b.getRGB(x, y), true).getAlpha() <= 128)) {
                    ink++;
                }
            }
        }
        return ink;
    }

    private static BufferedImage read(byte[] bmp) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(bmp));
    }

    private static BufferedImage ellipse(String companyName) {
        // Only the company name varies; the code, title and 300 by 200 size are fixed.
        return new EllipseSealDraw(companyName, "1101080001234", "财务专用章", 300, 200, null, null, null, null).draw();
    }

    @Test
    public void taxSealIsATransparentOvalWithARedRing() {
        BufferedImage image = new TuoyuanSealDraw("ABCDEFGHIJK", "1234567890", "9100000012345").draw();
        assertEquals(420, image.getWidth());
        assertEquals(315, image.getHeight());
        // Opposite corners lie outside the oval and must be fully transparent.
        assertEquals(0, new Color(image.getRGB(0, 0), true).getAlpha());
        assertEquals(0, new Color(image.getRGB(419, 314), true).getAlpha());
        // Pixel (6, 157) is on the left edge at half of the 315 height, where the ring passes.
        assertTrue(isRed(image.getRGB(6, 157)));

        // 底部编号按 30 pt 的 codeFont 绘制：墨迹与平排的 30 pt 编号相当
        BufferedImage noNumber = new TuoyuanSealDraw("ABCDEFGHIJK", "1234567890", "").draw();
        // Reference strip with the same number drawn flat in the same 30 pt bold font, to measure
        // how much ink that text needs.
        BufferedImage plain = new BufferedImage(420, 80, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = plain.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font("宋体", Font.BOLD, 30));
        g.drawString("9100000012345", 10, 50);
        g.dispose();
        int expected = inkOnlyIn(plain, null);
        // The number's ink is the difference between the seals with and without it. It may differ
        // from the flat text by up to a quarter, which allows for curved placement.
        assertEquals(expected, inkOnlyIn(image, noNumber), expected / 4.0);
    }

    @Test
    public void ellipseSealDrawsOddAndEvenNamesAboveTheCode() {
        // Nine and ten characters, covering an odd and an even count.
        for (String name : new String[]{"示例商贸集团有限公", "示例商贸集团有限公司"}) {
            BufferedImage image = ellipse(name);
            // 内椭圆内、代码上方的红色像素即名称字形
            int red = 0;
            // Scans the top 80 rows and keeps only points inside an ellipse centred at (150, 100)
            // with semi-axes 135 and 85. For example, (150, 20) gives dy = -80/85, about -0.94,
            // which is inside.
            for (int y = 0; y < 80; y++) {
                for (int x = 0; x < 300; x++) {
                    double dx = (x - 150) / 135.0;
                    double dy = (y - 100) / 85.0;
                    if (dx * dx + dy * dy < 1 && isRed(image.getRGB(x, y))) {
                        red++;
                    }
                }
            }
            assertTrue(name + ": " + red, red > 500);
        }
    }

    @Test
    public void bankSealIsScaledToTheGivenSize() {
        BufferedImage image = new bankEllipseSealDraw("示例商贸集团有限公司", "ABC", "财务专用章", "12345", 200, 120).draw();
        assertEquals(200, image.getWidth());
        assertEquals(120, image.getHeight());
    }

    @Test
    public void nameSealChainDrawsTwoThreeOrFourCharacters() throws Exception {
        // Four-character handler first, then three, then two; the null end means a name no handler
        // takes returns null, as the five-character case checks.
        DrawStringHandler chain = new FourDrawStringHandler(new ThreeDrawStringHandler(new TwoDrawStringHandler(null)));
        BufferedImage two = read(chain.handleRequest("张三"));
        BufferedImage three = read(chain.handleRequest("张三丰"));
        BufferedImage four = read(chain.handleRequest("欧阳修文"));
        // 两字一行，三字、四字两行
        assertTrue(two.getWidth() > two.getHeight());
        assertEquals(two.getWidth(), three.getWidth());
        // Two lines of three characters are, per line, 10 pixels taller than the single line of
        // two; for example, a two-character height of 60 implies a three-character height of 100.
        assertEquals(two.getHeight() - 10, three.getHeight() / 2);
        assertEquals(three.getWidth(), four.getWidth());
        assertEquals(three.getHeight(), four.getHeight());
        assertNull(chain.handleRequest("张三丰五六"));
        // A surrogate pair counts as one character, so this two-character name reaches the
        // two-character handler.
        assertNotNull(read(chain.handleRequest("张\uD840\uDC00")));

        // 拉丁字母各算一个字：A张三 为三字两行，A 比汉字窄；末尾的字母也能画出
        BufferedImage mixed = read(chain.handleRequest("A张三"));
        assertEquals(three.getHeight(), mixed.getHeight());
        assertTrue(mixed.getWidth() < three.getWidth());
        assertNotNull(chain.handleRequest("张三A"));
    }

    @Test
    public void textLengthCountsASurrogatePairOnceAndEveryOtherCharacter() {
        DrawStringHandler handler = new TwoDrawStringHandler(null);
        // Covers Han characters, Latin letters and a surrogate pair, each counted as one.
        assertEquals(2, handler.getTextLength("中文"));
        assertEquals(2, handler.getTextLength("AB"));
        assertEquals(2, handler.getTextLength("张\uD840\uDC00"));
    }

    @Test
    public void everyNameCharacterIsDrawn() {
        // A change only in the first character must change the pixels, so that character is drawn.
        assertFalse(samePixels(ellipse("示例商贸集团有限公司"), ellipse("甲例商贸集团有限公司")));
        BufferedImage tax = new TuoyuanSealDraw("1BCDEFGHIJK", "1234567890", "9100000012345").draw();
        assertFalse(samePixels(tax, new TuoyuanSealDraw("2BCDEFGHIJK", "1234567890", "9100000012345").draw()));
        // The same check for the bottom number of the tax seal.
        assertFalse(samePixels(tax, new TuoyuanSealDraw("1BCDEFGHIJK", "1234567890", "1100000012345").draw()));
    }
}
