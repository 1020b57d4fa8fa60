/*
 * Shows a full-screen canvas that clears to white, then draws one BitmapText line in each of
 * styles 0, 1 and 2, anchored top-left, horizontally centred and bottom-right. startApp builds the
 * canvas and makes it current.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Example: a full-screen canvas with a line of text in each style.
 */
public final class BitmapTextExample extends MIDlet
{
	protected void startApp()
	{
		Canvas canvas = new Canvas()
		{
			protected void paint(Graphics graphics)
			{
				// Fills the whole canvas first, so each repaint starts from a blank background.
				graphics.setColor(0xffffff);
				graphics.fillRect(0, 0, getWidth(), getHeight());
				new BitmapText("Title 2026!", 0).draw(graphics, 2, 2, Graphics.TOP | Graphics.LEFT);
				new BitmapText("Score: 1,250 @ Level 3?", 1).draw(graphics, 88, 100, Graphics.HCENTER);
				new BitmapText("small 'print' - \u00A9 +9;", 2).draw(graphics, 174, 218, Graphics.BOTTOM | Graphics.RIGHT);
			}
		};
		canvas.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
