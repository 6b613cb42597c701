/*
 * Stand-in for the var3d UI framework's dynamic font (var3d.net.center.freefont). It is libGDX's
 * built-in bitmap font, which already holds its glyphs, so appendText has none to add.
 */
package var3d.net.center.freefont;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FreeBitmapFont extends BitmapFont {

    public FreeBitmapFont() {
        super();
        getData().markupEnabled = false;
    }

    /**
     * The dynamic font adds the glyphs of text here; the built-in font has its glyphs from the
     * start.
     */
    public void appendText(String text) {
    }
}
