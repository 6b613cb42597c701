/*
 * Stand-in for the var3d UI framework (var3d.net.center), written from this project's call sites
 * on libGDX scene2d.
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class VLabel extends Label implements UI {

    public VLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public Actor getActor() {
        return this;
    }
}
