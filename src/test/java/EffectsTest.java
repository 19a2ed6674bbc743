/*
 * Checks Lib_effects pixel by pixel on tiny opaque images built with Phone.image and read back
 * with Phone.pixels. Most cases use the two fixed colours A and B side by side. Expected values
 * pin each numbered effect, the blur and noise effects, and the per-channel change, get,
 * saturation and colour-replacement calls. Every expectation follows from averaging, inverting,
 * offsetting or clamping the channels of A and B.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class EffectsTest {
    static final int A = 0xFF641EC8, B = 0xFF12FFFF; // r,g,b 100,30,200 and 18,255,255

    /**
     * Runs effect n on a 2x1 image of A then B and returns its two ARGB pixels.
     */
    static int[] effect(int n) {
        return Phone.pixels(Lib_effects.effect(Phone.image(2, 1, new int[] {A, B}), n));
    }

    @Test
    public void effectsZeroToFourAndCopy() {
        // Effect 0 is the channel average: (100+30+200)/3 = 110 = 0x6E, and (18+255+255)/3 = 176.
        assertArrayEquals(new int[] {0xFF6E6E6E, 0xFFB0B0B0}, effect(0));
        // Effect 1 inverts each channel: 255-100 = 155 = 0x9B.
        assertArrayEquals(new int[] {0xFF9BE137, 0xFFED0000}, effect(1));
        // Effect 2 subtracts 20 per channel and clamps at 0, so B's red 18 becomes 0.
        assertArrayEquals(new int[] {0xFF500AB4, 0xFF00EBEB}, effect(2));
        // Effect 3 adds 20 per channel and clamps at 255.
        assertArrayEquals(new int[] {0xFF7832DC, 0xFF26FFFF}, effect(3));
        // Effect 4 is the grey value plus 80, 40 and 0. For B that gives 176+80, clamped to 255,
        // then 216 and 176.
        assertArrayEquals(new int[] {0xFFBE966E, 0xFFFFD8B0}, effect(4));
        // A number with no effect returns the pixels unchanged.
        assertArrayEquals(new int[] {A, B}, effect(7));
    }

    @Test
    public void blur() {
        int[] p = new int[9];
        for (int i = 0; i < 9; i++) p[i] = 0xFF000000 | i * 10 << 16 | i * 20 << 8 | i;
        int[] q = p.clone();
        // The centre is the mean of all nine: red 40, green 80, blue 4. The eight border pixels
        // stay as they were.
        q[4] = 0xFF285004; // the 3x3 average
        assertArrayEquals(q, Phone.pixels(Lib_effects.effect(Phone.image(3, 3, p), 5)));

        p = new int[25];
        java.util.Arrays.fill(p, 0xFF000000);
        p[12] = 0xFFFFFFFF;
        q = Phone.pixels(Lib_effects.effect(Phone.image(5, 5, p), 5));
        for (int i : new int[] {6, 7, 8, 11, 12, 13, 16, 17, 18}) {
            // Each of the nine pixels around the white centre becomes a partial grey.
            assertTrue(i + "", (q[i] & 0xFF) > 0 && (q[i] & 0xFF) < 255);
        }
        assertEquals(0xFF000000, q[0]);

        p = new int[] {A, B, B, A};
        // A 2x2 image has no interior pixel, so blur changes nothing.
        assertArrayEquals(p, Phone.pixels(Lib_effects.effect(Phone.image(2, 2, p), 5)));
    }

    @Test
    public void noiseCopiesAPixelOntoItsLeftNeighbour() {
        int[] p = new int[1000];
        // Every pixel value is distinct, so a changed pixel shows exactly where it came from.
        for (int i = 0; i < p.length; i++) p[i] = 0xFF000000 | i;
        int[] q = Phone.pixels(Lib_effects.effect(Phone.image(40, 25, p), 6));
        int moved = 0;
        for (int i = 0; i < p.length; i++) {
            if (q[i] != p[i]) {
                assertEquals(p[i + 1], q[i]);
                moved++;
            }
        }
        assertTrue(moved > 0);
    }

    @Test
    public void changeClampsOneChannel() {
        Image i = Phone.image(2, 1, new int[] {A, B});
        // Red +100: A 100→200 (0xC8), B 18→118.
        assertArrayEquals(new int[] {0xFFC81EC8, 0xFF76FFFF}, Phone.pixels(Lib_effects.change(i, 1, 100)));
        // Green −40: A 30 clamps to 0, B 255→215 (0xD7).
        assertArrayEquals(new int[] {0xFF6400C8, 0xFF12D7FF}, Phone.pixels(Lib_effects.change(i, 2, -40)));
    }

    @Test
    public void getReadsOneChannel() {
        Image i = Phone.image(2, 1, new int[] {A, B});
        // Channel numbers are 0 alpha, 1 red, 2 green, 3 blue; any other number reads 0.
        assertEquals(255, Lib_effects.get(i, 1, 0, 0));
        assertEquals(18, Lib_effects.get(i, 1, 0, 1));
        assertEquals(30, Lib_effects.get(i, 0, 0, 2));
        assertEquals(200, Lib_effects.get(i, 0, 0, 3));
        assertEquals(0, Lib_effects.get(i, 0, 0, 4));
    }

    @Test
    public void saturation() {
        Image i = Phone.image(2, 1, new int[] {A, B});
        assertArrayEquals(effect(0), Phone.pixels(Lib_effects.saturation(i, 0)));
        assertArrayEquals(new int[] {A, B}, Phone.pixels(Lib_effects.saturation(i, 255)));
        // Level 510 doubles each channel's distance from grey 110: 100→90 (0x5A), 30→−50→0,
        // 200→290→255.
        assertArrayEquals(new int[] {0xFF5A00FF, 0xFF00FFFF}, Phone.pixels(Lib_effects.saturation(i, 510)));
    }

    @Test
    public void changecolorReplacesExactMatchesOnly() {
        Image i = Phone.image(2, 1, new int[] {A, 0xFF641EC9});
        // The second pixel differs by one in blue, so it is kept. The matched pixel takes the
        // given alpha as well as the colour.
        assertArrayEquals(new int[] {0x80010203, 0xFF641EC9},
                Phone.pixels(Lib_effects.changecolor(i, 100, 30, 200, 0x80, 1, 2, 3)));
    }
}
