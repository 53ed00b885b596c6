/*
 * Draws a two-element circuit simulation through an off-screen buffer. The drawing has a cyan
 * level at V0 over the left half, two bars whose widths follow C1 and C2 and whose heights split
 * V0 into V0-y and y, red particles for the current, and a red curve of V1/V2 against time in time
 * constants. setNuevo loads new parameters and resets time, plot and particles. Each mover call
 * advances t by dt, appends a plot point, moves and thins the particles, and repaints; once t
 * passes 5 it sends message 0 to the parent's hilo and sets the parent's pause state. paint
 * recomputes the layout through origenEscalas, while update only redraws with the stored geometry.
 */
package norvotor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

public class MiCanvas extends Canvas {
	CondensadorApplet2 parent;
	/**
	 * orgX, orgY and escalaY place the device drawing, whose baseline is orgY and whose bars start
	 * at orgX; org_X, org_Y, esc_X and esc_Y place the V1/V2 plot in the left half.
	 */
	int wAncho,wAlto,cAlto,cAncho,orgX,orgY;
	double escalaY;
	int org_X,org_Y;
	double esc_X,esc_Y;
	double C1=0.2,R1=5.0e3,C2=0.5,R2=1.0e3;
	final double V0=100;
	/**
	 * t counts time constants, not seconds; dispositivo converts it to seconds only for the label.
	 */
	double t,dt=0.02;
	Polygon pol=new Polygon();
	Polygon grafica=new Polygon();
	/**
	 * A yPos of -3 marks a particle removed from view, and nParticulas counts those still shown.
	 */
	final int NPARTICULAS=50;
	int[] xPos=new int[NPARTICULAS];
	int[] yPos=new int[NPARTICULAS];
	int nParticulas=NPARTICULAS;
	boolean bNuevo=false;
	Image  imag;
	Graphics gBuffer;
	Dimension dim;
public MiCanvas(CondensadorApplet2 pa){
	this.parent=pa;
	this.setBackground(Color.white);
}
/**
 * Example with a 600 by 400 canvas and a 15 px line height: orgX is 300, orgY is 385 and escalaY
 * is (400-45)/100 = 3.55 px per volt; org_Y is 266, and esc_Y is 26 because org_Y/10 is integer
 * division.
 */
void origenEscalas(Graphics g){
	wAncho=getSize().width;
	wAlto=getSize().height;
	cAlto=g.getFontMetrics().getHeight();
	cAncho=g.getFontMetrics().stringWidth("0");
	orgX=wAncho/2;
	orgY=wAlto-cAlto;
	escalaY=(wAlto-3*cAlto)/V0;
	org_X=3*cAncho;
	org_Y=2*wAlto/3;
	// Five units of t span from org_X to wAncho/2-7*cAncho, one character short of the axis end
	// drawn in ejes.
	esc_X=(wAncho/2-(6+4)*cAncho)/5.0;
	esc_Y=org_Y/10;
}
/**
 * Particle positions use orgX and wAncho from the last origenEscalas, so they spread correctly
 * only after paint has run. Particles start at 1/50 steps across the right half, each at a random
 * height inside the conductor strip just below orgY.
 */
void setNuevo(double r1,double c1,double r2,double c2){
	R1=r1;C1=c1;
	R2=r2;C2=c2;
	grafica.npoints=0;
	for(int i=0;i<NPARTICULAS;i++){
		xPos[i]=orgX+((wAncho-orgX)*i)/NPARTICULAS;
		yPos[i]=orgY+2+(int)((cAncho-4)*Math.random());
	}
	nParticulas=NPARTICULAS;
	bNuevo=true;
	t=0.0;
	repaint();
}
void mover() {
	int x1=org_X+(int)(t*esc_X);
	double y=potencial2(t);	
	// Plots V1/V2 with V1 = V0-y; it starts at C2/C1 and tends to R1/R2, the two blue lines in
	// ejes. With the default fields it rises from 2.5 towards 5.
	int y1=org_Y-(int)(esc_Y*(V0-y)/y);
	grafica.addPoint(x1,y1);
	for(int i=0;i<NPARTICULAS;i++){
		// Each particle moves 2 px per step and wraps into the right half keeping its overshoot:
		// with wAncho 600 and orgX 300, x 599 becomes 601 and then 301.
		xPos[i]=xPos[i]+2;
		if(xPos[i]>=wAncho){
			xPos[i]=orgX+(xPos[i]-wAncho);
		}
	}
	// The visible count follows the current relative to its starting value; with the defaults
	// iRelativa falls from 1 to about 0.907, so the count drops from 50 to 45.
	int nParticulasActual=(int)(NPARTICULAS*iRelativa(t));
	// retira al azar las partículas sobrantes, marcándolas fuera de la vista
	for(int i=0;i<nParticulas-nParticulasActual;i++){
		int pos=0;
		do{
			pos=(int)(NPARTICULAS*Math.random());		
		}while(yPos[pos]==-3);
		yPos[pos]=-3;
	}
	nParticulas=nParticulasActual;
	t=t+dt;
	// t is measured in time constants. With dt 0.02, the run pauses itself after about 250 steps,
	// and the pause button then reads Continua, as after Pausa.
	if(t>5){
		parent.hilo.putMsg(0);
		parent.btnPausa.setLabel("Continua");
		parent.bPausa=false;
	}
	repaint();
}
/**
 * Returns y at t time constants: V0*C1/(C1+C2) at t=0, tending to V0*R2/(R1+R2); the defaults give
 * 28.6 falling to 16.7.
 */
double potencial2(double t){
	return V0/(R1+R2)*(R2+(C1*R1-C2*R2)*Math.exp(-t)/(C1+C2));
}
/**
 * Both the current and its t=0 value are 1 plus the same non-negative term, scaled by exp(-t) in
 * the first; the ratio is 1 at t=0 and stays 1 when C1*R1 equals C2*R2.
 */
double iRelativa(double t){
	double y=1+(C1*R1-C2*R2)*(C1*R1-C2*R2)*Math.exp(-t)/((C1+C2)*(C1+C2)*R1*R2);
	double yMax=1+(C1*R1-C2*R2)*(C1*R1-C2*R2)/((C1+C2)*(C1+C2)*R1*R2);
	return y/yMax;
}
void dispositivo(Graphics g){
	// The half width at orgX, two gaps of wAncho/16 and bars totalling 5/16 of the width through
	// escalaX leave exactly 1/16 for the last strip.
	double escalaX=(5.0*wAncho)/(16.0*(C1+C2));
	double y=potencial2(t);
	g.setColor(Color.cyan);
	//rectángulo vertical izquierdo
	int y1=(int)(V0*(escalaY));
	g.fillRect(0,orgY-y1,orgX,y1+cAncho);	
	int x1=orgX;
	int ancho=wAncho/8;
	g.fillRect(x1,orgY,ancho,cAncho);
	x1=x1+wAncho/16;
	ancho=(int)(C1*escalaX);
	y1=(int)((V0-y)*escalaY);
	g.fillRect(x1,orgY-y1,ancho,y1+cAncho);
	x1=x1+ancho;
	ancho=wAncho/8;
	g.fillRect(x1,orgY,ancho,cAncho);
	x1=x1+wAncho/16;
	ancho=(int)(C2*escalaX);
	y1=(int)((y)*escalaY);
	g.fillRect(x1,orgY-y1,ancho,y1+cAncho);
	x1=x1+ancho;
	g.fillRect(x1,orgY,wAncho-x1,cAncho);
	g.setColor(Color.black);
	x1=orgX;
	// pol is reused every frame, so its point count is reset before the outline is rebuilt.
	pol.npoints=0;
	pol.addPoint(x1,0);
	pol.addPoint(x1,wAlto-cAlto);
	x1=x1+wAncho/16;
	pol.addPoint(x1,wAlto-cAlto);
	pol.addPoint(x1,-1);
	x1=x1+(int)(C1*escalaX);
	pol.addPoint(x1,-1);
	pol.addPoint(x1,wAlto-cAlto);
	x1=x1+wAncho/16;
	pol.addPoint(x1,wAlto-cAlto);	
	pol.addPoint(x1,-1);
	x1=x1+(int)(C2*escalaX);
	pol.addPoint(x1,-1);
	pol.addPoint(x1,wAlto-cAlto);	
	pol.addPoint(wAncho,wAlto-cAlto);	
	g.drawPolyline(pol.xpoints,pol.ypoints,pol.npoints);
	g.drawLine(0,wAlto-cAlto+cAncho,wAncho,wAlto-cAlto+cAncho);
	String texto=String.valueOf(Math.round((V0-y)*10.0)/10.0);
	x1=orgX+wAncho/16+(int)(C1*escalaX);
    y1=orgY-(int)((V0-y)*escalaY);
	g.drawString(texto,x1+cAncho,y1);
	x1=orgX+wAncho/8+(int)((C1+C2)*escalaX);
	y1=orgY-(int)(y*escalaY);
	texto=String.valueOf(Math.round(y*10.0)/10.0);
	g.drawString(texto,x1+cAncho,y1);
	// Converts t to seconds with the time constant (C1+C2)*R1*R2/(R1+R2); the defaults give about
	// 583.3, so t=5 shows 2916.7.
	double cteTiempo=(C1+C2)*R1*R2/(R1+R2);
	texto=String.valueOf(Math.round(t*cteTiempo*10.0)/10.0);
	g.drawString("t(s):"+texto,orgX-15*cAncho,cAlto);
	g.drawString("V",orgX+cAncho,cAlto);
	for(int i=0;i<=V0;i=i+10){
	  y1=orgY-(int)(i*escalaY);
	  g.drawLine(orgX,y1,orgX-cAncho,y1);
	  texto=String.valueOf(i);
	  g.drawString(texto,orgX-g.getFontMetrics().stringWidth(texto)-cAncho,y1+cAlto/2);
	}
	ejes(g);
	// Particles appear only after setNuevo; removed ones are drawn at y -3, above the visible
	// area.
	if(bNuevo){
		g.setColor(Color.red);
		for(int i=0;i<NPARTICULAS;i++){
			g.fillOval(xPos[i]-2,yPos[i]-2,4,4);	
		}
	}
}
void ejes(Graphics g){
	g.setColor(Color.black);
	g.drawLine(org_X,org_Y,wAncho/2-6*cAncho,org_Y);
	for(int i=0;i<=5;i++){
		int x1=org_X+(int)(i*esc_X);
		g.drawLine(x1,org_Y,x1,org_Y+cAncho);
		String texto=String.valueOf(i);
		g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,org_Y+cAlto+cAncho);
	}
	g.drawString("t/T",wAncho/2-8*cAncho,org_Y-2);
	g.drawString("V1/V2",org_X+cAncho,cAlto);
	g.drawLine(org_X,org_Y,org_X,0);
	for(int i=0;i<10;i++){
		int y1=org_Y-(int)(i*esc_Y);
		g.drawLine(org_X,y1,org_X-cAncho,y1);
		String texto=String.valueOf(i);
		g.drawString(texto,org_X-g.getFontMetrics().stringWidth(texto)-cAncho,y1+cAlto/2);
	}
	// The current in microamperes is V0/(R1+R2) times the numerator of iRelativa; the defaults
	// show 0.0184 at t=0.
	double y=V0/(R1+R2)*(1+(C1*R1-C2*R2)*(C1*R1-C2*R2)*Math.exp(-t)/((C1+C2)*(C1+C2)*R1*R2));
	String texto=String.valueOf(Math.round(y*10000.0)/10000.0);
    g.drawString("i(microA):"+texto,cAncho,orgY-2*cAlto);
    g.setColor(Color.red);
	g.drawPolyline(grafica.xpoints,grafica.ypoints,grafica.npoints);
	int y1=org_Y-(int)(C2*esc_Y/C1);
	g.setColor(Color.blue);
	g.drawLine(org_X,y1,wAncho/2-6*cAncho,y1);
	y1=org_Y-(int)(R1*esc_Y/R2);
	g.drawLine(org_X,y1,wAncho/2-6*cAncho,y1);
}
/**
 * Recomputes the geometry before drawing; repaint calls from setNuevo and mover reach update
 * directly and keep the stored geometry.
 */
public void paint(Graphics g){
	origenEscalas(g);
	update(g);
}
public void update(Graphics g){
	Dimension d=getSize();
	// The buffer is created on the first call, when gBuffer is null so dim is never read, and
	// again whenever the canvas size changes.
	if(gBuffer==null || d.width!=dim.width || d.height!=dim.height){
		dim=d;
		imag=createImage(d.width,d.height);
		gBuffer=imag.getGraphics();
	}
	gBuffer.setColor(getBackground());
	gBuffer.fillRect(0,0,d.width,d.height);
	dispositivo(gBuffer);
	g.drawImage(imag,0,0,null);
}
}
