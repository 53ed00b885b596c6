/*
 * When a text component loses focus, checks its content with Double.valueOf and puts back the
 * earlier text if that check fails.
 */
package norvotor;

import java.awt.TextComponent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * A field that loses focus holding text that is not a number gets back the text it held when it
 * gained focus.
 */
public class ValidaDouble implements FocusListener {
  String textoAnterior;

  public void focusGained(FocusEvent e) {
    textoAnterior=((TextComponent)e.getSource()).getText();
  }
  public void focusLost(FocusEvent e) {
    TextComponent texto=(TextComponent)e.getSource();
    try {
      // The parsed value is discarded, because only whether parsing throws matters; an empty
      // string throws too.
      Double.valueOf(texto.getText());
    }
    catch (NumberFormatException ex) {
      texto.setText(textoAnterior);
    }
  }
}
