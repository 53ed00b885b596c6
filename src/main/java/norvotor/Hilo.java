/*
 * Runs the canvas's mover() on its own thread and is driven by messages set with putMsg.
 */
package norvotor;

/**
 * Animation thread. Messages: 0 stops it (it waits and does nothing), 1 makes one step and then
 * stops, 2 makes steps one after another with a short pause between them.
 */
public class Hilo extends Thread {
  CondensadorApplet2 parent;
  int msg=0;
  final long PAUSA=30;

  public Hilo(CondensadorApplet2 pa) {
    this.parent=pa;
  }
  synchronized void putMsg(int m) {
    msg=m;
    // Wakes the wait() in run so that the new message is seen.
    notify();
  }
  public void run() {
    try {
      while(true){
        int m;
        synchronized(this){
          while(msg==0) wait();
          m=msg;
          // Clearing message 1 under the lock gives exactly one step, while a message set during
          // mover() is kept for the next loop.
          if(msg==1) msg=0;
        }
        parent.canvas.mover();
        if(m==2) sleep(PAUSA);
      }
    }
    catch (InterruptedException e) {
    }
  }
}
