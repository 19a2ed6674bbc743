/*
 * Lets plain JUnit use LCDUI images and graphics. on starts a J2SE device once and sets FW.fw and
 * FW.CD as the example does. image turns an ARGB array into an image after making sure the device
 * is on, so effect tests need no setup. pixels reads any image back as a row-major ARGB array,
 * which tests index as y*width + x.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

// MicroEmulator's device without a window, and FW and M set as the example sets them.
class Phone {
    static void on() {
        // FW.fw doubles as the "already started" flag, so repeated calls reuse one device and one
        // M.
        if (FW.fw != null) return;
        J2SEDevice d = new J2SEDevice();
        d.init(new EmulatorContext() {
            DisplayComponent c = new NoUiDisplayComponent();
            DeviceDisplay dd = new J2SEDeviceDisplay(this);
            FontManager fm = new J2SEFontManager();
            InputMethod im = new J2SEInputMethod();
            public DisplayComponent getDisplayComponent() { return c; }
            public InputMethod getDeviceInputMethod() { return im; }
            public DeviceDisplay getDeviceDisplay() { return dd; }
            public FontManager getDeviceFontManager() { return fm; }
            // Resources such as /font.png and font.dat come from the test classpath.
            public InputStream getResourceAsStream(String n) { return getClass().getResourceAsStream(n); }
            public boolean platformRequest(String u) { return false; }
        });
        // Must come before new M, whose constructor creates an Image of the screen size.
        DeviceFactory.setDevice(d);
        FW.fw = new Example();
        FW.CD = new M();
    }

    static Image image(int w, int h, int[] p) {
        on();
        // Alpha is processed, so a replacement alpha such as 0x80 survives the round trip.
        return Image.createRGBImage(p, w, h, true);
    }

    static int[] pixels(Image i) {
        int[] p = new int[i.getWidth() * i.getHeight()];
        // Scan length equals width, so pixel (x, y) lands at y*width + x.
        i.getRGB(p, 0, i.getWidth(), 0, 0, i.getWidth(), i.getHeight());
        return p;
    }
}
