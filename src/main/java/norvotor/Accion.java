/*
 * Routes each event by comparing its source, by identity, with the applet's three button fields;
 * an event from any other source does nothing.
 */
package norvotor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands each button's event to the applet's method for that button.
 */
public class Accion implements ActionListener {
  CondensadorApplet2 parent;

  public Accion(CondensadorApplet2 pa) {
    this.parent=pa;
  }
  public void actionPerformed(ActionEvent e) {
    Object fuente=e.getSource();
    if(fuente==parent.btnEmpieza){
      parent.btnEmpieza_actionPerformed(e);
    } else if(fuente==parent.btnPausa){
      parent.btnPausa_actionPerformed(e);
    } else if(fuente==parent.btnPaso){
      parent.btnPaso_actionPerformed(e);
    }
  }
}
