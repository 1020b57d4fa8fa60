/*
 * Renders strings with bitmap fonts. Each style has a letter strip and a symbol strip, loaded from
 * FontLoader on the first setText, plus tables of glyph start offsets within those strips. setText
 * lowercases the text, maps each character to a glyph index, and precomputes the pixel width. draw
 * then uses that width for alignment and blits each glyph by clipping to its cell. setText must
 * come before draw; a reset instance draws nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapText
{
	private static Image lowerSmallImage;
	private static Image lowerTitleImage;
	private static Image lowerImage;
	private static Image digitSmallImage;
	private static Image digitTitleImage;
	private static Image digitImage;

	/**
	 * Pixel x start of each letter a to z in its strip. Entry i+1 minus entry i is letter i's
	 * width, so 'a' spans -1 to 9, giving 10 pixels.
	 */
	private static final int[] letterStarts =
	{
		-1, 9, 17, 26, 34, 41, 48, 57, 65, 69, 76, 84, 91, 100, 108, 117, 125, 134, 142, 151, 159, 167, 176, 186, 195, 203, 211
	};
	private static final int[] letterStartsTitle =
	{
		-1, 9, 17, 26, 34, 41, 48, 57, 65, 69, 76, 84, 91, 100, 108, 117, 125, 134, 142, 151, 159, 167, 176, 186, 195, 203, 211
	};
	private static final int[] letterStartsSmall =
	{
		-1, 6, 12, 17, 23, 29, 35, 41, 47, 50, 55, 61, 66, 73, 79, 85, 91,
		97, 103, 108, 113, 119, 125, 132, 137, 142, 148
	};
	/**
	 * Start offsets for the 22 characters of the symbol string in setText, so there are 23
	 * entries.
	 */
	private static final int[] symbolStarts =
	{
		-1, 3, 7, 11, 18, 22, 26, 32, 40, 46, 54, 62, 70, 78, 86, 94, 102, 111, 122, 141, 145, 152, 157
	};
	private static final int[] symbolStartsTitle =
	{
		-1, 3, 7, 11, 18, 22, 26, 32, 40, 46, 54, 62, 70, 78, 86, 94, 102, 111, 122, 141, 145, 152, 157
	};
	private static final int[] symbolStartsSmall =
	{
		-1, 3, 6, 9, 14, 17, 20, 25, 31, 35, 41, 47, 53, 59, 65, 71, 77, 83, 91, 105, 108, 113, 118
	};

	private String text;
	/**
	 * Holds a letter index for each character, or a symbol index with the top bit set.
	 */
	private int[]  glyphs;
	/**
	 * Total pixel width, counting a one-pixel overlap between adjacent glyphs. For "ab" in normal
	 * style: 1-1+10-1+8 gives 17.
	 */
	private int    width;
	public int     style;


	public BitmapText()
	{
	}

	public BitmapText(String text, int style)
	{
		setText(text, style);
	}


	/**
	 * Matches the heights used in draw; any style other than 0 or 1 gives 9.
	 */
	public static final int lineHeight(int style)
	{
		switch (style)
		{
		case 0: // title
			return 12;
		case 1: // normal
			return 12;
		default:
			return 9; // small
		}
	}


	public final String toString()
	{
		return text;
	}

	public final void setText(String text, int style)
	{
		reset();
		if (text == null)
		{
			return;
		}
		this.style = style;
		this.text = text.toLowerCase();

		// lazy start
		if (lowerImage == null)
		{
			lowerImage = FontLoader.loadImage("eng");
			lowerTitleImage = FontLoader.loadImage("engtitle");
			lowerSmallImage = FontLoader.loadImage("engsmall");
			digitImage = FontLoader.loadImage("num");
			digitTitleImage = FontLoader.loadImage("numtitle");
			digitSmallImage = FontLoader.loadImage("numsmall");
		}

		// now calculate the total width
		glyphs = new int[this.text.length()];
		width = 1;  // offsets the overlap subtracted for the first letter
		int[] symbols = null;
		int[] letters = null;
		switch (style)
		{
		case 0: // title
			symbols = symbolStartsTitle;
			letters = letterStartsTitle;
			break;
		case 1: // normal
			symbols = symbolStarts;
			letters = letterStarts;
			break;
		case 2: // small
			symbols = symbolStartsSmall;
			letters = letterStartsSmall;
			break;
		}
		for (int i = 0; i < glyphs.length; i++)
		{
			width--;  // letter spacing
			char c = this.text.charAt(i);
			// Uppercase input already maps here, because the text was lowercased above.
			glyphs[i] = "abcdefghijklmnopqrstuvwxyz".indexOf(c);
			if (glyphs[i] >= 0)
			{
				width += letters[glyphs[i] + 1] - letters[glyphs[i]];
			}
			else
			{
				glyphs[i] = ".,!?:;-0123456789@\u00A9'+ ".indexOf(c);
				if (glyphs[i] < 0)
				{
					// Characters in neither set fall back to the last symbol, the space.
					glyphs[i] = ".,!?:;-0123456789@\u00A9'+ ".length() - 1;
				}
				width += symbols[glyphs[i] + 1] - symbols[glyphs[i]];
				// The flag keeps symbol indices apart from letter indices; draw masks it off with
				// 0x7fffffff.
				glyphs[i] |= 0x80000000; // marks a symbol glyph
			}
		}
	}


	public final void reset()
	{
		text = null;
		glyphs = null;
	}


	public final void draw(Graphics graphics, int x, int y, int alignment)
	{
		if (text == null)
		{
			return;
		}
		// The clip is narrowed to 176x220 before it is saved, so the clip restored at the end is
		// this intersection.
		graphics.clipRect(0, 0, 176, 220);
		// remember the clip
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipW = graphics.getClipWidth();
		int clipH = graphics.getClipHeight();

		int sx = x;
		int sy = y;

		int height = 0;
		switch (style)
		{
		case 0: // title
			height = 12;
			break;
		case 1: // normal
			height = 12;
			break;
		case 2: // small
			height = 9;
			break;
		}

		// check if we have to alter the display position before drawing
		if ((alignment & Graphics.BOTTOM) != 0)
		{
			sy -= height;
		}

		if ((alignment & Graphics.HCENTER) != 0)
		{
			// Shifting the width right by one halves it, so centring rounds down.
			sx -= width >> 1;
		}
		else
		if ((alignment & Graphics.RIGHT) != 0)
		{
			sx -= width;
		}
		int[] symbols = null;
		int[] letters = null;
		switch (style)
		{
		case 0: // title
			symbols = symbolStartsTitle;
			letters = letterStartsTitle;
			break;
		case 1: // normal
			symbols = symbolStarts;
			letters = letterStarts;
			break;
		case 2: // small
			symbols = symbolStartsSmall;
			letters = letterStartsSmall;
			break;
		}
		Image strip = null;
		int letterWidth = 0;
		int letterOfs = 0;
		for (int i = 0; i < glyphs.length; i++)
		{
			if ((glyphs[i] & 0x80000000) != 0)
			{
				switch (style)
				{
				case 0: // title
					strip = digitTitleImage;
					break;
				case 1: // normal
					strip = digitImage;
					break;
				case 2: // small
					strip = digitSmallImage;
					break;
				}
				letterOfs = symbols[glyphs[i] & 0x7fffffff];
				letterWidth = symbols[(glyphs[i] & 0x7fffffff) + 1] - letterOfs;
			}
			else
			{
				switch (style)
				{
				case 0: // title
					strip = lowerTitleImage;
					break;
				case 1: // normal
					strip = lowerImage;
					break;
				case 2: // small
					strip = lowerSmallImage;
					break;
				}
				letterOfs = letters[glyphs[i]];
				letterWidth = letters[glyphs[i] + 1] - letterOfs;
			}
			// clipRect only narrows the clip, so the saved clip is restored for each glyph.
			// Without this, each cell would intersect the previous one and hide the glyph.
			graphics.setClip(clipX, clipY, clipW, clipH);
			graphics.clipRect(sx, sy, letterWidth, height);
			graphics.clipRect(0, 0, 176, 220);
			// The whole strip is shifted so this glyph's start lands at sx, and the clip hides the
			// rest.
			graphics.drawImage(strip, sx - letterOfs, sy, Graphics.TOP | Graphics.LEFT);
			// Steps one pixel less than the glyph width, overlapping neighbours to match the width
			// computed in setText.
			sx += letterWidth - 1;
		}
		graphics.setClip(clipX, clipY, clipW, clipH);
	}
}
