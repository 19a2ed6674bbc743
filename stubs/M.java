// Stand-in for the M class of a MIDletPascal program's runtime: there, M is the program's canvas.
// I is the off-screen image of the whole screen, G its Graphics; the canvas paints I.
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class M extends Canvas {
    public static Graphics G;
    public static Image I;

    public M() {
        I = Image.createImage(getWidth(), getHeight());
        G = I.getGraphics();
    }

    protected void paint(Graphics g) {
        g.drawImage(I, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
