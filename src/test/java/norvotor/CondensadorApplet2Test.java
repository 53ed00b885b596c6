/*
 * Runs the applet in a shown Frame with its own AppletStub and drives it as a user would, pressing
 * buttons and moving focus by dispatching events to the components. It then polls the canvas
 * fields that the animation thread changes. Each test gets a fresh applet, and ends by
 * interrupting that thread and disposing the frame, so no thread or window outlives it.
 */
package norvotor;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CondensadorApplet2Test {
  CondensadorApplet2 applet;
  Frame marco;

  @BeforeEach
  void arranca() {
    applet=new CondensadorApplet2();
    marco=new Frame();
    marco.add(applet);
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      // WIDTH gets 800 and every other name, HEIGHT included, gets 450.
      public String getParameter(String nombre) { return nombre.equals("WIDTH") ? "800" : "450"; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int ancho,int alto) {}
    });
    applet.init();
    marco.pack();
    marco.setVisible(true);
  }
  @AfterEach
  void termina() {
    // Ends the thread's loop, because wait() and sleep() throw InterruptedException, which run
    // catches and then returns.
    applet.hilo.interrupt();
    marco.dispose();
  }
  void pulsa(Button boton) {
    // dispatchEvent runs the listener on the test thread, so the press has been handled before
    // pulsa returns.
    boton.dispatchEvent(new ActionEvent(boton,ActionEvent.ACTION_PERFORMED,boton.getLabel()));
  }
  static void espera(BooleanSupplier condicion) throws InterruptedException {
    // Polls every 10 ms and fails after 20 s, so a stalled animation fails the test instead of
    // hanging it.
    long limite=System.currentTimeMillis()+20000;
    while(!condicion.getAsBoolean()){
      assertTrue(System.currentTimeMillis()<limite,"timed out");
      Thread.sleep(10);
    }
  }
  /** The thread is idle once it waits for a message. */
  void esperaParado() throws InterruptedException {
    // WAITING marks the untimed wait() for a message; the pause between continuous steps is a
    // timed sleep, which is TIMED_WAITING and so never matches.
    espera(() -> applet.hilo.getState()==Thread.State.WAITING);
  }

  @Test
  void arrancaConValoresPorDefectoYSinMovimiento() throws InterruptedException {
    assertEquals("5000",applet.textResistencia1.getText());
    assertEquals("0.2",applet.textCapacidad1.getText());
    assertEquals("1000",applet.textResistencia2.getText());
    assertEquals("0.5",applet.textCapacidad2.getText());
    assertTrue(applet.btnEmpieza.isEnabled());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
    // 28.6 is V0*C1/(C1+C2) for the defaults 0.2 and 0.5, the formula checked in
    // potencial2VaDeC1HaciaR2, which gives this when V0 is about 100.
    assertEquals(28.6,applet.canvas.potencial2(0),0.05);
    esperaParado();
    assertEquals(0.0,applet.canvas.t);
  }

  @Test
  void empiezaCorreConLosCamposYReiniciaConOtros() throws InterruptedException {
    pulsa(applet.btnEmpieza);
    assertTrue(applet.btnPausa.isEnabled());
    assertTrue(applet.btnPaso.isEnabled());
    espera(() -> applet.canvas.t>0.5);
    assertTrue(applet.canvas.grafica.npoints>0);
    // Pressing Empieza again reads the fields anew and restarts the run, so t falls back below the
    // 0.5 it had passed.
    applet.textCapacidad2.setText("0.1");
    pulsa(applet.btnEmpieza);
    assertEquals(0.1,applet.canvas.C2);
    assertTrue(applet.canvas.t<0.5);
    espera(() -> applet.canvas.t>0.1);
  }

  @Test
  void pausaDetieneYContinuaSigue() throws InterruptedException {
    pulsa(applet.btnEmpieza);
    espera(() -> applet.canvas.t>0.1);
    pulsa(applet.btnPausa);
    assertEquals("Continua",applet.btnPausa.getLabel());
    esperaParado();
    // Once the thread waits, t must stay fixed; otherwise 100 ms would hold several 30 ms steps.
    double t=applet.canvas.t;
    Thread.sleep(100);
    assertEquals(t,applet.canvas.t);
    pulsa(applet.btnPausa);
    assertEquals("  Pausa  ",applet.btnPausa.getLabel());
    espera(() -> applet.canvas.t>t+0.05);
  }

  @Test
  void pasoDaUnSoloPaso() throws InterruptedException {
    pulsa(applet.btnEmpieza);
    pulsa(applet.btnPausa);
    esperaParado();
    double t=applet.canvas.t;
    // Paso while paused gives one step only: t grows by exactly one dt and the label stays
    // Continua.
    pulsa(applet.btnPaso);
    assertEquals("Continua",applet.btnPausa.getLabel());
    espera(() -> applet.canvas.t>t);
    esperaParado();
    assertEquals(t+applet.canvas.dt,applet.canvas.t,1e-9);
  }

  @Test
  void campoNoNumericoRecuperaSuNumero() {
    TextField campo=applet.textCapacidad1;
    // Each round starts from 0.2, which focus gain records; both the empty string and letters fail
    // Double.valueOf and bring 0.2 back.
    for(String texto : new String[] {"", "abc"}){
      campo.dispatchEvent(new FocusEvent(campo,FocusEvent.FOCUS_GAINED));
      campo.setText(texto);
      campo.dispatchEvent(new FocusEvent(campo,FocusEvent.FOCUS_LOST));
      assertEquals("0.2",campo.getText());
    }
    campo.dispatchEvent(new FocusEvent(campo,FocusEvent.FOCUS_GAINED));
    campo.setText("0.3");
    campo.dispatchEvent(new FocusEvent(campo,FocusEvent.FOCUS_LOST));
    assertEquals("0.3",campo.getText());
    pulsa(applet.btnEmpieza);
    assertEquals(0.3,applet.canvas.C1);
  }

  @Test
  void potencial2VaDeC1HaciaR2() {
    MiCanvas canvas=applet.canvas;
    // With these values potencial2 starts at 0.4/(0.4+0.6) = 0.4 of V0, and at argument 50 it has
    // reached 3000/(2000+3000) = 0.6 of V0.
    canvas.setNuevo(2000,0.4,3000,0.6);
    assertEquals(canvas.V0*0.4/(0.4+0.6),canvas.potencial2(0),1e-9);
    assertEquals(canvas.V0*3000/(2000+3000),canvas.potencial2(50),1e-9);
  }

  @Test
  void corrienteCaeYRetiraParticulas() throws InterruptedException {
    MiCanvas canvas=applet.canvas;
    assertEquals(1.0,canvas.iRelativa(0),1e-9);
    assertTrue(canvas.iRelativa(1)<canvas.iRelativa(0.5));
    canvas.setNuevo(5000,0.2,1000,0.5);
    // Calls mover directly on the test thread. Removed particles are marked with yPos -3, and
    // their count must equal NPARTICULAS minus nParticulas.
    for(int i=0;i<100;i++) canvas.mover();
    int retiradas=0;
    for(int y : canvas.yPos) if(y==-3) retiradas++;
    assertTrue(canvas.nParticulas<canvas.NPARTICULAS);
    assertEquals(canvas.NPARTICULAS-canvas.nParticulas,retiradas);
  }

  @Test
  void laCorridaSeDetienePasadoT5() throws InterruptedException {
    pulsa(applet.btnEmpieza);
    pulsa(applet.btnPausa);
    esperaParado();
    // From 4.9, the run stops by itself within 0.03 of t = 5 with the label at Continua, and
    // pressing it again still advances t.
    applet.canvas.t=4.9;
    pulsa(applet.btnPausa);
    espera(() -> applet.canvas.t>5);
    esperaParado();
    assertEquals(5.0,applet.canvas.t,0.03);
    assertEquals("Continua",applet.btnPausa.getLabel());
    double tParado=applet.canvas.t;
    pulsa(applet.btnPausa);
    espera(() -> applet.canvas.t>tParado);
  }
}
