/*
 * Draws text with bitmap fonts whose glyphs sit side by side in one strip image, and handles word
 * wrap and scrolling inside a clipped window. All state is static: init sizes the font slots,
 * font(n) picks the slot that loadfont, drawing and measuring use, and loadfont fills that slot's
 * strip and table. format wraps a string into lines stored in text. drawtextwindow paints the
 * lines visible from the scroll position that movedown and moveup adjust.
 */
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Lib_font32 {
    /**
     * Font slot index used by every load, draw and measure call.
     */
    public static int current;
    /**
     * Window rectangle (tx, ty, tw, th). cline is the first visible line and cshift the pixel
     * offset into it. max counts the lines in text.
     */
    private static int tx, ty, tw, th, cline, cshift, max, leading, spacing, align;
    /**
     * table[c][slot] holds the right edge x of glyph c in the strip, so the width of glyph c is
     * table[c] minus table[c-1].
     */
    private static short[][] table;
    private static Image[] font;
    private static InputStream is;
    private static Vector text;

    /**
     * Reads single bytes, skipping CR and LF until content begins. It stops at the first CR or LF
     * after content, or at end of stream, and returns what was gathered.
     */
    private static String readline() {
        StringBuffer s = new StringBuffer();
        boolean isEmpty = true;
        try {
            byte[] b = new byte[2];
            while (true) {
                if (is.read(b, 0, 1) < 1) break;
                if ((b[0] != 10) && (b[0] != 13)) {
                    isEmpty = false;
                    s.append((char) b[0]);
                } else {
                    if (!isEmpty) break;
                }
            }
        } catch (Exception e) {
            return s.toString();
        }
        return s.toString();
    }
    /**
     * Must run before loadfont. The window defaults to the full size of FW.CD, with no leading,
     * spacing or alignment.
     */
    public static void init(int fonts) {
        tx = 0;
        ty = 0;
        tw = FW.CD.getWidth();
        th = FW.CD.getHeight();
        cline = 0;
        cshift = 0;
        leading = 0;
        spacing = 0;
        align = 0;
        table = new short[256][fonts];
        font = new Image[fonts];
        text = new Vector();
    }
    public static void textwindow(int x, int y, int w, int h) {
        tx = x;
        ty = y;
        tw = w;
        th = h;
    }
    public static void loadfont(String name) {
        try {
            // image
            font[current] = Image.createImage("/" + name + ".png");
        } catch (Exception e) {
        }
        // load table
        is = FW.fw.getClass().getResourceAsStream("/" + name + ".dat");
        // Expects one decimal number per line in the .dat resource for codes 32..255, giving 224
        // entries.
        for (int i = 32; i < 256; i++) {
            table[i][current] = (short) Integer.parseInt(readline());
        }
        try {
            is.close();
        } catch (Exception e) {
        }
    }
    public static void drawstring(String s, int x, int y) {
        int shift = 0;
        short shift0 = 0;
        for (int i = 0; i < s.length(); i++) {
            int c = s.charAt(i);
            // Folds characters above 255 into one byte: 1025 goes to 168, 1105 to 184, and others
            // drop by 848 (1040 becomes 192). Whatever is still out of range becomes a space.
            if (c == 1025) c = 168;
            if (c == 1105) c = 184;
            if (c > 255) c = c - 848;
            if ((c < 0) || (c > 255)) c = 32;
            if (c < 256) {
                shift0 = 0;
                if (c > 32) {
                    shift0 = table[c - 1][current];
                    // The clip exposes only this glyph's cell, and the whole strip is drawn
                    // shifted left by the glyph's start, so only that glyph appears at x+shift.
                    M.G.setClip(x + shift, y, table[c][current] - shift0, font[current].getHeight());
                    M.G.drawImage(font[current], x + shift - shift0, y, Graphics.TOP | Graphics.LEFT);
                }
            }
            // For codes 32 and below nothing is drawn, and the advance is table[c] itself, since
            // shift0 stays 0.
            shift = shift + table[c][current] - shift0 + spacing;
        }
        M.G.setClip(0, 0, FW.CD.getWidth(), FW.CD.getHeight());
    }

    private static Image getim(int x, int y, int width, int height) {
        Image img = Image.createImage(width, height);
        // Copies a region of M.I by drawing it offset by -x,-y into a new image of the requested
        // size.
        img.getGraphics().drawImage(M.I, -x, -y, Graphics.TOP | Graphics.LEFT);
        return img;
    }
    public static void drawtextwindow() {
        Image t = null;
        Image b = null;
        int ltt = 0;
        int dtt = 0, dl = 0;
        // The strips saved above and below the window, each up to one text line tall, are pasted
        // back after drawing. This hides glyph rows that spill out of the window while scrolling.
        int height0 = textheight();
        //top
        if (ty > 0) {
            ltt = ty - height0;
            if (ltt < 0) ltt = 0;
            t = getim(tx, ltt, tw, ty - ltt);
        }
        //bottom
        if ((ty + th) < FW.CD.getHeight()) {
            dl = ty + th;
            dtt = textheight();
            if (dl + dtt > FW.CD.getHeight()) dtt = FW.CD.getHeight() - dl;
            b = getim(tx, dl, tw, dtt);
        }
        int lh = textheight();
        // One extra line covers a partly shown last row; e.g. th=100, lh=12, leading=3 gives
        // 100/15+1 = 7 lines, capped by the lines left after cline.
        int ldf = th / (lh + leading) + 1;
        int kl = 0;
        if ((max - cline) < ldf) {
            kl = max - cline;
        } else {
            kl = ldf;
        }

        for (int i = 0; i < kl; i++) {
            String s = (String) text.elementAt(i + cline);
            int w;
            // align 1 centres each line in tw, align 2 right-aligns it, and anything else is
            // left-aligned.
            switch (align) {
                default:
                    w = 0;
                    break;
                case 1:
                    w = (tw - textwidth(s)) / 2;
                    break;
                case 2:
                    w = (tw - textwidth(s));
                    break;
            }
            drawstring(s, tx + w, ty + i * (lh + leading) - cshift);
        }
        // paste
        if (t != null) {
            M.G.drawImage(t, tx, ltt, Graphics.TOP | Graphics.LEFT);
        }
        if (b != null) {
            M.G.drawImage(b, tx, dl, Graphics.TOP | Graphics.LEFT);
        }
    }
    public static int textheight() {
        return font[current].getHeight();
    }
    public static void modify(Image img) {
        font[current] = img;
    }
    public static int textwidth(String s) {
        int shift = 0;
        for (int i = 0; i < s.length(); i++) {
            int c = s.charAt(i);
            if (c == 1025) c = 168;
            if (c == 1105) c = 184;
            if (c > 255) c = c - 848;
            if ((c < 0) || (c > 255)) c = 32;
            shift = shift + table[c][current] - table[c - 1][current] + spacing;
        }
        return shift - spacing;
    }
    public static void font(int cf) {
        current = cf;
    }
    public static void leading(int k) {
        leading = k;
    }
    public static void spacing(int k) {
        spacing = k;
    }
    public static void align(int k) {
        align = k;
    }
    /**
     * Scroll position in pixels. The move is accepted only if the window would still end above the
     * text's total height, and it returns 1 if it moved, 0 if not. Line height 10, cline 2, cshift
     * 4, pixels 8 gives 32: cline 3, cshift 2.
     */
    public static int movedown(int pixels) {
        int x = 0;
        int res = cline * textheight() + cshift + pixels;
        if (res + th < max * textheight()) {
            x = 1;
            cline = res / textheight();
            cshift = res - cline * textheight();
        }
        return x;
    }
    public static int moveup(int pixels) {
        int x = 0;
        // Accepted only while the position stays at or above 0.
        int res = cline * textheight() + cshift - pixels;
        if (res >= 0) {
            x = 1;
            cline = res / textheight();
            cshift = res - cline * textheight();
        }
        return x;
    }

    /**
     * Word-wraps s into text. up==0 starts over, and any other value pulls back the last line and
     * prepends it so the wrap continues. The appended space makes the final word end in a
     * delimiter and flush. Returns the total pixel height: 3 lines with height 12 and leading 3
     * give 3*15-3 = 42.
     */
    public static int format(String s, int up) {
        s = s + " ";
        String line = "";
        String word = "";
        if (up == 0) {
            text.removeAllElements();
            max = 0;
        } else {
            s = (String) text.elementAt(text.size() - 1) + s;
            text.removeElementAt(text.size() - 1);
            max--;
        }
        int d1 = s.length();
        int shift = 0, length = 0;
        for (int i = 0; i < d1; i++) {
            int c = s.charAt(i);
            if (c == 1025) c = 168;
            if (c == 1105) c = 184;
            if (c > 255) c = c - 848;
            if ((c < 0) || (c > 255)) c = 32;
            if (c == 32) {
                length = table[32][current];
            } else {
                length = table[c][current] - table[c - 1][current];
            }
            // Stores the folded single-byte character, so the stored lines fold to themselves when
            // drawn again.
            word = word + String.valueOf((char) c);
            if ((c == 32) || (c == 13) || (c == 10)) {
                int len = textwidth(word);
                // length is the delimiter's own width, left out of the fit test so a trailing
                // space never forces a break. On overflow the line so far is kept and the word
                // starts a new line.
                if (shift + len - length >= tw) {
                    shift = 0;
                    text.addElement(line);
                    max++;
                    line = "";
                }
                line = line + word;
                shift = shift + len;
                word = "";
                // CR or LF ends the line at once, after adding the current word.
                if ((c == 13) || (c == 10)) {
                    shift = 0;
                    text.addElement(line);
                    max++;
                    line = "";
                }
            }
        }
        if (line.length() > 0) {
            text.addElement(line);
            max++;
        }
        return (max * (textheight() + leading) - leading);
    }

}
