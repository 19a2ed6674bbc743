// Stand-in for the FW class of a MIDletPascal program's runtime: there, FW is the program's MIDlet.
// Only what the libraries use: the running MIDlet and the Displayable on screen.
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public abstract class FW extends MIDlet {
    public static FW fw;
    public static Displayable CD;
}
