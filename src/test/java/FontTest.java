/*
 * Exercises Lib_font32 with the "font" resource on Phone's device. Before each test, setUp starts
 * the device, initialises the library, loads the font into slot 0 and whitens M.I. The drawn and
 * window helpers clear M.I, draw, and return its pixels. Most tests therefore compare whole pixel
 * arrays between two ways of drawing the same text, or check that ink (non-white pixels) stays
 * inside a box. The font is 15 pixels high, and '!' is 5 wide.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class FontTest {
    /**
     * Window width shared by the tests that check a full line or alignment.
     */
    static final int W = 150;

    @Before
    public void setUp() {
        Phone.on();
        Lib_font32.init(2);
        Lib_font32.loadfont("font");
        clear();
    }

    /**
     * Tests treat 0xFFFFFFFF as background, so any other pixel counts as ink.
     */
    static void clear() {
        M.G.setColor(0xFFFFFF);
        M.G.fillRect(0, 0, M.I.getWidth(), M.I.getHeight());
    }

    static int[] drawn(String s, int x, int y) {
        clear();
        Lib_font32.drawstring(s, x, y);
        return Phone.pixels(M.I);
    }

    static int[] window() {
        clear();
        Lib_font32.drawtextwindow();
        return Phone.pixels(M.I);
    }

    @Test
    public void fontSlotsAndModify() throws Exception {
        // Three short words fit one line, so the height returned is one textheight, 15.
        assertEquals(15, Lib_font32.format("one two three", 0));
        Lib_font32.font(1);
        Lib_font32.loadfont("font");
        Lib_font32.modify(Lib_effects.change(Image.createImage("/font.png"), 1, 255));
        boolean red = false;
        for (int p : drawn("A", 0, 0)) red |= (p >> 16 & 0xFF) > (p >> 8 & 0xFF);
        assertTrue(red);
        Lib_font32.font(0);
        // Slot 0 still holds the unmodified glyphs, so no drawn pixel has red unlike green.
        for (int p : drawn("A", 0, 0)) assertEquals(p >> 16 & 0xFF, p >> 8 & 0xFF);
    }

    @Test(timeout = 5000)
    public void loadfontReadsADatWithoutTheLastNewline() throws Exception {
        byte[] d = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(FontTest.class.getResource("/font.dat").toURI()));
        java.nio.file.Files.write(java.nio.file.Paths.get(FontTest.class.getResource("FontTest.class").toURI())
                .resolveSibling("nonl.dat"), java.util.Arrays.copyOf(d, d.length - 1));
        Lib_font32.loadfont("nonl"); // its last line lacks the newline
        assertEquals(1705 - 1698, Lib_font32.textwidth("\u00FF"));
    }

    @Test
    public void drawstringPaintsInsideItsBoxWithSpacing() {
        Lib_font32.spacing(3);
        int[] s = drawn("Hi", 20, 30);
        int w = M.I.getWidth(), ink = 0;
        for (int i = 0; i < s.length; i++) {
            if (s[i] != 0xFFFFFFFF) {
                ink++;
                // Ink must lie within the text's width from x=20 and within the 15-pixel height
                // from y=30.
                assertTrue(i % w >= 20 && i % w < 20 + Lib_font32.textwidth("Hi") && i / w >= 30 && i / w < 45);
            }
        }
        assertTrue(ink > 0);
        drawn("H", 0, 0);
        Lib_font32.drawstring("i", Lib_font32.textwidth("H") + 3, 0);
        // Spacing goes between glyphs, so "Hi" equals "H" followed by "i" drawn 3 pixels after H's
        // width.
        assertArrayEquals(Phone.pixels(M.I), drawn("Hi", 0, 0));
    }

    @Test
    public void cyrillicAsWindows1251() {
        // Cyrillic maps as Windows-1251: Ж is 0xC6, Ё is 0xA8 and ё is 0xB8.
        assertArrayEquals(drawn("\u00C6\u00A8\u00B8", 5, 5), drawn("ЖЁё", 5, 5));
        assertEquals(Lib_font32.textwidth("\u00C6\u00A8\u00B8"), Lib_font32.textwidth("ЖЁё"));
        // a code outside 0..255 after the mapping: a blank
        assertArrayEquals(drawn("a b", 5, 5), drawn("a\u2014b", 5, 5));
        assertEquals(Lib_font32.textwidth("a b"), Lib_font32.textwidth("a\u0100b"));
        // Formatting such characters must not throw.
        Lib_font32.format("a\u2014b \u0100", 0);
    }

    @Test
    public void measures() {
        assertEquals(15, Lib_font32.textheight());
        assertEquals(5, Lib_font32.textwidth("!"));
        Lib_font32.spacing(3);
        // 5 + 3 + 5: spacing is added once, between the two glyphs.
        assertEquals(13, Lib_font32.textwidth("!!"));
    }

    @Test
    public void formatWrapsAndContinues() {
        Lib_font32.textwindow(10, 20, 60, 100);
        Lib_font32.leading(3);
        int h = Lib_font32.format("one two three four five six", 0);
        // Leading 3 gives an 18-pixel line pitch, and the height omits the last line's leading.
        // Two lines give 33, so h+3 is a multiple of 18 and more than one line is needed.
        assertTrue(h > 18 && (h + 3) % 18 == 0);
        int[] s = window();
        for (int i = 0; i < s.length; i++) {
            // Ink stays in columns 10 to 69, the 60-pixel window.
            if (s[i] != 0xFFFFFFFF) assertTrue(i % M.I.getWidth() >= 10 && i % M.I.getWidth() < 70);
        }
        assertEquals(h, Lib_font32.format("one two three four five six", 0));
        Lib_font32.format("one two three", 0);
        // Mode 1 continues the previous text, so the split call yields the same height and layout
        // as one call.
        assertEquals(h, Lib_font32.format("four five six", 1));
        assertArrayEquals(s, window());
    }

    @Test
    public void lineBreakEndsTheLine() {
        Lib_font32.textwindow(0, 0, W, 100);
        // Two 15-pixel lines with no leading.
        assertEquals(30, Lib_font32.format("Hello\nWorld", 0));
        Lib_font32.drawstring("Hello", 0, 0);
        Lib_font32.drawstring("World", 0, 15);
        int[] s = Phone.pixels(M.I);
        assertArrayEquals(s, window());
    }

    @Test
    public void drawtextwindowKeepsAboveAndBelow() {
        Lib_font32.textwindow(0, 40, M.I.getWidth(), 30);
        Lib_font32.format("one two three four five six seven eight nine ten eleven twelve", 0);
        Lib_font32.movedown(5);
        M.G.setColor(0x808080);
        M.G.fillRect(0, 0, M.I.getWidth(), M.I.getHeight());
        int[] b = Phone.pixels(M.I);
        Lib_font32.drawtextwindow();
        int[] s = Phone.pixels(M.I);
        int w = M.I.getWidth(), ink = 0;
        for (int i = 0; i < s.length; i++) {
            // Rows 40 to 69 are the window; every row outside must keep the grey fill.
            if (i / w < 40 || i / w >= 70) assertEquals(b[i], s[i]);
            else if (s[i] != b[i]) ink++;
        }
        assertTrue(ink > 0);
    }

    @Test
    public void alignCentreAndRight() {
        Lib_font32.textwindow(0, 0, W, 50);
        Lib_font32.format("Hi", 0);
        Lib_font32.align(1);
        int[] s = window();
        // The laid-out line includes a trailing blank and is centred with integer division: (150 −
        // width("Hi "))/2.
        assertArrayEquals(drawn("Hi ", (W - Lib_font32.textwidth("Hi ")) / 2, 0), s);
        Lib_font32.align(2);
        s = window();
        assertArrayEquals(drawn("Hi ", W - Lib_font32.textwidth("Hi "), 0), s);
    }

    @Test
    public void scrolling() {
        Lib_font32.textwindow(0, 0, W, 30);
        Lib_font32.format("a\nb\nc\nd", 0);
        // A 30-pixel window shows two of the four lines. At the top, moveup reports 0.
        assertEquals(0, Lib_font32.moveup(1));
        assertEquals(1, Lib_font32.movedown(15));
        Lib_font32.drawstring("b", 0, 0);
        Lib_font32.drawstring("c", 0, 15);
        int[] s = Phone.pixels(M.I);
        assertArrayEquals(s, window());
        // After one 15-pixel step down, showing b and c, another step reports 0. Then one step up
        // returns to the top, where moveup(1) reports 0.
        assertEquals(0, Lib_font32.movedown(15));
        assertEquals(1, Lib_font32.moveup(15));
        assertEquals(0, Lib_font32.moveup(1));
    }
}
