// The start: a short MIDlet, as a MIDletPascal program would be. It does the host's part
// (FW.fw, an M canvas as FW.CD) and calls Lib_font32 and Lib_effects; up and down scroll the text.
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The anonymous M subclass is the screen, and its constructor creates M.I and M.G, so CD must be
 * set before the first M.G call. The window strip set at 45 matches the strip cleared at 57, and
 * the two must change together.
 */
public class Example extends FW {
    protected void startApp() {
        fw = this;
        CD = new M() {
            protected void keyPressed(int k) {
                if (getGameAction(k) == UP) Lib_font32.moveup(5);
                if (getGameAction(k) == DOWN) Lib_font32.movedown(5);
                // Redraws after every key, even when a scroll call reports it could not move.
                window();
            }
        };
        M.G.setColor(0xFFFFFF);
        M.G.fillRect(0, 0, CD.getWidth(), CD.getHeight());
        Lib_font32.init(2);
        Lib_font32.font(1);
        Lib_font32.loadfont("font");
        try {
            // Adding 255 to channel 1 (red) clamps red to 255 in every pixel. A black glyph
            // becomes pure red. If the PNG fails to load, slot 1 keeps its unmodified glyphs.
            Lib_font32.modify(Lib_effects.change(Image.createImage("/font.png"), 1, 255));
        } catch (Exception e) {
        }
        Lib_font32.drawstring("A line in the red font", 4, 136);
        Lib_font32.font(0);
        Lib_font32.loadfont("font");
        Lib_font32.drawstring("Lib_font32 & Lib_effects", 4, 2);

        int[] p = new int[196];
        for (int i = 0; i < p.length; i++)
            p[i] = 0xFF000000 | (i % 14 * 18 << 16) | (i / 14 * 18 << 8) | ((i % 14 / 4 + i / 56) % 2 * 255);
        Image im = Image.createRGBImage(p, 14, 14, true);
        Image[] r = new Image[11];
        r[0] = im;
        // r[1] to r[7] hold effects 0 to 6.
        for (int n = 0; n < 7; n++) r[n + 1] = Lib_effects.effect(im, n);
        r[8] = Lib_effects.change(im, 1, 120);
        r[9] = Lib_effects.saturation(im, 60);
        // Replaces exact black (only pixel 0, the top-left) with opaque yellow.
        r[10] = Lib_effects.changecolor(im, 0, 0, 0, 255, 255, 255, 0);
        // Images are 14 wide and placed every 16 pixels, so the last one spans x 161 to 174.
        for (int i = 0; i < r.length; i++) M.G.drawImage(r[i], 1 + i * 16, 94, Graphics.TOP | Graphics.LEFT);
        // Channel 1 is red, and at column 13 that is 13*18, so it prints 234.
        Lib_font32.drawstring("get: red at (13,0) = " + Lib_effects.get(im, 13, 0, 1), 4, 114);

        Lib_font32.textwindow(0, 21, CD.getWidth(), 68);
        Lib_font32.align(1);
        Lib_font32.leading(2);
        Lib_font32.spacing(1);
        Lib_font32.format("Bitmap fonts from a PNG strip, in a window that wraps words. Привет, мир!\n"
                + "Up and down scroll this text over the window, a few pixels a key, to its end and back.", 0);
        window();
        Display.getDisplay(this).setCurrent(CD);
    }

    static void window() {
        M.G.setColor(0xFFFFFF);
        M.G.fillRect(0, 21, CD.getWidth(), 68);
        Lib_font32.drawtextwindow();
        ((M) CD).repaint();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean u) {
    }
}
