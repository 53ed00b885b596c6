/*
 * Stand-in for the applet's host (a browser's applet plug-in or the JDK's appletviewer), which
 * this JDK no longer has. It creates the applet class named first on the command line, answers
 * its parameters from the NAME=VALUE pairs that follow, calls init() and start(), shows it in a
 * Frame sized as the applet asks, and exits when the window is closed.
 * Run: java -cp target/classes stubs/VisorApplet.java norvotor.CondensadorApplet2 WIDTH=800 HEIGHT=450
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class VisorApplet implements AppletStub {
  Map<String,String> parametros=new HashMap<>();
  Frame marco;
  Applet applet;

  public static void main(String[] args) throws Exception {
    VisorApplet visor=new VisorApplet();
    for(int i=1;i<args.length;i++){
      int igual=args[i].indexOf('=');
      visor.parametros.put(args[i].substring(0,igual).toUpperCase(),args[i].substring(igual+1));
    }
    visor.applet=(Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
    visor.marco=new Frame(args[0]);
    visor.marco.add(visor.applet);
    visor.marco.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Exits without calling the applet's stop() or destroy(), which appletviewer calls before
        // it closes an applet.
        System.exit(0);
      }
    });
    visor.applet.setStub(visor);
    visor.applet.init();
    visor.applet.start();
    visor.marco.setVisible(true);
  }
  public boolean isActive() {
    return true;
  }
  public URL getDocumentBase() {
    // Both bases are null here, where appletviewer gives the URLs of the page and of the applet's
    // code.
    return null;
  }
  public URL getCodeBase() {
    return null;
  }
  public String getParameter(String nombre) {
    return parametros.get(nombre.toUpperCase());
  }
  public AppletContext getAppletContext() {
    return null;
  }
  public void appletResize(int ancho,int alto) {
    applet.setPreferredSize(new Dimension(ancho,alto));
    marco.pack();
  }
}
