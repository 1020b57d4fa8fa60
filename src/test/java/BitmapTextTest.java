import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Draws through BitmapText on MicroEmulator's headless device and reads back the painted pixels.
 * The font strips are blank black placeholders, so each glyph paints its whole cell, but for
 * glyphs that start at -1 in their strip, whose first column stays white.
 */
public class BitmapTextTest
{
	@BeforeClass
	public static void startDevice()
	{
		org.microemu.app.Headless.main(new String[0]);
	}

	/** Left, top, right and bottom of the painted pixels, or null when nothing is painted. */
	private static int[] painted(Image screen)
	{
		int w = screen.getWidth();
		int[] rgb = new int[w * screen.getHeight()];
		screen.getRGB(rgb, 0, w, 0, 0, w, screen.getHeight());
		int[] box = {w, rgb.length, -1, -1};
		for (int i = 0; i < rgb.length; i++)
		{
			if (rgb[i] != 0xffffffff)
			{
				box[0] = Math.min(box[0], i % w);
				box[1] = Math.min(box[1], i / w);
				box[2] = Math.max(box[2], i % w);
				box[3] = Math.max(box[3], i / w);
			}
		}
		return box[2] < 0 ? null : box;
	}

	private static int[] draw(BitmapText text, int x, int y, int anchor)
	{
		Image screen = Image.createImage(176, 220);
		text.draw(screen.getGraphics(), x, y, anchor);
		return painted(screen);
	}

	@Test
	public void drawPlacesLettersAndSymbolsByTheWidthTables()
	{
		// "ab1" in the normal style: 1 - 1 + 10 - 1 + 8 - 1 + 6 = 22 wide; 'a' starts at -1.
		BitmapText text = new BitmapText("ab1", 1);
		assertArrayEquals(new int[] {11, 10, 31, 21}, draw(text, 10, 10, Graphics.TOP | Graphics.LEFT));
		assertArrayEquals(new int[] {78, 10, 98, 21}, draw(text, 88, 10, Graphics.TOP | Graphics.HCENTER));
		assertArrayEquals(new int[] {155, 208, 175, 219}, draw(text, 176, 220, Graphics.BOTTOM | Graphics.RIGHT));
	}

	@Test
	public void lineHeightOfEachStyleSetsBottomAlignment()
	{
		int[] heights = {12, 12, 9};
		for (int style = 0; style < 3; style++)
		{
			assertEquals(heights[style], BitmapText.lineHeight(style));
			int[] box = draw(new BitmapText("1", style), 10, 100, Graphics.BOTTOM | Graphics.LEFT);
			assertEquals(100 - heights[style], box[1]);
			assertEquals(99, box[3]);
		}
	}

	@Test
	public void textIsKeptLowercasedAndEmptyTextDrawsNothing()
	{
		BitmapText text = new BitmapText("Ab1!", 1);
		assertEquals("ab1!", text.toString());
		text.reset();
		assertNull(text.toString());
		assertNull(draw(text, 10, 10, Graphics.TOP | Graphics.LEFT));
		text.setText(null, 1);
		assertNull(text.toString());
		assertNull(draw(text, 10, 10, Graphics.TOP | Graphics.LEFT));
	}

	@Test
	public void characterWithoutGlyphIsDrawnAsTheSpace()
	{
		// The space is 157 - 152 = 5 wide, so "#a" is 1 - 1 + 5 - 1 + 10 = 14 wide.
		BitmapText text = new BitmapText("#a", 1);
		assertEquals("#a", text.toString());
		assertArrayEquals(new int[] {10, 10, 23, 21}, draw(text, 10, 10, Graphics.TOP | Graphics.LEFT));
	}

	@Test
	public void smallStyleTakesItsOwnTables()
	{
		// 1 - 1 + 7 - 1 + 6 - 1 + 4 = 15 wide, 9 high.
		assertArrayEquals(new int[] {11, 10, 24, 18}, draw(new BitmapText("ab1", 2), 10, 10, Graphics.TOP | Graphics.LEFT));
	}

	@Test
	public void drawingStaysInsideTheScreen()
	{
		Image surface = Image.createImage(240, 240);
		new BitmapText("ab1", 1).draw(surface.getGraphics(), 170, 215, Graphics.TOP | Graphics.LEFT);
		assertArrayEquals(new int[] {171, 215, 175, 219}, painted(surface));
	}
}
