import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads a font strip from the jar's root.
 */
public final class FontLoader
{
	public static final Image loadImage(String name)
	{
		try
		{
			return Image.createImage("/" + name + ".png");
		}
		catch (IOException e)
		{
			throw new RuntimeException("font strip " + name + ": " + e);
		}
	}
}
