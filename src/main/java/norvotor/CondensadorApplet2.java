/*
 * Builds an applet with a drawing canvas above a control strip of four numeric fields, for two
 * resistances and two capacitances, and three buttons, and turns button presses into numbered
 * messages for the Hilo object. jbInit sizes the applet from its WIDTH and HEIGHT parameters and
 * creates the MiCanvas and the Hilo, both of which keep a reference back to this applet. It then
 * wires the listeners and starts hilo last. Empieza loads the parsed fields into the canvas and
 * sends 2, Pausa alternates between sending 0 and 2, and Paso sends 1. The bPausa flag and the
 * Pausa label are shared with MiCanvas, which also sets them when a run reaches its end.
 */
package norvotor;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class CondensadorApplet2 extends Applet {
  Panel Panel1 = new Panel();
  Panel Panel2 = new Panel();
  Panel Panel3 = new Panel();
  Panel Panel4 = new Panel();
  Panel Panel5 = new Panel();
  Panel Panel6 = new Panel();
  Label label1 = new Label();
  TextField textResistencia1 = new TextField();
  Label label2 = new Label();
  TextField textCapacidad1 = new TextField();
  Panel Panel7 = new Panel();
  Panel Panel8 = new Panel();
  Label label3 = new Label();
  TextField textResistencia2 = new TextField();
  Label label4 = new Label();
  TextField textCapacidad2 = new TextField();
  Button btnEmpieza = new Button();
  Button btnPausa = new Button();
  Button btnPaso = new Button();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout4 = new FlowLayout();
  FlowLayout flowLayout5 = new FlowLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  MiCanvas canvas;
  Hilo hilo;
  /**
   * True while the Pausa button offers to pause and false once it reads Continua; every handler
   * keeps this flag and the label in step, and MiCanvas.mover writes both when a run ends.
   */
  boolean bPausa =true;

  public CondensadorApplet2() {
  }
  public void init() {
    // Any exception from setup, such as a missing or non-numeric WIDTH or HEIGHT failing in
    // Integer.parseInt, is only printed, and the remaining layout steps are skipped.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));
    this.setSize(new Dimension(ancho,alto));
    // Both objects receive this applet so they can reach its fields; MiCanvas reads hilo, btnPausa
    // and bPausa through it.
    canvas=new MiCanvas(this);
    hilo=new Hilo(this);
    Panel1.setLayout(borderLayout3);
    Panel2.setLayout(borderLayout2);
    Panel3.setLayout(borderLayout1);
    Panel4.setLayout(flowLayout5);
    Panel6.setLayout(flowLayout2);
    Panel5.setLayout(flowLayout1);
    Panel1.setBackground(Color.lightGray);
    Panel4.setBackground(Color.gray);
    label1.setText("Resistencia 1 (mega Ohm)");
    textResistencia1.setText("5000");
    textResistencia1.setColumns(4);
    label2.setText("Capacidad 1 (microF)");
    // One ValidaDouble instance listens to the focus events of all four fields.
    ValidaDouble valDouble=new ValidaDouble();
    textCapacidad1.addFocusListener(valDouble);
    textResistencia1.addFocusListener(valDouble);
    textCapacidad2.addFocusListener(valDouble);
    textResistencia2.addFocusListener(valDouble);
    textCapacidad1.setText("0.2");
    textCapacidad1.setColumns(4);
    Panel8.setLayout(flowLayout4);
    Panel7.setLayout(flowLayout3);
    label3.setText("Resistencia 2");
    textResistencia2.setText("1000");
    textResistencia2.setColumns(4);
    label4.setText("Capacidad 2");
    textCapacidad2.setText("0.5");
    textCapacidad2.setColumns(4);
    // The three buttons share one Accion listener built with this applet.
    Accion accion=new Accion(this);
    btnEmpieza.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnPausa.addActionListener(accion);
    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setVgap(1);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setVgap(1);
    flowLayout3.setAlignment(FlowLayout.RIGHT);
    flowLayout3.setVgap(1);
    flowLayout4.setAlignment(FlowLayout.RIGHT);
    flowLayout4.setVgap(1);
    flowLayout5.setVgap(10);
    this.setLayout(borderLayout4);
    // The controls sit in Panel1 along the bottom and the canvas fills the centre; inside Panel1
    // the first resistance and capacitance go west, the second pair centre and the buttons east.
    this.add(Panel1, BorderLayout.SOUTH);
    this.add(canvas, BorderLayout.CENTER);
    Panel1.add(Panel2, BorderLayout.WEST);
    Panel2.add(Panel5, BorderLayout.CENTER);
    Panel5.add(label1, null);
    Panel5.add(textResistencia1, null);
    Panel2.add(Panel6, BorderLayout.SOUTH);
    Panel6.add(label2, null);
    Panel6.add(textCapacidad1, null);
    Panel1.add(Panel3, BorderLayout.CENTER);
    Panel3.add(Panel7, BorderLayout.CENTER);
    Panel7.add(label3, null);
    Panel7.add(textResistencia2, null);
    Panel3.add(Panel8, BorderLayout.SOUTH);
    Panel8.add(label4, null);
    Panel8.add(textCapacidad2, null);
    Panel1.add(Panel4, BorderLayout.EAST);
    Panel4.add(btnEmpieza, null);
    Panel4.add(btnPausa, null);
    Panel4.add(btnPaso, null);
    // Pausa and Paso stay disabled until the first Empieza, so neither can send a message before
    // values have been loaded into the canvas.
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    // hilo is started only after every component is in place.
    hilo.start();
  }
  /**
   * Enables the buttons and resets the state to running before parsing, so Double.valueOf throwing
   * NumberFormatException on empty or non-numeric text leaves the buttons enabled but the canvas
   * unchanged and no message sent.
   */
  void btnEmpieza_actionPerformed(ActionEvent e) {
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa=true;
    double capacidad1=Double.valueOf(textCapacidad1.getText()).doubleValue();
    double resistencia1=Double.valueOf(textResistencia1.getText()).doubleValue();
    double capacidad2=Double.valueOf(textCapacidad2.getText()).doubleValue();
    double resistencia2=Double.valueOf(textResistencia2.getText()).doubleValue();
    canvas.setNuevo(resistencia1,capacidad1,resistencia2,capacidad2);
    hilo.putMsg(2);
  }
  /**
   * When running, sends 0 and shows Continua; otherwise restores the Pausa label and sends 2, the
   * same message Empieza sends.
   */
  void btnPausa_actionPerformed(ActionEvent e) {
    if(bPausa){
      hilo.putMsg(0);
      btnPausa.setLabel("Continua");
      bPausa=false;
    } else{
      btnPausa.setLabel("  Pausa  ");
      hilo.putMsg(2);
      bPausa=true;
    }
  }
  /**
   * Sends 1 and leaves the applet in the paused state, so the next Pausa press sends 2 rather than
   * 0.
   */
  void btnPaso_actionPerformed(ActionEvent e) {
    hilo.putMsg(1);
    btnPausa.setLabel("Continua");
    bPausa=false;
  }
  public String getAppletInfo(){
    return "(C) Nombre Apellido. Universidad de Ejemplo";
  }
}
